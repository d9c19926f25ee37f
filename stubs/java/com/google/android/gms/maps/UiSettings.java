// Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// keeps the settings; the stand-in map view shows none of these controls.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
