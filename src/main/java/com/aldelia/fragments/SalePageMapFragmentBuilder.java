/*
 * Builds SalePageMapFragment instances with latitude and longitude stored as doubles in an
 * argument Bundle, and reads them back into the fragment's fields. The constructor writes both
 * keys, and build and build(F) attach the bundle. injectArguments, run on a fragment that already
 * exists, restores the two values.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class SalePageMapFragmentBuilder {
    private final Bundle mArguments;

    public SalePageMapFragmentBuilder(double latitude, double longitude) {
        mArguments = new Bundle();

        mArguments.putDouble("latitude", latitude);
        mArguments.putDouble("longitude", longitude);
    }

    public static SalePageMapFragment newSalePageMapFragment(double latitude, double longitude) {
        return new SalePageMapFragmentBuilder(latitude, longitude)
                .build();
    }

    /**
     * Throws IllegalStateException when there is no bundle or either key is missing. Any stored
     * value passes, including 0.0, because the check tests only that the key is present.
     */
    public static final void injectArguments(SalePageMapFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }

        if (!args.containsKey("latitude")) {
            throw new IllegalStateException("required argument latitude is not set");
        }
        // The values are primitive doubles, so there is no null case; missing keys are already
        // rejected above.
        fragment.latitude = args.getDouble("latitude");

        if (!args.containsKey("longitude")) {
            throw new IllegalStateException("required argument longitude is not set");
        }
        fragment.longitude = args.getDouble("longitude");
    }

    public SalePageMapFragment build() {
        SalePageMapFragment fragment = new SalePageMapFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Attaches the same coordinates to a fragment the caller has already created, such as a
     * subclass, and returns it as type F.
     */
    public <F extends SalePageMapFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
