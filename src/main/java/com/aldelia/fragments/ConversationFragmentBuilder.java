/*
 * Carries ConversationFragment's two string arguments in a Bundle. The constructor stores
 * conversationId and pitcherName under keys equal to the field names, and build attaches that
 * bundle to a new or given fragment. injectArguments later reads the bundle back into the
 * fragment's fields and fails if the bundle or either key is absent.
 */
package com.aldelia.fragments;

import android.os.Bundle;

public final class ConversationFragmentBuilder {

  private final Bundle mArguments = new Bundle();

  public ConversationFragmentBuilder(String conversationId, String pitcherName) {
    mArguments.putString("conversationId", conversationId);
    mArguments.putString("pitcherName", pitcherName);
  }

  public static ConversationFragment newConversationFragment(String conversationId, String pitcherName) {
    return new ConversationFragmentBuilder(conversationId, pitcherName)
      .build();
  }

  public static final void injectArguments(ConversationFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Checks run in order, so a bundle missing both keys reports conversationId. A key stored with
    // a null value passes the check and leaves the field null.
    if (!args.containsKey("conversationId")) {
      throw new IllegalStateException("required argument conversationId is not set");
    }
    fragment.conversationId = args.getString("conversationId");
    if (!args.containsKey("pitcherName")) {
      throw new IllegalStateException("required argument pitcherName is not set");
    }
    fragment.pitcherName = args.getString("pitcherName");
  }

  public ConversationFragment build() {
    ConversationFragment fragment = new ConversationFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets an instance of a subclass receive the same arguments, and returns it with its own type.
   */
  public <F extends ConversationFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
