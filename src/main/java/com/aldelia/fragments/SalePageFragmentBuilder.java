/*
 * Builds SalePageFragment instances whose required imageId is stored in an argument Bundle, and
 * reads it back into the fragment. The constructor fills the bundle, and build attaches it to a
 * fragment. injectArguments does the reverse on an existing fragment and copies the value into its
 * imageId field.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class SalePageFragmentBuilder {
    private final Bundle mArguments;

    public SalePageFragmentBuilder(String imageId) {
        mArguments = new Bundle();

        mArguments.putString("imageId", imageId);
    }

    public static SalePageFragment newSalePageFragment(String imageId) {
        return new SalePageFragmentBuilder(imageId)
                .build();
    }

    /**
     * Throws IllegalStateException when there is no bundle or no imageId key; a key that is
     * present but holds null passes and gives a null imageId.
     */
    public static final void injectArguments(SalePageFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }

        if (!args.containsKey("imageId")) {
            throw new IllegalStateException("required argument imageId is not set");
        }
        fragment.imageId = args.getString("imageId");
    }

    public SalePageFragment build() {
        SalePageFragment fragment = new SalePageFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Attaches the builder's bundle to a fragment the caller has already created, such as a
     * subclass, and returns it with its own type.
     */
    public <F extends SalePageFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
