/*
 * Immutable message carrying a latitude/longitude pair and the Provider that produced it, posted
 * on the bus by the location providers. Values are collected in the nested Builder, which accepts
 * an Android Location, raw doubles or a ParseGeoPoint, and build copies them into a new event.
 */
package com.aldelia.util.location;

import android.location.Location;

import com.parse.ParseGeoPoint;

class LocationEvent {
    /**
     * These are boxed Doubles. If setLocation is never called, latitude and longitude stay null,
     * and unboxing a getter result then throws NullPointerException.
     */
    private final Double latitude;
    private final Double longitude;
    private final Provider provider;

    private LocationEvent(Builder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.provider = builder.provider;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Provider getProvider() { return provider; }

    static class Builder {

        private Double latitude;
        private Double longitude;
        private Provider provider;

        public Builder()
        {

        }

        public Builder setLocation(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            return this;
        }

        public Builder setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public Builder setLocation(ParseGeoPoint point) {
            latitude = point.getLatitude();
            longitude = point.getLongitude();
            return this;
        }

        public Builder setProvider(Provider provider) {
            this.provider = provider;
            return this;
        }

        public LocationEvent build() {
            return new LocationEvent(this);
        }
    }
}
