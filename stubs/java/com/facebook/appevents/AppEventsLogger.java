// Stand-in for com.facebook.appevents.AppEventsLogger (the Facebook service is not rebuilt here):
// keeps the app ids it is activated for in memory and sends nothing.
package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    static final List<String> activations = new ArrayList<>();

    public static void activateApp(Context context, String applicationId) {
        synchronized (activations) {
            activations.add(applicationId);
        }
    }
}
