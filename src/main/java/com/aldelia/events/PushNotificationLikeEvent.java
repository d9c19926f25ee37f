/*
 * Holds no state; its explicit constructor takes no arguments and does nothing.
 */
package com.aldelia.events;

public class PushNotificationLikeEvent {

    public PushNotificationLikeEvent() {
    }
}
