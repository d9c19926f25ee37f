/*
 * Describes OffersFragment.Module to Dagger 1: only OffersFragment members may be injected, there
 * are no static injections or includes, and newModule creates a fresh module instance.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class OffersFragment$Module$$ModuleAdapter extends ModuleAdapter<OffersFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.OffersFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public OffersFragment$Module$$ModuleAdapter() {
    super(OffersFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public OffersFragment.Module newModule() {
    return new OffersFragment.Module();
  }

}
