/*
 * Carries one address reading (country, region, sub-region and city) together with the provider
 * that produced it. Values are gathered on the mutable nested Builder and copied into final fields
 * when build() runs.
 */
package com.aldelia.util.location;

/**
 * Immutable once built. Any part may be null; provider is null if never set.
 */
class AddressEvent {
    private final String country;
    private final String region;
    private final String subRegion;
    private final String city;
    private final Provider provider;

    /**
     * Takes a snapshot of the builder, so setters called after build() leave this event unchanged.
     */
    private AddressEvent(Builder builder) {
        this.country = builder.country;
        this.region = builder.region;
        this.subRegion = builder.subRegion;
        this.city = builder.city;
        this.provider = builder.provider;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getSubRegion() {
        return subRegion;
    }

    public String getCity() {
        return city;
    }

    public Provider getProvider() { return provider; }

    static class Builder {

        private String country;
        private String region;
        private String subRegion;
        private String city;
        private Provider provider;

        public Builder()
        {

        }

        /**
         * Each setter returns the same builder so calls can be chained; setting a field twice
         * keeps only the last value.
         */
        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setSubRegion(String subRegion) {
            this.subRegion = subRegion;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setProvider(Provider provider) {
            this.provider = provider;
            return this;
        }

        /**
         * Can be called any number of times, and each call makes a new event from the builder's
         * current values.
         */
        public AddressEvent build() {
            return new AddressEvent(this);
        }
    }
}
