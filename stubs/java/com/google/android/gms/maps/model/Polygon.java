// Stand-in for com.google.android.gms.maps.model.Polygon (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// a closed outline the map keeps and its view draws.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<Polygon> owner;
    private final Runnable onChange;
    private final List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    /** Made by the stand-in GoogleMap, which holds its polygons in owner and redraws on onChange. */
    public Polygon(PolygonOptions options, Collection<Polygon> owner, Runnable onChange) {
        this.owner = owner;
        this.onChange = onChange;
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    /** A copy, as the real one hands out. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void remove() {
        owner.remove(this);
        onChange.run();
    }
}
