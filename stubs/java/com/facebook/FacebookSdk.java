// Stand-in for com.facebook.FacebookSdk (the Facebook sign-in service is not rebuilt here): keeps the context it is initialised with.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
