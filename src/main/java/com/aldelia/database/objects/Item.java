/*
 * Maps a marketplace item onto a Parse backend object: typed getters and setters read and write
 * its fields, and static helpers call cloud functions to create, update, delete, watch and count
 * views of items. Create and builder-based update send parameters to cloud functions, parse the
 * JSON result back into an Item and pass it to a callback. Watcher and block changes instead
 * change local fields and then save in the background. Feed searches are HappyQuery subclasses
 * that carry skip and limit; getItems runs one of them once or page by page. Most lookups are
 * exposed as bolts Tasks, completed from a Parse callback through a TaskCompletionSource.
 */
package com.aldelia.database.objects;

import android.content.Context;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.adapters.AdvancedFeedAdapter;
import com.aldelia.database.ItemBuilder;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.JSONAPIparser;
import com.aldelia.database.models.Category;
import com.aldelia.database.models.RealEstateStatus;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.models.SecondHandStatus;
import com.aldelia.gamification.ScoreEventHandler;
import com.aldelia.util.CreateCallback;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.aldelia.util.UpdateCallback;
import com.aldelia.util.location.HappyLocation;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.RefreshCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

@ParseClassName("Item")
public class Item extends ParseObject {
    /**
     * Field names in the backend Item class. Every getter and setter below reads or writes through
     * ParseObject get/put with one of these keys, so renaming a value changes which backend column
     * is used.
     */
    public static final String WORDS_KEY = "words";
    public static final String TITLE_KEY = "title";
    public static final String PRICE_KEY = "price";
    public static final String CATEGORIES_KEY = "categories";
    public static final String CONDITION_KEY = "condition";
    public static final String COUNTRY_KEY = "country";
    public static final String REGION_KEY = "region";
    public static final String SUB_REGION_KEY = "subRegion";
    public static final String CITY_KEY = "city";
    public static final String COUNTRY_ISO_CODE_KEY = "ISOcountryCode";
    public static final String LOCATION_KEY = "location";
    public static final String PHONE_NUMBER_KEY = "phone";
    public static final String USER_KEY = "user";
    public static final String DESCRIPTION_KEY = "iDescription";
    public static final String CURRENCY_KEY = "currency";
    public static final String CONTACT_VIA_FACEBOOK_KEY = "contactViaFacebook";
    public static final String STATUS_KEY = "status";
    public static final String MEDIA_KEY = "media";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String WATCHERS_KEY = "watchers";
    public static final String HOT_SALE_KEY = "hotSale";
    public static final String BEST_OFFER_KEY = "bestOffer";
    public static final String BARGAIN_KEY = "bargain";
    public static final String CONTACT_VIA_TWITTER_KEY = "contactViaTwitter";
    public static final String CONTACT_VIA_GPLUS_KEY = "contactViaGplus";
    public static final String VIEW_COUNT_KEY = "viewCount";
    public static final String COMMENT_COUNT_KEY = "commentCount";
    public static final String LIKE_COUNT_KEY = "likeCount";
    public static final String BLOCKED_USERS_KEY = "blockedUsers";
    public static final String SPAM = "Spam";
    public static final String INAPPROPRIATE = "Inappropriate";
    public static final String STORY_KEY = "story";
    public static final String PUBLISHED_ON_MARKETS_KEY = "markets";
    public static final String OBJECT_ID_BEFORE_UPLOAD_KEY = "objectIdBeforeUpload";

    /**
     * Pointer fields to the subtype records. getItem, UserQuery, LikesQuery and others include
     * them so the linked object arrives already fetched.
     */
    public static final String ITEM_REAL_ESTATE_KEY = "realEstateItem";
    public static final String ITEM_SECOND_HAND_KEY = "secondHandItem";

    /**
     * Sort orders understood by AdvancedItemsQuery. Hot filters to hot sales and orders by time;
     * Bargain adds no ordering at all.
     */
    public enum Sort {
        Time, Popularity, PriceAscending, PriceDescending, Hot, Bargain
    }

    public Item setTitle(String title) {
        put(TITLE_KEY, title);
        return this;
    }

    public String getTitle() {
        return getString(TITLE_KEY);
    }

    public Item setUser(User user) {
        put(USER_KEY, user);
        return this;
    }

    public User getUser() {
        return (User) getParseUser(USER_KEY);
    }

    String getCountryIsoCode() {
        return getString(COUNTRY_ISO_CODE_KEY);
    }

    /**
     * A null description is ignored rather than stored, so passing null keeps whatever value the
     * object already has.
     */
    public Item setDescription(String description) {
        if (description != null)
            put(DESCRIPTION_KEY, description);
        return this;
    }

    public String getDescription() {
        return getString(DESCRIPTION_KEY);
    }

    /**
     * Same null rule as setDescription: a null story leaves the stored value untouched.
     */
    public Item setStory(String story) {
        if (story != null)
            put(STORY_KEY, story);
        return this;
    }

    public String getStory() {
        return getString(STORY_KEY);
    }

    public Item setPrice(double price) {
        put(PRICE_KEY, price);
        return this;
    }

    public double getPrice() {
        return getDouble(PRICE_KEY);
    }

    /**
     * Builds the price label. A price of exactly 0 shows a fixed string: the offer title when
     * best-offer is set, otherwise the giving-away text. Any other price shows the currency symbol
     * followed by the amount, with no decimals and grouped by three. When best-offer is set, an
     * "or best offer" prefix comes first, and the ILS currency takes its own prefix resource. For
     * example, USD 1234567 without best-offer gives the USD symbol plus "1,234,567" in a locale
     * that groups with commas.
     */
    public String getDisplayPrice(Context context) {

        // The pattern has no fraction digits, so the amount is rounded to a whole number and
        // grouped in threes using the default locale's separator.
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        double price = getDouble(PRICE_KEY);
        boolean best_offer = getBoolean(BEST_OFFER_KEY);
        String res;
        if (price == 0) {
            if (best_offer) {
                res = context.getString(R.string.offer_title);
            } else {
                res = context.getString(R.string.giving_away);
            }
        } else {
            String currency = getString(CURRENCY_KEY);
            if (best_offer) {
                if (currency.equalsIgnoreCase("ILS")) {
                    res = String.format("%s %s%s", context.getString(R.string.obo_hebrew), HappyCurrency.getSymbolFromCode(currency), formatter.format(price));
                } else {
                    res = String.format("%s %s%s", context.getString(R.string.obo), HappyCurrency.getSymbolFromCode(currency), formatter.format(price));
                }
            } else {
                res = String.format("%s%s", HappyCurrency.getSymbolFromCode(currency), formatter.format(price));
            }
        }
        return res;
    }

    /**
     * Formats the given price, not the stored one, with the item's currency symbol. It ignores
     * best-offer and the zero-price labels that the other overload applies; context is not used.
     */
    public String getDisplayPrice(Context context, int price) {

        DecimalFormat formatter = new DecimalFormat("###,###,###");
        String currency = getString(CURRENCY_KEY);
        return (String.format("%s%s", HappyCurrency.getSymbolFromCode(currency), formatter.format(price)));
    }

    public Item setCurrency(String currency) {
        put(CURRENCY_KEY, currency);
        return this;
    }

    public String getCurrency() {
        return getString(CURRENCY_KEY);
    }

    public String getObjectIdBeforeUpload() {
        return getString(OBJECT_ID_BEFORE_UPLOAD_KEY);
    }

    /**
     * Stores the condition by its name string, and getCondition maps it back with fromName, so the
     * two must stay in step with SecondHandCondition's names.
     */
    public Item setCondition(SecondHandCondition condition) {
        put(CONDITION_KEY, condition.getName());
        return this;
    }

    public SecondHandCondition getCondition() {
        return SecondHandCondition.fromName(getString(CONDITION_KEY));
    }

    public String getCountry() {
        return getString(COUNTRY_KEY);
    }

    public String getRegion() {
        return getString(REGION_KEY);
    }

    public String getSubRegion() {
        return getString(SUB_REGION_KEY);
    }

    public String getCity() {
        return getString(CITY_KEY);
    }

    public Item setLocation(ParseGeoPoint location) {
        put(LOCATION_KEY, location);
        return this;
    }

    public Item setPhoneNumber(String phoneNumber) {
        put(PHONE_NUMBER_KEY, phoneNumber);
        return this;
    }

    public String getPhoneNumber() {
        return getString(PHONE_NUMBER_KEY);
    }

    public ParseGeoPoint getLocation() {
        return getParseGeoPoint(LOCATION_KEY);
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

    public Item setBestOffer(boolean bestOffer) {
        put(BEST_OFFER_KEY, bestOffer);
        return this;
    }

    public boolean getContactViaFacebook() {
        return getBoolean(CONTACT_VIA_FACEBOOK_KEY);
    }

    public boolean getContactViaTwitter() {
        return getBoolean(CONTACT_VIA_TWITTER_KEY);
    }

    public boolean getContactViaGplus() {
        return getBoolean(CONTACT_VIA_GPLUS_KEY);
    }

    /**
     * Status is stored as the enum's name string; the getter returns that raw string, and queries
     * below compare against the same names.
     */
    public Item setStatus(SecondHandStatus status) {
        put(STATUS_KEY, status.getName());
        return this;
    }

    public String getStatus() {
        return getString(STATUS_KEY);
    }

    /**
     * Increments the local counter, which only changes this object until it is saved, and
     * separately asks the cloud function to count the view on the server.
     */
    public Item incrementViewCount() {
        increment(VIEW_COUNT_KEY);
        incremntViewCounter(this.getObjectId());
        return this;
    }

    public int getViewCount() {
        return getInt(VIEW_COUNT_KEY);
    }

    /**
     * Media entries are the identifiers or paths that getImageUrl passes to RemoteImage. Only the
     * first one is used for thumbnails.
     */
    public List<String> getMedia() {
        return getList(MEDIA_KEY);
    }

    public void setMedia(List<String> images) {
        put(MEDIA_KEY, images);
    }

    public int getLikeCount() {
        return getInt(LIKE_COUNT_KEY);
    }

    public int getCommentCount() {
        return getInt(COMMENT_COUNT_KEY);
    }

    public Date getTimestamp() {
        return getDate(TIMESTAMP_KEY);
    }

    public List<User> getWatchers() {
        return getList(WATCHERS_KEY);
    }

    public List<String> getCategories() {
        return getList(CATEGORIES_KEY);
    }

    /**
     * Fetches one item by id with its owner pointer included, so getUser returns a fetched User
     * inside the callback.
     */
    public static void get(String itemId, GetCallback<Item> callback) {
        final ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
        q.include(Item.USER_KEY);
        q.getInBackground(itemId, callback);
    }

    /**
     * Only acts when the user is not already a watcher. It appends to the current list, puts the
     * list back so the field is marked changed, notifies the cloud function, then saves. Calling
     * it twice for the same user adds them once.
     */
    public void addWatcher(User user) {
        int index = checkIfWatching(user);
        if (index == -1) {
            List<User> watchers = getWatchers();
            watchers.add(user);
            put(WATCHERS_KEY, watchers);
            Item.addFollowing(getObjectId());
            saveInBackground();
        }
    }

    /**
     * Removes the watcher at the position found by checkIfWatching, tells the cloud function about
     * it and saves. Nothing happens when the user is not in the list.
     */
    public void removeWatcher(User user) {
        int index = checkIfWatching(user);
        if (index != -1) {
            List<User> watchers = getWatchers();
            watchers.remove(index);
            Item.removeFollowing(getObjectId());
            put(WATCHERS_KEY, watchers);
            saveInBackground();
        }
    }

    /**
     * Returns the position of the first watcher whose objectId equals the user's, ignoring case,
     * or -1 when there is none. The counter rises before each comparison, so a match at the head
     * of the list returns 0.
     */
    private int checkIfWatching(User user) {
        List<User> watchers;
        watchers = getWatchers();
        int index = -1;
        for (User watcher : watchers) {
            index++;
            if (user.getObjectId().equalsIgnoreCase(watcher.getObjectId()))
                return index;
        }
        return -1;
    }

    /**
     * The item is deleted on the server by the cloud function, which receives both the id and the
     * type string. The caller's callback receives the function's result or error.
     */
    public static void deleteItem(String itemId, String type, FunctionCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("type", type);
        ParseCloud.callFunctionInBackground("deleteItemV2", params, callback);
    }

    /**
     * Fire-and-forget cloud call with no callback, so a failure here is not reported to the
     * caller.
     */
    public static void incremntViewCounter(String itemId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        ParseCloud.callFunctionInBackground("didIncrementItemViews", params);
    }

    /**
     * Fire-and-forget notice that the current user started watching the item; addWatcher calls it
     * before saving the watcher list.
     */
    public static void addFollowing(String itemId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        ParseCloud.callFunctionInBackground("didAddUserAsItemWatcher", params);
    }

    public static void removeFollowing(String itemId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        ParseCloud.callFunctionInBackground("didRemoveUserAsItemWatcher", params);
    }

    /**
     * Chooses the parameter builder from the builder's runtime type: real-estate or second-hand.
     * For any other builder it logs and returns without calling the callback, so callers must not
     * wait for a reply in that case.
     */
    public static void update(ItemBuilder builder, UpdateCallback<Item> callback) {
        HashMap<String, Object> params;
        if (builder instanceof ItemRealEstateBuilder) params = ItemRealEstate.UpdateParams((ItemRealEstateBuilder) builder);
        else if (builder instanceof ItemSecondHandBuilder) params = ItemSecondHand.UpdateParams((ItemSecondHandBuilder) builder);
        else {
            Timber.i("Failed to updateItem. builder not from known instance");
            return;
        }
        ParseCloud.callFunctionInBackground("updateItemV2", params, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> results, ParseException e) {
                if (e == null) {
                    // The cloud reply is parsed into typed lists. The first entry of the list that
                    // matches the builder's subtype is unwrapped to its Item, so the reply is
                    // expected to hold at least one item of that subtype.
                    JSONAPIparser handler = new JSONAPIparser(results);
                    handler.run();
                    if (builder instanceof ItemSecondHandBuilder) callback.done(handler.getItemsSecondHand().get(0).getItem(), null);
                    else if (builder instanceof ItemRealEstateBuilder) callback.done(handler.getItemsRealEstate().get(0).getItem(), null);
                } else {
                    // Network errors are passed on but not logged. Other errors are logged with
                    // the builder's object id, and the callback gets null plus the exception
                    // either way.
                    if (!MiscUtil.isNetworkError(e)) {
                        Timber.i(e, "Failed to updateItem. title: ", (builder.getObjectId() != null) ? builder.getObjectId() : "no object id");
                    }
                    callback.done(null, e);
                }
            }
        });
    }

    /**
     * Mirrors the builder-based update: params come from the subtype's CreateParams, the reply
     * goes through JSONAPIparser, and the first item of the matching subtype goes to the callback.
     * A builder of neither subtype leaves params null.
     */
    public static void create(ItemBuilder builder, CreateCallback<Item> callback) {
        HashMap<String, Object> params = null;
        if (builder instanceof ItemSecondHandBuilder) params = ItemSecondHand.CreateParams((ItemSecondHandBuilder) builder);
        else if (builder instanceof ItemRealEstateBuilder) params = ItemRealEstate.CreateParams((ItemRealEstateBuilder) builder);
        ParseCloud.callFunctionInBackground("createItemV2", params, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> results, ParseException e) {
                if (e == null) {
                    JSONAPIparser handler = new JSONAPIparser(results);
                    handler.run();
                    if (builder instanceof ItemSecondHandBuilder) callback.done(handler.getItemsSecondHand().get(0).getItem(), null);
                    else if (builder instanceof ItemRealEstateBuilder) callback.done(handler.getItemsRealEstate().get(0).getItem(), null);
                } else {
                    if (!MiscUtil.isNetworkError(e)) {
                        // The failure log reads the builder's location, so a builder reaching this
                        // branch is expected to carry a location.
                        Timber.i(e, "Failed to createNewItem. L/L: %f/%f", builder.getLocation().getLatitude(), builder.getLocation().getLongitude());
                    }
                    callback.done(null, e);
                }
            }
        });
    }

    /**
     * Builds a partial update for the older updateItem function. It always sends the item id and
     * the current user's session token, then adds only fields changed locally since the last save,
     * so unchanged fields keep their server values.
     */
    private static HashMap<String, Object> updateParams(Item item) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", item.getObjectId());
        params.put("sessionToken", User.getCurrentUser().getSessionToken());
        if (item.isDirty(TIMESTAMP_KEY)) {
            params.put("timestamp", item.getTimestamp());
        }
        if (item.isDirty(TITLE_KEY)) {
            params.put(TITLE_KEY, item.getTitle());
        }
        if (item.isDirty(DESCRIPTION_KEY)) {
            params.put(DESCRIPTION_KEY, item.getDescription());
        }
        if (item.isDirty(STORY_KEY)) {
            params.put(STORY_KEY, item.getStory());
        }
        if (item.isDirty(PRICE_KEY)) {
            params.put(PRICE_KEY, item.getPrice());
        }
        if (item.isDirty(CURRENCY_KEY)) {
            params.put(CURRENCY_KEY, item.getCurrency());
        }
        if (item.isDirty(CONDITION_KEY)) {
            params.put(CONDITION_KEY, item.getCondition().toString());
        }
        if (item.isDirty(COUNTRY_KEY)) {
            params.put(COUNTRY_KEY, item.getCountry());
        }
        if (item.isDirty(REGION_KEY)) {
            params.put(REGION_KEY, item.getRegion());
        }
        if (item.isDirty(SUB_REGION_KEY)) {
            params.put(SUB_REGION_KEY, item.getSubRegion());
        }
        if (item.isDirty(CITY_KEY)) {
            params.put(CITY_KEY, item.getCity());
        }
        if (item.isDirty(COUNTRY_ISO_CODE_KEY)) {
            params.put(COUNTRY_ISO_CODE_KEY, item.getCountryIsoCode());
        }
        // The geo point is not sent as a single field; it is split into separate latitude and
        // longitude entries.
        if (item.isDirty(LOCATION_KEY)) {
            params.put("latitude", item.getLocation().getLatitude());
            params.put("longitude", item.getLocation().getLongitude());
        }
        if (item.isDirty(CONTACT_VIA_FACEBOOK_KEY)) {
            params.put(CONTACT_VIA_FACEBOOK_KEY, item.getContactViaFacebook());
        }
        if (item.isDirty(CONTACT_VIA_TWITTER_KEY)) {
            params.put(CONTACT_VIA_TWITTER_KEY, item.getContactViaTwitter());
        }
        if (item.isDirty(CONTACT_VIA_GPLUS_KEY)) {
            params.put(CONTACT_VIA_GPLUS_KEY, item.getContactViaGplus());
        }
        if (item.isDirty(STATUS_KEY)) {
            params.put("status", item.getStatus().toString());
        }
        if (item.isDirty(MEDIA_KEY)) {
            params.put(MEDIA_KEY, item.getMedia());
        }
        if (item.isDirty(CATEGORIES_KEY)) {
            params.put(CATEGORIES_KEY, item.getCategories());
        }
        if (item.isDirty(HOT_SALE_KEY)) {
            params.put(HOT_SALE_KEY, item.getHotSale());
        }
        if (item.isDirty(BEST_OFFER_KEY)) {
            params.put(BEST_OFFER_KEY, item.getBestOffer());
        }
        if (item.isDirty(BARGAIN_KEY)) {
            params.put(BARGAIN_KEY, item.getBargain());
        }
        return params;
    }

    /**
     * Sends only the changed fields to the older cloud function. The returned objects are wrapped
     * in ScoreEventHandler, and its item goes to the callback. On error the callback gets null and
     * the exception.
     */
    public static void update(Item item, UpdateCallback<Item> callback) {
        ParseCloud.callFunctionInBackground("updateItem", updateParams(item), new FunctionCallback<List<ParseObject>>() {

            @Override
            public void done(List<ParseObject> results, ParseException e) {
                if (e == null) {
                    ScoreEventHandler handler = new ScoreEventHandler(results);
                    callback.done(handler.getItem(), null);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("itemId", handler.getItem().getObjectId());
                } else {
                    Timber.i(e, "Failed to updateItem");
                    callback.done(null, e);
                }
            }
        });
    }

    /**
     * Thumbnail URL for the first media entry at the requested size, or null when the item has no
     * media, so callers must handle a missing image.
     */
    public String getImageUrl(int width, int height) {
        return (getMedia() != null && !getMedia().isEmpty())
                ? RemoteImage.url(getMedia().get(0), width, height)
                : null;
    }

    public String getImageUrl(int width, int height, int angle, int border) {
        return (getMedia() != null && !getMedia().isEmpty())
                ? RemoteImage.url(getMedia().get(0), width, height, angle, border)
                : null;
    }

    /**
     * Used to filter the liked feed. It returns false for items not on sale under either the
     * second-hand or the real-estate status, and for items whose objectId already appears in the
     * list (compared ignoring case). This keeps each on-sale item at most once.
     */
    private static boolean isNewItem(List<Item> items, Item itemToCheck) {
        if (!itemToCheck.getStatus().equalsIgnoreCase(SecondHandStatus.OnSale.getName()) &&
                !itemToCheck.getStatus().equalsIgnoreCase(RealEstateStatus.OnSaleRealEstate.getName())) {
            return false;
        }

        for (Item item : items) {
            if (item.getObjectId().equalsIgnoreCase(itemToCheck.getObjectId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the current user's like events into a list of distinct on-sale items. Items the user
     * owns are excluded, and nothing is added unless a user is logged in. Event order from
     * LikesQuery, newest first, is kept. The Task completes with the list, or with the query's
     * error.
     */
    public static Task<List<Item>> getLikeItems() {

        final Task<List<Item>>.TaskCompletionSource tcs = Task.create();

        List<Item> items = new ArrayList<>();

        new LikesQuery().getQuery().findInBackground(new FindCallback<Event>() {
            @Override
            public void done(List<Event> events, ParseException e) {
                if (e == null) {
                    for (Event event : events) {
                        if (isNewItem(items, event.getItem()) && User.isLoggedIn()) {
                            if (!User.me().getObjectId().equalsIgnoreCase(event.getItem().getUser().getObjectId())) {
                                items.add(event.getItem());
                            }
                        }
                    }
                    tcs.setResult(items);
                } else {
                    Timber.i(e, "Failed to find liked items");
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Hot-sale second-hand items from the last seven days (7 × 86,400,000 ms), within 300 km of
     * the point and sorted by nearness, with at most limit results. The item and user pointers are
     * included.
     */
    public static Task<List<ItemSecondHand>> getHotSales(ParseGeoPoint point, int limit) {
        final ParseQuery<ItemSecondHand> q = ParseQuery.getQuery(ItemSecondHand.class);
        q.whereGreaterThan(TIMESTAMP_KEY, new Date(new Date().getTime() - 7 * 86400000L));
        q.whereNear(LOCATION_KEY, point);
        q.whereWithinKilometers(LOCATION_KEY, point, 300);
        q.whereEqualTo(HOT_SALE_KEY, true);
        q.setLimit(limit);
        q.include("item");
        q.include(USER_KEY);

        final Task<List<ItemSecondHand>>.TaskCompletionSource tcs = Task.create();

        q.findInBackground(new FindCallback<ItemSecondHand>() {
            @Override
            public void done(List<ItemSecondHand> items, ParseException e) {
                if (e == null) {
                    tcs.setResult(items);
                } else {
                    Timber.i(e, "Failed to find hot items");
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * For the like feed it delegates to getLikeItems and ignores happyQuery. Otherwise a limit at
     * or below DEFAULT_LIMIT runs the query once. A larger limit is met by running the query
     * repeatedly with a growing skip. That path changes happyQuery: its limit is left at
     * DEFAULT_LIMIT and its skip at the last page offset.
     */
    public static Task<List<Item>> getItems(HappyQuery happyQuery, boolean isLikeFeed) {

        Task<List<Item>> tcs;

        if (isLikeFeed)
            tcs = getLikeItems();
        else {
            final int limit = happyQuery.getLimit();
            final int skip = happyQuery.getSkip();
            if (limit <= HappyQuery.DEFAULT_LIMIT) {
                tcs = getItems(happyQuery.getQuery());
            } else {
                // Larger limits are fetched page by page until enough items arrive or a page comes back empty
                happyQuery.setLimit(HappyQuery.DEFAULT_LIMIT);

                // State shared by every page step: the items gathered so far and a flag set once a
                // page returns nothing. Both are read by the continuation on each round.
                final List<Item> items = new ArrayList<>();
                final Capture<Boolean> noMoreItems = new Capture<>(false);
                // Capture lets the continuation refer to itself, so each finished page schedules
                // the same check again and forms a loop of tasks.
                final Capture<Continuation<List<Item>, Task<List<Item>> >> predicateContinuation = new Capture<>();

                predicateContinuation.set(new Continuation<List<Item>, Task<List<Item>>>() {
                    @Override
                    public Task<List<Item>> then(Task<List<Item>> task) throws Exception {
                        Task<List<Item>> ret;

                        // Fetches another page while fewer than limit items are held and no empty
                        // page has been seen. The skip is the caller's original skip plus the
                        // count already gathered. For example, with limit 150, skip 0 and pages of
                        // 60, skip runs 0, 60, 120 and gathering stops at 180 items. The result is
                        // not trimmed to limit.
                        if (items.size() < limit && !noMoreItems.get()) {
                            happyQuery.setSkip(skip + items.size());
                            // onSuccessTask runs the next steps only if the page fetch succeeded,
                            // so a failed page ends the loop and the returned Task carries that
                            // error.
                            ret = getItems(happyQuery.getQuery()).onSuccessTask(new Continuation<List<Item>, Task<List<Item>>>() {
                                @Override
                                public Task<List<Item>> then(Task<List<Item>> task) throws Exception {
                                    if (task.getResult().isEmpty()) {
                                        noMoreItems.set(true);
                                    } else {
                                        items.addAll(task.getResult());
                                    }
                                    // The null result is never read; the next step loops back into
                                    // the predicate, which reads the shared list instead of its
                                    // task argument.
                                    return null;
                                }
                            }).onSuccessTask(predicateContinuation.get());
                        } else {
                            ret = Task.forResult(items);
                        }
                        return ret;
                    }
                });

                // A completed seed task, so the first round of the predicate runs through the same
                // continuation path as later rounds.
                tcs = Task.forResult(null).continueWith(new Continuation<Object, List<Item>>() {
                    @Override
                    public List<Item> then(Task<Object> task) throws Exception {
                        return null;
                    }
                }).continueWithTask(predicateContinuation.get());
            }
        }
        return tcs;
    }

    /**
     * Wraps findInBackground in a Task that completes with the found items or with the query's
     * exception.
     */
    private static Task<List<Item>> getItems(ParseQuery<Item> q) {
        final Task<List<Item>>.TaskCompletionSource tcs = Task.create();
        q.findInBackground(new FindCallback<Item>() {
            @Override
            public void done(List<Item> items, ParseException e) {
                if (e == null) {
                    tcs.setResult(items);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * All items whose user pointer is the current user, with no status, time or limit filter.
     */
    public static ParseQuery<Item> getCurrentUserQuery() {
        ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
        q.whereEqualTo(USER_KEY, User.getCurrentUser());
        return q;
    }

    /**
     * Fetches one item by id with owner, real-estate and second-hand pointers included, as a Task
     * that fails with the get error.
     */
    public static Task<Item> getItem(String itemId) {
        final Task<Item>.TaskCompletionSource tcs = Task.create();
        final ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
        q.include(USER_KEY);
        q.include(ITEM_REAL_ESTATE_KEY);
        q.include(ITEM_SECOND_HAND_KEY);
        q.getInBackground(itemId, new GetCallback<Item>() {
            @Override
            public void done(Item item, ParseException e) {
                if (e == null)
                    tcs.setResult(item);
                else
                    tcs.setError(e);
            }
        });
        return tcs.getTask();
    }

    /**
     * Other on-sale items (second-hand or real estate) by the same user, excluding any with the
     * given title, newest first and at most limit results.
     */
    public static ParseQuery<Item> getUserQuery(User user, String title, int limit) {
        ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
        q.whereEqualTo(USER_KEY, user);
        q.whereNotEqualTo(TITLE_KEY, title);
        q.whereContainedIn(STATUS_KEY, Arrays.asList(SecondHandStatus.OnSale.getName(), RealEstateStatus.OnSaleRealEstate.getName()));
        q.setLimit(limit);
        q.include(USER_KEY);
        q.orderByDescending(Item.TIMESTAMP_KEY);
        return q;
    }

    /**
     * Items in one category that are on sale as second-hand and stamped within the last 14 days,
     * newest first, with a geo condition around the given location.
     */
    public static class CategoryQuery extends HappyQuery {
        private final HappyLocation location;
        private final Category category;

        public CategoryQuery(HappyLocation location, Category category) {
            this.location = location;
            this.category = category;
        }

        @Override
        public ParseQuery<Item> getQuery() {
            ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
            q.whereContainedIn(CATEGORIES_KEY, Arrays.asList(category.getName()));
            q.whereGreaterThan(TIMESTAMP_KEY, new Date(new Date().getTime() - 14 * 86400000L));
            q.whereContainedIn(STATUS_KEY, Arrays.asList(SecondHandStatus.OnSale.getName()));
            q.whereWithinRadians(LOCATION_KEY, location.getGeoPoint(), 6.283185307179586);
            q.include(ITEM_SECOND_HAND_KEY);
            // Skip and limit are applied only when they differ from their defaults. At
            // DEFAULT_LIMIT no limit is set, so the query's own default limit applies.
            if (skip != 0)
                q.setSkip(skip);
            if (limit != HappyQuery.DEFAULT_LIMIT)
                q.setLimit(limit);
            q.addDescendingOrder(TIMESTAMP_KEY);
            return q;
        }
    }

    /**
     * Second-hand items on sale and stamped within the last 10 days, newest first, with the geo
     * condition around the given location and the owner pointer included.
     */
    public static class ProximityQuery extends HappyQuery {
        private final HappyLocation location;

        public ProximityQuery(HappyLocation location) {
            this.location = location;
        }

        @Override
        public ParseQuery<Item> getQuery() {
            ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
            q.whereGreaterThan(TIMESTAMP_KEY, new Date(new Date().getTime() - 10 * 86400000L));
            q.whereEqualTo(STATUS_KEY, SecondHandStatus.OnSale.getName());
            q.whereWithinRadians(LOCATION_KEY, location.getGeoPoint(), 6.283185307179586);
            q.include(ITEM_SECOND_HAND_KEY);
            q.addDescendingOrder(TIMESTAMP_KEY);
            q.include(Item.USER_KEY);

            if (skip != 0)
                q.setSkip(skip);
            if (limit != HappyQuery.DEFAULT_LIMIT)
                q.setLimit(limit);
            return q;
        }
    }

    /**
     * Starts from the market's item query and narrows it to on-sale second-hand items, newest
     * first, with the usual skip and limit handling.
     */
    public static class MarketQuery extends HappyQuery {
        private final Market market;

        public MarketQuery(Market market) {
            this.market = market;
        }

        @Override
        protected ParseQuery<Item> getQuery() {
            ParseQuery<Item> q = market.getItems().getQuery();
            q.whereEqualTo(Item.STATUS_KEY, SecondHandStatus.OnSale.getName());
            if (skip != 0)
                q.setSkip(skip);
            if (limit != HappyQuery.DEFAULT_LIMIT)
                q.setLimit(limit);
            q.addDescendingOrder(Item.TIMESTAMP_KEY);
            return q;
        }
    }

    /**
     * All of a user's items in any listed status, private, sold or on sale, newest first, with
     * both subtype pointers and the owner included. It ignores the inherited skip and limit and
     * always caps at 1000.
     */
    public static class UserQuery extends HappyQuery {
        private final User user;

        public UserQuery(User user) {
            this.user = user;
        }

        @Override
        public ParseQuery<Item> getQuery() {
            ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
            q.whereEqualTo(USER_KEY, user);
            q.whereContainedIn(STATUS_KEY, Arrays.asList(SecondHandStatus.Private.getName(), SecondHandStatus.Sold.getName(), SecondHandStatus.OnSale.getName(),
                    RealEstateStatus.OnSaleRealEstate.getName(), RealEstateStatus.Sold.getName()));
            q.orderByDescending(TIMESTAMP_KEY);
            q.include(ITEM_REAL_ESTATE_KEY);
            q.include(ITEM_SECOND_HAND_KEY);
            q.include(USER_KEY);
            q.setLimit(1000);
            return q;
        }
    }

    /**
     * Inner query: items whose word list holds every search term, stamped within the last 42 days,
     * on sale or private, with the geo condition. The inner query carries skip and limit. The
     * returned outer query selects items whose objectId matches the inner results and orders them
     * newest first.
     */
    public static class TextQuery extends HappyQuery {

        private final HappyLocation location;
        private final List<String> text;

        public TextQuery(HappyLocation location, List<String> text) {
            this.location = location;
            this.text = text;
        }

        @Override
        public ParseQuery<Item> getQuery() {
            ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
            q.whereContainsAll(WORDS_KEY, text);
            q.whereGreaterThan(TIMESTAMP_KEY, new Date(new Date().getTime() - 42 * 86400000L));
            q.whereContainedIn(STATUS_KEY, Arrays.asList(SecondHandStatus.OnSale.getName(), SecondHandStatus.Private.getName()));
            q.whereWithinRadians(LOCATION_KEY, location.getGeoPoint(), 6.283185307179586);
            if (skip != 0)
                q.setSkip(skip);
            if (limit != DEFAULT_LIMIT)
                q.setLimit(limit);

            final ParseQuery<Item> mainQuery = ParseQuery.getQuery(Item.class);
            mainQuery.whereMatchesKeyInQuery("objectId", "objectId", q);
            mainQuery.addDescendingOrder(TIMESTAMP_KEY);

            return mainQuery;
        }
    }

    /**
     * Builds the filtered search from the adapter's data. It starts from the given query if there
     * is one, otherwise a new query; a given query is changed in place. Status, a 42-day window
     * and the subtype and owner pointers are always applied. Text, categories and currency are
     * applied only when set. The search always needs a location and a distance.
     */
    public static class AdvancedItemsQuery extends HappyQuery {

        private final AdvancedFeedAdapter.Data data;
        private final ParseQuery<Item> query;

        public AdvancedItemsQuery(AdvancedFeedAdapter.Data data, ParseQuery<Item> query) {
            this.data = data;
            this.query = query;
        }

        @Override
        public ParseQuery<Item> getQuery() {
            ParseQuery<Item> q = query != null ? query : ParseQuery.getQuery(Item.class);
            q.whereContainedIn(Item.STATUS_KEY, Arrays.asList(SecondHandStatus.OnSale.getName()));
            q.whereGreaterThan(Item.TIMESTAMP_KEY, new Date(new Date().getTime() - 42 * 86400000L));

            q.include(Item.ITEM_REAL_ESTATE_KEY);
            q.include(Item.ITEM_SECOND_HAND_KEY);

            q.include(Item.USER_KEY);
            List<String> text = data.getText();
            if (text != null) {
                q.whereContainsAll(Item.WORDS_KEY, text);
            }
            List<Category> categories = data.getCategories();
            if (categories != null) {
                q.whereContainedIn(Item.CATEGORIES_KEY, Category.getNames(categories));
            }
            ParseGeoPoint location = data.getLocation();
            q.whereWithinKilometers(Item.LOCATION_KEY, location, data.getDistance().getValue());

            int max_price = data.getMaxPrice();
            int min_price = data.getMinPrice();
            if (data.getCurrency() != null) {
                q.whereEqualTo(Item.CURRENCY_KEY, data.getCurrency());
            }

            // The minimum price is always applied; a maximum of 0 means no upper bound. For
            // example, min 0 and max 0 match every price of at least 0.
            q.whereGreaterThanOrEqualTo(Item.PRICE_KEY, min_price);
            if (max_price != 0)
                q.whereLessThanOrEqualTo(Item.PRICE_KEY, max_price);

            if (skip != 0)
                q.setSkip(skip);
            if (limit != HappyQuery.DEFAULT_LIMIT)
                q.setLimit(limit);

            // As in TextQuery, the filters live in the inner query and the outer query matches on
            // objectId. The sort from the data is set on the outer query.
            ParseQuery<Item> mainQuery = ParseQuery.getQuery(Item.class);
            mainQuery.whereMatchesKeyInQuery("objectId", "objectId", q);

            switch (data.getSort()) {
                case Time:
                    mainQuery.addDescendingOrder(Item.TIMESTAMP_KEY);
                    break;
                case Popularity:
                    mainQuery.addDescendingOrder(Item.VIEW_COUNT_KEY);
                    break;
                case PriceAscending:
                    mainQuery.addAscendingOrder(Item.PRICE_KEY);
                    break;
                case PriceDescending:
                    mainQuery.addDescendingOrder(Item.PRICE_KEY);
                    break;
                // This adds the hot-sale filter to the inner query after it has been attached to
                // the outer query, unlike every other filter here.
                case Hot:
                    // Hot sales are ordered by time
                    q.whereEqualTo(HOT_SALE_KEY, true);
                    mainQuery.addDescendingOrder(Item.TIMESTAMP_KEY);
                    break;
                case Bargain:
                default:
                    break;
            }
            return mainQuery;
        }
    }

    /**
     * A user's on-sale items, newest first, with both subtype pointers included. Limit is set only
     * when it differs from DEFAULT_LIMIT or localLimit is nonzero.
     */
    public static class SimilarItemsQuery extends HappyQuery {

        private final User user;
        private int localLimit = 0;

        public SimilarItemsQuery(User user) {
            this.user = user;
        }

        @Override
        public ParseQuery<Item> getQuery() {
            ParseQuery<Item> q = ParseQuery.getQuery(Item.class);
            q.whereEqualTo(USER_KEY, user);
            q.whereContainedIn(STATUS_KEY, Arrays.asList(SecondHandStatus.OnSale.getName()));
            q.orderByDescending(TIMESTAMP_KEY);
            q.include(ITEM_REAL_ESTATE_KEY);
            q.include(ITEM_SECOND_HAND_KEY);
            if (skip != 0)
                q.setSkip(skip);
            if (limit != HappyQuery.DEFAULT_LIMIT || localLimit != 0)
                q.setLimit(limit);
            return q;
        }
    }

    /**
     * The current user's like events, where the user is the pitcher, newest 120 first. The item
     * and its owner and subtype pointers are included, so getLikeItems can read them without more
     * fetches.
     */
    public static class LikesQuery extends HappyLikeQuery {

        @Override
        public ParseQuery<Event> getQuery() {
            ParseQuery<Event> q = ParseQuery.getQuery(Event.class);
            q.whereEqualTo("pitcher", User.getCurrentUser());
            q.whereEqualTo("type", "like");
            q.setLimit(120);
            q.addDescendingOrder("timestamp");
            q.include("item");
            q.include("item." + USER_KEY);
            q.include("item." + ITEM_REAL_ESTATE_KEY);
            q.include("item." + ITEM_SECOND_HAND_KEY);
            return q;
        }
    }

    /**
     * Casts the included real-estate pointer; it is fully fetched only when the query that loaded
     * this item included ITEM_REAL_ESTATE_KEY.
     */
    public ItemRealEstate getItemRealEstate() {
        return (ItemRealEstate) getParseObject(ITEM_REAL_ESTATE_KEY);
    }

    public ItemSecondHand getItemSecondHand() {
        return (ItemSecondHand) getParseObject(ITEM_SECOND_HAND_KEY);
    }

    /**
     * Fire-and-forget report through a cloud function. The caller gets no result, and failures are
     * only logged.
     */
    public static void reportSale(String itemId, String message) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("message", message);
        ParseCloud.callFunctionInBackground("reportAnItem", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                if (e != null) {
                    Timber.i(e, "Failed to reportSale");
                }
            }
        });
    }

    /**
     * Adds the user to the blocked-users relation and saves in the background; a relation add of
     * an existing member does not duplicate it.
     */
    public void blockUser(User user) {
        ParseRelation<User> relation = getRelation(BLOCKED_USERS_KEY);
        relation.add(user);
        saveInBackground();
    }

    public ParseRelation<Market> getRelationalMarkets() {
        return getRelation(PUBLISHED_ON_MARKETS_KEY);
    }

    /**
     * Reloads this object's fields from the server and exposes completion as a Task<Void> that
     * fails with the refresh error.
     */
    public Task<Void> refreshItem() {
        final Task<Void>.TaskCompletionSource taskCompletionSource = Task.create();
        refreshInBackground(new RefreshCallback() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                if (e == null)
                    taskCompletionSource.setResult(null);
                else
                    taskCompletionSource.setError(e);
            }
        });
        return taskCompletionSource.getTask();
    }

    /**
     * Base for the item feed queries. Subclasses read limit and skip directly when they build
     * their ParseQuery. getItems changes both through the setters while it pages, so getQuery must
     * be called after they are set.
     */
    public abstract static class HappyQuery {

        /**
         * Page size and the threshold in getItems: limits above it are fetched page by page, and
         * subclasses skip setLimit when limit equals it.
         */
        public static final int DEFAULT_LIMIT = 60;

        int limit = 0;
        int skip = 0;

        protected abstract ParseQuery<Item> getQuery();

        public void setSkip(int skip) {
            this.skip = skip;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getLimit() {
            return limit;
        }

        public int getSkip() {
            return skip;
        }
    }

    /**
     * Same limit and skip holder shape as HappyQuery, but its queries return Event objects;
     * LikesQuery builds one without reading either value.
     */
    public abstract static class HappyLikeQuery {

        public static final int DEFAULT_LIMIT = 60;

        int limit = 0;
        int skip = 0;

        protected abstract ParseQuery<Event> getQuery();

        public void setSkip(int skip) {
            this.skip = skip;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getLimit() {
            return limit;
        }

        public int getSkip() {
            return skip;
        }
    }
}
