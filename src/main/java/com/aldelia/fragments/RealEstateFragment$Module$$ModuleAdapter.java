/*
 * Describes RealEstateFragment.Module to Dagger's runtime: its only injection target is the
 * members of RealEstateFragment, it has no static injections and includes no other modules, and
 * newModule supplies a fresh module instance.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manager for a specific module's bindings and static members.
 */
public final class RealEstateFragment$Module$$ModuleAdapter extends ModuleAdapter<com.aldelia.fragments.RealEstateFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.RealEstateFragment", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public RealEstateFragment$Module$$ModuleAdapter() {
    super(com.aldelia.fragments.RealEstateFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public com.aldelia.fragments.RealEstateFragment.Module newModule() {
    return new com.aldelia.fragments.RealEstateFragment.Module();
  }
}
