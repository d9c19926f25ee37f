/*
 * Describes MarketMemberFragment.Module to Dagger's object graph: the members key it injects and
 * the single value it provides. getBindings registers one provides binding under the
 * MarketMemberFragmentArguments key. That binding forwards every get() to the module instance it
 * wraps, so the marketId given to the Module is what callers receive.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link MarketMemberFragment.Module}.
 * @see dagger.Module
 * @see dagger.Provides
 */
public final class MarketMemberFragment$Module$$ModuleAdapter extends ModuleAdapter<MarketMemberFragment.Module> {
  /**
   * Uses the "members/" key form, the same key MarketMemberFragment$$InjectAdapter passes to its
   * superclass constructor for members injection.
   */
  private static final String[] INJECTS = {
      "members/com.aldelia.fragments.MarketMemberFragment",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public MarketMemberFragment$Module$$ModuleAdapter() {
    super(MarketMemberFragment.Module.class, INJECTS, STATIC_INJECTIONS, 
        false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, MarketMemberFragment.Module module) {
    // The key uses the binary name with '$' for the nested class, and it must equal the key given
    // in ProvideArgumentsProvidesAdapter's constructor.
    map.contributeProvidesBinding("com.aldelia.fragments.MarketMemberFragment$MarketMemberFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} binding to implement
   * {@link MarketMemberFragment.Module#provideArguments()}.
   * @see MarketMemberFragment.Module
   * @see dagger.Provides
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<MarketMemberFragment.MarketMemberFragmentArguments> implements Provider<MarketMemberFragment.MarketMemberFragmentArguments> {
    /**
     * The module instance passed to getBindings, which holds the marketId that provideArguments
     * wraps.
     */
    private final MarketMemberFragment.Module module;

    public ProvideArgumentsProvidesAdapter(MarketMemberFragment.Module module) {
      super("com.aldelia.fragments.MarketMemberFragment$MarketMemberFragmentArguments", true, "com.aldelia.fragments.MarketMemberFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override public MarketMemberFragment.MarketMemberFragmentArguments get() {
      // Delegates to the wrapped module, so the result carries the marketId passed to that
      // Module's constructor.
      return module.provideArguments();
    }
  }
}
