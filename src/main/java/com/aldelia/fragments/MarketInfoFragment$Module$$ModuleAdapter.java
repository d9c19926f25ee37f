/*
 * Registers MarketInfoFragment.Module with Dagger's runtime graph. The module may inject
 * MarketInfoFragment members and contributes exactly one binding, for MarketInfoFragmentArguments.
 * That binding calls provideArguments on the module instance passed to getBindings.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods from {@link MarketInfoFragment.Module}
 * and its injects and includes.
 */
public final class MarketInfoFragment$Module$$ModuleAdapter extends ModuleAdapter<MarketInfoFragment.Module> {
  private static final String[] INJECTS = {"members/com.aldelia.fragments.MarketInfoFragment",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public MarketInfoFragment$Module$$ModuleAdapter() {
    super(MarketInfoFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, MarketInfoFragment.Module module) {
    // The key is the binary class name, with $ before the nested class name. A request for
    // MarketInfoFragmentArguments must match it exactly.
    map.contributeProvidesBinding("com.aldelia.fragments.MarketInfoFragment$MarketInfoFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  /**
   * A {@code Binding<MarketInfoFragmentArguments>} with no arguments that delegates
   * to {@link com.aldelia.fragments.MarketInfoFragment.Module#provideArguments()}.
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<MarketInfoFragment.MarketInfoFragmentArguments> implements Provider<MarketInfoFragment.MarketInfoFragmentArguments> {
    private final MarketInfoFragment.Module module;

    public ProvideArgumentsProvidesAdapter(MarketInfoFragment.Module module) {
      // The true flag marks the binding as a singleton, matching @Singleton on provideArguments,
      // so the graph calls it once and reuses the result.
      super("com.aldelia.fragments.MarketInfoFragment$MarketInfoFragmentArguments", true, "com.aldelia.fragments.MarketInfoFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public MarketInfoFragment.MarketInfoFragmentArguments get() {
      // Delegates to the captured module, so the binding returns arguments for the marketId that
      // module was built with.
      return module.provideArguments();
    }
  }
}
