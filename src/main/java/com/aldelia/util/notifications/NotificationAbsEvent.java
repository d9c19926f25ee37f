/*
 * Shared base for event notifications: it loads the Event by the given id, requests the image of
 * the event's item at the given size, and opens that item's sale page on tap, leaving text,
 * settings switch and type number to subclasses.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;

import bolts.Task;

import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Event;

public abstract class NotificationAbsEvent extends AbstractNotification<Event> {

    NotificationAbsEvent(Context context, String id) {
        super(context, id);
    }

    @Override
    protected Task<Event> fetchObject(String id) {
        return Event.getEvent(id);
    }

    @Override
    protected String getBitmapUrl(Event object, int width, int height) {
        return object.getItem().getImageUrl(width, height);
    }

    @Override
    protected Intent getIntent(Event object) {
        return HappyActivity.getStartSalePageIntent(getContext(), object.getItem().getObjectId());
    }
}
