package com.aldelia.util;

import android.content.Context;
import android.content.SharedPreferences;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.adapters.CurrencyItem;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.util.location.HappyLocation;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

import timber.log.Timber;

/**
 * One instance per graph. It holds the currency code, symbol and USD-based rate, restores them
 * from preferences when built, and refreshes them when the country code changes.
 */
@Singleton
public class HappyCurrency {
    /**
     * The class name is the preferences file name, so renaming or moving the class starts again
     * from the defaults.
     */
    private static final String HAPPY_CURRENCY_PREFERENCE_FILE = HappyCurrency.class.getName();

    private static final String HAPPY_CURRENCY_PREFERENCE_CODE = "currency_code";
    private static final String HAPPY_CURRENCY_PREFERENCE_SYMBOL = "symbol";
    private static final String HAPPY_CURRENCY_PREFERENCE_EXCHANGE_RATE = "exchange_rate";

    private static final String EXCHANGE_RATE_API_KEY = "YOUR_EXCHANGE_RATE_API_KEY";

    private static Map<String, String> symbolMap;

    @Inject
    public HappyCurrency(Context context, HappyLocation location, HappyBus bus) {
        this.location = location;
        preferences = context.getSharedPreferences(HAPPY_CURRENCY_PREFERENCE_FILE, Context.MODE_PRIVATE);

        symbol = preferences.getString(HAPPY_CURRENCY_PREFERENCE_SYMBOL, "$");

        // Preferences have no double type, so the rate is stored as the raw bits of a double in a
        // long. This must stay paired with doubleToRawLongBits in saveCurrency.
        exchangeRate = Double.longBitsToDouble(preferences.getLong(HAPPY_CURRENCY_PREFERENCE_EXCHANGE_RATE, Double.doubleToRawLongBits(1.0)));

        currencyCode = preferences.getString(HAPPY_CURRENCY_PREFERENCE_CODE, "USD");

        // The fetch is asynchronous, so the getters return the restored values until a request
        // succeeds.
        handleExchangeRateTask();

        // Registration follows the first attempt; from now on each CountryCodeChangedEvent runs
        // the check again.
        bus.register(this);
    }

    @Subscribe
    public void countryCode(CountryCodeChangedEvent event) {
        handleExchangeRateTask();
    }

    /** Starts a new exchange rate task if there is none yet, the last one failed or the currency changed. */
    private void handleExchangeRateTask() {
        // The country code is read from location on every call, so a change of country is seen.
        countryCode = location.getCountryCode();
        if (countryCode == null) {
            return; // we don't have a country code to work with.
        }
        Currency currency;
        // get the USD based exchange rate for this currency and cache it to be used later.
        // get currency from country code
        try {
            // A locale with an empty language and this country yields that country's currency.
            // Country codes the JDK does not know throw IllegalArgumentException.
            currency = Currency.getInstance(new Locale("", countryCode));
        }
        catch (IllegalArgumentException e) {
            StringBuilder sb = new StringBuilder("Failed to get currency for country code: ").append(countryCode);
            // Coordinates are added only when a location is available, because getGeoPoint is
            // called only then.
            if (location.isLocationAvailable()) {
                sb.append(" Lat: ").append(location.getGeoPoint().getLatitude())
                        .append(" Lon: ").append(location.getGeoPoint().getLongitude());
            }
            Timber.w(e, sb.toString());
            return;
        }
        // USD is the base of every rate, so it needs no request: its rate is 1.
        if (currency.getCurrencyCode().equals("USD")) {
            if (!currencyCode.equals("USD")) {
                saveCurrency("USD", 1.0);
            }
            return;
        }
        // At most one request is live or kept at a time. A new task starts only when none exists,
        // or the last one completed with an error or for another currency; a running task is left
        // as it is.
        if (exchangeRateTask == null || (exchangeRateTask.isCompleted()
                && (exchangeRateTask.isFaulted() || !currency.getCurrencyCode().equals(currencyCode)))) {
            exchangeRateTask = getExchangeRateTask(currency.getCurrencyCode());
        }
    }

    /** A Symbol is a "nicer" looking currency identifier. So $ is one version of a dollar.
     * The exchange rate api expects a 3 character code like USD, so the code is kept as
     * well and used when doing an exchange rate query.
     */
    private String symbol;

    /** This is a 3 character globally unique Currency code. For instance USD. */
    private String currencyCode;

    /** Country code is the country code for which the exchange rate is calculated */
    private String countryCode;

    /** Current exchange rate relative to the dollar. */
    private Double exchangeRate;

    /** exchangeRateTask is the object which calculates the exchangeRate. */
    private Task<Double> exchangeRateTask = null;

    private final SharedPreferences preferences;

    private final HappyLocation location;

    /** Returns the currency symbol to use when displaying a price. */
    public String getSymbol() {
        return symbol;
    }

    public String getCode() {
        return currencyCode;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    /** Rate value returned by the exchange rate api when the currency is not supported. */
    private static final double ERROR_CODE_CURRENCY_NOT_SUPPORTED = -2.0;

    /** This module is used to retrieve the ExchangeRateService and to query for the
     * current exchange rate from USD to the passed in currency code
     */
    public interface ExchangeRateService {
        /**
         * The code fills the path, so "EUR" requests /USD/EUR. The body is read as a single
         * double.
         */
        @GET("/USD/{code}?k=" + EXCHANGE_RATE_API_KEY)
        void getRate(@Path("code") String currencyCode, Callback<Double> callback);
    }

    /** Creates a task which queries the internet for the currency exchange. It will cache
     * the answer and also tell the caller the exchange itself. A result of zero or less is
     * treated as an error. */
    private Task<Double> getExchangeRateTask(final String newCurrencyCode) {
        // The completion source turns Retrofit's callback into a Bolts task that
        // handleExchangeRateTask can test for completion and fault.
        final Task<Double>.TaskCompletionSource tcs = Task.create();
        // hit the exchange rate rest service
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(HappyApp.instance().getString(R.string.exchange_rate_url))
                .build();
        ExchangeRateService service = restAdapter.create(ExchangeRateService.class);
        // This returns at once; the result arrives in one of the callbacks below.
        service.getRate(newCurrencyCode, new Callback<Double>() {

            @Override
            public void success(Double result, Response response) {
                // result will be USD -> destination currency
                if (result <= 0.0) {
                    // A result of zero or less is an error code from the service: -2.0 means the
                    // currency is unsupported, and any other value is reported as unknown. The
                    // fields stay unchanged.
                    if (result == ERROR_CODE_CURRENCY_NOT_SUPPORTED) {
                        Timber.w("ExchangeRateError: Currency code %s not supported", newCurrencyCode);
                        tcs.setError(new RuntimeException("ExchangeRateAPI error: Currency not supported"));
                    }
                    else {
                        Timber.w("ExchangeRateError: Unknown Error: " + result);
                        tcs.setError(new RuntimeException("ExchangeRateApi error: Unknown Error " + result));
                    }
                } else {
                    saveCurrency(newCurrencyCode, result);
                    tcs.setResult(result);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Marking the task faulted lets the next country change start a new request.
                tcs.setError(new RuntimeException(error.getMessage(), error.getCause()));
                // Network errors are expected when offline, so only other failures are logged as
                // errors.
                if (! error.isNetworkError()) {
                    Timber.e(error.getCause(), "getExchangeRateTask failed");
                }
            }
        });

        return tcs.getTask();
    }


    /**
     * Sets the currency and saves it in the preference file. All three fields and the stored copy
     * change together, so a stored code always matches its rate and symbol.
     */
    private void saveCurrency(String newCurrencyCode, double rate) {
        currencyCode = newCurrencyCode;
        exchangeRate = rate;
        symbol = getSymbolFromCode(newCurrencyCode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HAPPY_CURRENCY_PREFERENCE_CODE, currencyCode);
        editor.putString(HAPPY_CURRENCY_PREFERENCE_SYMBOL, symbol);
        editor.putLong(HAPPY_CURRENCY_PREFERENCE_EXCHANGE_RATE, Double.doubleToRawLongBits(exchangeRate));
        // apply writes in the background; the fields already hold the new values.
        editor.apply();
    }

    /**
     * Convert currency code to its symbol ex. convert "USD" to "$"
     * @param currencyCode the currency code
     * @return the currency symbol, $ sign for example. If cannot parse the symbol, returns the same currency code
     */

    public static String getSymbolFromCode(String currencyCode){
        String currencySymbol;
        // The cache is static and shared by all callers, and it is created on first use.
        if (symbolMap == null) {
            symbolMap = new HashMap<>();
        }
        // A cache hit returns at once. On a miss the code itself is the fallback, and it is also
        // returned when the asset cannot be read.
        currencySymbol = symbolMap.get(currencyCode);
        if (currencySymbol == null){
            currencySymbol = currencyCode;
        }
        else {
            return currencySymbol;
        }
        //Converting CURRENY_CODE -> SYMBOL ex: "USD" -> "$"
        String jsonTxt;
        try {
            Context app = HappyApp.instance().getApplicationContext();
            InputStream is = app.getAssets().open("currency.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonTxt = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Timber.i(ex, "Failed to getItem JSON object from file");
            return currencySymbol;
        }
        try {
            // The asset is an object keyed by currency code, and each entry has a "symbol" field.
            JSONObject obj = new JSONObject(jsonTxt);
            JSONObject temp = obj.optJSONObject(currencyCode);
            if(temp != null){
                currencySymbol = temp.getString("symbol");
            }
            else{
                currencySymbol = currencyCode;
                Timber.i( "The currency code: %s was not found in the JSON file", currencyCode);
            }
            // Codes missing from the file are cached as themselves, so the file is parsed once per
            // code. Read and parse failures are not cached and are retried on the next call.
            symbolMap.put(currencyCode, currencySymbol);
        } catch (JSONException e) {
            Timber.i(e, "Failed to parse or return JSON object");
        }
        return currencySymbol;
    }

    public static class CountryCodeChangedEvent {}

     /**
      * This always returns at least four items. The system currency comes first unless it is USD,
      * GBP, EUR or ILS (compared ignoring case), followed by USD, GBP, EUR and ILS in that order.
      * An item is selected when its code equals selectedCurrencyCode, ignoring case.
      */
     public static List<CurrencyItem> createCurrencyList(HappyCurrency currency, String selectedCurrencyCode) {
        List<CurrencyItem> list = new ArrayList<>();
        // With nothing stored this is "USD", and the list then holds only the four fixed items.
        String systemCurrency = currency.getCode();
        /** The first item on the list will be systemCurrency (unless it is USD, GBP, EUR, or NIS) **/
        if (!systemCurrency.equalsIgnoreCase("USD") &&
                !systemCurrency.equalsIgnoreCase("GBP") &&
                !systemCurrency.equalsIgnoreCase("EUR") &&
                !systemCurrency.equalsIgnoreCase("ILS")) {
            CurrencyItem systemItem = new CurrencyItem();
            systemItem
                    .setCurrencyCode(systemCurrency)
                    .setCurrencySymbol(getSymbolFromCode(systemCurrency))
                    .setSelected(systemCurrency.equalsIgnoreCase(selectedCurrencyCode));
            list.add(systemItem);
        }
        /** The next list of items will be USD, GBP, EUR, NIS :*/
        CurrencyItem USAItem = new CurrencyItem();
            USAItem.setCurrencyCode("USD")
                .setCurrencySymbol(HappyCurrency.getSymbolFromCode("USD"))
                .setSelected("USD".equalsIgnoreCase(selectedCurrencyCode));
        list.add(USAItem);
        CurrencyItem GBPItem = new CurrencyItem();
        GBPItem.setCurrencyCode("GBP")
                .setCurrencySymbol(HappyCurrency.getSymbolFromCode("GBP"))
                .setSelected("GBP".equalsIgnoreCase(selectedCurrencyCode));
        list.add(GBPItem);
        CurrencyItem EUROItem = new CurrencyItem();
        EUROItem.setCurrencyCode("EUR")
                .setCurrencySymbol(HappyCurrency.getSymbolFromCode("EUR"))
                .setSelected("EUR".equalsIgnoreCase(selectedCurrencyCode));
        list.add(EUROItem);
        CurrencyItem NISItem = new CurrencyItem();
        NISItem.setCurrencyCode("ILS")
                .setCurrencySymbol(HappyCurrency.getSymbolFromCode("ILS"))
                .setSelected("ILS".equalsIgnoreCase(selectedCurrencyCode));
        list.add(NISItem);
        return list;
    }
}
