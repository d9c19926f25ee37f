/*
 * Looks up an approximate device location from the public IP address and publishes what it finds
 * on the HappyBus. connect sends one asynchronous GET and returns at once. The callback turns the
 * JSON reply into up to three independent events, each tagged Provider.Ip. A failed request posts
 * nothing, and disconnect has nothing to release.
 */
package com.aldelia.util.location;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;

@Singleton
class IpServiceLocationProvider {

    private static final String IP_INFO_DB_KEY = "YOUR_IPINFODB_API_KEY";
    private static final String IP_INFO_DB_RELATIVE_URL = "/v3/ip-city?format=json&key=" + IP_INFO_DB_KEY;

    /**
     * Read from a string resource when the class is first loaded, so HappyApp.instance() must
     * already be usable by then.
     */
    private static final String IP_INFO_DB_ENDPOINT = HappyApp.instance().getString(R.string.ip_location_url);

    public interface IpInfoDbService {
        @GET(IP_INFO_DB_RELATIVE_URL)
        void getLocation(Callback<IpInfoDbResponse> cb);
    }

    private final HappyBus bus;

    @Inject
    IpServiceLocationProvider(HappyBus bus) {
        this.bus = bus;
    }

    void connect() {

        // Every call builds a new adapter and service; the endpoint is joined with the relative
        // URL above to form the request.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(IP_INFO_DB_ENDPOINT)
                .build();
        IpInfoDbService service = restAdapter.create(IpInfoDbService.class);
        service.getLocation(new Callback<IpInfoDbResponse>() {
            @Override
            public void success(IpInfoDbResponse ipInfoDbResponse, Response response) {
                if (ipInfoDbResponse != null) {

                    // Address, country code and coordinates are checked separately, so a reply
                    // with only a country code still posts a CountryCodeEvent.
                    if (ipInfoDbResponse.countryName != null ||
                            ipInfoDbResponse.regionName != null ||
                            ipInfoDbResponse.cityName != null)
                    {
                        bus.post(new AddressEvent.Builder()
                                .setCountry(ipInfoDbResponse.countryName)
                                .setRegion(ipInfoDbResponse.regionName)
                                .setCity(ipInfoDbResponse.cityName)
                                .setProvider(Provider.Ip)
                                .build());
                    }

                    if (ipInfoDbResponse.countryCode != null) {
                        bus.post(new CountryCodeEvent.Builder()
                                .setCountryCode(ipInfoDbResponse.countryCode)
                                .setProvider(Provider.Ip)
                                .build());
                    }

                    // Zero on either axis counts as no coordinates: latitude 51.5 with longitude
                    // 0.0 posts no LocationEvent.
                    if (ipInfoDbResponse.latitude != 0 && ipInfoDbResponse.longitude != 0) {
                        bus.post(new LocationEvent.Builder()
                                .setLocation(ipInfoDbResponse.latitude, ipInfoDbResponse.longitude)
                                .setProvider(Provider.Ip)
                                .build());
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                //do nothing
            }
        });
    }

    void disconnect() {
        //nothing to do
    }

    /**
     * Retrofit's converter fills these fields from the JSON by name; a missing number stays 0 and
     * a missing string stays null.
     */
    private static class IpInfoDbResponse {
        String countryCode;
        String countryName;
        String regionName;
        String cityName;
        double latitude;
        double longitude;
    }
}
