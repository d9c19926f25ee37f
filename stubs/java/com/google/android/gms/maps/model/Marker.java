// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// a marker the map keeps; the map's view draws it (icon bottom-centre on its position) and sends
// taps on it to the map's marker click listener.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private final Runnable onChange;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private boolean visible;

    /** Made by the stand-in GoogleMap, which holds its markers in owner and redraws on onChange. */
    public Marker(MarkerOptions options, Collection<Marker> owner, Runnable onChange) {
        this.owner = owner;
        this.onChange = onChange;
        position = options.position;
        title = options.title;
        icon = options.icon;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChange.run();
    }

    public void remove() {
        owner.remove(this);
        onChange.run();
    }
}
