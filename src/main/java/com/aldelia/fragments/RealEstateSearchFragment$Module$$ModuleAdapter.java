/*
 * Describes RealEstateSearchFragment.Module to Dagger. The module may inject members of
 * RealEstateSearchFragment, has no static injections or includes, and is created through its
 * no-argument constructor.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link ModuleAdapter modules} and their resolved includes.
 */
public final class RealEstateSearchFragment$Module$$ModuleAdapter extends ModuleAdapter<RealEstateSearchFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.RealEstateSearchFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RealEstateSearchFragment$Module$$ModuleAdapter() {
    // The booleans mean, in order: not overriding, complete, and not a library.
    super(RealEstateSearchFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public RealEstateSearchFragment.Module newModule() {
    return new RealEstateSearchFragment.Module();
  }
}
