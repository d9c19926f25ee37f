/*
 * Tells Dagger 1 that RealEstateBigFragment.Module injects only RealEstateBigFragment members,
 * with no static injections or includes; newModule supplies a fresh instance.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class RealEstateBigFragment$Module$$ModuleAdapter extends ModuleAdapter<RealEstateBigFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.RealEstateBigFragment", };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public RealEstateBigFragment$Module$$ModuleAdapter() {
    // The boolean arguments, in order, are overrides false, complete true, library false.
    super(com.aldelia.fragments.RealEstateBigFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public RealEstateBigFragment.Module newModule() {
    return new RealEstateBigFragment.Module();
  }
}
