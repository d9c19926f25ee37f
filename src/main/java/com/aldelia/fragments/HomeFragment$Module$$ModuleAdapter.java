package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manager for {@link dagger.Module} instances that provide bindings from the module at
 * {@code com.aldelia.fragments.HomeFragment$Module}.
 */
public final class HomeFragment$Module$$ModuleAdapter extends ModuleAdapter<HomeFragment.Module> {
  /**
   * Only HomeFragment's members are injected through this module. There are no static injections
   * and no included modules.
   */
  private static final String[] INJECTS = { "members/com.aldelia.fragments.HomeFragment" };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public HomeFragment$Module$$ModuleAdapter() {
    super(HomeFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * The module has no state, so each call simply returns a new instance.
   */
  @Override public HomeFragment.Module newModule() {
    return new HomeFragment.Module();
  }
}
