/*
 * Creates RealEstatePageFragment instances that carry a required itemRealEstateId in a Bundle, and
 * later reads it back into the fragment. The constructor fills the Bundle and build attaches it;
 * the fragment must then call injectArguments to copy the id into its itemRealEstateId field.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class RealEstatePageFragmentBuilder {
  private final Bundle mArguments;

  public RealEstatePageFragmentBuilder(String itemRealEstateId) {
    mArguments = new Bundle();
    mArguments.putString("itemRealEstateId", itemRealEstateId);

  }

  public static RealEstatePageFragment newRealEstatePageFragment(String itemRealEstateId) {
    return new RealEstatePageFragmentBuilder(itemRealEstateId).build();
  }

  /**
   * Throws IllegalStateException when no Bundle was set or the key is absent. A key that is
   * present with a null value still passes, and the field then gets null.
   */
  public static final void injectArguments(RealEstatePageFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("itemRealEstateId")) {
      throw new IllegalStateException("required argument itemRealEstateId is not set");
    }
    fragment.itemRealEstateId = args.getString("itemRealEstateId");
  }

  public RealEstatePageFragment build() {
    RealEstatePageFragment fragment = new RealEstatePageFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a caller supply its own subclass instance. The builder's single Bundle is passed on each
   * call, with no copy made here.
   */
  public <F extends RealEstatePageFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
