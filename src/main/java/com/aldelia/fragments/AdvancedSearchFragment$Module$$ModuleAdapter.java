/*
 * Tells Dagger what AdvancedSearchFragment.Module provides and injects. The constructor passes the
 * members key of AdvancedSearchFragment as the only injection target, with no static injections
 * and no included modules. getBindings registers a single binding for
 * AdvancedSearchFragmentArguments. That binding is singleton and calls provideArguments() on the
 * module instance it holds.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AdvancedSearchFragment$Module$$ModuleAdapter extends ModuleAdapter<AdvancedSearchFragment.Module> {
  /**
   * Uses the members key because this module injects the fields of an existing fragment and does
   * not construct one.
   */
  private static final String[] INJECTS = { "members/com.aldelia.fragments.AdvancedSearchFragment", };

  private static final Class<?>[] STATIC_INJECTIONS = {};

  private static final Class<?>[] INCLUDES = {};

  public AdvancedSearchFragment$Module$$ModuleAdapter() {
    // The boolean arguments come straight from the @dagger.Module declaration on the fragment's
    // Module class.
    super(AdvancedSearchFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, AdvancedSearchFragment.Module module) {
    // The key is the binary name of the nested arguments class, with a '$' separator, so it
    // matches the key Dagger computes for that type.
    map.contributeProvidesBinding("com.aldelia.fragments.AdvancedSearchFragment$AdvancedSearchFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  /**
   * Binding backed by {@code Module.provideArguments()}.
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<AdvancedSearchFragment.AdvancedSearchFragmentArguments> implements Provider<AdvancedSearchFragment.AdvancedSearchFragmentArguments> {
    private final AdvancedSearchFragment.Module module;

    public ProvideArgumentsProvidesAdapter(AdvancedSearchFragment.Module module) {
      // true marks the binding as singleton, matching @Singleton on provideArguments; the last two
      // strings name the module and method for error messages.
      super("com.aldelia.fragments.AdvancedSearchFragment$AdvancedSearchFragmentArguments", true, "com.aldelia.fragments.AdvancedSearchFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AdvancedSearchFragment.AdvancedSearchFragmentArguments get() {
      // Delegates to the module instance given at construction, so the result carries that
      // module's marketId.
      return module.provideArguments();
    }
  }
}
