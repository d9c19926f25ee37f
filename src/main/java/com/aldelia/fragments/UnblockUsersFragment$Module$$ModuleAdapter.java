/*
 * Describes the unblock-users fragment's Dagger module to the object graph. It names the
 * fragment's members key as the single type this module injects, declares no static injections and
 * no included modules, and creates a new empty Module whenever one is requested.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and their provided dependency sets.
 */
public final class UnblockUsersFragment$Module$$ModuleAdapter extends ModuleAdapter<UnblockUsersFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.UnblockUsersFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UnblockUsersFragment$Module$$ModuleAdapter() {
    super(UnblockUsersFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public UnblockUsersFragment.Module newModule() {
    return new UnblockUsersFragment.Module();
  }
}
