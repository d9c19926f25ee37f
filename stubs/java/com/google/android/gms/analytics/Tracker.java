// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services client, not usable
// here): keeps every hit it is sent, with its tracking id and screen name, in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    final List<Map<String, String>> hits = new ArrayList<>();
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Only stored here and read by nothing, whereas the real tracker then adds advertising-ID data
     * to the hits it sends.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null && !hit.containsKey("&cd")) {
            hit.put("&cd", screenName);
        }
        hits.add(hit);
    }

    void activityStarted(String activityName) {
        if (autoActivityTracking) {
            Map<String, String> hit = new HitBuilders.ScreenViewBuilder().build();
            hit.put("&cd", activityName);
            send(hit);
        }
    }
}
