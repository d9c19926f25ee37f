/*
 * Registers the one binding that SalePageFragment.Module contributes. getBindings adds a provider
 * keyed by the SalePageFragmentArguments class name, and that provider's get calls
 * module.provideArguments. The constructor declares that the module injects SalePageFragment
 * members, has no static injections or includes, does not override, and is complete.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of bindings for the {@code com.aldelia.fragments.SalePageFragment.Module} module.
 */
public final class SalePageFragment$Module$$ModuleAdapter extends ModuleAdapter<SalePageFragment.Module> {
  private static final String[] INJECTS = new String[] {
      "members/com.aldelia.fragments.SalePageFragment",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  public SalePageFragment$Module$$ModuleAdapter() {
    super(SalePageFragment.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, SalePageFragment.Module module) {
    // The key string uses the nested-class '$' form, matching how the argument type's binding is
    // requested elsewhere in the graph.
    map.contributeProvidesBinding("com.aldelia.fragments.SalePageFragment$SalePageFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<SalePageFragment.SalePageFragmentArguments> implements Provider<SalePageFragment.SalePageFragmentArguments> {
    private final SalePageFragment.Module module;

    public ProvideArgumentsProvidesAdapter(SalePageFragment.Module module) {
      // true marks this binding as a singleton, in line with @Singleton on provideArguments. The
      // last two strings name the module and method for error messages.
      super("com.aldelia.fragments.SalePageFragment$SalePageFragmentArguments", true, "com.aldelia.fragments.SalePageFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SalePageFragment.SalePageFragmentArguments get() {
      // Delegates to the module instance passed in, so the item id comes from that module's field.
      return module.provideArguments();
    }
  }
}
