/*
 * Describes MainScreenFragment.Module to Dagger 1: it lists MainScreenFragment's members key as
 * its only injection target and declares no static injections and no included modules.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class MainScreenFragment$Module$$ModuleAdapter extends ModuleAdapter<MainScreenFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.MainScreenFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MainScreenFragment$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings, complete, so every dependency
    // must resolve within the graph, and not a library module.
    super(MainScreenFragment.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES /*includes*/, true /*complete*/, false /*library*/);
  }

  @Override public MainScreenFragment.Module newModule() {
    return new MainScreenFragment.Module();
  }
}
