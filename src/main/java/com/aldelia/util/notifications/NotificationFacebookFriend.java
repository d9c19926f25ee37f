/*
 * Notifies about an item using its owner's name, counting that owner's items under a key of "7"
 * plus the owner's user id so later texts give a total; the image is the item's picture and
 * tapping opens the item.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Item;

public class NotificationFacebookFriend extends AbstractNotification<Item> {

    public NotificationFacebookFriend(Context context, String id) {
        super(context, id);
    }

    @Override
    protected Task<Item> fetchObject(String id) {
        return Item.getItem(id);
    }

    @Override
    protected Task<String> getText(Item object) {
        final Context context = getContext();
        String friend = object.getUser().getName();

        setAggregatorId("7"+ object.getUser().getObjectId());
        // count is read before incrementing: stored 0 gives the single-item text, stored 2 gives
        // the several-items text with 3, the current item included.
        int count = getCounter(getAggregatorId());

        StringBuilder sb = new StringBuilder(getLanguageDirectionCharacter());
        if(count == 0)
            sb.append(context.getString(R.string.notification_facebook_friend_single_item,friend));
        else
            sb.append(context.getString(R.string.notification_facebook_friend_several_items, friend, count + 1));

        incrementCounter(getAggregatorId());
        return Task.forResult(sb.toString());
    }

    @Override
    protected String getBitmapUrl(Item object, int width, int height) {
        return object.getImageUrl(width, height);
    }

    @Override
    protected Intent getIntent(Item object) {
        return HappyActivity.getStartFriendsItemIntent(getContext(), object.getObjectId());
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalFacebookFriends();
    }

    @Override
    public int getNotificationType() {
        return 7;
    }
}
