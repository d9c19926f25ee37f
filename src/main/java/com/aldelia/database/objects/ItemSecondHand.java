/*
 * Maps a stored second-hand listing to typed getters, and turns an ItemSecondHandBuilder into the
 * flat key/value maps sent when a listing is created or updated. The getters read fields by the
 * keys declared below, turn condition and status names back into their enums, and cast the user
 * and item pointers. CreateParams and UpdateParams both stamp the current user's id and session
 * token. Both add story, place names and ISO code only when present, and always set status to
 * OnSale. Only the update map carries the item id and the watcher list.
 */
package com.aldelia.database.objects;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.models.SecondHandStatus;
import com.aldelia.util.markets.BasicMarket;
import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@ParseClassName("ItemSecondHand")
public class ItemSecondHand extends ParseObject {
    /**
     * Column names in the stored object; the getters read through these, while the two param
     * builders write literal keys, several of which match these names.
     */
    private static final String BARGAIN_KEY = "bargain";
    private static final String BEST_OFFER_KEY = "bestOffer";
    private static final String CATEGORIES_KEY = "categories";
    private static final String CONDITION_KEY = "condition";
    private static final String COUNTRY_ISO_CODE_KEY = "ISOcountryCode";
    private static final String CURRENCY_KEY = "currency";
    private static final String HOT_SALE_KEY = "hotSale";
    private static final String ITEM_KEY = "item";
    private static final String LOCATION_KEY = "location";
    private static final String OBJECT_ID_BEFORE_UPLOAD_KEY = "objectIdBeforeUpload";
    private static final String PRICE_KEY = "price";
    private static final String STATUS_KEY = "status";
    private static final String STORY_KEY = "story";
    private static final String USER_KEY = "user";

    public User getUser() {
        return (User) getParseObject(USER_KEY);
    }

    String getCountryIsoCode() {
        return getString(COUNTRY_ISO_CODE_KEY);
    }

    public double getBargain() {
        return getDouble(BARGAIN_KEY);
    }

    public boolean getHotSale() {
        return getBoolean(HOT_SALE_KEY);
    }

    public boolean getBestOffer() {
        return getBoolean(BEST_OFFER_KEY);
    }

    public List<String> getCategories() {
        return getList(CATEGORIES_KEY);
    }

    /**
     * Turns the stored condition name back into the enum; a missing or unknown name is handled by
     * SecondHandCondition.fromName.
     */
    public SecondHandCondition getCondition() {
        return SecondHandCondition.fromName(getString(CONDITION_KEY));
    }

    public String getCurrency() {
        return getString(CURRENCY_KEY);
    }

    public Item getItem() {
        return (Item) getParseObject(ITEM_KEY);
    }

    public ParseGeoPoint getLocation() {
        return getParseGeoPoint(LOCATION_KEY);
    }

    public String getObjectIdBeforeUpload() {
        return getString(OBJECT_ID_BEFORE_UPLOAD_KEY);
    }

    public double getPrice() {
        return getDouble(PRICE_KEY);
    }

    public SecondHandStatus getStatus() {
        return SecondHandStatus.fromName(getString(STATUS_KEY));
    }

    public String getStory() {
        return getString(STORY_KEY);
    }

    /**
     * Builds the request map for a new listing. The builder's location, condition and category
     * list are dereferenced, so none of them may be null.
     */
    public static HashMap<String, Object> CreateParams(ItemSecondHandBuilder builder) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("type", "SecondHand");
        params.put("timestamp", new Date());
        // Seller id and session token both come from User.me(), whose result is dereferenced, so a
        // user must be available.
        params.put("sellerId", User.me().getObjectId());
        params.put("sessionToken", User.me().getSessionToken());

        // A null or empty title falls back to the localized item_for_sale string, so the map
        // always holds a title.
        if (builder.getTitle() != null && builder.getTitle().isEmpty() == false) {
            params.put("title", builder.getTitle());
        } else {
            params.put("title", HappyApp.instance().getString(R.string.item_for_sale));
        }

        String story = builder.getStory();
        if (story != null) {
            params.put("story", story);
        }

        params.put("price", builder.getPrice());
        params.put("currency", builder.getCurrency());
        // Condition is sent as its name string, the form getCondition() reads back through
        // fromName.
        params.put("condition", builder.getCondition().getName());
        params.put("bestOffer", builder.getBestOffer());

        String country = builder.getCountry();
        if (country != null) {
            params.put("country", country);
        }
        String region = builder.getRegion();
        if (region != null) {
            params.put("region", region);
        }
        String subRegion = builder.getSubRegion();
        if (subRegion != null) {
            params.put("subRegion", subRegion);
        }
        String city = builder.getCity();
        if (city != null) {
            params.put("city", city);
        }

        String countryIsoCode = builder.getCountryIsoCode();
        if (countryIsoCode != null) {
            params.put("ISOcountryCode", countryIsoCode);
        }

        // The location goes out as two separate numbers rather than as a geo point.
        params.put("latitude", builder.getLocation().getLatitude());
        params.put("longitude", builder.getLocation().getLongitude());

        params.put("contactViaFacebook", builder.getShareToFacebook());
        params.put("contactViaTwitter", builder.getShareToTwitter());
        params.put("contactViaGplus", builder.getShareToGplus());

        // A new listing always starts as OnSale, whatever state the builder holds.
        params.put("status", SecondHandStatus.OnSale.getName());

        params.put("media", builder.getMediaList());

        List<String> categories = builder.getCategoryList();
        // An empty category list leaves the key out entirely.
        if (!categories.isEmpty()) {
            params.put("categories", categories);
        }

        // Markets are reduced to their object ids. A null list omits the key, while an empty list
        // sends an empty id list.
        List<BasicMarket> markets = builder.getMarkets();
        if (markets != null) {
            List<String> marketStrings = new ArrayList<>();
            for (BasicMarket market : markets) {
                marketStrings.add(market.getObjectId());
            }
            params.put("marketsIds", marketStrings);
        }

        // custom filters
        params.put("hotSale", builder.getHotSale());
        params.put("bargain", builder.getBargain());
        params.put("viewCount", builder.getViewCount());
        params.put("likeCount", builder.getLikeCount());
        params.put("commentCount", builder.getCommentCount());

        // Written under the same key that getObjectIdBeforeUpload reads, so the stored listing
        // carries this id.
        params.put("objectIdBeforeUpload", builder.getObjectIdBeforeUpload());

        return params;
    }

    /**
     * Builds the request map for editing an existing listing, which is identified by the builder's
     * object id under itemId. Unlike creation, the title is passed through as it is, even when
     * null or empty. Market ids go under marketsIdsToAdd, and the seller comes from
     * User.getCurrentUser().
     */
    public static HashMap<String, Object> UpdateParams(ItemSecondHandBuilder builder) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("type", "SecondHand");
        params.put("itemId", builder.getObjectId());
        params.put("timestamp", new Date());
        params.put("sellerId", User.getCurrentUser().getObjectId());
        params.put("sessionToken", User.getCurrentUser().getSessionToken());

        params.put("title", builder.getTitle());

        String story = builder.getStory();
        if (story != null) {
            params.put("story", story);
        }

        params.put("price", builder.getPrice());
        params.put("currency", builder.getCurrency());
        // Here the condition is sent through toString() rather than getName().
        params.put("condition", builder.getCondition().toString());

        List<BasicMarket> markets = builder.getMarkets();
        if (markets != null) {
            List<String> marketStrings = new ArrayList<>();
            for (BasicMarket market : markets) {
                marketStrings.add(market.getObjectId());
            }
            params.put("marketsIdsToAdd", marketStrings);
        }

        String country = builder.getCountry();
        if (country != null) {
            params.put("country", country);
        }
        String region = builder.getRegion();
        if (region != null) {
            params.put("region", region);
        }
        String subRegion = builder.getSubRegion();
        if (subRegion != null) {
            params.put("subRegion", subRegion);
        }
        String city = builder.getCity();
        if (city != null) {
            params.put("city", city);
        }

        String countryIsoCode = builder.getCountryIsoCode();
        if (countryIsoCode != null) {
            params.put("ISOcountryCode", countryIsoCode);
        }

        params.put("latitude", builder.getLocation().getLatitude());
        params.put("longitude", builder.getLocation().getLongitude());

        params.put("contactViaFacebook", builder.getShareToFacebook());
        params.put("contactViaTwitter", builder.getShareToTwitter());
        params.put("contactViaGplus", builder.getShareToGplus());

        // An update also sets the status back to OnSale.
        params.put("status", SecondHandStatus.OnSale.getName());

        params.put("media", builder.getMediaList());

        List<String> categories = builder.getCategoryList();
        if (!categories.isEmpty()) {
            params.put("categories", categories);
        }

        // The builder's watcher list is changed in place: the current user's id is appended only
        // when missing. For example, ["a"] edited by user "b" becomes ["a","b"], and a second call
        // adds nothing. The list must not be null.
        List<String> watcherIds = builder.getWatchers();
        if (watcherIds.contains(User.getCurrentUser().getObjectId()) == false) {
            watcherIds.add(User.getCurrentUser().getObjectId());
        }
        params.put("watcherIds", watcherIds);

        // custom filters
        params.put("hotSale", builder.getHotSale());
        params.put("bargain", builder.getBargain());
        params.put("viewCount", builder.getViewCount());
        params.put("likeCount", builder.getLikeCount());
        params.put("commentCount", builder.getCommentCount());

        return params;
    }
}
