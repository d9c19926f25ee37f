/*
 * Keeps a draft second-hand listing in its own SharedPreferences file, named by a random UUID, so
 * the draft outlives the screen that edits it until it is built or cancelled. A second preferences
 * file holds the set of all draft keys. getCurrentBuilder scans that set for a draft whose
 * building flag is still true, and both create methods cancel that draft before starting a new
 * one, either empty or copied from an existing Item for resharing. Each setter writes straight
 * through with apply and returns this for chaining, and each getter reads back with a default.
 * build clears the flag and hands the draft key to ShareService; cancel deletes the draft's
 * images, unregisters its key and clears its file.
 */
package com.aldelia.database;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyApp;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.fragments.ShareFragment;
import com.aldelia.services.ShareService;
import com.aldelia.util.image.HappyImage;
import com.aldelia.util.markets.BasicMarket;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ItemSecondHandBuilder extends ItemBuilder {

    /**
     * Name of the preferences file that lists every draft key; it is opened lazily into the shared
     * itemSet field by getItemSet.
     */
    private static final String ITEM_SET_FILE_NAME = "itemSecondHandSetFile";

    private static final String CONDITION_KEY = "condition";
    private static final String COUNTRY_KEY = "country";
    private static final String COUNTRY_ISO_CODE_KEY = "countryIsoCode";
    private static final String REGION_KEY = "region";
    private static final String SUB_REGION_KEY = "subRegion";
    private static final String CITY_KEY = "city";
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String STORY_KEY = "story";
    private static final String VIEW_COUNT_KEY = "viewCount";
    private static final String COMMENT_COUNT_KEY = "commentCount";
    private static final String LIKE_COUNT_KEY = "likeCount";
    private static final String MARKETS_LIST_KEY = "marketIds";
    private static final String EMAIL_KEY = "email";
    private static final String CURRENCY_KEY = "currency";
    private static final String RESHARE_KEY = "reshare";
    private static final String CATEGORIES_KEY = "categories";
    private static final String TITLE_KEY = "title";
    private static final String OBJECT_ID_BEFORE_UPLOAD = "objectIdBeforeUpload";
    private static final String SHARE_STEP_KEY = "shareStep";
    private static final String HOT_SALE_KEY = "hotSale";
    private static final String PIVOT_PRICE_KEY = "pivotPrice";
    private static final String PROMOTION_LENGTH_KEY = "promotionLength";
    private static final String SHARE_TO_FACEBOOK_KEY = "shareToFacebook";
    private static final String SHARE_TO_GPLUS_KEY = "shareToGplus";
    private static final String SHARE_TO_MARKETS_KEY = "shareToMarkets";
    private static final String SHARE_TO_TWITTER_KEY = "shareToTwitter";
    private static final String WATCHERS_KEY = "watchers";

    /**
     * True while the draft is being edited; getCurrentBuilder only returns drafts with this flag
     * set, and build sets it false.
     */
    private static final String BUILDING_KEY = "building";

    private static final String ITEM_SET_KEY = "itemSecondHandSet";
    private static final String BEST_OFFER_KEY = "BestOffer";
    /**
     * The draft's own preferences file. All draft state lives here rather than in fields, so two
     * builders opened on the same key read and write the same values.
     */
    private final SharedPreferences item;

    private static final String BARGAIN_KEY = "bargain";


    /**
     * Loads each registered key through get, which yields null for files that no longer hold the
     * item key, and returns the first draft still building. The key set is a HashSet, so if
     * several drafts were building, which one comes back is not defined.
     */
    public static ItemSecondHandBuilder getCurrentBuilder(){
        final Set<String> set = getItemSet();
        ItemSecondHandBuilder builder;
        for(String current: set){
            builder = get(current);
            if(builder != null && builder.item.getBoolean(BUILDING_KEY, false)){
                return builder;
            }
        }
        return null;
    }

    /**
     * getItemSet runs first because it also opens itemSet on first use, which the edit on the next
     * line needs; the copy with the key added replaces the stored set.
     */
    private static void addItemToSet(String itemKey){
        final Set<String> set = getItemSet();
        set.add(itemKey);
        itemSet.edit().putStringSet(ITEM_SET_KEY, set).apply();
    }

    @Override
    public ItemSecondHandBuilder setObjectId(String objectId){
       item.edit().putString("objectId", objectId).apply();
        return this;
    }

    @Override
    public String getObjectId(){
        return item.getString("objectId", null);
    }

    /**
     * Cancels the draft currently being built, deleting its images and preferences, before
     * starting a fresh one.
     */
    public static ItemSecondHandBuilder create(){
        final ItemSecondHandBuilder builder = getCurrentBuilder();
        if(builder !=null){
            builder.cancel();
        }
        return new ItemSecondHandBuilder();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The file counts as a draft only if it holds the item key
     * written by the no-argument constructor; a file cleared by cancel yields null.
     */
    public static ItemSecondHandBuilder get(String itemKey){
        final SharedPreferences item = HappyApp.instance().getSharedPreferences(itemKey, 0);
        if(item.contains("item")) {
            return new ItemSecondHandBuilder(item);
        }else{
            return null;
        }

    }

    /**
     * Same as create(), then fills the new draft from an existing Item so it can be shared again.
     */
    public static ItemSecondHandBuilder create(Item item){
        final ItemSecondHandBuilder current = getCurrentBuilder();
        if(current != null){
            current.cancel();
        }
        ItemSecondHandBuilder itemBuilder = new ItemSecondHandBuilder();
        itemBuilder.setItem(item);
        return itemBuilder;
    }

    /**
     * Reattaches to an existing draft file; used only by get, which has checked the file first.
     */
    private ItemSecondHandBuilder(SharedPreferences item){
        this.item = item;
    }

    /**
     * Copies every listing field from the item into the draft's preferences. Condition and
     * location are dereferenced by their setters, so the item must supply non-null values for
     * both.
     */
    private void setItem(Item item) {
        setObjectId(item.getObjectId());
        setTitle(item.getTitle());
        setStory(item.getStory());
        setPrice(item.getPrice());
        setCurrency(item.getCurrency());
        setCondition(item.getCondition());
        setCountry(item.getCountry());
        setRegion(item.getRegion());
        setSubRegion(item.getSubRegion());
        setCity(item.getCity());
        setLocation(item.getLocation());
        setShareToFacebook(item.getContactViaFacebook());
        setShareToTwitter(item.getContactViaTwitter());
        setShareToGplus(item.getContactViaGplus());
        // Keeps the copied draft marked as in progress so getCurrentBuilder finds it.
        this.item.edit().putBoolean(BUILDING_KEY, true).apply();
        setActivityTag(ShareFragment.TAG);
        setMedia(item.getMedia());
        List<String> categories = item.getCategories();
        // An empty or null category list writes nothing, leaving the categories key absent, so
        // getCategoryList returns an empty list.
        if(categories!=null && !categories.isEmpty() ){
            setCategories(categories);
        }
        // Marks the draft as a reshare of an existing item; getReshare defaults to false for
        // drafts started with create().
        this.item.edit().putBoolean(RESHARE_KEY, true).apply();
        setLikeCount(item.getLikeCount());
        setCommentCount(item.getCommentCount());
        setViewCount((item.getViewCount()));
        setHotSale(item.getHotSale());
        setBargain(item.getBargain());
        setWatchers(item.getWatchers());
        String objectIdBeforeUpload = item.getObjectIdBeforeUpload();
        // Replaces the random id generated by the constructor only when the item has its own, so a
        // reshared item keeps its original pre-upload id.
        if (objectIdBeforeUpload != null) {
            this.item.edit().putString(OBJECT_ID_BEFORE_UPLOAD, objectIdBeforeUpload).apply();
        }
    }

    private ItemSecondHandBuilder setViewCount(int viewCount) {
        this.item.edit().putInt(VIEW_COUNT_KEY, viewCount).apply();
        return this;
    }

    private ItemSecondHandBuilder setCommentCount(int commentCount) {
        this.item.edit().putInt(COMMENT_COUNT_KEY, commentCount).apply();
        return this;
    }

    public ItemSecondHandBuilder setCountryIsoCode(String countryIsoCode) {
        this.item.edit().putString(COUNTRY_ISO_CODE_KEY, countryIsoCode).apply();
        return this;
    }

    public String getCountryIsoCode() {
        return item.getString(COUNTRY_ISO_CODE_KEY, null);
    }

    private ItemSecondHandBuilder setLikeCount(int likeCount) {
        this.item.edit().putInt(LIKE_COUNT_KEY, likeCount).apply();
        return this;
    }

    /**
     * Creates a brand-new draft: a random UUID names the preferences file and is also stored under
     * item, which is how get recognises the file later. A second UUID becomes the pre-upload
     * object id. The key is registered last, after the draft's own file is written.
     */
    private ItemSecondHandBuilder(){
        String itemKey = UUID.randomUUID().toString();
        item = HappyApp.instance().getSharedPreferences(itemKey, 0);
        SharedPreferences.Editor editor = item.edit();
        editor.putBoolean(BUILDING_KEY, true);
        editor.putString("item", itemKey);
        editor.putString(OBJECT_ID_BEFORE_UPLOAD, UUID.randomUUID().toString());
        editor.apply();
        addItemToSet(itemKey);
    }


    public ItemSecondHandBuilder setTitle(String title){
        item.edit().putString(TITLE_KEY, title).apply();
        return this;
    }

    public ItemSecondHandBuilder setStory(String story) {
        item.edit().putString(STORY_KEY, story).apply();
        return this;
    }

    public ItemSecondHandBuilder setPrice(double price) {
        // SharedPreferences has no double type, so the raw IEEE 754 bits are stored in a long;
        // getPrice reverses this exactly, e.g. 12.5 reads back as 12.5, and an unset price decodes
        // from 0 bits to 0.0.
        item.edit().putLong("price", Double.doubleToRawLongBits(price)).apply();
        return this;
    }

    public ItemSecondHandBuilder setCurrency(String currency) {
        item.edit().putString(CURRENCY_KEY, currency).apply();
        return this;
    }

    public ItemSecondHandBuilder setCondition(SecondHandCondition condition) {
        // Stored by name and read back through SecondHandCondition.fromName; condition must be
        // non-null.
        item.edit().putString(CONDITION_KEY, condition.getName()).apply();
        return this;
    }

    public ItemSecondHandBuilder setCountry(String county){
        item.edit().putString(COUNTRY_KEY, county).apply();
        return this;
    }

    public ItemSecondHandBuilder setRegion(String region){
        item.edit().putString(REGION_KEY, region).apply();
        return this;
    }

    public ItemSecondHandBuilder setSubRegion(String subRegion) {
        item.edit().putString(SUB_REGION_KEY, subRegion).apply();
        return this;
    }

    public ItemSecondHandBuilder setCity(String city) {
        item.edit().putString(CITY_KEY, city).apply();
        return this;
    }

    public ItemSecondHandBuilder setLocation(ParseGeoPoint location){
        // Each coordinate is stored as raw double bits; location must be non-null, and the two
        // values are written in separate applies.
        item.edit().putLong(LATITUDE_KEY, Double.doubleToRawLongBits(location.getLatitude())).apply();
        item.edit().putLong(LONGITUDE_KEY, Double.doubleToRawLongBits(location.getLongitude())).apply();
        return this;
    }

    @Override
    public ParseGeoPoint getLocation() {
        // Unset coordinates decode from 0 bits, giving the point (0.0, 0.0).
        return new ParseGeoPoint(
                Double.longBitsToDouble(item.getLong(LATITUDE_KEY, 0)),
                Double.longBitsToDouble(item.getLong(LONGITUDE_KEY, 0))
        );
    }

    public ItemSecondHandBuilder setShareToFacebook(boolean shareFacebook) {
        item.edit().putBoolean(SHARE_TO_FACEBOOK_KEY, shareFacebook).apply();
        return this;
    }

    public ItemSecondHandBuilder setShareToTwitter(boolean shareTwitter) {
        item.edit().putBoolean(SHARE_TO_TWITTER_KEY, shareTwitter).apply();
        return this;
    }

    public ItemSecondHandBuilder setShareToGplus(boolean shareGplus) {
        item.edit().putBoolean(SHARE_TO_GPLUS_KEY, shareGplus).apply();
        return this;
    }

    @Override
    public boolean getShareToFacebook() {
        return item.getBoolean(SHARE_TO_FACEBOOK_KEY, false);
    }

    public boolean getShareToMarkets(){
        return item.getBoolean(SHARE_TO_MARKETS_KEY, false);
    }

    @Override
    public boolean getShareToTwitter() {
        return item.getBoolean(SHARE_TO_TWITTER_KEY, false);
    }

    @Override
    public boolean getShareToGplus() {
        return item.getBoolean(SHARE_TO_GPLUS_KEY, false);
    }

    @Override
    public ItemSecondHandBuilder setActivityTag(String activityTag){
        item.edit().putString("activityTag", activityTag).apply();
        return this;
    }

    @Override
    public String getActivityTag() {
        return item.getString("activityTag", null);
    }

    public String getTitle() {
        return item.getString(TITLE_KEY, null);
    }

    public ItemSecondHandBuilder addCategory(String category){
        // Copy: the set returned by SharedPreferences must not be modified in place
        Set<String> set = new HashSet<>(item.getStringSet(CATEGORIES_KEY, new HashSet<String>()));
        set.add(category);
        item.edit().putStringSet(CATEGORIES_KEY, set).apply();
        return this;
    }

    ItemSecondHandBuilder setCategories(List<String> categoryList){
        // Stored as a set, so duplicates collapse and order is lost; getCategoryList returns them
        // in HashSet order.
        item.edit().putStringSet(CATEGORIES_KEY, new HashSet<String>(categoryList)).apply();
        return this;
    }

    public ItemSecondHandBuilder clearCategories(){
        item.edit().remove(CATEGORIES_KEY).apply();
        return this;
    }

    public List<String> getCategoryList(){
        Set<String> set = item.getStringSet(CATEGORIES_KEY, new HashSet<String>());
        return new ArrayList<>(set);
    }

    public SecondHandCondition getCondition() {
        // Falls back to Used when no condition has been stored.
        return SecondHandCondition.fromName(item.getString(CONDITION_KEY, SecondHandCondition.Used.getName()));
    }

    public ItemSecondHandBuilder setPivotPrice(double pivotPrice) {
        item.edit().putLong(PIVOT_PRICE_KEY, Double.doubleToRawLongBits(pivotPrice)).apply();
        return this;
    }

    public double getPivotPrice(){
        // Decodes the raw bits written by setPivotPrice; unset gives 0.0.
        return Double.longBitsToDouble(item.getLong(PIVOT_PRICE_KEY, 0));
    }

    @Override
    public double getPrice(){
        return Double.longBitsToDouble(item.getLong("price", 0));
    }

    public String getStory(){
        return item.getString(STORY_KEY, null);
    }

    public ItemSecondHandBuilder clearStory(){
        item.edit().remove(STORY_KEY).apply();
        return this;
    }

    @Override
    public int getShareStep() {
        return item.getInt(SHARE_STEP_KEY, 0);
    }

    @Override
    public void incrementShareStep() {
        // Read-modify-write with a default of 0: an unset step becomes 1, a stored 2 becomes 3.
        item.edit().putInt(SHARE_STEP_KEY, (item.getInt(SHARE_STEP_KEY, 0))+1).apply();
    }

    public boolean isBuilding() {
        return item.getBoolean(BUILDING_KEY, false);
    }

    /**
     * Finishes editing and starts ShareService to upload the draft named by its key.
     */
    public void build(){
        // Cleared first so a later create no longer treats this draft as current and does not
        // cancel it while the service works on it.
        item.edit().putBoolean(BUILDING_KEY, false).apply();
        final Intent serviceIntent = new Intent(HappyApp.instance(), ShareService.class);
        serviceIntent.putExtra("com.aldelia.services.ShareService.ITEM_KEY_EXTRA", item.getString("item", null));
        // The service gets the selling type as an enum ordinal, so it depends on the declaration
        // order of HappyActivity.SellingType.
        serviceIntent.putExtra("com.aldelia.services.ShareService.ITEM_TYPE", HappyActivity.SellingType.SecondHand.ordinal());
        HappyApp.instance().startService(serviceIntent);
    }

    @Override
    public boolean getReshare() {
        return item.getBoolean(RESHARE_KEY, false);
    }

    @Override
    public String getItemKey() {
        return item.getString("item", null);
    }

    public String getCurrency() {
        return item.getString(CURRENCY_KEY, null);
    }

    public String getCountry() {
        return item.getString(COUNTRY_KEY, null);
    }

    public String getRegion() {
        return item.getString(REGION_KEY, null);
    }

    public String getSubRegion() {
        return item.getString(SUB_REGION_KEY, null);
    }

    public String getCity() {
        return item.getString(CITY_KEY, null);
    }

    public int getViewCount() {
        return item.getInt(VIEW_COUNT_KEY, 0);
    }

    public int getCommentCount() {
        return item.getInt(COMMENT_COUNT_KEY, 0);
    }

    public int getLikeCount() {
        return item.getInt(LIKE_COUNT_KEY, 0);
    }

    /**
     * Each market is serialised to JSON with Gson and kept in a string set, so markets with
     * identical JSON collapse into one and order is lost.
     */
    public ItemSecondHandBuilder setMarkets(List<BasicMarket> markets) {
        Gson gson = new Gson();
        Set<String> set = new HashSet<>();
        if(markets!=null) {
            for (BasicMarket market : markets) {
                set.add(gson.toJson(market));
            }
        }
        // A null list stores an empty set, replacing any markets stored before.
        item.edit().putStringSet(MARKETS_LIST_KEY, set).apply();
        return this;
    }

    public List<BasicMarket> getMarkets(){
        Gson gson = new Gson();
        Set<String> set = item.getStringSet(MARKETS_LIST_KEY, new HashSet<String>());
        List<BasicMarket> marketList = new ArrayList<>();
        for(String json : set){
            // Rebuilds each market from its JSON string; the list order follows the stored
            // HashSet, not the order passed to setMarkets.
            marketList.add(gson.fromJson(json, BasicMarket.class));
        }
        return marketList;
    }

    public ItemSecondHandBuilder setEmail(String email){
        item.edit().putString(EMAIL_KEY, email).apply();
        return this;
    }

    @Override
    public String getEmail() {
        return item.getString(EMAIL_KEY, null);
    }

    public boolean getHotSale(){
        return item.getBoolean(HOT_SALE_KEY, false);
    }

    ItemSecondHandBuilder setHotSale(boolean isHotSale){
        item.edit().putBoolean(HOT_SALE_KEY, isHotSale).apply();
        return this;
    }

    public boolean getBestOffer(){
        return item.getBoolean(BEST_OFFER_KEY, false);
    }

    public ItemSecondHandBuilder setBestOffer(boolean isBestOffer){
        item.edit().putBoolean(BEST_OFFER_KEY, isBestOffer).apply();
        return this;
    }

    ItemSecondHandBuilder setBargain(double bargain){
        // Stored as raw double bits like the price; getBargain decodes them, giving 0.0 when
        // unset.
        item.edit().putLong(BARGAIN_KEY, Double.doubleToRawLongBits(bargain)).apply();
        return this;
    }

    public double getBargain(){
        return Double.longBitsToDouble(item.getLong(BARGAIN_KEY, 0));
    }

    public List<String> getWatchers(){
        Set<String> set = 		item.getStringSet(WATCHERS_KEY, new HashSet<String>());
        return new ArrayList<>(set);
    }

    public String getObjectIdBeforeUpload() {
        return item.getString(OBJECT_ID_BEFORE_UPLOAD, null);
    }

    ItemSecondHandBuilder setWatchers(List<User> watchers) {
        // Only watcher object ids are kept; a null or empty list leaves any previously stored
        // watchers in place.
        if(watchers!=null && !watchers.isEmpty()) {
            Set<String> set = new HashSet<>();
            for (User watcher : watchers) {
                set.add(watcher.getObjectId());
            }
            item.edit().putStringSet(WATCHERS_KEY, set).apply();
        }
        return this;
    }

    public ItemSecondHandBuilder setPromotionLength(Promotion.Length promotionLength){
        item.edit().putString(PROMOTION_LENGTH_KEY, promotionLength.name()).apply();
        return this;
    }

    @Override
    public Promotion.Length getPromotionLength() {
        final String length = item.getString(PROMOTION_LENGTH_KEY, null);
        // Stored by enum name, so valueOf restores the same constant; unset gives null.
        return (length != null) ? Promotion.Length.valueOf(length) : null;
    }

    @Override
    public int getMediaCount(){
        // Media handling lives in ItemBuilder; each media method passes this draft's preferences
        // file.
        return super.getMediaCount(item);
    }

    @Override
    public List<String> getMediaList(){
        return super.getMediaList(item);
    }

    @Override
    public void cancel(){
        // Image files are deleted before the preferences are cleared, because the media list is
        // read from those preferences.
        final List<String> images = getMediaList(item);
        if(images !=null){
            for(String current : images){
                HappyImage.create(current).delete();
            }
        }
        removeItemFromSet(item.getString("item", null));
        // Clearing removes the item key too, so get returns null for this draft from now on.
        item.edit().clear().apply();
    }

    public ItemBuilder setMedia(List<String> media){
        return super.setMedia(media, item);
    }

    public ItemBuilder addMedia(String media){
        return addMedia(media, item);
    }

    public ItemBuilder removeMedia(String media){
        return super.removeMedia(media, item);
    }

    /**
     * Opens the key-set file on first call and returns a copy of the stored set, so callers may
     * change it and must write it back themselves.
     */
    public static Set<String> getItemSet(){
        if(itemSet==null){
            itemSet = HappyApp.instance().getSharedPreferences(ITEM_SET_FILE_NAME, 0);
        }
        // Copy: the set returned by SharedPreferences must not be modified in place
        return new HashSet<>(itemSet.getStringSet(ITEM_SET_KEY, new HashSet<String>()));

    }

    public static void removeItemFromSet(String itemToRemove){
        final Set<String> set = getItemSet();
        set.remove(itemToRemove);
        // When the last key goes, the whole file is cleared instead of storing an empty set.
        if(set.isEmpty()){
            itemSet.edit().clear().apply();
        }else{
            itemSet.edit().putStringSet(ITEM_SET_KEY, set).apply();
        }
    }
}
