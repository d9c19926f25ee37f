/*
 * Maps a MarketLocation record, a geo point linked to one Market with its own status, and builds
 * the queries that find such locations. The proximity and keyword queries nest a Market query that
 * keeps only authorized markets with public or close privacy, and match locations whose market
 * pointer satisfies it. getMarketLocations wraps a plain find in a bolts Task. Status tags are
 * read back through the nested MarketLocationStatus value class.
 */
package com.aldelia.database.objects;

import android.content.Context;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.util.location.HappyLocation;
import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

@ParseClassName("MarketLocation")
public class MarketLocation extends ParseObject {
    /**
     * Column names in the Parse MarketLocation class; they are private, so other classes go
     * through the accessors and queries here.
     */
    private static final String MARKET_KEY = "market";
    private static final String LOCATION_KEY = "location";
    private static final String STATUS_KEY = "status";

    // ===========================================================================================
    // Getters / Setters

    // Attributes
    // -------------------------------------------------------------------------------------------

    public Market getMarket() {
        return (Market) getParseObject(MARKET_KEY);
    }

    public ParseGeoPoint getLocation() {
        return getParseGeoPoint(LOCATION_KEY);
    }

    public MarketLocationStatus getStatus() {
        // Parses the stored tag, so a missing status throws NullPointerException from the switch
        // and an unknown one throws RuntimeException.
        return MarketLocationStatus.fromString(getString(STATUS_KEY));
    }

    public MarketLocation setMarket(Market market) {
        put(MARKET_KEY, market);
        return this;
    }

    public MarketLocation setLocation(ParseGeoPoint market) {
        put(LOCATION_KEY, market);
        return this;
    }

    // Internal queries
    // -------------------------------------------------------------------------------------------

    public ParseQuery<MarketLocation> getProximityQuery(HappyLocation location, int distanceInKM) {
        // Inner Market query: only authorized markets whose privacy tag is "public" or "close";
        // markets with "secret" privacy never match.
        ParseQuery<Market> q = ParseQuery.getQuery(Market.class);
        q.whereEqualTo(Market.STATUS_KEY, Market.MarketStatus.Authorized.toString());
        q.whereContainedIn(Market.PRIVACY_KEY, Arrays.asList(
                Market.Pricacy.Public.toString(),
                Market.Pricacy.Close.toString()));

        ParseQuery<MarketLocation> mainQuery = ParseQuery.getQuery(MarketLocation.class);
        // Keeps locations within distanceInKM kilometres of the given point.
        mainQuery.whereWithinKilometers(LOCATION_KEY, location.getGeoPoint(), distanceInKM);
        // Keeps only locations whose market pointer matches the inner Market query.
        mainQuery.whereMatchesQuery(MARKET_KEY, q);

        return mainQuery;
    }

    public ParseQuery<MarketLocation> getWordsQuery(List<String> words, HappyLocation location) {
        // Applies the same status and privacy filters as getProximityQuery before adding the
        // keyword filter.
        ParseQuery<Market> q = ParseQuery.getQuery(Market.class);
        q.whereEqualTo(Market.STATUS_KEY, Market.MarketStatus.Authorized.toString());
        q.whereContainedIn(Market.PRIVACY_KEY, Arrays.asList(
                Market.Pricacy.Public.toString(),
                Market.Pricacy.Close.toString()));
        // containsAll needs every given word among the market's keywords, so for words ["a","b"] a
        // market tagged only "a" is dropped.
        q.whereContainsAll(Market.TAGS_KEY, words);

        ParseQuery<MarketLocation> mainQuery = ParseQuery.getQuery(MarketLocation.class);
        mainQuery.whereMatchesQuery(MARKET_KEY, q);
        // Two pi radians is more than any distance on a sphere, which is at most pi, so no
        // location is excluded by distance here.
        mainQuery.whereWithinRadians(LOCATION_KEY, location.getGeoPoint(), Math.PI * 2);

        return mainQuery;
    }

    // Class methods
    // ===========================================================================================

    public static Task<List<MarketLocation>> getMarketLocations(Market market) {
        // Finds every location whose market pointer equals the given market and completes the task
        // with that list or the ParseException.
        final Task<List<MarketLocation>>.TaskCompletionSource tcs = Task.create();
        ParseQuery<MarketLocation> q = ParseQuery.getQuery(MarketLocation.class);
        q.whereEqualTo(MARKET_KEY, market);
        q.findInBackground(new FindCallback<MarketLocation>() {
            @Override
            public void done(List<MarketLocation> marketLocationList, ParseException e) {
                if (e == null) {
                    tcs.setResult(marketLocationList);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    // Expanded classes
    // ===========================================================================================

    public static class MarketLocationStatus {
        /**
         * Same tag strings as Market.MarketStatus, so a location's status reads with the same four
         * values as a market's.
         */
        public static final String NOT_AUTHORIZED_TAG = "notAuthorized";
        public static final String WAITING_FOR_AUTHORIZATION_TAG = "waitingForAuthorization";
        public static final String AUTHORIZED_TAG = "authorized";
        public static final String DELETED_TAG = "deleted";

        private static final int NOT_AUTHORIZED_ID = R.string.status_not_authorized;
        private static final int WAITING_FOR_AUTHORIZATION_ID = R.string.status_waiting_for_authorization;
        private static final int AUTHORIZED_ID = R.string.status_authorized;
        private static final int DELETED_ID = R.string.status_deleted;

        /**
         * The constructor is private and create is only used here, so these four are the only
         * instances.
         */
        public static final MarketLocationStatus NotAuthorized =
                MarketLocationStatus.create(NOT_AUTHORIZED_TAG, NOT_AUTHORIZED_ID);

        public static final MarketLocationStatus Authorized =
                MarketLocationStatus.create(AUTHORIZED_TAG, AUTHORIZED_ID);

        public static final MarketLocationStatus Deleted =
                MarketLocationStatus.create(DELETED_TAG, DELETED_ID);

        public static final MarketLocationStatus WaitingForAuthorization =
                MarketLocationStatus.create(WAITING_FOR_AUTHORIZATION_TAG, WAITING_FOR_AUTHORIZATION_ID);


        private String marketLocationStatus;
        private int displayId;

        // Constructor
        private MarketLocationStatus() {
        }

        public static MarketLocationStatus fromString(String marketLocationStatus) {
            // Returns one of the four shared instances; a null argument throws
            // NullPointerException and an unknown tag throws RuntimeException.
            switch (marketLocationStatus) {
                case NOT_AUTHORIZED_TAG:
                    return NotAuthorized;
                case AUTHORIZED_TAG:
                    return Authorized;
                case DELETED_TAG:
                    return Deleted;
                case WAITING_FOR_AUTHORIZATION_TAG:
                    return WaitingForAuthorization;
                default:
                    throw new RuntimeException("Invalid market locaion status received: " + marketLocationStatus);
            }
        }

        // Util methods
        // ===========================================================================================
        @Override
        public String toString() {
            return this.marketLocationStatus;
        }

        public String toDisplay() {
            Context context = HappyApp.instance();
            return context.getResources().getString(displayId);
        }

        private static MarketLocationStatus create(String status, int displayId) {
            MarketLocationStatus object = new MarketLocationStatus();
            object.marketLocationStatus = status;
            object.displayId = displayId;

            return object;
        }

        /**
         * Overloads comparing tags; equals(Object) and hashCode keep identity semantics.
         */
        public boolean equals(String marketStatus) {
            return this.marketLocationStatus.equals(marketStatus);
        }

        public boolean equals(MarketLocationStatus marketLocationStatus) {
            return this.marketLocationStatus.equals(marketLocationStatus.marketLocationStatus);
        }
    }
}
