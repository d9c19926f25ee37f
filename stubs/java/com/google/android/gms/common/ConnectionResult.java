// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services client, not
// usable here): the one result code the app reads.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
