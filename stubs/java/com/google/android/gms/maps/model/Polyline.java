// Stand-in for com.google.android.gms.maps.model.Polyline (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// a line the map keeps and its view draws.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /** Made by the stand-in GoogleMap. */
    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
