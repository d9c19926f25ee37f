/*
 * Notifies that an item changed, showing a fixed string after the direction mark and the item's
 * image, and opening the sale page on tap when the general and sale-update settings are on.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Item;

public class NotificationItemUpdated extends AbstractNotification<Item> {

    public NotificationItemUpdated(Context context, String id) {
        super(context, id);
    }

    @Override
    protected Task<Item> fetchObject(String id) {
        return Item.getItem(id);
    }

    @Override
    protected Task<String> getText(Item object) {
        final Context context = getContext();
        StringBuilder sb = new StringBuilder(getLanguageDirectionCharacter());
        // The key "9" plus the item id is set, but nothing is written under it, so every update
        // gets the same text.
        setAggregatorId("9"+object.getObjectId());
        sb.append(context.getString(R.string.notification_item_updated));
        return Task.forResult(sb.toString());
    }

    @Override
    protected String getBitmapUrl(Item object, int width, int height) {
        return object.getImageUrl(width, height);
    }

    @Override
    protected Intent getIntent(Item object) {
        return HappyActivity.getStartSalePageIntent(getContext(), object.getObjectId());
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalSaleUpdates();
    }

    @Override
    public int getNotificationType() {
        return 9;
    }
}
