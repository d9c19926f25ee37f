/*
 * Shows a screen saying that no markets are available, with a contact button that opens an email.
 * onCreateView() binds the views, hides the title, shows the buffer view and, on a tablet in
 * landscape, narrows the main layout. The presenter is injected through Module and returned by
 * getPresenter().
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.aldelia.presenters.NoMarketPresenter;
import com.aldelia.util.MiscUtil;

import javax.inject.Inject;

/**
 * Fragment shown when there are no markets available.
 */
public class NoMarketsFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener {
    public static final String TAG = NoMarketsFragment.class.getSimpleName();

    @Bind(R.id.no_markets_title) TextView noMarketsTitle;
    @Bind(R.id.no_markets_layout) LinearLayout mainLayout;
    @Bind(R.id.buffer) View buffer;
    @Bind(R.id.tool_bar) Toolbar toolbar;

    @Inject
    NoMarketPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.no_markets_layout, container, false);

        ButterKnife.bind(this, view);

        noMarketsTitle.setVisibility(View.GONE);
        buffer.setVisibility(View.VISIBLE);

        // Example: a screen width of 1280 gives 1280 / 5 * 4 = 1024; integer division runs first,
        // so 1283 also gives 1024.
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE  && MiscUtil.isTablet()){
            ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
            params.width = MiscUtil.screenSize().x /5*4;
            mainLayout.setLayoutParams(params);
        }

        mainLayout.setVisibility(View.VISIBLE);

        return view;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    public static NoMarketsFragment create(){
        return new NoMarketsFragment();
    }

    @Override
    public void onDestroyView() {
        // Here super runs before unbinding, the reverse of MessageBoardFragment's order.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false and does no work of its own on a back press.
        return false;
    }

    @OnClick(R.id.no_markets_contact_us)
    public void onClickContactUs(){
        // The subject comes from a string resource, so getResources() requires the fragment to be
        // attached when the button is tapped.
        MiscUtil.startEmail(getActivity(), getResources().getString(R.string.aldelia_markets), "contact@market.example");
    }

    /**
     * module
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = {
                    NoMarketsFragment.class
            }
    )
    public static class Module {}
}
