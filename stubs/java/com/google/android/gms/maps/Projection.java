// Stand-in for com.google.android.gms.maps.Projection (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// Web Mercator over the map view's size at the camera's zoom (a 256 dp world at zoom 0), with the
// camera target at the centre of the view.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double WORLD_SIZE_DP = 256;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        worldSize = WORLD_SIZE_DP * density * Math.pow(2, camera.zoom);
        centerX = worldX(camera.target.longitude);
        centerY = worldY(camera.target.latitude);
        this.width = width;
        this.height = height;
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double x, double y) {
        double worldX = centerX + x - width / 2.0;
        double worldY = centerY + y - height / 2.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / worldSize))));
        return new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)), worldX / worldSize * 360 - 180);
    }

    /** Screen position of a point, taking the shorter way round the world from the centre. */
    PointF toScreen(LatLng point) {
        double dx = worldX(point.longitude) - centerX;
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        return new PointF((float) (width / 2.0 + dx), (float) (height / 2.0 + worldY(point.latitude) - centerY));
    }

    double metersPerPixel(double latitude) {
        return EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(latitude)) / worldSize;
    }

    public VisibleRegion getVisibleRegion() {
        LatLng northWest = fromScreen(0, 0);
        LatLng southEast = fromScreen(width, height);
        double west = northWest.longitude;
        double east = southEast.longitude;
        if (width >= worldSize) {
            west = -180;
            east = 179.999999;
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(southEast.latitude, west), new LatLng(northWest.latitude, east)));
    }
}
