/*
 * Gets a device location from the platform LocationManager and posts it on the HappyBus as a
 * LocationEvent tagged Provider.Legacy. connect checks the fine-location permission when runtime
 * permissions apply, then asks getLastBestLocation for the best cached fix. If no cached fix is
 * recent and precise enough, that method also registers singleUpdateReceiver and requests one
 * fresh fix through the shared PendingIntent. The receiver posts that fix and unregisters itself.
 * disconnect cancels any pending request and unregisters the receiver.
 */
package com.aldelia.util.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.aldelia.core.Constants;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class LegacyLocationProvider {

    private static final long MAX_TIME_FOR_GOOD_LOCATION = 1000*60*15;//15 min
    /**
     * Compared with Location.getAccuracy(), which is given in meters.
     */
    private static final int MAX_DISTANCE_FOR_GOOD_LOCATION = 15;//15 meters

    private static final String SINGLE_LOCATION_UPDATE_ACTION =
            "com.aldelia.util.location.SINGLE_LOCATION_UPDATE_ACTION";

    private final Context context;
    private final HappyBus bus;
    private final LocationManager locationManager;
    private final Criteria criteria;
    private final PendingIntent singleUpdatePI;
    /**
     * Counts denied permission checks for this singleton; nothing in this class lowers it.
     */
    private int refusalCounter = 0;

    @Inject
    LegacyLocationProvider(Context context, HappyBus bus) {
        this.context = context;
        this.bus = bus;

        locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);

        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        Intent updateIntent = new Intent(SINGLE_LOCATION_UPDATE_ACTION);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each time, so
        // removeUpdates cancels the request made with it.
        singleUpdatePI = PendingIntent.getBroadcast(context, 0,
                updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * NewApi is suppressed because checkSelfPermission and requestPermissions are reached only
     * inside the Constants.SUPPORTS_M branch.
     */
    @SuppressLint("NewApi")
    void connect(Activity activity) {
        if (Constants.SUPPORTS_M) {
            int permissionCheck = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                refusalCounter += 1;
                // On the first denial the system permission dialog is shown. From the second
                // denial on, a LocationIsNotAvailableEvent is posted instead of asking again.
                if (refusalCounter < 2) {
                    activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, HappyActivity.LOCATION_REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    bus.post(new HappyActivity.LocationIsNotAvailableEvent());
                }
            } else {
                Location location = getLastBestLocation();
                if (location != null) {
                    bus.post(new LocationEvent.Builder().setLocation(location).setProvider(Provider.Legacy).build());
                }
            }
        } else {
            Location location = getLastBestLocation();
            if (location != null) {
                bus.post(new LocationEvent.Builder().setLocation(location).setProvider(Provider.Legacy).build());
            }
        }

    }

    void disconnect() {
        locationManager.removeUpdates(singleUpdatePI);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // as after onReceive has already removed it.
        try {
            context.unregisterReceiver(singleUpdateReceiver);
        } catch (IllegalArgumentException e) {
            //receiver was not registered
        }
    }

    Location getLastBestLocation() {

        Location bestResult = null;
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;
        long minTime = System.currentTimeMillis() - MAX_TIME_FOR_GOOD_LOCATION;

        List<String> matchingProviders = locationManager.getAllProviders();
        for (String provider : matchingProviders) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float accuracy = location.getAccuracy();
                long time = location.getTime();

                // A fix newer than MAX_TIME_FOR_GOOD_LOCATION ago competes on accuracy. An older
                // fix is taken only while no fix has set bestAccuracy, and then the newer one
                // wins.
                if (time > minTime && accuracy < bestAccuracy) {
                    bestResult = location;
                    bestAccuracy = accuracy;
                    bestTime = time;
                } else if (time < minTime && bestAccuracy == Float.MAX_VALUE && time > bestTime){
                    bestResult = location;
                    bestTime = time;
                }
            }
        }

        // no good enough location known: ask for a single fresh update
        if (bestTime < minTime || bestAccuracy > MAX_DISTANCE_FOR_GOOD_LOCATION) {
            // With no fix at all, bestTime is still Long.MIN_VALUE, so a request is made. A fix 10
            // minutes old with accuracy 30 m is returned but still triggers a request, because 30
            // > 15.
            IntentFilter locIntentFilter = new IntentFilter(SINGLE_LOCATION_UPDATE_ACTION);
            // The receiver is registered before the request so the broadcast cannot arrive
            // unheard.
            context.registerReceiver(singleUpdateReceiver, locIntentFilter);
            try {
                locationManager.requestSingleUpdate(criteria, singleUpdatePI);
            } catch (IllegalArgumentException e) {
                // The request was rejected, so no broadcast will follow and the receiver is
                // removed again.
                context.unregisterReceiver(singleUpdateReceiver);
            }
        }

        // The cached pick, possibly stale or null, is returned even when a fresh fix was
        // requested; that fix arrives later through singleUpdateReceiver.
        return bestResult;
    }

    private final BroadcastReceiver singleUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // After this, broadcasts for the action are ignored until getLastBestLocation
                // registers the receiver again.
                context.unregisterReceiver(singleUpdateReceiver);
            } catch (IllegalArgumentException e) {
                //receiver was not registered
            }

            String key = LocationManager.KEY_LOCATION_CHANGED;
            Location location = (Location) intent.getExtras().get(key);
            if (location != null) {
                bus.post(new LocationEvent.Builder().setLocation(location).setProvider(Provider.Legacy).build());
            }

            // Cancels the one-shot request so the PendingIntent is not left registered with the
            // LocationManager.
            locationManager.removeUpdates(singleUpdatePI);
        }
    };
}
