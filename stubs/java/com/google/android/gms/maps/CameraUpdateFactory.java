// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
