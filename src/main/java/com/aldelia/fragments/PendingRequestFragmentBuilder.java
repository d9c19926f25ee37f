package com.aldelia.fragments;

import android.os.Bundle;

/**
 * Creates {@link PendingRequestFragment} instances with their arguments set.
 */
public final class PendingRequestFragmentBuilder {
  /**
   * Every fragment built from this builder receives this same Bundle instance, so fragments built
   * from one builder share their arguments.
   */
  private final Bundle mArguments = new Bundle();

  /**
   * The key "marketId" must match the key that injectArguments checks and reads.
   */
  public PendingRequestFragmentBuilder(String marketId) {
    mArguments.putString("marketId", marketId);
  }

  /**
   * Creates a new instance of type {@linkplain com.aldelia.fragments.PendingRequestFragment}
   * and sets the argument fragment arguments
   */
  public static PendingRequestFragment newPendingRequestFragment(String marketId) {
    return new PendingRequestFragmentBuilder(marketId).build();
  }

  /**
   * Reads the fragment arguments of the given fragment into its argument fields.
   *
   * @param target The fragment whose argument fields are set
   */
  public static final void injectArguments(PendingRequestFragment target) {
    Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Only the key's presence is checked, so a marketId stored as null passes here and leaves the
    // field null.
    if (!bundle.containsKey("marketId")) {
      throw new IllegalStateException("required argument marketId is not set");
    }
     target.marketId = bundle.getString("marketId");
  }

  /**
   * Creates the fragment
   */
  public PendingRequestFragment build() {
    PendingRequestFragment fragment = new PendingRequestFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Sets the arguments on the passed fragment.
   *
   * @param fragment The fragment, where the arguments are set on
   * @return The passed Fragment for chaining
   */
  public <F extends PendingRequestFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
