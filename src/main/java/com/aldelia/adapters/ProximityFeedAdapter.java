/*
 * A feed adapter whose query asks for items near a location. The location starts out null and is
 * passed to the query exactly as it stands when getQuery runs.
 */
package com.aldelia.adapters;

import com.aldelia.database.objects.Item;
import com.aldelia.util.location.HappyLocation;

public class ProximityFeedAdapter extends BaseFeedAdapter implements LocationAwareAdapter {

    private HappyLocation location;

    public ProximityFeedAdapter(FeedAdapterListener listener, MoreOptionsListener moreListener) {
        super(listener, moreListener);
    }

    @Override
    protected Item.HappyQuery getQuery() {
        return new Item.ProximityQuery(location);
    }

    @Override
    public void setLocation(HappyLocation location) {
        this.location = location;
    }
}
