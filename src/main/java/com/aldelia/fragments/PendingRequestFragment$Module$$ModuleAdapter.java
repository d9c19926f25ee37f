/*
 * Describes PendingRequestFragment.Module to Dagger 1 and contributes its single provides method.
 * getBindings registers an adapter under the PendingRequestsFragmentArguments class name. That
 * adapter's get() calls provideArguments on the module instance the graph was built with. Anything
 * injecting that type therefore receives the arguments object holding the fragment's marketId.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class PendingRequestFragment$Module$$ModuleAdapter extends ModuleAdapter<PendingRequestFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.PendingRequestFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PendingRequestFragment$Module$$ModuleAdapter() {
    super(PendingRequestFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, PendingRequestFragment.Module module) {
    map.contributeProvidesBinding("com.aldelia.fragments.PendingRequestFragment$PendingRequestsFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<PendingRequestFragment.PendingRequestsFragmentArguments> implements Provider<PendingRequestFragment.PendingRequestsFragmentArguments> {
    private final PendingRequestFragment.Module module;

    public ProvideArgumentsProvidesAdapter(PendingRequestFragment.Module module) {
      // The true flag marks the binding as a singleton, matching @Singleton on provideArguments.
      // The graph calls the method once and reuses the result.
      super("com.aldelia.fragments.PendingRequestFragment$PendingRequestsFragmentArguments", true, "com.aldelia.fragments.PendingRequestFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public PendingRequestFragment.PendingRequestsFragmentArguments get() {
      return module.provideArguments();
    }
  }
}
