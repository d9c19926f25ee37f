package com.aldelia.util;

import android.support.v7.widget.Toolbar;

public class ToolBarUtils {

    private ToolBarUtils() {
    }

    /**
     * Drops the toolbar's content insets, so the custom layout inside it spans the full width.
     */
    public static void setToolBarParams(Toolbar toolbar) {
        toolbar.setContentInsetsAbsolute(0, 0);
    }
}
