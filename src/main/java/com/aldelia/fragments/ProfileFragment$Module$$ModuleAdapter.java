/*
 * Describes ProfileFragment.Module to Dagger 1: it serves one injection key, the ProfileFragment
 * members, with no static injections and no included modules, and newModule creates a fresh
 * Module.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class ProfileFragment$Module$$ModuleAdapter extends ModuleAdapter<ProfileFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.ProfileFragment", };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public ProfileFragment$Module$$ModuleAdapter() {
    // The boolean arguments, in order, are overrides false, complete true, library false.
    super(com.aldelia.fragments.ProfileFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ProfileFragment.Module newModule() {
    return new ProfileFragment.Module();
  }
}
