/*
 * Sends Timber info, warning and error logs to Crashlytics as non-fatal exceptions. Each call
 * wraps the formatted message, prefixed with its level, in a new Throwable that is never thrown
 * and reports it. When a Throwable is passed, its message goes into the prefix and it becomes the
 * cause.
 */
package com.aldelia.util;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * Crashlytics Timber tree to log nonfatal errors
 */
public class CrashlyticsTree extends Timber.HollowTree {

    @Override
    public void i(String message, Object... args) {
        Crashlytics.logException(new Throwable("Information: " + formatString(message, args)));
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        // If t has no message, the prefix reads Information(null); the same holds for the warning
        // and error forms.
        Crashlytics.logException(new Throwable("Information(" + t.getMessage() + "): " + formatString(message, args), t));
    }

    @Override
    public void w(String message, Object... args) {
        Crashlytics.logException(new Throwable("Warning: " + formatString(message, args)));
    }

    @Override
    public void w(Throwable t, String message, Object... args) {
        Crashlytics.logException(new Throwable("Warning(" + t.getMessage() + "): " + formatString(message, args), t));
    }

    @Override
    public void e(String message, Object... args) {
        Crashlytics.logException(new Throwable("Error: " + formatString(message, args)));
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        Crashlytics.logException(new Throwable("Error(" + t.getMessage() + "): " + formatString(message, args), t));
    }

    private String formatString(String message, Object... args) {
        // With no args the message is returned as it is, so a literal % as in "50% done" is not
        // parsed as a format. With args, a bad format makes String.format throw.
        return (args.length == 0) ? message : String.format(message, args);
    }
}
