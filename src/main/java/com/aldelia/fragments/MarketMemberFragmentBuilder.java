/*
 * Creates MarketMemberFragment instances whose arguments bundle carries "marketId", and reads that
 * value back into the fragment. Both build methods attach mArguments as the fragment's arguments.
 * injectArguments copies the value into fragment.marketId and throws IllegalStateException when
 * the bundle or the key is missing.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class MarketMemberFragmentBuilder {
  private final Bundle mArguments = new Bundle();
  public MarketMemberFragmentBuilder(String marketId){
    // Uses the same key that injectArguments looks up.
    mArguments.putString("marketId", marketId);
  }

  public static MarketMemberFragment newMarketMemberFragment(String marketId) {
     return new MarketMemberFragmentBuilder(marketId).build();
  }

  public static final void injectArguments(MarketMemberFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Checks only that the key is present, so an entry stored with a null value passes and sets
    // marketId to null.
    if (args.containsKey("marketId")) {
      String marketId = args.getString("marketId");
      fragment.marketId = marketId;
    }
    else {
      throw new IllegalStateException("required argument marketId is not set");
    }
  }

  public MarketMemberFragment build(){
    MarketMemberFragment fragment = new MarketMemberFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
  /**
   * Attaches the arguments to a fragment the caller already created, including a subclass, and
   * returns that same instance typed as F.
   */
  public <F extends MarketMemberFragment> F build(F fragment){
    fragment.setArguments(mArguments);
    return fragment;
  }
}
