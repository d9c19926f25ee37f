/*
 * Otto event bus that keeps the main-thread rule but accepts posts from any thread. A post made
 * off the main thread is queued to the main Looper through a Handler, so subscribers always run on
 * the main thread.
 */
package com.aldelia.core;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class HappyBus extends Bus {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HappyBus() {
        super(ThreadEnforcer.MAIN);
    }

    @Override
    public void post(final Object o) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.post(o);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HappyBus.super.post(o);
                }
            });
        }
    }
}
