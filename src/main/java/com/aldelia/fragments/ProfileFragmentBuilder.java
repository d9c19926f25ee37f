/*
 * Creates ProfileFragment instances that carry userId in their arguments Bundle, and reads it
 * back. The constructor stores the id under the key "userId", build attaches that Bundle to a
 * fragment, and injectArguments copies the value into the fragment's field.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class ProfileFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public ProfileFragmentBuilder(String userId) {
        mArguments.putString("userId", userId);
    }

    public static ProfileFragment newProfileFragment(String userId) {
        return new ProfileFragmentBuilder(userId).build();
    }

    /**
     * Throws IllegalStateException when the fragment has no arguments or lacks the userId key; a
     * key that is present with a null value passes.
     */
    public static final void injectArguments(ProfileFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("userId")) {
            throw new IllegalStateException("required argument userId is not set");
        }

        fragment.userId = args.getString("userId");

    }

    public ProfileFragment build() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Lets a caller supply its own ProfileFragment subclass instance, which receives this
     * builder's arguments Bundle.
     */
    public <F extends ProfileFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
