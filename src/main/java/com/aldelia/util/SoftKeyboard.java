package com.aldelia.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows and hides the soft keyboard for a given view. A null view is ignored, since callers pass
 * getView() or a focus view that may already be gone.
 */
@Singleton
public class SoftKeyboard {
    private final InputMethodManager imm;

    @Inject
    public SoftKeyboard(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hide(View v) {
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void show(View v) {
        if (v != null) {
            v.requestFocus();
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
