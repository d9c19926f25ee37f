/*
 * Stores a market id in a Bundle under the key "marketId", attaches that Bundle as the arguments
 * of an AdvancedSearchFragment, and later copies the id back into the fragment's marketId field.
 * The static factory and both build methods attach the arguments. injectArguments works only after
 * that step, because it reads them back.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class AdvancedSearchFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AdvancedSearchFragmentBuilder(String marketId) {
    mArguments.putString("marketId", marketId);
  }

  public static AdvancedSearchFragment newAdvancedSearchFragment(String marketId) {
    return new AdvancedSearchFragmentBuilder(marketId)
        .build();
  }

  @SuppressWarnings("ResourceType")
  public static final void injectArguments(AdvancedSearchFragment fragment) {
    Bundle args = fragment.getArguments();
    // Both checks throw IllegalStateException instead of leaving marketId unset. A null id stored
    // under the key still passes the check and yields null.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("marketId")) {
      throw new IllegalStateException("required argument marketId is not set");
    }
    fragment.marketId = args.getString("marketId");
  }

  public AdvancedSearchFragment build() {
    AdvancedSearchFragment fragment = new AdvancedSearchFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a caller pass in an existing fragment or subclass instance. The same object is returned
   * with the arguments attached.
   */
  public <F extends AdvancedSearchFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
