/*
 * Tints the horizontal scroll view's overscroll glow: every constructor ends in init, which uses
 * the public setter from API 29 on and otherwise hands the left and right glow field names to the
 * helper shared with EdgeEffectScrollView.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.aldelia.R;

/**
 * A HorizontalScrollView whose overscroll glow is drawn in the app's green.
 */
public class EdgeEffectHorizontalScrollView extends HorizontalScrollView {

    public EdgeEffectHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public EdgeEffectHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EdgeEffectHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        int color = getResources().getColor(R.color.happy_green);
        if (Build.VERSION.SDK_INT >= 29) {
            setEdgeEffectColor(color);
        } else {
            // getDeclaredField only finds fields declared by the class it is asked, so the lookup
            // starts from HorizontalScrollView, not from this subclass.
            EdgeEffectScrollView.tintEdges(this, HorizontalScrollView.class, color, "mEdgeGlowLeft", "mEdgeGlowRight");
        }
    }
}
