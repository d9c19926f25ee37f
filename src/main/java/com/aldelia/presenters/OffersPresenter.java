package com.aldelia.presenters;

import android.os.Bundle;

import com.aldelia.R;
import com.aldelia.actionBar.ConversationActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.OffersFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Offers screen. The fragment loads the offers itself; the presenter keeps the action bar and its
 * title, which the fragment sets once it knows the number of offers.
 */
@Singleton
public class OffersPresenter extends FragmentPresenter<OffersFragment> {

    private final ConversationActionBar actionBar;
    /**
     * The title set by the fragment, kept for the next onLoad; null until then.
     */
    private String title;

    @Inject
    public OffersPresenter(ConversationActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        OffersFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        actionBar.setTitle(title != null ? title : fragment.getString(R.string.offers_screen_title));
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }

    public void setActionBarTitle(String text) {
        title = text;
        if (getFragment() != null) {
            actionBar.setTitle(text);
        }
    }
}
