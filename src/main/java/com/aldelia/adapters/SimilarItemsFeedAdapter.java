/*
 * Supplies BaseFeedAdapter with a SimilarItemsQuery built from the user given at construction,
 * creating a new query object on each getQuery call.
 */
package com.aldelia.adapters;

import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;

public class SimilarItemsFeedAdapter extends BaseFeedAdapter {

    private final User user;

    public SimilarItemsFeedAdapter(FeedAdapterListener listener, User user) {
        super(listener);
        this.user = user;
    }

    @Override
    protected Item.HappyQuery getQuery() {
        return new Item.SimilarItemsQuery(user);
    }
}
