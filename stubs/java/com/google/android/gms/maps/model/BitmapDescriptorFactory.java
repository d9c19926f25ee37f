// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
