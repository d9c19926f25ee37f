/*
 * A BaseFeedAdapter whose getQuery returns an Item.MarketQuery built from the market given at
 * construction; the two listeners go to the superclass.
 */
package com.aldelia.adapters;

import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Market;

public class MarketFeedAdapter extends BaseFeedAdapter {

    Market market;

    public MarketFeedAdapter(FeedAdapterListener listener, MoreOptionsListener moreOptionsListener, Market market) {
        super(listener, moreOptionsListener);
        this.market = market;
    }

    @Override
    protected Item.HappyQuery getQuery() {
        return new Item.MarketQuery(market);
    }
}
