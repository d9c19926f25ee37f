/*
 * Defines an item draft kept in SharedPreferences: subclasses supply the key-value getters and
 * setters, while the protected helpers here store the item's media ids as one colon-joined string
 * under the media key. Each helper takes the preferences to act on, reads and splits the string,
 * changes the list and writes it back with apply, which commits in the background.
 */
package com.aldelia.database;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aldelia.database.objects.Promotion;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describes behavior for getting and setting item data to/from local storage using SharedPreferences
 *
 */
public abstract class ItemBuilder  {


    protected static final String OBJECT_ID_KEY = "objectId";
    protected static final String PRICE_KEY = "price";
    protected static final String MEDIA_KEY = "media";
    protected static final String ACTIVITY_TAG_KEY = "activityTag";
    protected static final String ITEM_KEY = "item";


    /**
     * Static, so one reference is shared by every subclass and instance.
     */
    protected static SharedPreferences itemSet;

    public abstract void cancel();

    public abstract ItemBuilder setObjectId(String id);

    public abstract String getObjectId();

    public abstract ParseGeoPoint getLocation();

    public abstract double getPrice();


    /**
     * Splitting "a:b" yields two entries, so the count is 2; a missing key gives 0.
     */
    protected int getMediaCount(SharedPreferences itemSet) {
        final String packedList = itemSet.getString(MEDIA_KEY, null);

        int mediaCount = 0;

        if (packedList == null) {
            return mediaCount;
        }

        List<String> mediaList = new ArrayList<>(Arrays.asList(packedList.split(":")));

        mediaCount = mediaList.size();

        return mediaCount;
    }

    public abstract int getMediaCount();

    protected List<String> getMediaList(SharedPreferences itemSet) {
        final String packedList = itemSet.getString(MEDIA_KEY, null);

        if (packedList == null) {
            return new ArrayList<String>();
        }

        return new ArrayList<>(Arrays.asList(packedList.split(":")));
    }

    public abstract List<String> getMediaList();

    protected ItemBuilder setMedia(List<String> mediaList, SharedPreferences itemSet) {
        // An empty list deletes the key rather than storing an empty string, which would split
        // back into one empty entry.
        if (mediaList.isEmpty()) {
            itemSet.edit().remove(MEDIA_KEY).apply();
        } else {
            // Ids are expected to contain no colon, since the colon is the separator and an id
            // containing one would read back as several entries.
            itemSet.edit().putString(MEDIA_KEY, TextUtils.join(":", mediaList)).apply();
        }

        return this;
    }

    protected ItemBuilder addMedia(String sId, SharedPreferences itemSet) {
        final String packedList = itemSet.getString(MEDIA_KEY, null);

        List<String> mediaList;

        if (packedList == null) {
            mediaList = new ArrayList<>();
        } else {
            mediaList = new ArrayList<>(Arrays.asList(packedList.split(":")));
        }

        // Ids already present are skipped, so adding "b" to "a:b" writes nothing while adding "c"
        // stores "a:b:c".
        if (!mediaList.contains(sId)) {
            mediaList.add(sId);
            itemSet.edit().putString(MEDIA_KEY, TextUtils.join(":", mediaList)).apply();
        }

        return this;
    }

    protected ItemBuilder removeMedia(String sId, SharedPreferences itemSet) {
        final String packedList = itemSet.getString(MEDIA_KEY, null);

        if (packedList == null) {
            return this;
        }

        List<String> mediaList = new ArrayList<>(Arrays.asList(packedList.split(":")));

        // Only the first match is removed and nothing is written if sId was absent; removing "a"
        // from "a" leaves an empty list, so the key is deleted.
        if (mediaList.remove(sId)) {
            if (mediaList.isEmpty()) {
                itemSet.edit().remove(MEDIA_KEY).apply();
            } else {
                itemSet.edit().putString(MEDIA_KEY, TextUtils.join(":", mediaList)).apply();
            }
        }

        return this;
    }

    public abstract ItemBuilder setActivityTag(String tag);

    public abstract String getActivityTag();

    public abstract boolean getShareToFacebook();

    public abstract boolean getShareToTwitter();

    public abstract boolean getShareToGplus();

    public abstract String getEmail();

    public abstract Promotion.Length getPromotionLength();

    public abstract boolean getReshare();

    public abstract String getItemKey();

    public abstract int getShareStep();

    public abstract void incrementShareStep();
}
