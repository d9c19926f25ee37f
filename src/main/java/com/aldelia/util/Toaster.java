package com.aldelia.util;

import android.content.Context;
import android.widget.Toast;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Short toasts for classes that have no fragment of their own to show them. Call on the UI thread.
 */
@Singleton
public class Toaster {
    private final Context context;

    @Inject
    public Toaster(Context context) {
        this.context = context;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
