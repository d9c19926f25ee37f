// Stand-in for com.crashlytics.android.Crashlytics (not served): keeps what it is given in memory
// and sends nothing.
package com.crashlytics.android;

import android.content.Context;

import java.util.LinkedList;

public class Crashlytics {
    /** Only the latest non-fatals are kept, so a long run does not grow without end. */
    private static final int KEPT_EXCEPTIONS = 100;

    static Context context;
    static final LinkedList<Throwable> exceptions = new LinkedList<>();
    static String userIdentifier;
    static String userName;
    static String userEmail;

    public static synchronized void start(Context context) {
        Crashlytics.context = context;
    }

    public static synchronized void logException(Throwable throwable) {
        exceptions.add(throwable);
        if (exceptions.size() > KEPT_EXCEPTIONS) {
            exceptions.removeFirst();
        }
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setUserName(String name) {
        userName = name;
    }

    public static synchronized void setUserEmail(String email) {
        userEmail = email;
    }
}
