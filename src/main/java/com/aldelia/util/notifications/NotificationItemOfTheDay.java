/*
 * Shows the pushed item-of-the-day message with the item's image, loading the Item by the pushed
 * item id and opening its sale page on tap.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bolts.Task;

import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Item;

public class NotificationItemOfTheDay extends AbstractNotification<Item> {

    private final String itemOfTheDayMessage;

    public NotificationItemOfTheDay(Context context, Bundle mMessageData) {
        super(context, mMessageData.getString("itemOfTheDayId"));
        // Used verbatim as the text; no aggregator key is set, so nothing is stored in preferences
        // for this type.
        itemOfTheDayMessage = mMessageData.getString("itemOfTheDayMessage");
    }

    @Override
    protected Task<Item> fetchObject(String id) {
        return Item.getItem(id);
    }

    @Override
    protected Task<String> getText(Item object) {
        return Task.forResult(itemOfTheDayMessage);
    }

    @Override
    protected String getBitmapUrl(Item object, int width, int height) {
        return object.getImageUrl(width, height);
    }

    @Override
    protected Intent getIntent(Item object) {
        return HappyActivity.getStartSalePageIntent(getContext(),object.getObjectId());
    }

    @Override
    public boolean enabledInSettings() {
        // This type has no switch of its own, so only the general one applies.
        return getHappyPreferences().getSettingsNotifications();
    }

    @Override
    public int getNotificationType() {
        return 10;
    }
}
