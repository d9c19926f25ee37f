package com.aldelia.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;
import android.widget.ScrollView;

import com.aldelia.R;

import java.lang.reflect.Field;

/**
 * A ScrollView whose overscroll glow is drawn in the app's green.
 */
public class EdgeEffectScrollView extends ScrollView {

    public EdgeEffectScrollView(Context context) {
        super(context);
        init();
    }

    public EdgeEffectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EdgeEffectScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        int color = getResources().getColor(R.color.happy_green);
        if (Build.VERSION.SDK_INT >= 29) {
            setEdgeEffectColor(color);
        } else {
            tintEdges(this, ScrollView.class, color, "mEdgeGlowTop", "mEdgeGlowBottom");
        }
    }

    /**
     * Before API 29 the glows are only reachable through the scroll view's private fields. From
     * API 21 an EdgeEffect takes a colour; on older systems the glow keeps its default look.
     */
    static void tintEdges(Object view, Class<?> owner, int color, String... fieldNames) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        try {
            for (String name : fieldNames) {
                Field field = owner.getDeclaredField(name);
                field.setAccessible(true);
                EdgeEffect edge = (EdgeEffect) field.get(view);
                if (edge != null) {
                    edge.setColor(color);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The default glow stays.
        }
    }
}
