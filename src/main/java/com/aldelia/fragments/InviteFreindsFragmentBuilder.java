/*
 * Carries marketId between the fragment's creator and the fragment through the fragment's
 * arguments Bundle under the key "marketId". A builder fills the Bundle in its constructor, and
 * either build method attaches it to a fragment. injectArguments later reads the value back into
 * the fragment's marketId field.
 */
package com.aldelia.fragments;

import android.os.Bundle;

/**
 * Builder for the fragment args of {@link InviteFreindsFragment}.
 */
public final class InviteFreindsFragmentBuilder {

    private final Bundle mArguments;

    public InviteFreindsFragmentBuilder(String marketId) {
        mArguments = new Bundle();
        mArguments.putString("marketId", marketId);
    }

    public static InviteFreindsFragment newInviteFreindsFragment(String marketId) {
        return new InviteFreindsFragmentBuilder(marketId).build();
    }

    public static final void injectArguments(InviteFreindsFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        // The check tests only that the key is present. An explicit null stored by the builder
        // passes, and marketId then becomes null.
        if (!args.containsKey("marketId")) {
            throw new IllegalStateException("required argument marketId is not set");
        }
        fragment.marketId = args.getString("marketId");
    }

    public InviteFreindsFragment build() {
        InviteFreindsFragment fragment = new InviteFreindsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Lets a caller supply its own fragment subclass instance, which receives the same arguments
     * as the plain build().
     */
    public <F extends InviteFreindsFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
