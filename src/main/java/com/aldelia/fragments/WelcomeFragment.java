/*
 * Shows the welcome screen, binds its seven views, and runs a staged fade-in and a fade-out of
 * those views on request. The injected WelcomePresenter is returned to the base class through
 * getPresenter, and the button click is passed on to it. The dagger Module returned by getModule
 * extends HappyActivity's module and declares WelcomeFragment as its injection target. Both
 * animation methods read the bound view fields, so they work only between onCreateView and
 * onDestroyView.
 */
package com.aldelia.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.presenters.WelcomePresenter;
import com.aldelia.util.Animation;
import com.aldelia.util.DefaultAnimatorListener;
import com.aldelia.util.MiscUtil;

import javax.inject.Inject;

public class WelcomeFragment extends InjectedFragment {


    /**
     * The simple class name, usable as a fragment tag or log tag.
     */
    public static final String TAG = WelcomeFragment.class.getSimpleName();

    public static WelcomeFragment create() {
        return new WelcomeFragment();
    }

    /**
     * Filled by dagger through the module returned from getModule, not by this class.
     */
    @Inject
    WelcomePresenter presenter;

    @Bind(R.id.welcome_happy_logo_image_view)
    ImageView happyLogoImageView;

    @Bind(R.id.welcome_sale_logo_image_view)
    ImageView saleLogoImageView;

    @Bind(R.id.welcome_logo_footer_text_view)
    TextView logoFooterTextView;

    @Bind(R.id.welcome_logo_header_text_view)
    TextView logoHeaderTextView;

    @Bind(R.id.welcome_main_text_view)
    TextView mainTextView;

    @Bind(R.id.welcome_main_image_view)
    ImageView mainImageView;

    @Bind(R.id.welcome_lets_get_started_button)
    Button letsGetStartedButton;

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // Binding must happen before the font call below, since mainTextView is null until this
        // line runs.
        ButterKnife.bind(this, view);
        MiscUtil.setRobotoLight(mainTextView);
        return view;
    }
    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, so a later call to either animation method would fail
        // on a null view.
        ButterKnife.unbind(this);
        super.onDestroyView();

    }

    /**
     * Every view is set fully transparent first so nothing shows before its own fade starts. The
     * set also gets a start delay of 1000 ms.
     */
    public void startFadeInAnimation() {
        logoFooterTextView.setAlpha(0);
        logoHeaderTextView.setAlpha(0);
        happyLogoImageView.setAlpha(0);
        saleLogoImageView.setAlpha(0);
        mainImageView.setAlpha(0);
        mainTextView.setAlpha(0);
        letsGetStartedButton.setAlpha(0);

         AnimatorSet headerAnimation =  Animation.getFadeInAnimation(logoHeaderTextView, 200);
         AnimatorSet happyLogoAnimation =  Animation.getFadeInAnimation(happyLogoImageView, 200);
         AnimatorSet saleLogoAnimation =  Animation.getFadeInAnimation(saleLogoImageView, 200);
        AnimatorSet footerAnimation =  Animation.getFadeInAnimation(logoFooterTextView, 200);
        AnimatorSet mainTextAnimation =  Animation.getFadeInAnimation(mainTextView, 150);
        AnimatorSet mainImageAnimation =  Animation.getFadeInAnimation(mainImageView, 150);
        AnimatorSet buttonAnimation =  Animation.getFadeInAnimation(letsGetStartedButton, 120);

        // The header fade is the first step. Each playInSequence call below wraps the current set
        // with the next animation, passing 100 as its last argument.
        AnimatorSet mainAnimation = new AnimatorSet();
        mainAnimation.play(headerAnimation);
        mainAnimation.setStartDelay(1000);

        // The two logos are combined with playTogether so they count as a single step in the
        // chain.
        mainAnimation = Animation.playInSequence(mainAnimation, Animation.playTogether(happyLogoAnimation,saleLogoAnimation), 100);
        mainAnimation = Animation.playInSequence(mainAnimation, footerAnimation, 100);
        mainAnimation = Animation.playInSequence(mainAnimation, mainTextAnimation, 100);
        mainAnimation = Animation.playInSequence(mainAnimation, mainImageAnimation, 100);
        // The final step, the button, is added without the extra argument, and the resulting set
        // is started at once instead of being stored.
        Animation.playInSequence(mainAnimation, buttonAnimation).start();
    }

    /**
     * Fades out the header and footer together, then the main text, then the main image. The logos
     * and the button are not touched. The listener must not be null, because done is called on it
     * without a check.
     */
    public void startFadeOutAnimation(final Animation.AnimationEndListener listener) {
        AnimatorSet mainTextAnimation =  Animation.getFadeOutAnimation(mainTextView, 240);
        AnimatorSet mainImageAnimation =  Animation.getFadeOutAnimation(mainImageView, 240);
        final AnimatorSet headerAnimation =  Animation.getFadeOutAnimation(logoHeaderTextView, 200);
        final AnimatorSet footerAnimation =  Animation.getFadeOutAnimation(logoFooterTextView, 200);

        // header and footer are combined into one step, and the two text and image fades are
        // chained after it.
        AnimatorSet mainAnimation = Animation.playTogether(headerAnimation, footerAnimation);
        mainAnimation = Animation.playInSequence(mainAnimation, mainTextAnimation, 100);
        mainAnimation = Animation.playInSequence(mainAnimation, mainImageAnimation, 100);

        // for end event
        mainAnimation.addListener(new DefaultAnimatorListener(){

            // Android also calls onAnimationEnd when the set is cancelled, so done fires in that
            // case too.
            public void onAnimationEnd(Animator animation) {
               listener.done();
            }
        });
        mainAnimation.start();
    }




    /**
     * Also reached through the debouncing listener that the view binder attaches to the same
     * button.
     */
    @OnClick(R.id.welcome_lets_get_started_button)
    public void onClickShowMeMore() {
        presenter.onClickShowMore();
    }




    /*****************************************************************
     *
     *      INTERNAL CLASSES etc.
     *
     ****************************************************************/
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = WelcomeFragment.class
    )
    public static class Module {}

}
