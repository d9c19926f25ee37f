/*
 * Fragment for the first-time how-to screen: it inflates its layout, binds views with Butter
 * Knife, styles three text views and records that the first screen was seen. Button clicks are
 * forwarded to the injected HowToPresenter, which InjectedFragment attaches in onResume and
 * detaches in onPause through getPresenter. startFadeInAnimation hides the header, footer, three
 * sections and buttons, then fades them in. Its Module adds to the activity graph so presenter and
 * preferences are injected during onCreate, before onCreateView uses them.
 */
package com.aldelia.fragments;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyPreferences;
import com.aldelia.presenters.HowToPresenter;
import com.aldelia.util.Animation;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;

import javax.inject.Inject;

public class HowToFragment extends InjectedFragment {

    public static final String TAG = HowToFragment.class.getSimpleName();
    @Bind(R.id.how_to_camera_layout) LinearLayout cameraLayout;
    @Bind(R.id.how_to_story_layout) LinearLayout storyLayout;
    @Bind(R.id.how_to_share_layout) LinearLayout shareLayout;
    @Bind(R.id.how_to_logo_footer_text_view) TextView logoFooterTextView;
    @Bind(R.id.how_to_logo_header_text_view) TextView logoHeaderTextView;
    @Bind(R.id.how_to_buttons_layout) LinearLayout buttonsLayout;
    @Bind(R.id.how_to_camera_text_view) TextView cameraTextView;
    @Bind(R.id.how_to_story_text_view) TextView storyTextView;
    @Bind(R.id.how_to_share_text_view) TextView shareTextView;
    /**
     * Set by the Dagger adapter during InjectedFragment.onCreate and null before that.
     */
    @Inject HowToPresenter presenter;
    @Inject HappyPreferences preferences;

    public static HowToFragment create() {
        return new HowToFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_how_to, container, false);
        // Binding must come before the font calls below, which read the bound fields.
        ButterKnife.bind(this, rootView);
        MiscUtil.setRobotoLight(cameraTextView);
        MiscUtil.setRobotoLight(storyTextView);
        MiscUtil.setRobotoLight(shareTextView);
        // Runs on each onCreateView call, so the event and the preference write repeat whenever
        // the view is recreated, for example after rotation.
        MixPanelHandler.postEvent(MixPanelHandler.FIRST_TIME_SCREEN_FIRST_VISIT);
        preferences.setFirstScreenSeen();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound view fields, so startFadeInAnimation must not be called after this
        // point.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public void startFadeInAnimation() {
        // Alpha is zeroed first so no view shows at full opacity before its own fade begins.
        buttonsLayout.setAlpha(0);
        cameraLayout.setAlpha(0);
        storyLayout.setAlpha(0);
        shareLayout.setAlpha(0);
        logoFooterTextView.setAlpha(0);
        logoHeaderTextView.setAlpha(0);

        AnimatorSet headerAnim = Animation.getFadeInAnimation(logoHeaderTextView, 200);
        AnimatorSet footerAnim = Animation.getFadeInAnimation(logoFooterTextView, 200);
        AnimatorSet cameraAnim = Animation.getFadeInAnimation(cameraLayout, 200);
        AnimatorSet storyAnim = Animation.getFadeInAnimation(storyLayout, 200);
        AnimatorSet shareAnim = Animation.getFadeInAnimation(shareLayout, 200);
        AnimatorSet buttonsAnim = Animation.getFadeInAnimation(buttonsLayout, 120);

        // The innermost call pairs header and footer, and each outer call appends the next view,
        // so camera, story and share follow in turn and the buttons are added last.
        Animation.playInSequence(
                Animation.playInSequence(
                        Animation.playInSequence(
                                Animation.playInSequence(
                                        Animation.playInSequence(headerAnim, footerAnim, 100),
                                        cameraAnim, 150),
                                    storyAnim, 150),
                        shareAnim, 150),
                buttonsAnim).start();
    }

    @OnClick(R.id.how_to_start_selling_button)
    public void onClickStartSellingButton(View view) {
        presenter.onClickStartSellingButton();
    }

    @OnClick(R.id.how_to_just_looking_button)
    public void onClickJustLookingButton(View view) {
        presenter.onClickJustLookingButton();
    }

    @Override
    Object getModule() {
        // A fresh module each call; InjectedFragment adds it onto the activity graph in onCreate.
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        // InjectedFragment calls this in onResume and onPause, by which time onCreate has injected
        // presenter.
        return presenter;
    }

    /**
     * addsTo lets this module draw on bindings from the activity module, and injects names
     * HowToFragment so its members can be injected from the extended graph.
     */
    @dagger.Module(addsTo = HappyActivity.Module.class,
            injects = {HowToFragment.class})
    public static class Module {}
}
