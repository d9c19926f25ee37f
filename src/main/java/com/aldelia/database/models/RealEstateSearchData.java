/*
 * Holds an immutable set of real-estate search filters: location and distance, price range and
 * currency, room and floor ranges, minimum size, estate types, amenities, a realtor-only flag and
 * a sort. Values are collected through the nested Builder's chained setters, and build() passes
 * the builder to the private constructor, which reads each field through the builder's getters. A
 * Builder can also be seeded from an existing instance so a few filters can change before building
 * again; both instances then share the same list objects. The AsString helpers turn the estate and
 * amenity lists into string lists.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemRealEstate;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RealEstateSearchData
{
    public static final int MAX_VALUE = -5;

    private final ParseGeoPoint location;
    private final Distance distance;
    private final String currency;
    private final List<ItemRealEstate.EstateType> estateList;
    private final Integer maxPrice;
    private final Integer minPrice;
    private final double maxRooms;
    private final double minRooms;
    private final int maxFloor;
    private final int minFloor;
    private final Integer minSize;
    private final List<Amenity> amenityList;
    private final boolean realtorOnly;
    private Item.Sort sort;

    /**
     * Reads every value through the builder's getters, so the builder must be fully set before
     * build(). Fields never set stay null (object and boxed fields) or 0/false (primitive fields).
     */
    private RealEstateSearchData(Builder builder)
    {
        this.estateList = builder.getEstateList();
        this.location = builder.getLocation();
        this.distance = builder.getDistance();
        this.maxFloor = builder.getMaxFloor();
        this.maxPrice = builder.getMaxPrice();
        this.maxRooms = builder.getMaxRooms();
        this.minFloor = builder.getMinFloor();
        this.minPrice = builder.getMinPrice();
        this.minRooms = builder.getMinRooms();
        this.minSize = builder.getMinSize();
        this.sort = builder.getSort();
        this.currency = builder.getCurrency();
        this.amenityList = builder.getAmenityList();
        this.realtorOnly = builder.isRealtorOnly();
    }

    public List<ItemRealEstate.EstateType> getEstateList()
    {
        return estateList;
    }

    /**
     * Maps each estate type through its toString() in list order, and an empty list gives an empty
     * result. The estate list must have been set through setEstateType, because iterating a null
     * list throws NullPointerException.
     */
    public List<String> getEstateListAsString()
    {
        List<String> estates = new ArrayList<>();

        for (ItemRealEstate.EstateType estateType: estateList)
        {
            estates.add(estateType.toString());
        }

        return estates;
    }

    public ParseGeoPoint getLocation()
    {
        return location;
    }

    public Distance getDistance()
    {
        return distance;
    }

    /**
     * maxPrice is a boxed Integer that is unboxed on return, so setPriceRange must have been
     * called before build(); otherwise this throws NullPointerException.
     */
    public int getMaxPrice()
    {
        return maxPrice;
    }

    /**
     * Follows the same unboxing rule as getMaxPrice, since both limits are set together by
     * setPriceRange.
     */
    public int getMinPrice()
    {
        return minPrice;
    }

    /**
     * Rooms are kept as doubles, so a value such as 2.5 passes through unchanged. If setRoomsRange
     * was never called, both limits read 0.0.
     */
    public double getMaxRooms()
    {
        return maxRooms;
    }

    public double getMinRooms()
    {
        return minRooms;
    }

    /**
     * Floors default to 0 when setFloorRange was never called, so a 0 here cannot be told apart
     * from an unset limit.
     */
    public int getMaxFloor()
    {
        return maxFloor;
    }

    public int getMinFloor()
    {
        return minFloor;
    }

    /**
     * minSize is unboxed in the same way as the price limits, so setMinSize must have been called
     * before build().
     */
    public int getMinSize()
    {
        return minSize;
    }

    public Item.Sort getSort()
    {
        return sort;
    }

    public List<Amenity> getAmenityList() {
        return amenityList;
    }

    /**
     * Builds the list from each amenity's getName(), keeping list order. Like
     * getEstateListAsString, it needs a non-null amenity list.
     */
    public List<String> getAmenityListAsString()
    {
        List<String> list = new ArrayList<>();

        for (Amenity amenity: amenityList)
        {
            list.add(amenity.getName());
        }

        return list;
    }

    public boolean isRealtorOnly()
    {
        return realtorOnly;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Search distance choices: each constant pairs a number (1, 3, 5, 10, 15 or 25) with a string
     * resource id for its display label.
     */
    public enum Distance
    {
        OneKilometer(1, R.string.km1),
        ThreeKilometers(3, R.string.km3),
        FiveKilometers(5, R.string.km5),
        TenKilometers(10, R.string.km10),
        fifteenKilometers(15, R.string.km15),
        TwentyFiveKilometers(25, R.string.km25);

        private final int value;
        private final int resourceId;

        public int getValue()
        {
            return value;
        }

        public int getResourceId()
        {
            return resourceId;
        }

        Distance(int value, int resourceId)
        {
            this.value = value;
            this.resourceId = resourceId;
        }
    }


    /**
     * Mutable collector for the filters. Each setter returns this so calls can chain, and build()
     * may be called repeatedly, each time producing a new object from the current values.
     */
    public static class Builder
    {
        private ParseGeoPoint location;
        private Distance distance;
        private Integer maxPrice;
        private Integer minPrice;
        private String currency;
        private double maxRooms;
        private double minRooms;
        private int maxFloor;
        private int minFloor;
        private Integer minSize;
        private Item.Sort sort;
        private List<ItemRealEstate.EstateType> estateList;
        private List<Amenity> amenityList;
        private boolean realtorOnly;

        public Builder() { }

        /**
         * Copies every field of an existing search so single filters can be changed before
         * building again. The two list fields are assigned by reference, so changing a list's
         * contents affects both searches.
         */
        public Builder(RealEstateSearchData realEstateSearchData)
        {
            this.estateList = realEstateSearchData.estateList;
            this.location = realEstateSearchData.location;
            this.distance = realEstateSearchData.distance;
            this.maxFloor = realEstateSearchData.maxFloor;
            this.maxPrice = realEstateSearchData.maxPrice;
            this.maxRooms = realEstateSearchData.maxRooms;
            this.minFloor = realEstateSearchData.minFloor;
            this.minPrice = realEstateSearchData.minPrice;
            this.minRooms = realEstateSearchData.minRooms;
            this.minSize = realEstateSearchData.minSize;
            this.sort = realEstateSearchData.sort;
            this.amenityList = realEstateSearchData.amenityList;
            this.realtorOnly = realEstateSearchData.realtorOnly;
            this.currency = realEstateSearchData.currency;
        }

        public List<ItemRealEstate.EstateType> getEstateList() {
            return estateList;
        }

        public ParseGeoPoint getLocation() {
            return location;
        }

        public Distance getDistance() {
            return distance;
        }

        public Integer getMaxPrice() {
            return maxPrice;
        }

        public Integer getMinPrice() {
            return minPrice;
        }

        public String getCurrency() {
            return currency;
        }

        public double getMaxRooms() {
            return maxRooms;
        }

        public double getMinRooms() {
            return minRooms;
        }

        public int getMaxFloor() {
            return maxFloor;
        }

        public int getMinFloor() {
            return minFloor;
        }

        public Integer getMinSize() {
            return minSize;
        }

        public Item.Sort getSort() {
            return sort;
        }

        public List<Amenity> getAmenityList() {
            return amenityList;
        }

        boolean isRealtorOnly() {
            return realtorOnly;
        }

        /**
         * Stores the whole list of estate types that getEstateList and getEstateListAsString later
         * read.
         */
        public Builder setEstateType(List<ItemRealEstate.EstateType> estateList)
        {
            this.estateList = estateList;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setSort(Item.Sort sort)
        {
            this.sort = sort;
            return this;
        }

        public Builder setLocation(ParseGeoPoint location)
        {
            this.location = location;
            return this;
        }

        public Builder setDistance(Distance distance)
        {
            this.distance = distance;
            return this;
        }

        /**
         * Sets both floor limits in one call. No ordering check is made, so the values are stored
         * exactly as passed.
         */
        public Builder setFloorRange(int minFloor, int maxFloor)
        {
            this.minFloor = minFloor;
            this.maxFloor = maxFloor;
            return this;
        }

        public Builder setRoomsRange(double minRooms, double maxRooms)
        {
            this.minRooms = minRooms;
            this.maxRooms = maxRooms;
            return this;
        }

        /**
         * The int arguments are boxed into the Integer fields, which lets the built object's int
         * price getters return without meeting a null field.
         */
        public Builder setPriceRange(int minPrice, int maxPrice)
        {
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
            return this;
        }

        /**
         * Boxed into minSize in the same way, which the outer getMinSize relies on when it unboxes
         * the value.
         */
        public Builder setMinSize(int minSize)
        {
            this.minSize = minSize;
            return this;
        }

        public Builder setAmenityList(List<Amenity> amenityList)
        {
            this.amenityList = amenityList;
            return this;
        }

        public Builder setRealtorOnly(boolean realtorOnly)
        {
            this.realtorOnly = realtorOnly;
            return this;
        }

        /**
         * Each call creates a new RealEstateSearchData from the builder's current values. Later
         * setter calls don't change objects already built, except through the shared lists.
         */
        public RealEstateSearchData build()
        {
            return new RealEstateSearchData(this);
        }
    }


}
