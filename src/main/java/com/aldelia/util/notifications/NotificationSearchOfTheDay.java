/*
 * Builds a search-of-the-day notification from push extras: the text and the search words are read
 * from the bundle in the constructor, and nothing is fetched, so the object type is Void. Every
 * instance shares the class's simple name as its id and shows the launcher icon. Tapping it opens
 * the home screen with the search words passed along.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;

public class NotificationSearchOfTheDay extends AbstractNotification<Void> {

    private static final String id = NotificationSearchOfTheDay.class.getSimpleName();
    private final String searchWords;
    private final String message;

    public NotificationSearchOfTheDay(Context context, Bundle extras) {
        super(context, id);
        // Either value is null when its key is missing from the extras. searchWords feeds only the
        // tap intent, and message feeds only the text.
        searchWords = extras.getString("searchOfTheDayId");
        message = extras.getString("searchOfTheDayMessageId");
    }

    @Override
    protected Task<Void> fetchObject(String messageId) {
        return Task.forResult(null);
    }

    @Override
    protected Task<String> getText(Void o) {
        return Task.forResult(message);
    }

    @Override
    protected String getBitmapUrl(Void aVoid, int width, int height) {
        return String.format("android.resource://%s/%s", getContext().getPackageName(), R.drawable.ic_launcher);
    }

    @Override
    protected Intent getIntent(Void o) {
        return HappyActivity.getHomeFragmentIntent(getContext(), searchWords);
    }

    @Override
    public boolean enabledInSettings() {
        // This type has no switch of its own, so only the general one applies.
        return getHappyPreferences().getSettingsNotifications();
    }

    @Override
    public int getNotificationType() {
        return 12;
    }
}
