/*
 * Carries one country-code reading and the provider that produced it, built through a chained
 * Builder whose build() copies both fields into a new event.
 */
package com.aldelia.util.location;

/**
 * Immutable once built. The code is an ISO 3166 two-letter country code, as given.
 */
class CountryCodeEvent {
    private final String countryCode;
    private final Provider provider;

    /**
     * Each build() makes a fresh copy, so setting the builder again afterwards leaves earlier
     * events as they were.
     */
    private CountryCodeEvent(Builder builder) {
        this.countryCode = builder.countryCode;
        this.provider = builder.provider;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Provider getProvider() { return provider; }

    static class Builder {

        private String countryCode;
        private Provider provider;

        public Builder()
        {

        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setProvider(Provider provider) {
            this.provider = provider;
            return this;
        }

        public CountryCodeEvent build() {
            return new CountryCodeEvent(this);
        }
    }
}
