/*
 * Describes NoMarketsFragment.Module to Dagger: it injects the members of NoMarketsFragment only,
 * declares no static injections or included modules, and newModule() supplies the instance.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and polices the creation of adapters for their bindings.
 */
public final class NoMarketsFragment$Module$$ModuleAdapter extends ModuleAdapter<NoMarketsFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.NoMarketsFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NoMarketsFragment$Module$$ModuleAdapter() {
    // Flags as in the annotation: not overriding, complete, not a library module.
    super(NoMarketsFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public NoMarketsFragment.Module newModule() {
    return new NoMarketsFragment.Module();
  }
}
