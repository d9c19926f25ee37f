// Stand-in for com.google.android.gms.maps.model.LatLngBounds (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// a latitude/longitude rectangle, which may cross the 180th meridian.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && containsLongitude(point.longitude);
    }

    private boolean containsLongitude(double longitude) {
        if (southwest.longitude <= northeast.longitude) {
            return southwest.longitude <= longitude && longitude <= northeast.longitude;
        }
        return southwest.longitude <= longitude || longitude <= northeast.longitude;
    }

    public LatLng getCenter() {
        double east = northeast.longitude;
        if (southwest.longitude > east) {
            east += 360;
        }
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + east) / 2);
    }
}
