/*
 * Read-only view of an item's public counters and user relations, plus one local change for views.
 * Counts read through getInt come back as 0 when the field is absent, and the relation getters
 * return ParseRelation handles that must be queried to list the users.
 */
package com.aldelia.database.objects;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseRelation;

@ParseClassName("ItemPublic")
public class ItemPublic extends ParseObject {
    private static final String OBJECT_ID_BEFORE_UPLOAD_KEY = "objectIdBeforeUpload";
    private static final String ITEM_KEY = "item";
    private static final String USER_KEY = "user";

    private static final String WATCHERS_KEY = "watchers";

    private static final String COMMENTERS_KEY = "commenters";
    private static final String LIKERS_KEY = "likers";

    private static final String COMMENT_COUNT_KEY = "commentCount";
    private static final String LIKE_COUNT_KEY = "likeCount";
    private static final String VIEW_COUNT_KEY = "viewCount";

    public ItemPublic() {
    }

    public int getCommentCount() {
        return getInt(COMMENT_COUNT_KEY);
    }

    public ParseRelation<User> getCommenters() {
        return getRelation(COMMENTERS_KEY);
    }

    public Item getItem() {
        return (Item) getParseObject(ITEM_KEY);
    }

    public int getLikeCount() {
        return getInt(LIKE_COUNT_KEY);
    }

    public ParseRelation<User> getLikers() {
        return getRelation(LIKERS_KEY);
    }

    public String getObjectIdBeforeUpload() {
        return getString(OBJECT_ID_BEFORE_UPLOAD_KEY);
    }

    public User getUser() {
        return (User) getParseObject(USER_KEY);
    }

    public int getViewCount() {
        return getInt(VIEW_COUNT_KEY);
    }

    public ParseRelation<User> getWatchers() {
        return getRelation(WATCHERS_KEY);
    }

    /**
     * increment changes the local value now and is sent as an increment operation on save, so
     * concurrent views from several devices add up instead of overwriting each other.
     */
    public ItemPublic incrementViewCount() {
        increment(VIEW_COUNT_KEY);
        return this;
    }
}
