/*
 * Supplies a feed adapter whose item query comes from an advanced search. Data holds the search
 * criteria and is built through its nested Builder, either from scratch or by copying an existing
 * Data and changing some fields. The adapter keeps that Data plus an optional ParseQuery of items.
 * Whenever the base adapter asks for its query, it wraps both in a new Item.AdvancedItemsQuery.
 */
package com.aldelia.adapters;

import com.aldelia.database.models.Category;
import com.aldelia.database.objects.Item;
import com.aldelia.fragments.AdvancedSearchFragment;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;

import java.util.List;

/**
 * A feed adapter which displays items defined by query.
 */
public class AdvancedFeedAdapter extends BaseFeedAdapter {
    // Advanced search data.
    private final Data data;
    /**
     * Optional extra query passed through to AdvancedItemsQuery; it stays null when the
     * three-argument constructor is used.
     */
    private ParseQuery<Item> query;

    public AdvancedFeedAdapter(FeedAdapterListener listener,
                               MoreOptionsListener moreOptionsListener,
                               Data data) {
        super(listener, moreOptionsListener);

        this.data = data;
        // With no extra query, getQuery passes null alongside the search data.
        this.query = null;
    }

    public AdvancedFeedAdapter(FeedAdapterListener listener,
                               MoreOptionsListener moreOptionsListener,
                               Data data, ParseQuery<Item> query) {
        super(listener, moreOptionsListener);

        this.data = data;
        this.query = query;

    }

    /**
     * Builds a fresh query object on every call from the same data and query, so no query object
     * is reused between calls.
     */
    @Override
    protected Item.HappyQuery getQuery() {
        return new Item.AdvancedItemsQuery(data, query);
    }

    /**
     * Advanced search query data.
     */
    public static class Data {
        /**
         * Each criterion is final and set once from a Builder. List and geo-point references are
         * stored as given, not copied, so later changes to those objects show through the getters.
         */
        private final List<String> text;
        private final List<Category> categories;
        private final ParseGeoPoint point;
        private final AdvancedSearchFragment.Distance distance;
        /**
         * Price bounds stay 0 when the Builder's setPrice was never called, because unset Java int
         * fields default to 0; unset object fields default to null.
         */
        private final int minPrice;
        private final int maxPrice;
        private final Item.Sort sort;
        private final String marketId;
        private final String currency;

        /**
         * Private, so a Data can only be made through Builder.build, which passes in the builder's
         * current field values.
         */
        private Data(Builder builder) {
            text = builder.text;
            categories = builder.categories;
            point = builder.point;
            distance = builder.distance;
            minPrice = builder.minPrice;
            maxPrice = builder.maxPrice;
            sort = builder.sort;
            marketId = builder.marketId;
            currency = builder.currency;
        }

        public List<String> getText() {
            return text;
        }

        public List<Category> getCategories() {
            return categories;
        }

        public ParseGeoPoint getLocation() {
            return point;
        }

        public AdvancedSearchFragment.Distance getDistance() {
            return distance;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public String getCurrency() {
            return currency;
        }

        public Item.Sort getSort() {
            return sort;
        }

        public String getMarketId() {
            return marketId;
        }

        public static class Builder {
            private List<String> text;
            private List<Category> categories;
            private ParseGeoPoint point;
            private AdvancedSearchFragment.Distance distance;
            private int minPrice;
            private int maxPrice;
            private Item.Sort sort;
            private String currency;
            private String marketId;

            public Builder() {
            }

            /**
             * Seeds a builder with every field of an existing Data. A caller can then change one
             * criterion, such as the sort, and build a new Data while the original Data object
             * stays unchanged.
             */
            public Builder(Data data) {
                text = data.text;
                categories = data.categories;
                point = data.point;
                distance = data.distance;
                minPrice = data.minPrice;
                maxPrice = data.maxPrice;
                sort = data.sort;
                currency = data.currency;
                marketId = data.marketId;
            }

            public Builder setText(List<String> text) {
                this.text = text;
                return this;
            }

            public Builder setCategories(List<Category> categories) {
                this.categories = categories;
                return this;
            }

            public Builder setLocation(ParseGeoPoint point) {
                this.point = point;
                return this;
            }

            public Builder setDistance(AdvancedSearchFragment.Distance distance) {
                this.distance = distance;
                return this;
            }

            /**
             * Both bounds are set in one call and stored exactly as given, with no ordering
             * between them enforced here.
             */
            public Builder setPrice(int minPrice, int maxPrice) {
                this.minPrice = minPrice;
                this.maxPrice = maxPrice;
                return this;
            }

            public Builder setSort(Item.Sort sort) {
                this.sort = sort;
                return this;
            }

            public Builder setCurrency(String currency) {
                this.currency = currency;
                return this;
            }

            public Builder setMarketId(String marketId) {
                this.marketId = marketId;
                return this;
            }

            /**
             * Each call returns a new Data holding the builder's fields at that moment, so the
             * builder can be changed and built again.
             */
            public Data build() {
                return new Data(this);
            }
        }
    }
}
