/*
 * Creates LoginFragment instances with their arguments and reads those arguments back. The
 * constructor stores the IntentSource under the key "intentSource" in a new Bundle. build attaches
 * that Bundle to a fragment. injectArguments checks for the key and copies the value into the
 * fragment's field.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.aldelia.util.IntentSource;

public final class LoginFragmentBuilder {
  private final Bundle mArguments;

  public LoginFragmentBuilder(IntentSource intentSource) {
    mArguments = new Bundle();

    // The key must match the one checked and read in injectArguments.
    mArguments.putSerializable("intentSource", intentSource);
  }

@NonNull
  public LoginFragment build() {
    LoginFragment fragment = new LoginFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the same Bundle instance as build(), so every fragment built from one builder shares
   * one arguments object.
   */
  public <F extends LoginFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static final void injectArguments(@NonNull LoginFragment fragment) {
    Bundle args = fragment.getArguments();
    // A fragment with no arguments, or one whose arguments lack the key, is rejected with
    // IllegalStateException rather than being left with a null source.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("intentSource")) {
      throw new IllegalStateException("required argument intentSource is not set");
    }
    fragment.intentSource = (IntentSource) args.getSerializable("intentSource");
  }
/**
 * Shorthand for building a new builder and calling build() once; this is what LoginFragment.create
 * uses.
 */
public static LoginFragment newLoginFragment(IntentSource intentSource) {
    return new LoginFragmentBuilder(intentSource)
        .build();
  }
}
