/*
 * Creates MarketInfoFragment instances with marketId stored in their arguments bundle.
 * injectArguments copies the value back into the fragment's field.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class MarketInfoFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MarketInfoFragmentBuilder(String marketId) {
    mArguments.putString("marketId", marketId);
  }

  public static MarketInfoFragment newMarketInfoFragment(String marketId) {
    return new MarketInfoFragmentBuilder(marketId).build();
  }

  public static final void injectArguments(MarketInfoFragment frag) {
    android.os.Bundle args = frag.getArguments();
    // A fragment made without the builder has no bundle. Either missing case throws
    // IllegalStateException instead of leaving marketId null.
    if (args == null) {
    	throw new IllegalStateException("No arguments set");
    }
    if(!args.containsKey("marketId")) {
    	throw new IllegalStateException("required argument marketId is not set");
    }
    frag.marketId = args.getString("marketId");

  }

  public MarketInfoFragment build() {
    MarketInfoFragment frag = new MarketInfoFragment();
    frag.setArguments(mArguments);
    return frag;
  }

  /**
   * Lets a caller attach the same arguments to an instance of a subclass.
   */
  public <F extends MarketInfoFragment> F build(F frag) {
    frag.setArguments(mArguments);
    return frag;
  }

}
