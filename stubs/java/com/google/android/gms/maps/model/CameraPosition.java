// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// where the camera looks (the centre of the view) and its zoom level.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
