// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// a camera target and zoom for GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
