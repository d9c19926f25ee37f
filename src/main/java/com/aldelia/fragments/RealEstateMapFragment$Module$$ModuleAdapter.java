/*
 * Describes RealEstateMapFragment.Module to Dagger 1. Its only injection entry point is the
 * fragment's members key, it has no static injections or included modules, and newModule creates
 * the module instance.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class RealEstateMapFragment$Module$$ModuleAdapter extends ModuleAdapter<RealEstateMapFragment.Module> {
  private static final String[] INJECTS = {
    "members/com.aldelia.fragments.RealEstateMapFragment", 
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
    
  };
  private static final Class<?>[] INCLUDES = {
    
  };

  public RealEstateMapFragment$Module$$ModuleAdapter() {
    // The flags are overrides false, complete true and library false.
    super(RealEstateMapFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public RealEstateMapFragment.Module newModule() {
    return new RealEstateMapFragment.Module();
  }
}
