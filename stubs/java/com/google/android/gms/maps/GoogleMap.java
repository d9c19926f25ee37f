// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// keeps the markers, shapes, camera and listeners the app gives it; its MapView draws them and
// turns taps and drags into clicks and camera changes. Camera changes are reported on the main
// looper after the move, as the real map reports them after the next frame.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.postInvalidate();
        }
    };
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean cameraChangePending;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
        polylines.clear();
        redraw.run();
    }

    /** Kept only: the stand-in has no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        camera = new CameraPosition(update.target, zoom);
        cameraChanged();
    }

    /** Moves at once; the change is reported as for moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, redraw);
        circles.add(circle);
        redraw.run();
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons, redraw);
        polygons.add(polygon);
        redraw.run();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Redraws now and reports the camera once on the main looper, however many moves came first. */
    void cameraChanged() {
        redraw.run();
        if (cameraChangePending) {
            return;
        }
        cameraChangePending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraChangePending = false;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                }
            }
        });
    }

    /** Moves the camera target by a drag of dx, dy pixels; the change is reported when the drag ends. */
    void panBy(float dx, float dy) {
        Projection projection = getProjection();
        camera = new CameraPosition(projection.fromScreen(view.getWidth() / 2.0 + dx, view.getHeight() / 2.0 + dy), camera.zoom);
        redraw.run();
    }

    /**
     * A tap on a visible marker (topmost first) goes to the marker click listener; if none takes it,
     * the camera centres on the marker. A tap elsewhere goes to the map click listener.
     */
    void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && markerBounds(marker, projection).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    /** Where a marker is drawn: its icon (or a default dot) bottom-centre on its position. */
    RectF markerBounds(Marker marker, Projection projection) {
        PointF anchor = projection.toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        float width = icon == null ? 2 * MapView.defaultMarkerRadius(view) : icon.getWidth();
        float height = icon == null ? 2 * MapView.defaultMarkerRadius(view) : icon.getHeight();
        return new RectF(anchor.x - width / 2, anchor.y - height, anchor.x + width / 2, anchor.y);
    }
}
