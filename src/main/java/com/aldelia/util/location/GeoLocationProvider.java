package com.aldelia.util.location;

import android.location.Address;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The Provider.GeoCoder source: turns a Geocoder Address into location, address and country code.
 * HappyLocation is updated directly rather than through the bus, because addressReceived is called
 * from bus handlers that read the new location right after it, and Otto delivers nested posts
 * only once the current handler returns.
 */
@Singleton
public class GeoLocationProvider {

    private final HappyLocation happyLocation;

    @Inject
    public GeoLocationProvider(HappyLocation happyLocation) {
        this.happyLocation = happyLocation;
    }

    /**
     * An address the user picked. It replaces what is known, whatever its provider.
     */
    public void addressReceived(Address address) {
        update(happyLocation, address, true);
    }

    /**
     * picked also takes the address's own coordinates as the location, and an address with no
     * country code (the web search fallback gives only coordinates) is then looked up; an address
     * looked up for a known location leaves the location alone.
     */
    static void update(HappyLocation happyLocation, Address address, boolean picked) {
        if (picked && address.hasLatitude() && address.hasLongitude()) {
            happyLocation.updateLocation(new LocationEvent.Builder()
                    .setLocation(address.getLatitude(), address.getLongitude())
                    .setProvider(Provider.GeoCoder)
                    .build(), true);
            if (address.getCountryCode() == null) {
                happyLocation.resolveAddress(address.getLatitude(), address.getLongitude());
                return;
            }
        }
        if (address.getCountryName() != null || address.getAdminArea() != null || address.getLocality() != null) {
            happyLocation.updateAddress(new AddressEvent.Builder()
                    .setCountry(address.getCountryName())
                    .setRegion(address.getAdminArea())
                    .setSubRegion(address.getSubAdminArea())
                    .setCity(address.getLocality())
                    .setProvider(Provider.GeoCoder)
                    .build(), picked);
        }
        happyLocation.updateCountryCode(new CountryCodeEvent.Builder()
                .setCountryCode(address.getCountryCode())
                .setProvider(Provider.GeoCoder)
                .build(), picked);
    }
}
