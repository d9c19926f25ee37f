/*
 * Supplies BaseFeedAdapter, with both listeners passed through, a new UserQuery for the user given
 * at construction on each getQuery call.
 */
package com.aldelia.adapters;

import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;

public class UserFeedAdapter extends BaseFeedAdapter {

    private final User user;

    public UserFeedAdapter(FeedAdapterListener listener, MoreOptionsListener moreListener, User user) {
        super(listener, moreListener);
        this.user = user;
    }

    @Override
    protected Item.HappyQuery getQuery() {
        return new Item.UserQuery(user);
    }
}
