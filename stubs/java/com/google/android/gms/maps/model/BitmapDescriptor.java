// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// the image a marker is drawn with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Read by the stand-in MapView to draw and hit-test markers. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
