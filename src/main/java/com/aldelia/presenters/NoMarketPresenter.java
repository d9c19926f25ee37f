/*
 * Sets up the no-markets screen's title bar on load and releases it on save, keeping no other
 * state. The fragment supplies the activity, the toolbar and the title string, so onLoad needs an
 * attached fragment.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.NoMarketsFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The no-markets screen only needs its title bar; the contact link is handled by the fragment.
 */
@Singleton
public class NoMarketPresenter extends FragmentPresenter<NoMarketsFragment> {

    private final TitleActionBar actionBar;

    @Inject
    public NoMarketPresenter(TitleActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        NoMarketsFragment fragment = getFragment();
        // Binds the shared action bar to this fragment's activity and toolbar; onSave undoes it.
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        actionBar.setTitle(fragment.getString(R.string.drawer_markets));
    }

    @Override
    public void onSave(Bundle outState) {
        // Pairs with initialize in onLoad, so each load binds the bar afresh.
        actionBar.unInitialize();
    }
}
