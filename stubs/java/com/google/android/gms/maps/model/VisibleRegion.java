// Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// the bounds of what the map view shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
