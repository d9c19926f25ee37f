package com.aldelia.presenters;

import android.os.Bundle;
import android.os.Parcelable;

import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.HomeFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the feed grid's scroll state across pauses. HomeFragment runs its feeds, action bar and bus
 * handlers itself.
 */
@Singleton
public class HomePresenter extends FragmentPresenter<HomeFragment> {

    private static final String HOME_FEED_VIEW_STATE = "com.aldelia.fragments.Home.FEED_VIEW_STATE";

    private Parcelable viewState;

    @Inject
    public HomePresenter() {
        super();
    }

    @Override
    public void onSave(final Bundle outState) {
        if (getFragment() != null) {
            viewState = getFragment().getFeedState();
            outState.putParcelable(HOME_FEED_VIEW_STATE, viewState);
        }
    }

    @Override
    public void onLoad(final Bundle savedInstanceState) {
        // A saved bundle wins; otherwise the state cached at the last pause is restored.
        Parcelable state = savedInstanceState != null
                ? savedInstanceState.getParcelable(HOME_FEED_VIEW_STATE) : viewState;
        if (state != null) {
            getFragment().setFeedState(state);
        }
    }
}
