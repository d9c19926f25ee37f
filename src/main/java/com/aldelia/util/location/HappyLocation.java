package com.aldelia.util.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.support.v4.content.ContextCompat;

import com.aldelia.core.HappyBus;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.parse.ParseGeoPoint;
import com.squareup.otto.Subscribe;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import bolts.Continuation;
import bolts.Task;

/**
 * The app's current location, address and country code. Each is kept apart with the provider it
 * came from, and a reading replaces it only when its provider ranks at or above that one (see
 * Provider.isBetter). The last values are saved with their providers, so a cold start has a
 * location before the providers answer, and a picked place outranks the IP lookup after a restart.
 */
@Singleton
public class HappyLocation {

    private static final String HAPPY_LOCATION_PREFERENCE_FILE = "com.aldelia.util.location.HappyLocation";
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String COUNTRY_KEY = "country";
    private static final String REGION_KEY = "region";
    private static final String SUB_REGION_KEY = "subRegion";
    private static final String CITY_KEY = "city";
    private static final String COUNTRY_CODE_KEY = "countryCode";
    private static final String PROVIDER_KEY = "Provider";

    private final SharedPreferences preferences;
    private final HappyBus bus;
    private final LegacyLocationProvider legacyLocationProvider;
    private final ParseLocationProvider parseLocationProvider;
    private final IpServiceLocationProvider ipServiceLocationProvider;

    private ParseGeoPoint geoPoint;
    private Provider locationProvider = Provider.None;
    private String country;
    private String region;
    private String subRegion;
    private String city;
    private Provider addressProvider = Provider.None;
    private String countryCode;
    private Provider countryCodeProvider = Provider.None;

    @Inject
    public HappyLocation(Context context, HappyBus bus, LegacyLocationProvider legacyLocationProvider,
                         ParseLocationProvider parseLocationProvider,
                         IpServiceLocationProvider ipServiceLocationProvider) {
        this.bus = bus;
        this.legacyLocationProvider = legacyLocationProvider;
        this.parseLocationProvider = parseLocationProvider;
        this.ipServiceLocationProvider = ipServiceLocationProvider;
        preferences = context.getSharedPreferences(HAPPY_LOCATION_PREFERENCE_FILE, Context.MODE_PRIVATE);

        // Coordinates are stored as the raw bits of a double in a long, as HappyCurrency does.
        if (preferences.contains(LATITUDE_KEY) && preferences.contains(LONGITUDE_KEY)) {
            geoPoint = new ParseGeoPoint(Double.longBitsToDouble(preferences.getLong(LATITUDE_KEY, 0L)),
                    Double.longBitsToDouble(preferences.getLong(LONGITUDE_KEY, 0L)));
        }
        country = preferences.getString(COUNTRY_KEY, null);
        region = preferences.getString(REGION_KEY, null);
        subRegion = preferences.getString(SUB_REGION_KEY, null);
        city = preferences.getString(CITY_KEY, null);
        countryCode = preferences.getString(COUNTRY_CODE_KEY, null);
        locationProvider = Provider.valueOf(preferences.getString(LATITUDE_KEY + PROVIDER_KEY, Provider.None.name()));
        addressProvider = Provider.valueOf(preferences.getString(COUNTRY_KEY + PROVIDER_KEY, Provider.None.name()));
        countryCodeProvider = Provider.valueOf(preferences.getString(COUNTRY_CODE_KEY + PROVIDER_KEY, Provider.None.name()));

        bus.register(this);
    }

    /**
     * Asks every provider for a reading. The Parse lookup needs the location permission, which
     * the legacy provider asks for; the activity connects again once it is granted.
     */
    public void connect(Activity activity) {
        legacyLocationProvider.connect(activity);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            parseLocationProvider.connect();
        }
        ipServiceLocationProvider.connect();
    }

    public void disconnect() {
        legacyLocationProvider.disconnect();
        parseLocationProvider.disconnect();
        ipServiceLocationProvider.disconnect();
    }

    public boolean isLocationAvailable() {
        return geoPoint != null;
    }

    /**
     * Null until some location is known. A copy, so a caller that changes it leaves the app's
     * location alone.
     */
    public ParseGeoPoint getGeoPoint() {
        return geoPoint == null ? null : new ParseGeoPoint(geoPoint);
    }

    /**
     * A location the user picked. It replaces whatever is known; a later GPS or Parse reading
     * replaces it in turn.
     */
    public void setDefaultLocation(double lat, double lng) {
        updateLocation(new LocationEvent.Builder().setLocation(lat, lng).setProvider(Provider.GeoCoder).build(), true);
        resolveAddress(lat, lng);
    }

    /** ISO 3166 two-letter code, or null when none is known yet. */
    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getSubRegion() {
        return subRegion;
    }

    public String getCity() {
        return city;
    }

    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        // The IP service sends its own address; other readings are turned into one here.
        if (updateLocation(event, false) && event.getProvider() != Provider.Ip) {
            resolveAddress(event.getLatitude(), event.getLongitude());
        }
    }

    @Subscribe
    public void onAddressEvent(AddressEvent event) {
        updateAddress(event, false);
    }

    @Subscribe
    public void onCountryCodeEvent(CountryCodeEvent event) {
        updateCountryCode(event, false);
    }

    /**
     * force takes the reading whatever the rank of the current one; it is then ranked as its own
     * provider. Returns whether the reading was taken.
     */
    boolean updateLocation(LocationEvent event, boolean force) {
        if (event.getLatitude() == null || event.getLongitude() == null
                || !(force || locationProvider.isBetter(event.getProvider()))) {
            return false;
        }
        geoPoint = new ParseGeoPoint(event.getLatitude(), event.getLongitude());
        locationProvider = event.getProvider();
        preferences.edit()
                .putLong(LATITUDE_KEY, Double.doubleToRawLongBits(event.getLatitude()))
                .putLong(LONGITUDE_KEY, Double.doubleToRawLongBits(event.getLongitude()))
                .putString(LATITUDE_KEY + PROVIDER_KEY, locationProvider.name())
                .apply();
        return true;
    }

    void updateAddress(AddressEvent event, boolean force) {
        if (!(force || addressProvider.isBetter(event.getProvider()))) {
            return;
        }
        country = event.getCountry();
        region = event.getRegion();
        subRegion = event.getSubRegion();
        city = event.getCity();
        addressProvider = event.getProvider();
        preferences.edit()
                .putString(COUNTRY_KEY, country)
                .putString(REGION_KEY, region)
                .putString(SUB_REGION_KEY, subRegion)
                .putString(CITY_KEY, city)
                .putString(COUNTRY_KEY + PROVIDER_KEY, addressProvider.name())
                .apply();
    }

    void updateCountryCode(CountryCodeEvent event, boolean force) {
        if (event.getCountryCode() == null || !(force || countryCodeProvider.isBetter(event.getProvider()))) {
            return;
        }
        String previous = countryCode;
        countryCode = event.getCountryCode();
        countryCodeProvider = event.getProvider();
        preferences.edit().putString(COUNTRY_CODE_KEY, countryCode)
                .putString(COUNTRY_CODE_KEY + PROVIDER_KEY, countryCodeProvider.name()).apply();
        if (!countryCode.equalsIgnoreCase(previous)) {
            bus.post(new HappyCurrency.CountryCodeChangedEvent());
        }
    }

    /**
     * Looks the point up with the Geocoder off the main thread. The result is dropped when the
     * location has changed meanwhile.
     */
    void resolveAddress(final double latitude, final double longitude) {
        Task.callInBackground(new Callable<Address>() {
            @Override
            public Address call() throws Exception {
                return HappyLocationOld.getAddress(latitude, longitude, null);
            }
        }).onSuccess(new Continuation<Address, Void>() {
            @Override
            public Void then(Task<Address> task) throws Exception {
                if (task.getResult() != null && geoPoint != null
                        && geoPoint.getLatitude() == latitude && geoPoint.getLongitude() == longitude) {
                    GeoLocationProvider.update(HappyLocation.this, task.getResult(), false);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
