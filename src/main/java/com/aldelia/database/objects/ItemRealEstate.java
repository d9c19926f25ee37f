/*
 * Models a real-estate listing stored as a Parse object. Typed setters stage column values and
 * getters read them back, some mapping stored strings to models such as amenities, house rules and
 * estate types. Display helpers turn the stored estate type, room count and floor into localized
 * text through the app's resources. Loading goes through Bolts tasks that wrap Parse callbacks:
 * one fetches a listing by id, another runs whatever query a HappyQuery subclass builds, and
 * AreaQuery adds type, status, location, search filters and paging. CreateParams and UpdateParams
 * flatten an ItemRealEstateBuilder into a parameter map carrying the current user's id and session
 * token.
 */
package com.aldelia.database.objects;

import android.content.res.Resources;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.models.Amenity;
import com.aldelia.database.models.HouseRules;
import com.aldelia.database.models.PreferredRoommates;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateSearchData;
import com.aldelia.database.models.RealEstateStatus;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.RefreshCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Binds this subclass to the Parse class name ItemRealEstate, so queries built with
 * ParseQuery.getQuery(ItemRealEstate.class) return instances of this type.
 */
@ParseClassName("ItemRealEstate")
public class ItemRealEstate extends ParseObject {

    /**
     * Column names of the Parse class. The same strings serve as constraint keys in AreaQuery and
     * as parameter keys in CreateParams and UpdateParams, so changing one value affects reads,
     * searches and uploads together.
     */
    public static final String ITEM_KEY = "item";
    public static final String USER_KEY = "user";
    public static final String PROPERTY_TYPE_KEY = "propertyType";
    public static final String ESTATE_TYPE_KEY = "estateType";
    public static final String PHONE_KEY = "phoneNumber";
    public static final String PRICE_KEY = "price";
    public static final String BEDROOMS_KEY = "bedRooms";
    public static final String BATHROOMS_KEY = "baths";
    public static final String TOTAL_ROOMS_KEY = "totalRooms";
    public static final String FLOOR_KEY = "floor";
    /**
     * Holds the list of amenity names; getAmenetiesList returns it raw and getAmenitiesList maps
     * each entry through Amenity.fromName.
     */
    public static final String AMENETIES_KEY = "amenities";
    public static final String SIZE_KEY = "size";
    public static final String LOCATION_KEY = "location";
    public static final String ADDRESS_LOCALIZATION_KEY = "addressLocalization";
    public static final String CITY_TAX_KEY = "cityTax";
    public static final String HOA_KEY = "hoa";
    /**
     * The agent flag is stored in the broker column; setAgent writes it, isRealtor reads it and
     * AreaQuery filters on it.
     */
    public static final String AGENT_KEY = "broker";
    public static final String FULL_ADDRESS_KEY = "fullAddress";
    public static final String AVAILABILITY_DATE_KEY = "availabilityDate";
    public static final String DEPARTURE_DATE_KEY = "departureDate";
    public static final String STATUS_KEY = "status";
    public static final String HOUSE_RULES_KEY = "houseRules";
    public static final String PREFERRED_ROOMMATES_KEY = "preferredRoommate";

    /**
     * Parse creates instances through this public no-argument constructor when it turns query
     * results into objects, so it has to stay.
     */
    public ItemRealEstate() {

    }

    /**
     * Setters only stage values on the local object and return this so calls can be chained;
     * nothing reaches the server until the object is saved.
     */
    public ItemRealEstate setPropertyType(String propertyType){
        put(PROPERTY_TYPE_KEY,propertyType);
        return this;
    }

    /**
     * Writes the estateType column, the tag that getEstateType, EstateType.fromString and
     * AreaQuery's estate filter read.
     */
    public ItemRealEstate setCategory(String category){
        put(ESTATE_TYPE_KEY,category);
        return this;
    }

    /**
     * true marks a listing posted by an agent; AreaQuery drops listings where this is true when
     * the search asks for it.
     */
    public ItemRealEstate setAgent(boolean isAgent){
        put(AGENT_KEY, isAgent);
        return this;
    }

    public ItemRealEstate setAvailabilityDate(Date date){
        this.put(AVAILABILITY_DATE_KEY, date);
        return this;
    }

    public ItemRealEstate setDepartureDate(Date date){
        this.put(DEPARTURE_DATE_KEY, date);
        return this;
    }

    public ItemRealEstate setCityTax(int cityTax){
        this.put(CITY_TAX_KEY, cityTax);
        return this;
    }

    public ItemRealEstate setHOA(int hoa){
        this.put(HOA_KEY, hoa);
        return this;
    }

    public ItemRealEstate setSize(int size){
        this.put(SIZE_KEY, size);
        return this;
    }

    /**
     * Takes the stored string directly; getPreferredRoommates converts it back through
     * PreferredRoommates.fromString.
     */
    public ItemRealEstate setPreferredRoommates(String roommates){
        this.put(PREFERRED_ROOMMATES_KEY, roommates);
        return this;
    }

    public String getPropertyType(){
        return this.getString(PROPERTY_TYPE_KEY);
    }

    /**
     * Returns null when the column is unset instead of handing null to
     * PreferredRoommates.fromString; otherwise it converts the stored string. The column is read
     * twice, once for the check and once for the conversion.
     */
    public PreferredRoommates getPreferredRoommates(){
        return (this.getString(PREFERRED_ROOMMATES_KEY)!= null)?PreferredRoommates.fromString(this.getString(PREFERRED_ROOMMATES_KEY)):null;
    }

    public ItemRealEstate setAmenetiesList(List<String> amenetiesList){
        put(AMENETIES_KEY, amenetiesList);
        return this;
    }

    /**
     * Returns the stored list as is, which is null when the column was never set; getAmenitiesList
     * returns an empty list instead.
     */
    public List<String> getAmenetiesList(){
        return this.getList(AMENETIES_KEY);
    }

    /**
     * Maps each stored name to an Amenity in stored order; an unset column yields an empty list,
     * so callers can iterate without a null check. Two identical names give two entries.
     */
    public List<Amenity> getAmenitiesList(){
        List<String> list = this.getList(AMENETIES_KEY);
        List<Amenity> amenityList = new ArrayList<Amenity>();
        if (list != null) {
            for (String amenity : list) {
                amenityList.add(Amenity.fromName(amenity));
            }
        }
        return amenityList;
    }

    /**
     * Same shape as getAmenitiesList, for the houseRules column: stored order is kept and an unset
     * column gives an empty list.
     */
    public List<HouseRules> getHouseRules(){
        List<String> list = this.getList(HOUSE_RULES_KEY);
        List<HouseRules> houseRules = new ArrayList<>();
        if (list != null) {
            for (String houseRule : list) {
                houseRules.add(HouseRules.fromName(houseRule));
            }
        }
        return houseRules;
    }

    public ItemRealEstate setFloor(int floor){
        put(FLOOR_KEY,floor);
        return this;
    }

    /**
     * getInt yields 0 when the column is missing, which getFloorAsString shows as the ground
     * floor.
     */
    public int getFloor(){
        return this.getInt(FLOOR_KEY);
    }

    /**
     * Room counts are doubles so half rooms such as 2.5 can be stored; createInfoString prints
     * whole values without a decimal part.
     */
    public ItemRealEstate setBedrooms(double bedRooms){
        put(BEDROOMS_KEY, bedRooms);
        return this;
    }

    public double getBedrooms(){
        return this.getDouble(BEDROOMS_KEY);
    }

    public ItemRealEstate setBathrooms(double baths){
        put(BATHROOMS_KEY, baths);
        return this;
    }

    public double getBathrooms(){
        return this.getDouble(BATHROOMS_KEY);
    }

    public ItemRealEstate setTotalrooms(double totalRooms){
        put(TOTAL_ROOMS_KEY, totalRooms);
        return this;
    }

    /**
     * Re-reads this object's fields from the server and exposes the outcome as a Task: success
     * completes with null, a ParseException faults the task, so continuations should check for a
     * fault before reading fields.
     */
    public Task<Void> refreshItem(){
        // The completion source bridges the callback API to Bolts; each callback runs exactly one
        // of setResult or setError.
        final Task<Void>.TaskCompletionSource tcs = Task.create();
        refreshInBackground(new RefreshCallback() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                if(e == null){
                    tcs.setResult(null);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Getters:
     */
    public RealEstateStatus getStatus() { return RealEstateStatus.fromName(this.getString(STATUS_KEY)); }
    /**
     * Numeric getters give 0 for a missing column, so a stored 0 cannot be told apart from an
     * unset value.
     */
    public double getPrice() {
        return this.getDouble(PRICE_KEY);
    }
    public double getTotalRooms() {
        return this.getDouble(TOTAL_ROOMS_KEY);
    }
    public int getSize() {
        return this.getInt(SIZE_KEY);
    }
    public String getEstateType() {
        return this.getString(ESTATE_TYPE_KEY);
    }
    public int getHOA() {
        return this.getInt(HOA_KEY);
    }
    public int getCityTax() {
        return this.getInt(CITY_TAX_KEY);
    }
    public Date getAvailabilityDate() {
        return this.getDate(AVAILABILITY_DATE_KEY);
    }
    public Date getDepartureDate() {
        return this.getDate(DEPARTURE_DATE_KEY);
    }
    /**
     * Reads the broker column written by setAgent; false when unset.
     */
    public boolean isRealtor() {
        return this.getBoolean(AGENT_KEY);
    }

    /**
     * The item pointer has its fields loaded only when the query included it, as getItemRealEstate
     * and AreaQuery do; otherwise the returned Item may hold little more than its id.
     */
    public Item getItem(){
        return (Item)getParseObject(ITEM_KEY);
    }

    public String getPhoneNumber(){
        return getString(PHONE_KEY);
    }

    /**
     * Casts the stored user pointer to the app's User subclass.
     */
    public User getUser(){
        return (User)getParseUser(USER_KEY);
    }

    public ParseGeoPoint getLocation(){
        return getParseGeoPoint(LOCATION_KEY);
    }

    public String getFullAddress(){ return this.getString(FULL_ADDRESS_KEY); }

    public String getAddressLocaliztion(){ return this.getString(ADDRESS_LOCALIZATION_KEY);}

    /**
     * Builds a line of the form "estate type | count Rooms | floor", every part localized. For
     * totalRooms 3.0 the middle reads 3, for 2.5 it reads 2.5. The estate type must be set, since
     * EstateType.fromString switches on it and a switch on a null String throws.
     */
    public String createInfoString() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(EstateType.fromString(this.getEstateType()).toDisplay());
        stringBuilder.append(" | ");
        // whole room counts are shown without a decimal part
        if (getTotalRooms() == Math.floor(getTotalRooms()) && !Double.isInfinite(getTotalRooms())) {
            // The cast drops the decimal part, e.g. 4.0 prints as 4.
            stringBuilder.append((int) getTotalRooms());
        } else {
            stringBuilder.append(getTotalRooms());
        }

        stringBuilder.append(" ");
        // The localized Rooms label follows the count after one space.
        stringBuilder.append(HappyApp.instance().getResources().getString(R.string.Rooms));
        stringBuilder.append(" | ");
        stringBuilder.append(getFloorAsString());
        return stringBuilder.toString();
    }

    /**
     * Maps floors -2 through 6 to their own localized strings. Every other value, including 7 and
     * above and anything below -2 such as -3, falls to floor_as_string_7. An unset floor reads as
     * 0 and shows the ground-floor text.
     */
    public String getFloorAsString() {
        switch (getFloor()) {
            case -2:
                return HappyApp.instance().getString(R.string.floor_as_string_minus_2);
            case -1:
                return HappyApp.instance().getString(R.string.floor_as_string_minus_1);
            case 0:
                return HappyApp.instance().getString(R.string.floor_as_string_ground_floor);
            case 1:
                return HappyApp.instance().getString(R.string.floor_as_string_1);
            case 2:
                return HappyApp.instance().getString(R.string.floor_as_string_2);
            case 3:
                return HappyApp.instance().getString(R.string.floor_as_string_3);
            case 4:
                return HappyApp.instance().getString(R.string.floor_as_string_4);
            case 5:
                return HappyApp.instance().getString(R.string.floor_as_string_5);
            case 6:
                return HappyApp.instance().getString(R.string.floor_as_string_6);
            default:
                return HappyApp.instance().getString(R.string.floor_as_string_7);
        }
    }

    /**
     * Static methods:
     */

    public static Task<ItemRealEstate> getItemRealEstate(String itemRealEstateId){
        // Fetches one listing by object id and completes the task with it, or faults with the
        // ParseException, e.g. when no object has that id.
        final Task<ItemRealEstate>.TaskCompletionSource tcs = Task.create();
        ParseQuery<ItemRealEstate> q = ParseQuery.getQuery(ItemRealEstate.class);
        // Includes the item pointer so getItem on the result has its fields loaded without a
        // second fetch.
        q.include(ItemRealEstate.ITEM_KEY);
        q.include("Item.User");
        q.getInBackground(itemRealEstateId,new GetCallback<ItemRealEstate>() {
            @Override
            public void done(ItemRealEstate item, ParseException e) {
                if(e == null){
                    tcs.setResult(item);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Runs the query built by happyQuery.getQuery(), so paging values must be set on happyQuery
     * before this call. The task completes with the found list or faults with the ParseException.
     */
    public static Task<List<ItemRealEstate>> getItems(HappyQuery happyQuery) {
        final Task<List<ItemRealEstate>>.TaskCompletionSource tcs = Task.create();
        happyQuery.getQuery().findInBackground(new FindCallback<ItemRealEstate>() {
            @Override
            public void done(List<ItemRealEstate> items, ParseException e) {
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
     * Listings of one property type on sale around a point: nearest first, or newest first within
     * the radius when one is given. Search data adds its filters and its order; its own location and
     * distance are left to the caller, which passes them (or a map area) as the point and radius.
     */
    public static class AreaQuery extends HappyQuery {
        /**
         * Kept as the name string from PropertyType.getName, the value compared against the
         * propertyType column.
         */
        private final String propertyType;
        private final ParseGeoPoint center;
        /**
         * 0 or any negative value disables the radius and makes getQuery order by nearness
         * instead.
         */
        private final double radiusKilometers;
        private final RealEstateSearchData data;

        /**
         * @param radiusKilometers 0 for no limit
         * @param data null for no filters
         */
        public AreaQuery(PropertyType propertyType, ParseGeoPoint center, double radiusKilometers, RealEstateSearchData data) {
            // propertyType must not be null, since its name is read here.
            this.propertyType = propertyType.getName();
            this.center = center;
            this.radiusKilometers = radiusKilometers;
            this.data = data;
        }

        @Override
        protected ParseQuery<ItemRealEstate> getQuery() {
            // Always restricts to the given property type and the on-sale status, whatever the
            // search data says.
            ParseQuery<ItemRealEstate> q = ParseQuery.getQuery(ItemRealEstate.class);
            q.whereEqualTo(PROPERTY_TYPE_KEY, propertyType);
            q.whereEqualTo(STATUS_KEY, RealEstateStatus.OnSaleRealEstate.getName());
            // A positive radius bounds results to that many kilometers around center; otherwise
            // whereNear returns listings nearest first with no distance bound. center is used in
            // both branches.
            if (radiusKilometers > 0) {
                q.whereWithinKilometers(LOCATION_KEY, center, radiusKilometers);
            } else {
                q.whereNear(LOCATION_KEY, center);
            }
            // Each filter below adds one AND constraint; empty lists and sentinel values add none.
            if (data != null) {
                // MAX_VALUE marks an open upper bound.
                if (data.getEstateList() != null && !data.getEstateList().isEmpty())
                    q.whereContainedIn(ESTATE_TYPE_KEY, data.getEstateListAsString());
                // Without a currency, listings in every currency match and the price bounds
                // compare their raw numbers.
                if (data.getCurrency() != null)
                    q.whereEqualTo(Item.CURRENCY_KEY, data.getCurrency());
                // The minimum price is always applied; a minimum of 0 only drops listings priced
                // below zero.
                q.whereGreaterThanOrEqualTo(PRICE_KEY, data.getMinPrice());
                // Example: a maxPrice equal to MAX_VALUE adds no upper bound, while 500000 adds
                // price <= 500000.
                if (data.getMaxPrice() != RealEstateSearchData.MAX_VALUE)
                    q.whereLessThanOrEqualTo(PRICE_KEY, data.getMaxPrice());
                // The rooms bar's lowest mark (1) is open too: a listing without a room count has 0.
                if (data.getMinRooms() > 1)
                    q.whereGreaterThanOrEqualTo(TOTAL_ROOMS_KEY, data.getMinRooms());
                if (data.getMaxRooms() != RealEstateSearchData.MAX_VALUE)
                    q.whereLessThanOrEqualTo(TOTAL_ROOMS_KEY, data.getMaxRooms());
                // Unlike rooms and size, the minimum floor is applied even at its lowest value, so
                // a search whose minimum is 0 excludes floors -1 and -2.
                q.whereGreaterThanOrEqualTo(FLOOR_KEY, data.getMinFloor());
                if (data.getMaxFloor() != RealEstateSearchData.MAX_VALUE)
                    q.whereLessThanOrEqualTo(FLOOR_KEY, data.getMaxFloor());
                // Size 0 means no minimum; a positive value such as 50 keeps listings with size >=
                // 50.
                if (data.getMinSize() > 0)
                    q.whereGreaterThanOrEqualTo(SIZE_KEY, data.getMinSize());
                // A listing must carry every selected amenity name, not just one of them.
                if (data.getAmenityList() != null && !data.getAmenityList().isEmpty())
                    q.whereContainsAll(AMENETIES_KEY, data.getAmenityListAsString());
                // The switch hides agents' listings, as the map's realtor filter does.
                if (data.isRealtorOnly())
                    q.whereNotEqualTo(AGENT_KEY, true);
                // Only the three named sorts set an order; any other sort value adds no explicit
                // ordering.
                if (data.getSort() == Item.Sort.PriceAscending) {
                    q.orderByAscending(PRICE_KEY);
                } else if (data.getSort() == Item.Sort.PriceDescending) {
                    q.orderByDescending(PRICE_KEY);
                } else if (data.getSort() == Item.Sort.Time) {
                    // Time sort orders by the item timestamp column, newest first.
                    q.orderByDescending(Item.TIMESTAMP_KEY);
                }
            } else if (radiusKilometers > 0) {
                // Without search data, a radius search lists newest first, while a search with no
                // radius keeps the nearest-first order of whereNear.
                q.orderByDescending(Item.TIMESTAMP_KEY);
            }
            // Loads the item pointer with each result so getItem needs no extra fetch.
            q.include(ITEM_KEY);
            // skip and limit of 0 mean unset and leave the query's default paging in place.
            if (skip > 0)
                q.setSkip(skip);
            if (limit > 0)
                q.setLimit(limit);
            return q;
        }
    }

    /**
     * Paging state for listing queries, read when getQuery builds the query.
     */
    public abstract static class HappyQuery {

        /**
         * A page size constant for callers; getQuery does not apply it, and limit stays 0 until
         * setLimit is called.
         */
        public static final int DEFAULT_LIMIT = 20;

        /**
         * Package-private so AreaQuery's getQuery can read them directly. For page n counted from
         * 0 with size 20, set limit 20 and skip 20 * n, e.g. skip 40 for the third page.
         */
        int limit = 0;
        int skip = 0;

        /**
         * Each subclass builds a fresh query on every call and has to apply skip and limit itself.
         */
        protected abstract ParseQuery<ItemRealEstate> getQuery();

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
     * Flattens the builder into the parameter map for a new listing. A logged-in user is needed,
     * since User.me() supplies the seller id and session token, and the builder must have a
     * location and a property type. Optional address parts are added only when non-null, so the
     * map lacks those keys rather than holding null.
     */
    public static HashMap<String, Object>CreateParams(ItemRealEstateBuilder builder) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("type", "RealEstate");
        // The timestamp is the device clock when the map is built.
        params.put("timestamp", new Date());
        params.put("sellerId", User.me().getObjectId());
        params.put("sessionToken", User.me().getSessionToken());

        params.put("currency", builder.getCurrency());
        params.put(PRICE_KEY, builder.getPrice());

        params.put("ISOcountryCode", builder.getCountryIsoCode());

        String country = builder.getCountry();
        if (country != null)
            params.put("country", country);
        String region = builder.getRegion();
        if (region != null)
            params.put("region", region);
        String subRegion = builder.getSubRegion();
        if (subRegion != null)
            params.put("subRegion", subRegion);
        String city = builder.getCity();
        if (city != null)
            params.put("city", city);
        params.put("latitude", builder.getLocation().getLatitude());
        params.put("longitude", builder.getLocation().getLongitude());
        // The device language stored here is replaced by builder.getAddressLocale() further down,
        // since a HashMap keeps only the last value put for a key.
        params.put(ADDRESS_LOCALIZATION_KEY,Locale.getDefault().getLanguage());


        params.put("story", builder.getStory());
        params.put(PROPERTY_TYPE_KEY, builder.getPropertyType());

        params.put("media", builder.getMediaList());

        params.put(ESTATE_TYPE_KEY, builder.getEstateType());
        params.put("phone", builder.getPhoneNumber());
        params.put(BEDROOMS_KEY, builder.getBedrooms());
        params.put(BATHROOMS_KEY, builder.getBathrooms());
        params.put(TOTAL_ROOMS_KEY, builder.getTotalRooms());
        params.put(FLOOR_KEY, builder.getFloor());
        params.put(AMENETIES_KEY, builder.getAmenitiesAsStrings());
        params.put(AVAILABILITY_DATE_KEY,builder.getDate());
        params.put(SIZE_KEY,builder.getSize());
        params.put(ADDRESS_LOCALIZATION_KEY,builder.getAddressLocale());
        params.put(CITY_TAX_KEY,builder.getCityTax());
        params.put(HOA_KEY,builder.getHOA());
        params.put(AGENT_KEY,builder.isAgent());
        params.put(FULL_ADDRESS_KEY,builder.getFullAddress());

        // House rules and preferred roommates are sent only for roommate listings; the property
        // type is compared ignoring case, so a lower-case spelling still matches.
        if (builder.getPropertyType().equalsIgnoreCase(PropertyType.Roommates.getName())) {
            params.put(HOUSE_RULES_KEY, builder.getHouseRulesAsStrings());
            params.put(PREFERRED_ROOMMATES_KEY, builder.getRoommates().getNameAtDatabase());
        }
        params.put("objectIdBeforeUpload", builder.getObjectIdBeforeUpload());

        return params;
    }

    /**
     * Builds the same map as CreateParams plus itemId and status, for an existing listing. House
     * rules and preferred roommates are sent for every property type here, so the builder needs
     * roommates set; objectIdBeforeUpload is not sent.
     */
    public static HashMap<String, Object>UpdateParams(ItemRealEstateBuilder builder) {

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("type", "RealEstate");
        params.put("timestamp", new Date());
        params.put("itemId", builder.getObjectId());
        params.put("sellerId", User.me().getObjectId());
        params.put("sessionToken", User.me().getSessionToken());

        params.put("currency", builder.getCurrency());
        params.put(PRICE_KEY, builder.getPrice());

        params.put("ISOcountryCode", builder.getCountryIsoCode());

        String country = builder.getCountry();
        if (country != null)
            params.put("country", country);
        String region = builder.getRegion();
        if (region != null)
            params.put("region", region);
        String subRegion = builder.getSubRegion();
        if (subRegion != null)
            params.put("subRegion", subRegion);
        String city = builder.getCity();
        if (city != null)
            params.put("city", city);
        params.put("latitude", builder.getLocation().getLatitude());
        params.put("longitude", builder.getLocation().getLongitude());
        // As in CreateParams, this device-language value is replaced by builder.getAddressLocale()
        // below.
        params.put(ADDRESS_LOCALIZATION_KEY,Locale.getDefault().getLanguage());

        params.put("story", builder.getStory());
        params.put(PROPERTY_TYPE_KEY, builder.getPropertyType());

        params.put("media", builder.getMediaList());

        params.put(ESTATE_TYPE_KEY, builder.getEstateType());
        params.put("phone", builder.getPhoneNumber());
        params.put(BEDROOMS_KEY, builder.getBedrooms());
        params.put(BATHROOMS_KEY, builder.getBathrooms());
        params.put(TOTAL_ROOMS_KEY, builder.getTotalRooms());
        params.put(FLOOR_KEY, builder.getFloor());
        params.put(AMENETIES_KEY, builder.getAmenitiesAsStrings());
        params.put(AVAILABILITY_DATE_KEY,builder.getDate());
        params.put(SIZE_KEY,builder.getSize());
        params.put(ADDRESS_LOCALIZATION_KEY,builder.getAddressLocale());
        params.put(CITY_TAX_KEY,builder.getCityTax());
        params.put(HOA_KEY,builder.getHOA());
        params.put(AGENT_KEY,builder.isAgent());
        params.put(FULL_ADDRESS_KEY,builder.getFullAddress());
        params.put(STATUS_KEY,builder.getStatus());
        params.put(HOUSE_RULES_KEY,builder.getHouseRulesAsStrings());
        params.put(PREFERRED_ROOMMATES_KEY,builder.getRoommates().getNameAtDatabase());

        return params;
    }

    /**
     * A set of estate types, each pairing the tag stored in the estateType column with a string
     * resource for display. The constructor is private and only create makes instances, so the
     * fourteen constants are the only ones; equality is by tag through the equals overloads.
     */
    public static class EstateType {

        public static final EstateType House = create(EstateType.HOUSE_TAG,EstateType.HOUSE_ID);
        public static final EstateType Condo = create(EstateType.CONDO_TAG,EstateType.CONDO_ID);
        public static final EstateType Apartment = create(EstateType.APARTMENT_TAG,EstateType.APARTMENT_DISPLAY_ID);
        public static final EstateType Penthouse = create(EstateType.PENTHOUSE_TAG,EstateType.PENTHOUSE_DISPLAY_ID);
        public static final EstateType Townhouse = create(EstateType.TOWNHOUSE_TAG,EstateType.TOWNHOUSE_DISPLAY_ID);
        public static final EstateType Mobile = create(EstateType.MOBILE_TAG,EstateType.MOBILE_DISPLAY_ID);
        public static final EstateType VacantLand = create(EstateType.VACANT_LAND_TAG,EstateType.VACANT_DISPLAY_ID);
        public static final EstateType Farm = create(EstateType.FARM_TAG,EstateType.FARM_DISPLAY_ID);
        public static final EstateType Building = create(EstateType.BUILDING_TAG,EstateType.BUILDING_DISPLAY_ID);
        public static final EstateType ShortTerm = create(EstateType.SHORT_TERM_TAG,EstateType.SHORT_TERM_DISPLAY_ID);
        public static final EstateType Swap = create(EstateType.SWAP_TAG,EstateType.SWAP_DISPLAY_ID);
        public static final EstateType Warehouse = create(EstateType.WAREHOUSE_TAG,EstateType.WAREHOUSE_DISPLAY_ID);
        public static final EstateType ParkingSpot = create(EstateType.PARKING_SPOT_TAG,EstateType.PARKING_SPOT_DISPLAY_ID);
        public static final EstateType Other = create(EstateType.OTHER_TAG,EstateType.OTHER_DISPLAY_ID);

        /**
         * Tags are the values stored in the database and are matched exactly, case included, by
         * fromString.
         */
        public static final String HOUSE_TAG = "House";
        public static final String CONDO_TAG = "Condo";
        public static final String APARTMENT_TAG = "Apartment";
        public static final String PENTHOUSE_TAG = "Penthouse";
        public static final String TOWNHOUSE_TAG = "Townhouse";
        public static final String MOBILE_TAG = "Mobile";
        public static final String VACANT_LAND_TAG = "VacantLand";
        public static final String FARM_TAG = "Farm";
        public static final String BUILDING_TAG = "Building";
        public static final String SHORT_TERM_TAG = "ShortTerm";
        public static final String SWAP_TAG = "Swap";
        public static final String WAREHOUSE_TAG = "Warehouse";
        public static final String PARKING_SPOT_TAG = "ParkingSpot";
        public static final String OTHER_TAG = "Other";

        private static final int HOUSE_ID = R.string.estate_type_house;
        private static final int CONDO_ID = R.string.estate_type_condo;
        private static final int APARTMENT_DISPLAY_ID = R.string.estate_type_apartment;
        private static final int  PENTHOUSE_DISPLAY_ID = R.string.estate_type_penthouse;
        private static final int TOWNHOUSE_DISPLAY_ID = R.string.estate_type_townhouse;
        private static final int MOBILE_DISPLAY_ID = R.string.estate_type_mobile;
        private static final int VACANT_DISPLAY_ID = R.string.estate_type_vacant_land;
        private static final int FARM_DISPLAY_ID = R.string.estate_type_farm;
        private static final int BUILDING_DISPLAY_ID = R.string.estate_type_building;
        private static final int SHORT_TERM_DISPLAY_ID = R.string.estate_type_short_term;
        private static final int SWAP_DISPLAY_ID = R.string.estate_type_swap ;
        private static final int WAREHOUSE_DISPLAY_ID = R.string.estate_type_warehouse;
        private static final int PARKING_SPOT_DISPLAY_ID = R.string.estate_type_parking_spot;
        private static final int OTHER_DISPLAY_ID = R.string.estate_type_other;

        /**
         * Resolves a stored tag or a localized display name to a constant. Tags match exactly;
         * anything else is compared, ignoring case, with the display strings of the current
         * locale, and a value matching neither falls back to Apartment. Example: Farm returns Farm
         * by tag, while farm returns Farm only through its display string. type must not be null,
         * since a switch on a null String throws.
         */
        public static EstateType fromString(String type){

            switch (type){
                case APARTMENT_TAG:{
                    return Apartment;
                }
                case PENTHOUSE_TAG:{
                    return Penthouse;
                }
                case TOWNHOUSE_TAG:{
                    return Townhouse;
                }
                case MOBILE_TAG:{
                    return Mobile;
                }
                case VACANT_LAND_TAG:{
                    return VacantLand;
                }
                case FARM_TAG:{
                    return Farm;
                }
                case BUILDING_TAG:{
                    return Building;
                }
                case SHORT_TERM_TAG:{
                    return ShortTerm;
                }
                case SWAP_TAG:{
                    return Swap;
                }
                case WAREHOUSE_TAG:{
                    return Warehouse;
                }
                case PARKING_SPOT_TAG:{
                    return ParkingSpot;
                }
                case OTHER_TAG:{
                    return Other;
                }
                case HOUSE_TAG:{
                    return House;
                }
                case CONDO_TAG:{
                    return Condo;
                }
                default:{
                    // fall back to matching the localized display names
                    Resources resource = HappyApp.instance().getResources();
                    // The checks run in this order and the first match wins; Condo has no branch
                    // here, so it is matched only by its tag.
                    if(resource.getString(R.string.estate_type_apartment).equalsIgnoreCase(type)){
                        return Apartment;
                    } else if(resource.getString(R.string.estate_type_penthouse).equalsIgnoreCase(type)){
                        return Penthouse;
                    } else if(resource.getString(R.string.estate_type_townhouse).equalsIgnoreCase(type)){
                        return Townhouse;
                    } else if(resource.getString(R.string.estate_type_mobile).equalsIgnoreCase(type)){
                        return Mobile;
                    } else if(resource.getString(R.string.estate_type_vacant_land).equalsIgnoreCase(type)){
                        return VacantLand;
                    } else if(resource.getString(R.string.estate_type_farm).equalsIgnoreCase(type)){
                        return Farm;
                    } else if(resource.getString(R.string.estate_type_building).equalsIgnoreCase(type)){
                        return Building;
                    } else if(resource.getString(R.string.estate_type_short_term).equalsIgnoreCase(type)){
                        return ShortTerm;
                    } else if(resource.getString(R.string.estate_type_swap).equalsIgnoreCase(type)){
                        return Swap;
                    } else if(resource.getString(R.string.estate_type_warehouse).equalsIgnoreCase(type)){
                        return Warehouse;
                    } else if(resource.getString(R.string.estate_type_parking_spot).equalsIgnoreCase(type)){
                        return ParkingSpot;
                    } else if(resource.getString(R.string.estate_type_other).equalsIgnoreCase(type)){
                        return Other;
                    } else if(resource.getString(R.string.estate_type_house).equalsIgnoreCase(type)){
                        return House;
                    } else {
                        // Unmatched values default to Apartment instead of failing, so a caller
                        // cannot tell them from a real apartment.
                        return Apartment;
                    }
                }
            }
        }

        /**
         * Takes the world list and drops Condo and Townhouse by tag. The world list holds no
         * Condo, so the result is its thirteen entries minus Townhouse: twelve, in the same order.
         * estate.equals(Condo) picks the EstateType overload, which compares tags.
         */
        public static List<EstateType> getEstatesForIsrael(){
            List<EstateType> list = new ArrayList<>();
            for(EstateType estate : getEstatesForWorld()){
                if(!estate.equals(Condo) && !estate.equals(Townhouse))
                list.add(estate);
            }
            return list;
        }
        /**
         * Returns a new list on each call, so callers may change it; the thirteen entries come in
         * this order, and Condo is not among them.
         */
        public static List<EstateType> getEstatesForWorld(){
            List<EstateType> list = new ArrayList<>();
            list.add(Apartment);
            list.add(Penthouse);
            list.add(Townhouse);
            list.add(House);
            list.add(Mobile);
            list.add(VacantLand);
            list.add(Farm);
            list.add(Building);
            list.add(ShortTerm);
            list.add(Swap);
            list.add(Warehouse);
            list.add(ParkingSpot);
            list.add(Other);
            return list;
        }

        /**
         * Tag and display resource id, set once by create.
         */
        private String estateType;
        private int displayId;


        /**
         * Private so instances come only from create.
         */
        private EstateType(){}

        /**
         * Returns the tag, not the localized text; toDisplay gives the screen text.
         */
        @Override
        public String toString() {
            return estateType;
        }

        /**
         * Looks the display string up in the app's current resources on each call, so the text
         * follows the device locale.
         */
        public String toDisplay() {
            return HappyApp
                    .instance()
                    .getResources()
                    .getString(displayId);
        }

        private static ItemRealEstate.EstateType create(String type, int displayId){
            ItemRealEstate.EstateType object = new ItemRealEstate.EstateType();
            object.estateType = type;
            object.displayId = displayId;
            return object;
        }

        /**
         * These are overloads, not overrides of Object.equals: collections such as List.contains
         * still compare by identity, which gives the same answer here because each tag has one
         * constant. equals(String) compares against a raw tag, case-sensitive.
         */
        public boolean equals(String type) {
            return this.estateType.equals(type);
        }
        public boolean equals(ItemRealEstate.EstateType type) {
            return this.estateType.equals(type.estateType);
        }

    }

}
