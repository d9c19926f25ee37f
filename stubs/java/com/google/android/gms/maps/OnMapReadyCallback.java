// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
