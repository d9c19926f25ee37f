/*
 * Passes EditItemFragment's single itemId argument in a Bundle. build attaches the bundle to a new
 * or given fragment, and injectArguments copies the value back into the field or throws
 * IllegalStateException when the bundle or key is missing.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class EditItemFragmentBuilder {

  private final Bundle mArguments = new Bundle();

  public EditItemFragmentBuilder(String itemId) {
    mArguments.putString("itemId", itemId);
  }

  public static EditItemFragment newEditItemFragment(String itemId) {
    return new EditItemFragmentBuilder(itemId)
      .build();
  }

  public static final void injectArguments(EditItemFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Only the key's presence is checked; a null itemId stored by the constructor is copied into
    // the field as null.
    if (!args.containsKey("itemId")) {
      throw new IllegalStateException("required argument itemId is not set");
    }
    fragment.itemId = args.getString("itemId");
  }

  public EditItemFragment build() {
    EditItemFragment fragment = new EditItemFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends EditItemFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
