/*
 * Builds SalePageImageFragment instances with imageId and itemId stored in an argument Bundle, and
 * reads them back into the fragment's fields. The constructor always writes both keys, even for
 * null values. Because of that, fragments built here always pass the presence checks in
 * injectArguments. build and build(F) attach the bundle to a fragment.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class SalePageImageFragmentBuilder {
    private final Bundle mArguments;

    public SalePageImageFragmentBuilder(String imageId, String itemId) {
        mArguments = new Bundle();

        mArguments.putString("imageId", imageId);
        // A null itemId still creates the key, because the check below uses containsKey, which
        // tests whether the key exists, not its value.
        mArguments.putString("itemId", itemId);
    }

    public static SalePageImageFragment newSalePageImageFragment(String imageId, String itemId) {
        return new SalePageImageFragmentBuilder(imageId, itemId)
                .build();
    }

    /**
     * Checks itemId first and then imageId, throwing IllegalStateException when the bundle or
     * either key is missing; null values pass.
     */
    public static final void injectArguments(SalePageImageFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }

        if (!args.containsKey("itemId")) {
            throw new IllegalStateException("required argument itemId is not set");
        }
        fragment.itemId = args.getString("itemId");

        if (!args.containsKey("imageId")) {
            throw new IllegalStateException("required argument imageId is not set");
        }
        fragment.imageId = args.getString("imageId");
    }

    public SalePageImageFragment build() {
        SalePageImageFragment fragment = new SalePageImageFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Attaches the same argument bundle to a fragment the caller has already created, such as a
     * subclass.
     */
    public <F extends SalePageImageFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
