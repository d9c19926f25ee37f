/*
 * Sets the toolbar title of the advanced search screen depending on whether a market id was passed
 * in. The id comes from the injected fragment arguments and is stored on each onLoad. getMarketId
 * returns null until onLoad has run. onSave releases the action bar again.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.AdvancedSearchFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdvancedSearchPresenter extends FragmentPresenter<AdvancedSearchFragment>{


    private final TitleActionBar actionBar;
    private String marketId;
    /**
     * This holds the arguments injected with the presenter, and the market id is read from it only
     * in onLoad.
     */
    private AdvancedSearchFragment.AdvancedSearchFragmentArguments args;

    @Inject
    public AdvancedSearchPresenter(TitleActionBar actionBar, AdvancedSearchFragment.AdvancedSearchFragmentArguments args) {
        this.actionBar = actionBar;
        this.args = args;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        AdvancedSearchFragment fragment = getFragment();
        // The action bar has to be initialized with the fragment's activity and toolbar before
        // setTitle is called below.
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        /**
         * Work out if this is the market search or the regular search.
         */
        marketId = args.getMarketId();

        // A null id and an empty string are treated alike, so both give the regular search title.
        if (marketId == null || marketId.isEmpty()){
            actionBar.setTitle(fragment.getString(R.string.advanced_search));
        }else{ //market search
            actionBar.setTitle(fragment.getString(R.string.market_search));
        }

    }

    /**
     * This is null before the first onLoad, and it may also be an empty string.
     */
    public String getMarketId() {
        return marketId;
    }

    @Override
    public void onSave(Bundle outState) {
        // This undoes the initialize call from onLoad, so the next onLoad sets the action bar up
        // again.
        actionBar.unInitialize();
    }
}
