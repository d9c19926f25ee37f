/*
 * Saves and restores the feed state of a RealEstateSmallFragment. onSave stores the state both in
 * the bundle and in a field. onLoad prefers the bundle; when no bundle is given, it falls back to
 * the field, which the single shared presenter keeps between loads.
 */
package com.aldelia.presenters;

import android.os.Bundle;
import android.os.Parcelable;

import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.RealEstateSmallFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RealEstateSmallPresenter extends FragmentPresenter<RealEstateSmallFragment> {

    private static final String SMALL_REAL_ESTATE_VIEW_STATE = "com.aldelia.fragments.RealEstateSmall.FEED_VIEW_STATE";

    /**
     * The last saved feed state, kept for loads that come without a bundle.
     */
    private Parcelable viewState;

    @Inject
    RealEstateSmallPresenter() {
        super();
    }

    @Override
    public void onSave(final Bundle outState) {
        if (getFragment() != null) {
            viewState = getFragment().getFeedState();
            outState.putParcelable(SMALL_REAL_ESTATE_VIEW_STATE, viewState);
        }
    }

    @Override
    public void onLoad(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (viewState != null){
                getFragment().setFeedState(viewState);
            }
        } else {
            // A bundle without this key gives null, and the feed then keeps its current state.
            Parcelable state = savedInstanceState.getParcelable(SMALL_REAL_ESTATE_VIEW_STATE);
            if (state != null) {
                getFragment().setFeedState(state);
            }
        }
    }
}
