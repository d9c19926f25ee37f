// Stand-in for com.google.android.gms.maps.model.Circle (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// a circle of a radius in meters that the map keeps and its view draws.
package com.google.android.gms.maps.model;

public final class Circle {
    private final Runnable onChange;
    private final LatLng center;
    private final double radius;
    private int fillColor = 0x00000000;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 10;

    /** Made by the stand-in GoogleMap, which redraws on onChange. */
    public Circle(CircleOptions options, Runnable onChange) {
        this.onChange = onChange;
        center = options.center;
        radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
        onChange.run();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        onChange.run();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        onChange.run();
    }
}
