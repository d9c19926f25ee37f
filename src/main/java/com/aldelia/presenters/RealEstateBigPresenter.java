/*
 * Keeps the big real-estate feed's scroll state across pauses and recreation: onSave stores the
 * fragment's feed state both in the bundle and in a field, and onLoad restores it from the bundle,
 * or from the field when there is no bundle.
 */
package com.aldelia.presenters;

import android.os.Bundle;
import android.os.Parcelable;

import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.RealEstateBigFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RealEstateBigPresenter extends FragmentPresenter<RealEstateBigFragment> {

    private static final String BIG_REAL_ESTATE_VIEW_STATE = "com.aldelia.fragments.RealEstateBig.FEED_VIEW_STATE";

    /**
     * Outlives each fragment because the presenter is a singleton; null until the first onSave
     * with a fragment attached.
     */
    private Parcelable viewState;

    @Inject
    public RealEstateBigPresenter() {
        super();
    }

    @Override
    public void onSave(final Bundle outState) {
        // Without an attached fragment nothing is written, and the earlier cached state is kept.
        if (getFragment() != null) {
            viewState = getFragment().getFeedState();
            outState.putParcelable(BIG_REAL_ESTATE_VIEW_STATE, viewState);
        }
    }

    @Override
    public void onLoad(final Bundle savedInstanceState) {
        // A saved bundle wins; otherwise the state cached at the last pause is restored.
        Parcelable state = savedInstanceState != null
                ? savedInstanceState.getParcelable(BIG_REAL_ESTATE_VIEW_STATE) : viewState;
        // Null when nothing was saved yet or the bundle lacks the key; the feed then keeps its
        // current position.
        if (state != null) {
            getFragment().setFeedState(state);
        }
    }
}
