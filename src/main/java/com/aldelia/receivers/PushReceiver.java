/*
 * Receives Parse pushes, reads their JSON payload and turns each one into an app notification.
 * onPushReceive copies every payload key into a Bundle as a string. createNotification maps the
 * numeric type to a notification class, and postRefreshEvent tells open screens to refresh for
 * some types. If the user enabled that notification in settings, show builds it asynchronously and
 * posts it. A static set holds each notification while it builds. A missing payload, non-JSON
 * payload or unknown type is logged or ignored, and nothing is shown.
 */
package com.aldelia.receivers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.events.PushNotificationCommentEvent;
import com.aldelia.events.PushNotificationLikeEvent;
import com.aldelia.events.PushNotificationMarketInviteEvent;
import com.aldelia.events.PushNotificationMessageEvent;
import com.aldelia.events.PushNotificationOfferEvent;
import com.aldelia.util.notifications.AbstractNotification;
import com.aldelia.util.notifications.NotificationAdminApproveMember;
import com.aldelia.util.notifications.NotificationAdminPendingUser;
import com.aldelia.util.notifications.NotificationBadge;
import com.aldelia.util.notifications.NotificationComment;
import com.aldelia.util.notifications.NotificationFacebookFriend;
import com.aldelia.util.notifications.NotificationInvationToJoinMarket;
import com.aldelia.util.notifications.NotificationItemOfTheDay;
import com.aldelia.util.notifications.NotificationItemUpdated;
import com.aldelia.util.notifications.NotificationLike;
import com.aldelia.util.notifications.NotificationMessage;
import com.aldelia.util.notifications.NotificationMessageOfTheDay;
import com.aldelia.util.notifications.NotificationOffer;
import com.aldelia.util.notifications.NotificationSearchOfTheDay;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Turns a Parse push into one of the app's notifications. The push data holds a numeric "type",
 * equal to the notification's getNotificationType(), and the ids that notification reads; every
 * key of the data is also handed on as a string in a Bundle.
 */
public class PushReceiver extends ParsePushBroadcastReceiver {

    /**
     * Read with optInt and a default of -1. A missing or non-numeric value gives -1, which no case
     * matches, so the push is dropped. A numeric string such as "5" still parses as 5.
     */
    private static final String TYPE_KEY = "type";
    private static final String EVENT_ID_KEY = "eventId";
    private static final String MESSAGE_ID_KEY = "messageId";
    private static final String OFFER_ID_KEY = "offerId";
    private static final String ITEM_ID_KEY = "itemId";
    private static final String MARKET_ID_KEY = "marketId";

    /**
     * The system creates the receiver, so this field is filled by the inject call at the start of
     * onPushReceive, before postRefreshEvent uses it.
     */
    @Inject HappyBus bus;

    /**
     * Notifications whose text and picture are still loading. Picasso holds a notification's image
     * target only weakly, so without this the notification could be collected before it shows.
     */
    private static final Set<AbstractNotification<?>> building =
            Collections.synchronizedSet(new HashSet<AbstractNotification<?>>());

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        HappyApp.get(context).inject(this);

        // KEY_PUSH_DATA is the extra in which ParsePushBroadcastReceiver passes the JSON payload.
        String json = intent.getStringExtra(KEY_PUSH_DATA);
        if (json == null) {
            return;
        }
        JSONObject data;
        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            Timber.w(e, "Push data is not JSON: %s", json);
            return;
        }
        Bundle extras = new Bundle();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns every value into text. For example, "type":5 becomes "5". The
            // notification classes therefore read their ids from the Bundle as strings.
            extras.putString(key, data.optString(key));
        }

        AbstractNotification<?> notification = createNotification(context, data.optInt(TYPE_KEY, -1), extras);
        if (notification == null) {
            Timber.w("Push of unknown type: %s", json);
            return;
        }

        // Open screens refresh whether or not the user wants to see the notification.
        postRefreshEvent(notification.getNotificationType());

        if (notification.enabledInSettings()) {
            show(context, notification);
        }
    }

    /**
     * Types 2 to 4, negative types and types above 15 reach the default case and return null. Some
     * classes take a single id read from the Bundle; others take the whole Bundle.
     */
    private static AbstractNotification<?> createNotification(Context context, int type, Bundle extras) {
        switch (type) {
            case 0:
                return new NotificationComment(context, extras.getString(EVENT_ID_KEY));
            case 1:
                return new NotificationLike(context, extras.getString(EVENT_ID_KEY));
            case 5:
                return new NotificationMessage(context, extras.getString(MESSAGE_ID_KEY));
            case 6:
                return new NotificationOffer(context, extras.getString(OFFER_ID_KEY));
            case 7:
                return new NotificationFacebookFriend(context, extras.getString(ITEM_ID_KEY));
            case 8:
                return new NotificationBadge(context, extras);
            case 9:
                return new NotificationItemUpdated(context, extras.getString(ITEM_ID_KEY));
            case 10:
                return new NotificationItemOfTheDay(context, extras);
            case 11:
                return new NotificationMessageOfTheDay(context, extras);
            case 12:
                return new NotificationSearchOfTheDay(context, extras);
            case 13:
                return new NotificationInvationToJoinMarket(context, extras);
            case 14:
                return new NotificationAdminPendingUser(context, extras);
            case 15:
                return new NotificationAdminApproveMember(context, extras.getString(MARKET_ID_KEY));
            default:
                return null;
        }
    }

    /**
     * Only types 0, 1, 5, 6 and 13 have refresh events. All other types post nothing to the bus.
     */
    private void postRefreshEvent(int type) {
        switch (type) {
            case 0:
                bus.post(new PushNotificationCommentEvent());
                break;
            case 1:
                bus.post(new PushNotificationLikeEvent());
                break;
            case 5:
                bus.post(new PushNotificationMessageEvent());
                break;
            case 6:
                bus.post(new PushNotificationOfferEvent());
                break;
            case 13:
                bus.post(new PushNotificationMarketInviteEvent());
                break;
            default:
                break;
        }
    }

    /**
     * Tag and id are the aggregator id and the type, as AbstractNotification.clearNotifications
     * cancels them. The aggregator id is set while the text is built, so it is read afterwards.
     */
    private static void show(Context context, final AbstractNotification<?> notification) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is added before its builder starts, so a strong reference exists for
        // the whole asynchronous build.
        building.add(notification);
        // No executor is given, so the continuation runs on whichever thread finished the builder
        // task.
        notification.getNotificationBuilder().continueWith(new Continuation<NotificationCompat.Builder, Void>() {
            @Override
            public Void then(Task<NotificationCompat.Builder> task) throws Exception {
                // The notification is removed before the result is checked, so both failed and
                // successful builds leave the set.
                building.remove(notification);
                if (task.isFaulted() || task.isCancelled()) {
                    Timber.w(task.getError(), "Failed to build notification of type %d",
                            notification.getNotificationType());
                    return null;
                }
                // Posting again with the same aggregator id and type replaces the earlier
                // notification under that tag and id instead of adding another one.
                notificationManager.notify(notification.getAggregatorId(), notification.getNotificationType(),
                        task.getResult().build());
                // Vibration happens only after a notification was actually posted.
                notification.vibrate();
                return null;
            }
        });
    }
}
