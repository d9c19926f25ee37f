// Stand-in for com.google.android.gms.maps.MapView (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// a plain view holding one GoogleMap. It draws no tiles, only a plain ground with the map's shapes
// and markers where the projection puts them; a tap goes to the map's click listeners and a drag
// pans the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private static final int GROUND_COLOR = 0xFFE8E4DA;
    private static final int DEFAULT_MARKER_COLOR = 0xFFD32F2F;

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(GROUND_COLOR);
    }

    /** The stand-in keeps no state between instances, so there is nothing to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    GoogleMap getMap() {
        return map;
    }

    static float defaultMarkerRadius(MapView view) {
        return 8 * view.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons) {
            Path path = path(projection, polygon.getPoints(), true);
            fill(canvas, path, polygon.getFillColor());
            stroke(canvas, path, polygon.getStrokeColor(), polygon.getStrokeWidth());
        }
        for (Polyline polyline : map.polylines) {
            stroke(canvas, path(projection, polyline.getPoints(), false), polyline.getColor(), polyline.getWidth());
        }
        for (Circle circle : map.circles) {
            PointF center = projection.toScreen(circle.getCenter());
            float radius = (float) (circle.getRadius() / projection.metersPerPixel(circle.getCenter().latitude));
            Path path = new Path();
            path.addCircle(center.x, center.y, radius, Path.Direction.CW);
            fill(canvas, path, circle.getFillColor());
            stroke(canvas, path, circle.getStrokeColor(), circle.getStrokeWidth());
        }
        // Markers are drawn in the order they were added and no info window is ever drawn; a
        // marker without an icon is a plain red circle here, unlike the real default pin image.
        for (Marker marker : map.markers) {
            if (!marker.isVisible()) {
                continue;
            }
            RectF bounds = map.markerBounds(marker, projection);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, bounds.left, bounds.top, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(DEFAULT_MARKER_COLOR);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
            }
        }
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF point = projection.toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void fill(Canvas canvas, Path path, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one pointer is followed, so there is no pinch or double-tap zoom, which the real
        // map view gives by default; only a drag pans and only a tap clicks.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraChanged();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
