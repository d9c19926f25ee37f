/*
 * Turns the typed text into a word list and, with the given point, into search parameters for
 * Market.findMarkets, then hands the result to the fragment's list or its error state. goToMarket
 * opens a tapped market by posting a home event on the bus.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Market;
import com.aldelia.fragments.FindMarketFragment;
import com.aldelia.util.FindCallback;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.markets.MarketParams;
import com.aldelia.util.markets.MarketResponseHandler;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Searches markets by the words typed, nearest to the given point first, and opens the one tapped.
 */
@Singleton
public class FindMarketPresenter extends FragmentPresenter<FindMarketFragment> {

    private final HappyBus bus;
    private final TitleActionBar actionBar;

    @Inject
    public FindMarketPresenter(HappyBus bus, TitleActionBar actionBar) {
        this.bus = bus;
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        FindMarketFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        actionBar.setTitle(fragment.getString(R.string.drawer_find_market));
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }

    /**
     * Ends in setAdapter or errorInSearch, which hide the loading bar the fragment showed. A null
     * point searches without a location.
     */
    public void startSearch(String text, ParseGeoPoint point) {
        MarketParams params = new MarketParams()
                .addParam(MarketParams.MARKET_PARAMS_KEY_WORDS, MiscUtil.buildTextList(text))
                .addParam(MarketParams.MARKET_PARAMS_KEY_LOCATION, point);

        Market.findMarkets(params, new FindCallback() {
            @Override
            public void done(MarketResponseHandler handler, ParseException e) {
                // The callback can arrive after the fragment is gone, and the result is then
                // dropped.
                if (getFragment() == null) {
                    return;
                }
                if (e != null) {
                    getFragment().errorInSearch();
                } else {
                    // getMarkets is null when the response holds no markets list.
                    getFragment().setAdapter(handler.getMarkets() != null ? handler.getMarkets() : new ArrayList<Market>());
                }
            }
        });
    }

    public void goToMarket(Market market) {
        // Opening goes through the bus, so whatever handles StartHomeEvent does the navigation
        // with the chosen market.
        bus.post(new HappyFragmentManager.StartHomeEvent(market));
    }
}
