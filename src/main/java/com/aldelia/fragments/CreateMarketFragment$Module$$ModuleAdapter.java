/*
 * Describes CreateMarketFragment.Module to Dagger's object graph: the members key it injects, that
 * it includes no other modules, and the one provider binding it contributes. getBindings registers
 * a ProvideArgumentsProvidesAdapter under the CreateMarketFragmentArguments key. Each get on that
 * adapter calls the module's provideArguments, which wraps the market id the module was built
 * with.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link CreateMarketFragment.Module}.
 */
public final class CreateMarketFragment$Module$$ModuleAdapter extends ModuleAdapter<CreateMarketFragment.Module> {
  /**
   * The only injection target is the members key of CreateMarketFragment, the same key its inject
   * adapter uses for members injection.
   */
  private static final String[] INJECTS = { "members/com.aldelia.fragments.CreateMarketFragment", };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public CreateMarketFragment$Module$$ModuleAdapter() {
    // Declared complete and not a library, and it overrides no bindings from the graph it is added
    // to.
    super(CreateMarketFragment.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, CreateMarketFragment.Module module) {
    map.contributeProvidesBinding("com.aldelia.fragments.CreateMarketFragment$CreateMarketFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  /**
   * Provides binding for {@code CreateMarketFragment.Module.provideArguments}
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<CreateMarketFragment.CreateMarketFragmentArguments> implements Provider<CreateMarketFragment.CreateMarketFragmentArguments> {
    private final CreateMarketFragment.Module module;

    public ProvideArgumentsProvidesAdapter(CreateMarketFragment.Module module) {
      // The true argument marks the binding as singleton, matching @Singleton on provideArguments,
      // so one arguments object is shared within the graph.
      super("com.aldelia.fragments.CreateMarketFragment$CreateMarketFragmentArguments", true, "com.aldelia.fragments.CreateMarketFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public CreateMarketFragment.CreateMarketFragmentArguments get() {
      return module.provideArguments();
    }
  }
}
