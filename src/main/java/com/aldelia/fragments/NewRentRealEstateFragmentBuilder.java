/*
 * Builds a NewRentRealEstateFragment that carries itemRealEstateId in its argument Bundle, and
 * later reads it back into the fragment. build() attaches the Bundle to a new fragment or to one
 * supplied by the caller. injectArguments() copies the value into the fragment's field and fails
 * fast when the arguments or the key are missing.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class NewRentRealEstateFragmentBuilder {
  private final Bundle mArguments;

  public NewRentRealEstateFragmentBuilder(
      String itemRealEstateId) {
    mArguments = new Bundle();
    mArguments.putString("itemRealEstateId", itemRealEstateId);
  }

  public static NewRentRealEstateFragment newNewRentRealEstateFragment(String itemRealEstateId) {
    return new NewRentRealEstateFragmentBuilder(itemRealEstateId)
        .build();
  }

  public static final void injectArguments(NewRentRealEstateFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // A key stored with a null value passes this check, so the field can still end up null.
    if (!args.containsKey("itemRealEstateId")) {
      throw new IllegalStateException("required argument itemRealEstateId is not set");
    }
    fragment.itemRealEstateId = args.getString("itemRealEstateId");
  }

  public NewRentRealEstateFragment build() {
    NewRentRealEstateFragment fragment = new NewRentRealEstateFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * The generic form keeps the caller's subclass type while giving it the same arguments.
   */
  public <F extends NewRentRealEstateFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
