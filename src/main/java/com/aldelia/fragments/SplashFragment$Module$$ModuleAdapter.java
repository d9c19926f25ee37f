/*
 * Describes the splash fragment's Dagger module to the object graph. It lists the fragment's
 * members key as its only injection target, declares no static injections and no included modules,
 * and builds a new empty Module each time one is requested.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and their provided dependency sets.
 */
public final class SplashFragment$Module$$ModuleAdapter extends ModuleAdapter<SplashFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.SplashFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SplashFragment$Module$$ModuleAdapter() {
    super(SplashFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public SplashFragment.Module newModule() {
    return new SplashFragment.Module();
  }
}
