// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Play services client, not
// usable here): hands out trackers that keep their hits in memory; nothing is dispatched.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Tracker> trackers = new ArrayList<>();
    private int localDispatchPeriod;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Kept only; hits stay in memory whatever the period. */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        localDispatchPeriod = dispatchPeriodInSeconds;
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /** Trackers with automatic activity tracking record a screen view named after the activity. */
    public synchronized void reportActivityStart(Activity activity) {
        for (Tracker tracker : trackers) {
            tracker.activityStarted(activity.getClass().getCanonicalName());
        }
    }

    public void reportActivityStop(Activity activity) {
    }
}
