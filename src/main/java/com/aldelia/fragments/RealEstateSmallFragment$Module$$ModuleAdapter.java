/*
 * Dagger 1 adapter that describes RealEstateSmallFragment.Module. It declares one injection
 * target, the fragment's members key, with no static injections and no includes. It marks the
 * module as not overriding, complete and not a library, and newModule returns an empty Module
 * instance.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class RealEstateSmallFragment$Module$$ModuleAdapter extends ModuleAdapter<com.aldelia.fragments.RealEstateSmallFragment.Module> {
  /**
   * The "members/" prefix lets the graph inject fields into fragment instances that already exist.
   */
  private static final String[] INJECTS = new String[] {
      "members/com.aldelia.fragments.RealEstateSmallFragment",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public RealEstateSmallFragment$Module$$ModuleAdapter() {
    super(com.aldelia.fragments.RealEstateSmallFragment.Module.class,
        INJECTS,
        STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        true /*complete*/,
        false /*library*/);
  }

  @Override
  public RealEstateSmallFragment.Module newModule() {
    return new RealEstateSmallFragment.Module();
  }
}
