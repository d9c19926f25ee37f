package com.aldelia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * The app's sliding drawer. Subclasses may override open() and call super.open() once their
 * content is ready.
 */
public class HappySlidingDrawer extends SlidingDrawer {

    public HappySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HappySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
