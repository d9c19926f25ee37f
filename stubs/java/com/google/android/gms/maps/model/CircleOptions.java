// Stand-in for com.google.android.gms.maps.model.CircleOptions (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app).
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng center;
    double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** In meters. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }
}
