/*
 * Keeps a real-estate listing draft on disk while the user fills it in: each draft gets its own
 * SharedPreferences file named by a random UUID, and a separate index file lists the keys of all
 * drafts. New listings start from create(SellingType), which first cancels any in-progress draft.
 * Resharing starts from create(ItemRealEstate), which copies an existing listing; get and
 * getCurrentBuilder reopen drafts by key from the index. Setters write each field at once with
 * apply(), so the builder object holds no values and any builder opened on the same key reads the
 * same data. build() ends editing and starts ShareService with the key; cancel() deletes the
 * draft's media, removes it from the index and empties its file.
 */
package com.aldelia.database;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.aldelia.core.Constants;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyApp;
import com.aldelia.database.models.Amenity;
import com.aldelia.database.models.HouseRules;
import com.aldelia.database.models.PreferredRoommates;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.fragments.ShareFragment;
import com.aldelia.services.ShareService;
import com.aldelia.util.image.HappyImage;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ItemRealEstateBuilder extends ItemBuilder {
    /**
     * The draft's own preferences file, named by its item key; every getter and setter below reads
     * or writes this file rather than a field.
     */
    private final SharedPreferences item;

    private static final String STORY_KEY = "story";
    private static final String PRICE_KEY = "price";
    private static final String CURRENCY_KEY = "currency";
    private static final String COUNTRY_KEY = "country";
    private static final String REGION_KEY = "region";
    private static final String SUB_REGION_KEY = "subRegion";
    private static final String CITY_KEY = "city";
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    /**
     * True while the draft can still be edited; getCurrentBuilder only returns drafts with this
     * flag set, and build() clears it.
     */
    private static final String BUILDING_KEY = "building";
    private static final String ACTIVITY_TAG_KEY = "activityTag";

    private static final String RESHARE_KEY = "reshare";

    /**
     * Key of the string set inside the index file; each entry is the file name of one draft.
     */
    private static final String ITEM_SET_KEY = "itemRealEstateSet";
    private static final String ITEM_SET_FILE_NAME_KEY = "itemRealEstateSetFile";
    /**
     * Its own index file: sharing ItemBuilder's field would open whichever file was read first,
     * and clearing one type's emptied index would drop the other type's drafts.
     */
    private static SharedPreferences itemSet;

    /**
     * Stored inside each draft and equal to its file name; get() treats a file without this key as
     * no draft, which is the state cancel() leaves behind.
     */
    private static final String ITEM_KEY = "item";
    private static final String ITEM_TYPE = "itemType";

    private static final String VIEW_COUNT_KEY = "viewCount";
    private static final String COMMENT_COUNT_KEY = "commentCount";
    private static final String LIKE_COUNT_KEY = "likeCount";

    private static final String SHARE_TO_FACEBOOK_KEY = "shareToFacebook";
    private static final String SHARE_TO_TWITTER_KEY = "shareToTwitter";

    private static final String EMAIL_KEY = "email";
    private static final String HOT_SALE_KEY = "hotSale";
    private static final String BARGAIN_KEY = "bargain";
    private static final String WATCHERS_KEY = "watchers";

    private static final String PROMOTION_LENGTH_KEY = "promotionLength";
    private static final String STATUS_KEY = "status";
    private static final String ROOMMATES_KEY = "preferredRoommate";
    private static final String AVAILABILITY_DATE_KEY = "availabilityDate";
    private static final String DEPARTURE_DATE_KEY = "departureDate";

    // Real Estate
    private static final String AMENETIES_KEY = "amenities";
    private static final String FLOOR_KEY = "floor";
    private static final String REAL_ESTATE_CATEGORY_KEY = "estateType";
    private static final String FULL_ADDRESS_KEY = "fullAddress";
    private static final String BEDROOMS_KEY = "bedRooms";
    private static final String BATHROOMS_KEY = "baths";
    private static final String SIZE_KEY = "size";
    private static final String HOA_KEY = "hoa";
    private static final String CITY_TAX_KEY = "cityTax";
    private static final String TOTAL_ROOMS_KEY = "totalRooms";
    private static final String AGENT_KEY = "broker";
    private static final String HOUSE_RULES_KEY = "houseRules";
    private static final String PHONE_NUMBER_KEY = "phoneNumber";
    private static final String PROPERTY_TYPE_KEY = "propertyType";
    private static final String ADDRESS_LOCALIZTION_KEY = "addressLocalization";
    private static final String COUNTRY_ISO_CODE_KEY = "countryIsoCode";

    private static final String SHARE_STEP_KEY = "shareStep";
    private static final String SHARE_TO_GPLUS_KEY = "shareToGplus";

    private static final String OBJECT_ID_KEY = "objectId";
    /**
     * Random id made when the draft is created, or copied from the listing in setItem, so one
     * listing keeps the same id before and after upload.
     */
    private static final String OBJECT_ID_BEFORE_UPLOAD = "objectIdBeforeUpload";

    /**
     * Cancels the first in-progress draft found in the index before creating a fresh one, so
     * starting a new listing discards the unfinished one and deletes its media.
     */
    public static ItemRealEstateBuilder create(HappyActivity.SellingType type) {
        ItemRealEstateBuilder cb = getCurrentBuilder();
        if (cb != null) {
            cb.cancel();
        }

        ItemRealEstateBuilder builder = new ItemRealEstateBuilder();
        builder.setItemType(type);
        return builder;
    }

    /**
     * Unlike the other create, this does not cancel an existing draft; the new draft is filled
     * from the listing and marked for resharing.
     */
    public static ItemRealEstateBuilder create(ItemRealEstate item) {
        ItemRealEstateBuilder builder = new ItemRealEstateBuilder();
        builder.setItem(item);
        return builder;
    }

    /**
     * Opening a preferences file by name does not show whether a draft was ever written there, so
     * the ITEM_KEY check separates live drafts from missing or cleared ones.
     */
    public static ItemRealEstateBuilder get(String itemKey) {
        SharedPreferences item = HappyApp.instance().getSharedPreferences(itemKey, Context.MODE_PRIVATE);

        if (item.contains(ITEM_KEY)) {
            return new ItemRealEstateBuilder(item);
        }

        return null;
    }

    /**
     * Walks the index in the unordered order of a HashSet and returns the first key that still
     * opens a draft with the building flag set; drafts already built or cleared are skipped, and
     * null means no draft is being edited.
     */
    public static ItemRealEstateBuilder getCurrentBuilder() {
        Set<String> itemSet = getItemSet();
        ItemRealEstateBuilder itemRealEstateBuilder = null;
        for (String itemKey : itemSet) {
            itemRealEstateBuilder = ItemRealEstateBuilder.get(itemKey);

            if (itemRealEstateBuilder != null && itemRealEstateBuilder.isBuilding()) {
                return itemRealEstateBuilder;
            }
        }

        return null;
    }

    /**
     * Used by get() to wrap an existing draft file without writing to it.
     */
    private ItemRealEstateBuilder(SharedPreferences item) {
        this.item = item;
    }

    /**
     * Creates a new draft file, marks it as building, records its own key and a pre-upload object
     * id, and only then adds the key to the index so getCurrentBuilder can find it.
     */
    private ItemRealEstateBuilder() {
        String itemKey = UUID.randomUUID().toString();
        item = HappyApp.instance().getSharedPreferences(itemKey, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = item.edit();
        editor.putBoolean(BUILDING_KEY, true);
        editor.putString(ITEM_KEY, itemKey);
        editor.putString(OBJECT_ID_BEFORE_UPLOAD, UUID.randomUUID().toString());

        // The sentinel goes in as a raw long; the room getters compare the stored long with the
        // sentinel before decoding, so a fresh draft reports "not set" rather than the double
        // whose bits equal the sentinel.
        editor.putLong(TOTAL_ROOMS_KEY, Constants.VALUE_NOT_SET);
        editor.putLong(BATHROOMS_KEY, Constants.VALUE_NOT_SET);
        editor.putLong(BEDROOMS_KEY, Constants.VALUE_NOT_SET);
        editor.putInt(FLOOR_KEY, Constants.VALUE_NOT_SET);

        editor.apply();

        addItemToSet(itemKey);
    }

    /**
     * Copies every field of a published listing into this fresh draft and marks it both building
     * and reshare, so the share flow treats it as a repost.
     */
    private void setItem(ItemRealEstate item) {
        setObjectId(item.getItem().getObjectId());

        setStory(item.getItem().getStory());
        setPrice(item.getItem().getPrice());
        setCurrency(item.getItem().getCurrency());

        setCountry(item.getItem().getCountry());
        setRegion(item.getItem().getRegion());
        setSubRegion(item.getItem().getSubRegion());
        setCity(item.getItem().getCity());
        // The listing's location is read directly, so a listing without one cannot be copied here.
        setLocation(item.getLocation().getLatitude(), item.getLocation().getLongitude());

        this.item.edit().putBoolean(BUILDING_KEY, true).apply();

        setActivityTag(ShareFragment.TAG);
        setMedia(item.getItem().getMedia());

        this.item.edit().putBoolean(RESHARE_KEY, true).apply();

        setLikeCount(item.getItem().getLikeCount());
        setCommentCount(item.getItem().getCommentCount());
        setViewCount(item.getItem().getViewCount());

        setHotSale(item.getItem().getHotSale());
        setBargain(item.getItem().getBargain());

        setWatchers(item.getItem().getWatchers());

        setEstateType(item.getEstateType());
        setFloor(item.getFloor());
        setFullAddress(item.getFullAddress());

        setBedrooms(item.getBedrooms());
        setBathrooms(item.getBathrooms());
        setTotalRooms(item.getTotalRooms());
        setSize(item.getSize());
        setCityTax(item.getCityTax());
        setHOA(item.getHOA());
        setDate(item.getAvailabilityDate());

        setAgent(item.isRealtor());

        setAmenities(item.getAmenitiesList());

        // Roommate preference is optional; when absent, the draft simply has no ROOMMATES_KEY
        // entry.
        if (item.getPreferredRoommates() != null) {
            setRoommates(item.getPreferredRoommates().getNameAtDatabase());
        }

        setHouseRules(item.getHouseRules());

        setPhoneNumber(item.getItem().getPhoneNumber());

        // Overrides the random id the constructor stored, so reposting keeps the listing's
        // original pre-upload id; a null id leaves the constructor's id in place.
        String objectIdBeforeUpload = item.getItem().getObjectIdBeforeUpload();
        if(objectIdBeforeUpload != null) {
            this.item.edit().putString(OBJECT_ID_BEFORE_UPLOAD, objectIdBeforeUpload).apply();
        }

        setPropertyType(item.getPropertyType());

        // Maps the stored property type name to a selling type; a name matching none of the three
        // leaves the item type unset, and getItemType then returns null.
        if (item.getPropertyType().equalsIgnoreCase(PropertyType.ForSale.getName())) {
            setItemType(HappyActivity.SellingType.ForSaleEstate);
        }
        else if (item.getPropertyType().equalsIgnoreCase(PropertyType.Rent.getName())) {
            setItemType(HappyActivity.SellingType.ForRentRealEstate);
        }
        else if (item.getPropertyType().equalsIgnoreCase(PropertyType.Roommates.getName())) {
            setItemType(HappyActivity.SellingType.RoommatesRealEstate);
        }
    }

    private static void addItemToSet(String itemKey) {
        // Copy: the set returned by SharedPreferences must not be modified in place
        Set<String> itemSet = new HashSet<>(getItemSet());
        itemSet.add(itemKey);
        ItemRealEstateBuilder.itemSet.edit().putStringSet(ITEM_SET_KEY, itemSet).apply();
    }

    /**
     * When the last key goes, the whole index file is cleared instead of storing an empty set;
     * getItemSet reads either state as an empty set.
     */
    private static void removeItemFromSet(String itemKey) {
        Set<String> itemSet = new HashSet<>(getItemSet());
        itemSet.remove(itemKey);

        if (itemSet.isEmpty()) {
            ItemRealEstateBuilder.itemSet.edit().clear().apply();
        } else {
            ItemRealEstateBuilder.itemSet.edit().putStringSet(ITEM_SET_KEY, itemSet).apply();
        }
    }

    private ItemRealEstateBuilder setViewCount(int viewCount) {
        item.edit().putInt(VIEW_COUNT_KEY, viewCount).apply();
        return this;
    }

    private ItemRealEstateBuilder setCommentCount(int commentCount) {
        item.edit().putInt(COMMENT_COUNT_KEY, commentCount).apply();
        return this;
    }

    /**
     * Country ISO code is kept apart from the country name and only set by callers; setItem does
     * not copy it.
     */
    public ItemRealEstateBuilder setCountryIsoCode(String isoCode) {
        item.edit().putString(COUNTRY_ISO_CODE_KEY, isoCode).apply();
        return this;
    }

    public ItemRealEstateBuilder setEstateType(String estateType) {
        item.edit().putString(REAL_ESTATE_CATEGORY_KEY, estateType).apply();
        return this;
    }

    public ItemRealEstateBuilder setAgent(boolean agent) {
        item.edit().putBoolean(AGENT_KEY, agent).apply();
        return this;
    }

    public String getCountryIsoCode() {
        return item.getString(COUNTRY_ISO_CODE_KEY, null);
    }

    private ItemRealEstateBuilder setLikeCount(int likeCount) {
        item.edit().putInt(LIKE_COUNT_KEY, likeCount).apply();
        return this;
    }

    public ItemRealEstateBuilder setStory(String story) {
        item.edit().putString(STORY_KEY, story).apply();
        return this;
    }

    public ItemRealEstateBuilder setPropertyType(String propertyType) {
        item.edit().putString(PROPERTY_TYPE_KEY, propertyType).apply();
        return this;
    }

    /**
     * Decodes the enum ordinal that setItemType stored, so reordering the SellingType constants
     * would change what old drafts read back as; a missing or unmatched value returns null.
     */
    public HappyActivity.SellingType getItemType() {
        int tempItemType = item.getInt(ITEM_TYPE, 10);
        if (tempItemType == HappyActivity.SellingType.ForSaleEstate.ordinal()) {
            return HappyActivity.SellingType.ForSaleEstate;
        } else if (tempItemType == HappyActivity.SellingType.ForRentRealEstate.ordinal()) {
            return HappyActivity.SellingType.ForRentRealEstate;
        } else if(tempItemType == HappyActivity.SellingType.RoommatesRealEstate.ordinal()) {
            return HappyActivity.SellingType.RoommatesRealEstate;
        }
        return null;
    }

    /**
     * Stores the ordinal rather than the name; build() forwards this same int to ShareService.
     */
    public ItemRealEstateBuilder setItemType(HappyActivity.SellingType type) {
        item.edit().putInt(ITEM_TYPE, type.ordinal()).apply();
        return this;
    }

    /**
     * Stores names in a string set, so duplicate amenities collapse into one, null entries are
     * dropped, and a null list stores an empty set that clears any earlier amenities.
     */
    public ItemRealEstateBuilder setAmenities(List<Amenity> amenities) {
        Set<String> amenitiesSet = new HashSet<>();

        if (amenities != null) {
            for (Amenity amenity : amenities) {
                if (amenity != null) {
                    amenitiesSet.add(amenity.toString());
                }
            }
        }

        item.edit().putStringSet(AMENETIES_KEY, amenitiesSet).apply();
        return this;
    }

    /**
     * Same conversion as setAmenities: names go into a set, nulls are skipped, and a null list
     * clears the stored rules.
     */
    public ItemBuilder setHouseRules(List<HouseRules> houseRules) {
        Set<String> houseRulesSet = new HashSet<>();

        if (houseRules != null) {
            for (HouseRules rule : houseRules) {
                if (rule != null) {
                    houseRulesSet.add(rule.toString());
                }
            }
        }

        item.edit().putStringSet(HOUSE_RULES_KEY, houseRulesSet).apply();
        return this;
    }

    public ItemRealEstateBuilder setFloor(int floor) {
        item.edit().putInt(FLOOR_KEY, floor).apply();
        return this;
    }

    /**
     * SharedPreferences has no double type, so the value's raw bits are stored as a long;
     * getBedrooms turns them back with longBitsToDouble, and 2.0 round-trips through the long
     * 4611686018427387904.
     */
    public ItemRealEstateBuilder setBedrooms(double bedrooms) {
        item.edit().putLong(BEDROOMS_KEY, Double.doubleToRawLongBits(bedrooms)).apply();
        return this;
    }

    public ItemRealEstateBuilder setBathrooms(double bathrooms) {
        item.edit().putLong(BATHROOMS_KEY, Double.doubleToRawLongBits(bathrooms)).apply();
        return this;
    }

    public ItemRealEstateBuilder setTotalRooms(double totalRooms) {
        item.edit().putLong(TOTAL_ROOMS_KEY, Double.doubleToRawLongBits(totalRooms)).apply();
        return this;
    }

    /**
     * Stored as raw double bits like the room counts; with nothing stored, getPrice decodes the
     * default long 0 to 0.0.
     */
    public ItemRealEstateBuilder setPrice(double price) {
        item.edit().putLong(PRICE_KEY, Double.doubleToRawLongBits(price)).apply();
        return this;
    }

    public ItemRealEstateBuilder setPhoneNumber(String phoneNumber) {
        item.edit().putString(PHONE_NUMBER_KEY, phoneNumber).apply();
        return this;
    }

    public ItemRealEstateBuilder setCurrency(String currency) {
        item.edit().putString(CURRENCY_KEY, currency).apply();
        return this;
    }

    public ItemRealEstateBuilder setCountry(String country) {
        item.edit().putString(COUNTRY_KEY, country).apply();
        return this;
    }

    public ItemRealEstateBuilder setSize(int size) {
        item.edit().putInt(SIZE_KEY, size).apply();
        return this;
    }

    public ItemRealEstateBuilder setRegion(String region) {
        item.edit().putString(REGION_KEY, region).apply();
        return this;
    }

    public ItemRealEstateBuilder setSubRegion(String subRegion) {
        item.edit().putString(SUB_REGION_KEY, subRegion).apply();
        return this;
    }

    public ItemRealEstateBuilder setCity(String city) {
        item.edit().putString(CITY_KEY, city).apply();
        return this;
    }

    public ItemRealEstateBuilder setCityTax(int cityTax) {
        item.edit().putInt(CITY_TAX_KEY, cityTax).apply();
        return this;
    }

    public ItemRealEstateBuilder setHOA(int hoa) {
        item.edit().putInt(HOA_KEY, hoa).apply();
        return this;
    }

    public ItemRealEstateBuilder setStatus(String status) {
        item.edit().putString(STATUS_KEY, status).apply();
        return this;
    }

    /**
     * Each coordinate is written in its own apply(), so getLocation reads them as two separate
     * stored longs.
     */
    public ItemRealEstateBuilder setLocation(double latitude, double longitude) {
        item.edit().putLong(LATITUDE_KEY, Double.doubleToRawLongBits(latitude)).apply();
        item.edit().putLong(LONGITUDE_KEY, Double.doubleToRawLongBits(longitude)).apply();
        return this;
    }

    /**
     * Unset coordinates decode from long 0 to 0.0, so a draft without a location yields the point
     * (0.0, 0.0), not null.
     */
    @Override
    public ParseGeoPoint getLocation() {
        return new ParseGeoPoint(
                Double.longBitsToDouble(item.getLong(LATITUDE_KEY, 0l)),
                Double.longBitsToDouble(item.getLong(LONGITUDE_KEY, 0l)));
    }

    public ItemRealEstateBuilder setShareToFacebook(boolean shareToFacebook) {
        item.edit().putBoolean(SHARE_TO_FACEBOOK_KEY, shareToFacebook).apply();
        return this;
    }

    public ItemRealEstateBuilder setShareToTwitter(boolean shareToTwitter) {
        item.edit().putBoolean(SHARE_TO_TWITTER_KEY, shareToTwitter).apply();
        return this;
    }

    public ItemRealEstateBuilder setAddressLocal(String addressLocalization) {
        item.edit().putString(ADDRESS_LOCALIZTION_KEY, addressLocalization).apply();
        return this;
    }


    @Override
    public boolean getShareToFacebook() {
        return item.getBoolean(SHARE_TO_FACEBOOK_KEY, false);
    }

    @Override
    public boolean getShareToTwitter() {
        return item.getBoolean(SHARE_TO_TWITTER_KEY, false);
    }

    @Override
    public double getPrice() {
        return Double.longBitsToDouble(item.getLong(PRICE_KEY, 0l));
    }

    public int getSize() {
        return item.getInt(SIZE_KEY, 0);
    }

    public String getStory() {
        return item.getString(STORY_KEY, null);
    }


    /**
     * Removes the key instead of writing null, so getStory falls back to its null default.
     */
    public ItemRealEstateBuilder clearStory() {
        item.edit().remove(STORY_KEY).apply();
        return this;
    }

    public int getCityTax() {
        return item.getInt(CITY_TAX_KEY, 0);
    }

    public int getHOA() {
        return item.getInt(HOA_KEY, 0);
    }

    @Override
    public int getShareStep() {
        return item.getInt(SHARE_STEP_KEY, 0);
    }

    /**
     * A cleared or cancelled draft has no flag, so the false default also covers those.
     */
    public boolean isBuilding() {
        return item.getBoolean(BUILDING_KEY, false);
    }

    /**
     * Clears the building flag first so getCurrentBuilder stops offering this draft, then passes
     * ShareService the draft's key and stored type ordinal; the draft file itself is left in place
     * with its index entry.
     */
    public void build() {
        item.edit().putBoolean(BUILDING_KEY, false).apply();

        Intent shareIntent = new Intent(HappyApp.instance(), ShareService.class);
        shareIntent.putExtra("com.aldelia.services.ShareService.ITEM_KEY_EXTRA", item.getString(ITEM_KEY, null));
        shareIntent.putExtra("com.aldelia.services.ShareService.ITEM_TYPE", item.getInt(ITEM_TYPE, 10));
        HappyApp.instance().startService(shareIntent);
    }

    public String getPropertyType() {
        return item.getString(PROPERTY_TYPE_KEY, null);
    }

    /**
     * Order is unspecified because the names come from a set; each stored name is turned back into
     * an Amenity with Amenity.fromName.
     */
    public List<Amenity> getAmenities() {

        Set<String> amenitiesString = item.getStringSet(AMENETIES_KEY, new HashSet<String>());
        List<Amenity> amenities = new ArrayList<Amenity>();

        for (String amenity : amenitiesString) {
            amenities.add(Amenity.fromName(amenity));
        }

        return amenities;
    }

    /**
     * Returns the stored names without converting them; the result is the set SharedPreferences
     * holds, so callers copy it before changing it.
     */
    public Set<String> getAmenitiesAsStrings() {
        return item.getStringSet(AMENETIES_KEY, new HashSet<String>());
    }

    public Set<String> getHouseRulesAsStrings(){
        return item.getStringSet(HOUSE_RULES_KEY, new HashSet<String>());
    }

    /**
     * Rebuilds HouseRules values from the stored names with HouseRules.fromName, in the set's
     * unspecified order.
     */
    public List<HouseRules> getHouseRules() {

        Set<String> houseRulesString = item.getStringSet(HOUSE_RULES_KEY, new HashSet<String>());
        List<HouseRules> houseRules = new ArrayList<HouseRules>();

        for (String amenity : houseRulesString) {
            houseRules.add(HouseRules.fromName(amenity));
        }

        return houseRules;
    }

    public boolean isAgent() {
        return item.getBoolean(AGENT_KEY, false);
    }

    public String getPhoneNumber() {
        return item.getString(PHONE_NUMBER_KEY, null);
    }

    public String getEstateType() {
        return item.getString(REAL_ESTATE_CATEGORY_KEY, null);
    }

    @Override
    public boolean getReshare() {
        return item.getBoolean(RESHARE_KEY, false);
    }

    @Override
    public ItemRealEstateBuilder setActivityTag(String activityTag) {
        item.edit().putString(ACTIVITY_TAG_KEY, activityTag).apply();
        return this;
    }

    @Override
    public String getActivityTag() {
        return item.getString(ACTIVITY_TAG_KEY, null);
    }

    @Override
    public String getItemKey() {
        return item.getString(ITEM_KEY, null);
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
     * Floor is stored as a plain int, so the sentinel comes back unchanged when nothing else has
     * been set.
     */
    public int getFloor() {
        return item.getInt(FLOOR_KEY, Constants.VALUE_NOT_SET);
    }

    /**
     * Reads the raw long once to test for the sentinel written by the constructor, then reads it
     * again to decode the stored double bits.
     */
    public double getBedrooms() {
        long bedrooms = item.getLong(BEDROOMS_KEY, Constants.VALUE_NOT_SET);

        return (bedrooms == Constants.VALUE_NOT_SET) ? Constants.VALUE_NOT_SET : Double.longBitsToDouble(item.getLong(BEDROOMS_KEY, Constants.VALUE_NOT_SET));
    }

    /**
     * Same sentinel check and bit decoding as getBedrooms, for the bathroom count.
     */
    public double getBathrooms() {
        long bathrooms = item.getLong(BATHROOMS_KEY, Constants.VALUE_NOT_SET);

        return (bathrooms == Constants.VALUE_NOT_SET) ? Constants.VALUE_NOT_SET : Double.longBitsToDouble(item.getLong(BATHROOMS_KEY, Constants.VALUE_NOT_SET));
    }

    /**
     * Same sentinel check and bit decoding as getBedrooms, for the total room count.
     */
    public double getTotalRooms() {
        long totalRooms = item.getLong(TOTAL_ROOMS_KEY, Constants.VALUE_NOT_SET);

        return (totalRooms == Constants.VALUE_NOT_SET) ? Constants.VALUE_NOT_SET : Double.longBitsToDouble(item.getLong(TOTAL_ROOMS_KEY, Constants.VALUE_NOT_SET));
    }

    public String getAddressLocale() {
        return item.getString(ADDRESS_LOCALIZTION_KEY, null);
    }

    public ItemRealEstateBuilder setEmail(String email) {
        item.edit().putString(EMAIL_KEY, email).apply();
        return this;
    }

    @Override
    public String getEmail() {
        return item.getString(EMAIL_KEY, null);
    }

    public boolean getHotSale() {
        return item.getBoolean(HOT_SALE_KEY, false);
    }

    @Override
    public boolean getShareToGplus() {
        return item.getBoolean(SHARE_TO_GPLUS_KEY, false);
    }

    ItemRealEstateBuilder setHotSale(boolean hotSale) {
        item.edit().putBoolean(HOT_SALE_KEY, hotSale).apply();
        return this;
    }

    /**
     * Bargain is stored as raw double bits; getBargain decodes the default long 0 to 0.0.
     */
    ItemRealEstateBuilder setBargain(double bargain) {
        item.edit().putLong(BARGAIN_KEY, Double.doubleToRawLongBits(bargain)).apply();
        return this;
    }

    /**
     * Reads the current step, defaulting to 0, and writes it back plus one; two calls on a fresh
     * draft leave 2.
     */
    @Override
    public void incrementShareStep() {
        item.edit().putInt(SHARE_STEP_KEY, item.getInt(SHARE_STEP_KEY, 0) + 1).apply();
    }

    public double getBargain() {
        return Double.longBitsToDouble(item.getLong(BARGAIN_KEY, 0l));
    }

    /**
     * Returns a new list copied from the stored id set, so callers may change it freely; the ids
     * come back in no fixed order.
     */
    public List<String> getWatchers() {
        Set<String> itemSet = item.getStringSet(WATCHERS_KEY, new HashSet<String>());
        return new ArrayList<>(itemSet);
    }

    public String getObjectIdBeforeUpload() {
        return item.getString(OBJECT_ID_BEFORE_UPLOAD, null);
    }

    /**
     * Stores only the users' object ids, in a set, so duplicate users collapse; a null or empty
     * list leaves any earlier watchers unchanged.
     */
    ItemRealEstateBuilder setWatchers(List<User> watchers) {

        if (watchers != null && !watchers.isEmpty()) {
            Set<String> watchersId = new HashSet<>();
            for (User user : watchers) {
                watchersId.add(user.getObjectId());
            }

            item.edit().putStringSet(WATCHERS_KEY, watchersId).apply();
        }
        return this;
    }

    /**
     * Stores the enum constant's name so getPromotionLength can rebuild it with valueOf.
     */
    public ItemRealEstateBuilder setPromotionLength(Promotion.Length promotionLength) {
        item.edit().putString(PROMOTION_LENGTH_KEY, promotionLength.name() ).apply();
        return this;
    }

    /**
     * Returns null when no length was chosen; a stored name matching no constant makes
     * Enum.valueOf throw IllegalArgumentException.
     */
    @Override
    public Promotion.Length getPromotionLength() {
        String promotionLength = item.getString(PROMOTION_LENGTH_KEY, null);
        return (promotionLength == null) ? null : Promotion.Length.valueOf(promotionLength);
    }

    public String getStatus() {
        return item.getString(STATUS_KEY, null);
    }

    @Override
    public int getMediaCount() {
        return super.getMediaCount(item);
    }

    @Override
    public List<String> getMediaList() {
        return super.getMediaList(item);
    }

    /**
     * Reads the media list and the item key before clearing the file, since clear() removes both;
     * each media file is deleted through HappyImage, then the key leaves the index and the draft's
     * values are wiped.
     */
    @Override
    public void cancel() {
        List<String> mediaList = getMediaList(item);

        if (mediaList != null) {
            for (String mediafile : mediaList) {
                HappyImage.create(mediafile).delete();
            }
        }

        removeItemFromSet(item.getString(ITEM_KEY, null));
        item.edit().clear().apply();
    }

    /**
     * Media handling lives in ItemBuilder; these wrappers pass this draft's own file so the shared
     * code reads and writes the right draft.
     */
    public ItemBuilder setMedia(List<String> mediaList) {
        return super.setMedia(mediaList, item);
    }

    public ItemBuilder addMedia(String media) {
        return addMedia(media, item);
    }

    public ItemBuilder removeMedia(String media) {
        return super.removeMedia(media, item);
    }

    public ItemBuilder setRoommates(String roommates) {
        item.edit().putString(ROOMMATES_KEY, roommates).apply();
        return this;
    }

    /**
     * An absent preference is passed to PreferredRoommates.fromString as an empty string rather
     * than null.
     */
    public PreferredRoommates getRoommates() {
        return PreferredRoommates.fromString(item.getString(ROOMMATES_KEY, ""));
    }

    /**
     * Stored as epoch milliseconds; setItem uses this for the listing's availability date.
     */
    public ItemBuilder setDate(Date date) {
        item.edit().putLong(AVAILABILITY_DATE_KEY, date.getTime()).apply();
        return this;
    }

    /**
     * With no stored date, the default is the current time at the moment of the call, so an unset
     * date changes on each read.
     */
    public Date getDate() {
        return new Date(item.getLong(AVAILABILITY_DATE_KEY, new Date().getTime()));
    }

    public ItemBuilder setDepartureDate(Date date) {
        item.edit().putLong(DEPARTURE_DATE_KEY, date.getTime()).apply();
        return this;
    }

    /**
     * Like getDate, an unset departure date reads as the current time.
     */
    public Date getDepartureDate() {
        return new Date(item.getLong(DEPARTURE_DATE_KEY, new Date().getTime()));
    }

    public String getFullAddress() {
        return item.getString(FULL_ADDRESS_KEY, null);
    }

    public ItemBuilder setFullAddress(String address){
        item.edit().putString(FULL_ADDRESS_KEY, address).apply();
        return this;
    }

    /**
     * Opens the index file on first use and keeps it in the static field; with no set stored, a
     * new empty set is returned, so callers never see null.
     */
    public static Set<String> getItemSet() {
        if (itemSet == null) {
            itemSet = HappyApp.instance().getSharedPreferences(ITEM_SET_FILE_NAME_KEY, Context.MODE_PRIVATE);
        }

        return itemSet.getStringSet(ITEM_SET_KEY, new HashSet<String>());
    }

    /**
     * Holds the server object id of the listing being reshared; drafts started from a selling type
     * leave it null.
     */
    @Override
    public ItemRealEstateBuilder setObjectId(String objectId) {
        item.edit().putString(OBJECT_ID_KEY, objectId).apply();
        return this;
    }

    @Override
    public String getObjectId() {
        return  item.getString(OBJECT_ID_KEY, null);
    }

}
