/*
 * Dagger module adapter describing HowToFragment.Module: it lists the fragment as its only
 * injection target, declares no static injections or included modules, and creates module
 * instances through newModule.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link HowToFragment.Module}.
 */
public final class HowToFragment$Module$$ModuleAdapter extends ModuleAdapter<HowToFragment.Module> {
  
  private static final String[] INJECTS = {
      "members/com.aldelia.fragments.HowToFragment",
  };
  
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  
  private static final Class<?>[] INCLUDES = {
  };

  public HowToFragment$Module$$ModuleAdapter() {
    super(HowToFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public HowToFragment.Module newModule() {
    return new HowToFragment.Module();
  }
}
