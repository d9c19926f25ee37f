/*
 * Shows an invitation with the pushed alert as its text, the profile picture of the event's
 * pitcher as image, and a tap that opens the market; it loads the Event by the pushed event id.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bolts.Task;

import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Event;

public class NotificationInvationToJoinMarket extends AbstractNotification<Event> {
    String eventId, message, marketId;

    public NotificationInvationToJoinMarket(Context context, Bundle mMessageData) {
        // The market id is passed as the base id, but fetchObject loads by eventId instead.
        super(context, mMessageData.getString("marketId"));
        eventId = mMessageData.getString("eventId");
        message = mMessageData.getString("alert");
        marketId = mMessageData.getString("marketId");
    }

    @Override
    protected Task<String> getText(Event object) {
        // The alert is used exactly as pushed, so no direction mark is added and nothing is stored
        // in preferences.
        return Task.forResult(message);
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalLikes();
    }

    @Override
    protected String getBitmapUrl(Event event, int width, int height) {
        return event.getPitcher().profilePictureUrl(width, height, 90, 1);
    }

    @Override
    protected Task<Event> fetchObject(String id) {
        return Event.getEvent(eventId);
    }

    @Override
    public int getNotificationType() {
        return 13;
    }

    @Override
    protected Intent getIntent(Event object) {
        return HappyActivity.getStartMarketIntent(getContext(), marketId);
    }
}
