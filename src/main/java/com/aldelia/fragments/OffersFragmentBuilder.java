package com.aldelia.fragments;

import android.os.Bundle;

/**
 * Use {@link #newOffersFragment(String conversationId)} to get new instance.
 */
public final class OffersFragmentBuilder {

    /**
     * Each builder owns one Bundle and passes that same Bundle to every fragment it builds.
     */
    private final Bundle mArguments = new Bundle();

    /**
     * Creates a new instance of {@link OffersFragment}.
     */
    public static OffersFragment newOffersFragment(String conversationId) {
        return new OffersFragmentBuilder(conversationId).build();
    }

    /**
     * Injects the arguments (set via {@link OffersFragmentBuilder}) into the fields of the
     * instance {@link OffersFragment}.
     */
    public static final void injectArguments(OffersFragment instance) {
        Bundle args = instance.getArguments();
        // Fails fast for a fragment that was created without going through this builder.
        if (args == null) { throw new IllegalStateException("No arguments set"); }

        // The key must be present, but the value stored under it may still be null.
        if (!(args.containsKey("conversationId"))) { throw new IllegalStateException("required argument conversationId is not set"); }
        instance.conversationId = args.getString("conversationId");
    }

    public OffersFragmentBuilder(String conversationId) {
        // This key string must match the one read in injectArguments.
        mArguments.putString("conversationId", conversationId);
    }

    public OffersFragment build() {
        OffersFragment offersFragment = new OffersFragment();
        offersFragment.setArguments(mArguments);
        return offersFragment;
    }

    /**
     * Version of {@link #build()} that allows to use subclasses of {@link OffersFragment} instead of {@link OffersFragment}.
     *
     * @param offersFragment
     *            An instance of the subclass of {@link OffersFragment} you want to create.
     */

    public <F extends OffersFragment> F build(F offersFragment) {
        offersFragment.setArguments(mArguments);
        return offersFragment;
    }

}
