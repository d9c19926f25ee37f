/*
 * Describes ShareFragment.Module to Dagger. The module only injects ShareFragment's members, lists
 * no static injections or includes, and newModule creates a fresh module instance on each call.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class ShareFragment$Module$$ModuleAdapter extends ModuleAdapter<ShareFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.ShareFragment", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public ShareFragment$Module$$ModuleAdapter() {
    super(ShareFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override 
  public ShareFragment.Module newModule() {
    return new ShareFragment.Module();
  }
}
