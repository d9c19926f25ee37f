package com.aldelia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import com.aldelia.core.HappyApp;

/**
 * The host's part of starting HappyApp, which a device does before the app runs: the manifest's
 * normal permissions are granted at install, and the device has an ANDROID_ID.
 * robolectric.properties names this class as the application.
 */
public class HostApp extends HappyApp {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK,
                "com.android.vending.BILLING", "com.google.android.c2dm.permission.RECEIVE",
                com.aldelia.Manifest.permission.C2D_MESSAGE, com.aldelia.Manifest.permission.MAPS_RECEIVE);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1de1a0000000001");
        super.onCreate();
    }
}
