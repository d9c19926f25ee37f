/*
 * Passes CreateMarketFragment's single marketId argument in a Bundle. build attaches the bundle to
 * a new or given fragment, and injectArguments copies the value back into the field or throws
 * IllegalStateException when the bundle or key is missing.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class CreateMarketFragmentBuilder {

  private final Bundle mArguments = new Bundle();

  public CreateMarketFragmentBuilder(String marketId) {
    mArguments.putString("marketId", marketId);
  }

  public static CreateMarketFragment newCreateMarketFragment(String marketId) {
    return new CreateMarketFragmentBuilder(marketId)
      .build();
  }

  public static final void injectArguments(CreateMarketFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // containsKey also holds for a stored null, so a null marketId given to the constructor
    // reaches the field as null.
    if (!args.containsKey("marketId")) {
      throw new IllegalStateException("required argument marketId is not set");
    }
    fragment.marketId = args.getString("marketId");
  }

  public CreateMarketFragment build() {
    CreateMarketFragment fragment = new CreateMarketFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends CreateMarketFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
