/*
 * Extends the device's Parse installation record with a link to the signed-in user and the Android
 * device id. The setters return this for chaining and change only the local object until it is
 * saved.
 */
package com.aldelia.database.objects;

import android.provider.Settings;

import com.aldelia.core.HappyApp;
import com.parse.ParseClassName;
import com.parse.ParseInstallation;

@ParseClassName("_Installation")
public class Installation extends ParseInstallation {
    private static final String USER_KEY = "user";
    private static final String DEVICE_ID_KEY = "deviceId";

    public Installation() {
    }

    public Installation setUser(User user) {
        put(USER_KEY, user);
        return this;
    }

    /**
     * The cast holds only when Installation is the registered subclass for "_Installation".
     */
    public static Installation getCurrentInstallation() {
        return (Installation)ParseInstallation.getCurrentInstallation();
    }

    public Installation clearUser() {
        remove(USER_KEY);
        return this;
    }

    public Installation setDeviceId() {
        // Reads Settings.Secure.ANDROID_ID through the application's ContentResolver.
        put(DEVICE_ID_KEY, Settings.Secure.getString(HappyApp.instance().getContentResolver(), Settings.Secure.ANDROID_ID));
        return this;
    }
}
