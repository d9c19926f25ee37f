// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// the stand-in maps need no set-up.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
