/*
 * Builds a message-of-the-day notification whose text comes straight from the push extras, so
 * nothing is fetched and the object type is Void. Every instance uses the class's simple name as
 * its id. It shows the launcher icon as its picture and opens the home screen when tapped.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;

public class NotificationMessageOfTheDay extends AbstractNotification<Void> {

    private static final String id = NotificationMessageOfTheDay.class.getSimpleName();
    private final String messageOfTheDay;

    public NotificationMessageOfTheDay(Context context, Bundle extras) {
        super(context, id);
        // Bundle.getString returns null when the key is absent, and getText passes this value on
        // unchanged as the text.
        messageOfTheDay = extras.getString("messageOfTheDayId");
    }

    @Override
    protected Task<Void> fetchObject(String messageId) {
        return Task.forResult(null);
    }

    @Override
    protected Task<String> getText(Void o) {
        return Task.forResult(messageOfTheDay);
    }

    @Override
    protected String getBitmapUrl(Void aVoid, int width, int height) {
        return String.format("android.resource://%s/%s", getContext().getPackageName(), R.drawable.ic_launcher);
    }

    @Override
    protected Intent getIntent(Void o) {
        return HappyActivity.getHomeFragmentIntent(getContext());
    }

    @Override
    public boolean enabledInSettings() {
        // Gated by the general switch and the offers switch, not by a switch of its own.
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalOffers();
    }

    @Override
    public int getNotificationType() {
        return 11;
    }
}
