/*
 * Feeds BaseFeedAdapter a query for one category near a location. Every load calls getQuery, which
 * builds a new query from the current location, so a setLocation call takes effect on the next
 * load, reLoad or loadMore.
 */
package com.aldelia.adapters;

import com.aldelia.database.models.Category;
import com.aldelia.database.objects.Item;
import com.aldelia.util.location.HappyLocation;

public class CategoryFeedAdapter extends BaseFeedAdapter implements LocationAwareAdapter {
    private final Category category;
    /**
     * Stays null until setLocation is called, and is passed to the query as it is.
     */
    private HappyLocation location;

    public CategoryFeedAdapter(FeedAdapterListener listener, MoreOptionsListener moreOptionsListener, Category category) {
        super(listener, moreOptionsListener);
        this.category = category;
    }

    @Override
    protected Item.HappyQuery getQuery() {
        return new Item.CategoryQuery(location, category);
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public void setLocation(HappyLocation location) {
        this.location = location;
    }
}
