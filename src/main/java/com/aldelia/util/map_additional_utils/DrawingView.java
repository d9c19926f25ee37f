package com.aldelia.util.map_additional_utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transparent overlay the user draws an area on with one finger. While drawing it takes all
 * touches, so the map below does not move. When the finger lifts, the drawn points (in this
 * view's coordinates, which match the map's when the overlay covers it) go to the listener.
 */
public class DrawingView extends View {

    /**
     * Semi-transparent fill for the polygon made from the drawn area.
     */
    public static final int POLYGON_FILL_COLOR = 0x554CAF50;
    private static final int STROKE_COLOR = 0xFF388E3C;

    private final DrawingListener listener;
    private final ArrayList<Point> points = new ArrayList<>();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawOnTouch;

    public DrawingView(Context context, DrawingListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(STROKE_COLOR);
    }

    /**
     * From now on touches draw the area.
     */
    public void setDrawOnTouch() {
        drawOnTouch = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawOnTouch) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                path.reset();
                path.moveTo(x, y);
                points.add(new Point((int) x, (int) y));
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                points.add(new Point((int) x, (int) y));
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                points.add(new Point((int) x, (int) y));
                path.close();
                invalidate();
                listener.onSelectionFinished(new ArrayList<>(points));
                return true;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
