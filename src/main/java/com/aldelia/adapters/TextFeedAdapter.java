/*
 * Supplies BaseFeedAdapter with a TextQuery that combines a fixed list of text terms with the
 * location last passed to setLocation. The location stays null until setLocation is called, and
 * getText renders the terms with List.toString.
 */
package com.aldelia.adapters;

import com.aldelia.database.objects.Item;
import com.aldelia.util.location.HappyLocation;

import java.util.List;

public class TextFeedAdapter extends BaseFeedAdapter implements LocationAwareAdapter {

    private final List<String> text;
    private HappyLocation location;

    public TextFeedAdapter(FeedAdapterListener listener, MoreOptionsListener moreListener, List<String> text) {
        super(listener, moreListener);
        this.text = text;
    }

    @Override
    protected Item.HappyQuery getQuery() {
        // The query is rebuilt on each call, so a location set later is used by the next query.
        return new Item.TextQuery(location, text);
    }

    public String getText() {
        return text.toString();
    }

    @Override
    public void setLocation(HappyLocation location) {
        this.location = location;
    }
}
