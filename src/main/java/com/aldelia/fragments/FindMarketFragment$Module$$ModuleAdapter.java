package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manager for {@link dagger.Module} instances that provide bindings from the module at
 * {@code com.aldelia.fragments.FindMarketFragment$Module}.
 */
public final class FindMarketFragment$Module$$ModuleAdapter extends ModuleAdapter<FindMarketFragment.Module> {
  /**
   * Only the fragment's members are injected through this module. There are no static injections
   * and no included modules.
   */
  private static final String[] INJECTS = { "members/com.aldelia.fragments.FindMarketFragment" };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public FindMarketFragment$Module$$ModuleAdapter() {
    super(FindMarketFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * The module has no state, so each call simply returns a new instance.
   */
  @Override public FindMarketFragment.Module newModule() {
    return new FindMarketFragment.Module();
  }
}
