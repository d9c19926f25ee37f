/*
 * Asks the Parse SDK for the current location in the background and posts the result on the
 * HappyBus as a LocationEvent tagged Provider.Parse. Each connect starts one lookup, and a lookup
 * that ends with an exception posts nothing. disconnect has nothing to undo.
 */
package com.aldelia.util.location;

import android.location.Criteria;

import com.aldelia.core.HappyBus;
import com.parse.LocationCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class ParseLocationProvider {

    /**
     * In milliseconds: 1000*10 = 10000.
     */
    private static final int PARSE_LOCATION_LOOKUP_TIMEOUT = 1000*10; //10 seconds


    private final HappyBus bus;

    @Inject
    public ParseLocationProvider(HappyBus bus) {
        this.bus = bus;
    }

    void connect() {
        Criteria criteria = new Criteria();
        // Coarse accuracy and a low power requirement are handed to the SDK to choose the location
        // source.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        ParseGeoPoint.getCurrentLocationInBackground(PARSE_LOCATION_LOOKUP_TIMEOUT, criteria,
            new LocationCallback() {
                @Override
                public void done(ParseGeoPoint parseGeoPoint, ParseException e) {
                    if (e == null) {
                        bus.post(new LocationEvent.Builder()
                                .setLocation(parseGeoPoint)
                                .setProvider(Provider.Parse)
                                .build());
                    }
                }
            }
        );
    }

    void disconnect() {
        //not needed
    }
}
