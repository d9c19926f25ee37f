package com.aldelia.util;

import android.location.Address;
import android.location.Geocoder;

import com.aldelia.R;
import com.aldelia.core.HappyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static helpers that turn coordinates into an Address or a display string. The platform Geocoder
 * is tried first, then the online lookup.
 */
public final class HappyLocationOld {
    public static final String TAG = HappyLocationOld.class.getSimpleName();

    /**
     * Returns null when both lookups give nothing. An IOException from the Geocoder also gives
     * null, and then the online lookup is not tried.
     */
    public static String getLocationAddress(double latitude, double longitude, boolean returnFullAddress, boolean returnOnlyCity) {
        String locationAddress = null;
        List<Address> listOfAddresses;
        try {
            // Only the first match is requested and used.
            listOfAddresses = (new Geocoder(HappyApp.instance())).getFromLocation(latitude, longitude, 1);
            if (listOfAddresses == null || listOfAddresses.isEmpty()) {
                // fall back to the online lookup
                Address address = getAddressUsingOnlineService(latitude, longitude);
                if (address != null) {
                    locationAddress = getAddressLine(address, returnFullAddress, returnOnlyCity);
                }
            }
            else {
                locationAddress = getAddressLine(listOfAddresses.get(0), returnFullAddress, returnOnlyCity);
            }
        } catch (IOException ignored) {
        }
        return locationAddress;
    }

    /**
     * A null loc uses the Geocoder's default locale. Otherwise results come in loc.
     */
    public static Address getAddress(double latitude, double longitude, Locale loc) {
        List<Address> listOfAddresses;
        Address address = null;
        try {
            if (loc == null) {
                listOfAddresses = (new Geocoder(HappyApp.instance())).getFromLocation(latitude, longitude, 1);
            } else {
                listOfAddresses = (new Geocoder(HappyApp.instance(), loc)).getFromLocation(latitude, longitude, 1);
            }
            // fall back to the online lookup
            address = listOfAddresses == null || listOfAddresses.isEmpty() ? getAddressUsingOnlineService(latitude, longitude) : listOfAddresses.get(0);
        } catch (IOException ignored) {
        }
        return address;
    }

    /**
     * Returns null for a non-200 reply, an I/O failure, malformed JSON or an empty "geonames"
     * array.
     */
    private static Address getAddressUsingOnlineService(double latitude, double longitude) {
        Address jsonAddress = null;
        // StringBuilder.append(double) uses Double.toString, so the decimal point is '.' in every
        // locale. For example, 32.08 gives "lat=32.08".
        StringBuilder urlString = new StringBuilder(HappyApp.instance().getString(R.string.geonames_url) + "findNearbyPlaceNameJSON?lat=")
                .append(latitude).append("&lng=").append(longitude).append("&username=GEONAMES_USERNAME");
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString.toString());

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            // Opening the input stream sends the request. Error statuses usually throw here and
            // end in the IOException branch.
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder response = new StringBuilder();

            if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();

                // The Address locale is always country "US". The fields set below come from the
                // response, except the coordinates, which are the ones asked about.
                jsonAddress = new Address(new Locale("", "US")); // us by default

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray array = jsonObject.getJSONArray("geonames");
                    if (array.length() == 0) {
                        return null;
                    }
                    JSONObject jArr = array.getJSONObject(0);
                    jsonAddress.setCountryName(jArr.getString("countryName"));
                    jsonAddress.setCountryCode(jArr.getString("countryCode"));
                    jsonAddress.setLocality(jArr.getString("name"));
                    jsonAddress.setAddressLine(0, jsonAddress.getLocality());
                    jsonAddress.setAddressLine(1, jsonAddress.getCountryName());
                    jsonAddress.setLatitude(latitude);
                    jsonAddress.setLongitude(longitude);
                }
                catch (JSONException e) {
                    return null;
                }

                // Palestine hack:
                if (jsonAddress.getCountryCode() != null && jsonAddress.getCountryCode().equals("PS")) {
                    jsonAddress.setCountryCode("IL");
                    jsonAddress.setCountryName("Israel");
                    jsonAddress.setAddressLine(1, "Israel");
                }
            }
            else {
                Timber.i("Response was not HTTP_OK: " + urlConnection.getResponseCode());
                in.close();
            }
        }
        catch (IOException e) {
            Timber.i(e, "Failed to getItem result from: " + urlString.toString());
        }
        finally {
            // Disconnecting in finally releases the connection on every path, including the early
            // returns.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return jsonAddress;
    }


    /** Gets the address line from an address.
     *
     * If returnOnlyCity is true then it will just return the city. Otherwise it is city/state/country
     *
     * If returnFullAddress is true then it will return city/state/country
     *
     * It will return city(maybe)/state(maybe)/country unless this is a mobile screen in which case
     * it only returns city/state.
     * @param address Address object to be parsed
     * @param returnFullAddress should we return city/state/country
     * @param returnOnlyCity should we just return the city
     * @return String address in one of the above 3 formats
     */
    public static String getAddressLine(Address address, boolean returnFullAddress, boolean returnOnlyCity) {
        // The parts are joined with ", " in the order locality, admin area, country. For example,
        // "City", "State" and "Country" give "City, State, Country".
        StringBuilder locationAddressStringBuilder = new StringBuilder();
        boolean hasCity = false;
        if (address.getLocality() != null) {
            locationAddressStringBuilder.append(address.getLocality());
            // The early return happens only when a locality exists. Without one, the other parts
            // are still added.
            if (returnOnlyCity) {
                return locationAddressStringBuilder.toString();
            }
            hasCity = true;
        }
        if (address.getAdminArea() != null) {
            if (hasCity) {
                 locationAddressStringBuilder.append(", ");
            }
            // hasCity here means something is already written, so the country gets a separator
            // after either a city or a state.
            hasCity = true;
            locationAddressStringBuilder.append(address.getAdminArea());
        }
        else {
            // If the state is not available we should return the country name anyway.
            returnFullAddress = true;
        }
        // show the country only when the whole address is wanted or the screen is wide.
        if (address.getCountryName() != null && (returnFullAddress || MiscUtil.screenSize().x > 1200)) {
            if (hasCity) {
                locationAddressStringBuilder.append(", ");
            }
            locationAddressStringBuilder.append(address.getCountryName());
        }
        // Address lines are used only when locality, admin area and country added nothing.
        if (address.getAddressLine(0) != null && locationAddressStringBuilder.length() == 0) { // Only here if no city or admin or country info
            locationAddressStringBuilder.append(address.getAddressLine(0));
            if (address.getAddressLine(1) != null) { // add second line if available
                locationAddressStringBuilder.append(", ").append(address.getAddressLine(1));
            }
        }
        return locationAddressStringBuilder.toString();
    }

    public static String getFullAddressLine(Address address) {
        StringBuilder fullAddress = new StringBuilder();
        String addressLine;
        if (address.getMaxAddressLineIndex() == 0) {
            Timber.tag("HappyLocationOld").i("getMaxAddressLineIndex() == 0 string: %s", address.getAddressLine(0));
            addressLine = address.getAddressLine(0);
        }
        else {
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {  // join all address lines
                fullAddress.append(address.getAddressLine(i));
                fullAddress.append(", ");
            }
            // This drops the ", " added after the last line.
            addressLine = fullAddress.length() == 0 ? "" : fullAddress.substring(0, fullAddress.length() - 2).toString();
        }
        return addressLine;
    }
}
