/*
 * Dagger 1 adapter for NewRentRealEstateFragment.Module. It declares that the module injects the
 * fragment's members, and through getBindings it registers a single provider that calls the
 * module's provideArguments.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of publisher and multibinding modules that is able to create
 * publishers and multibindings defined by the module and its transitive
 * complete includes.  A base infrastructure component for the object graph.
 */
public final class NewRentRealEstateFragment$Module$$ModuleAdapter extends ModuleAdapter<NewRentRealEstateFragment.Module> {
  /**
   * This entry-point key lets the graph extended with this module inject an existing fragment
   * instance.
   */
  private static final String[] INJECTS = { "members/com.aldelia.fragments.NewRentRealEstateFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public NewRentRealEstateFragment$Module$$ModuleAdapter() {
    // The arguments after the key arrays mark the module as not overriding other modules, as
    // complete, and as not a library module.
    super(NewRentRealEstateFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, NewRentRealEstateFragment.Module module) {

    // The key is the nested class's binary name with a dollar sign, which matches the key used for
    // the provided type.
    map.contributeProvidesBinding("com.aldelia.fragments.NewRentRealEstateFragment$NewRentRealEstateFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  /**
   * Provider binding for provideArguments().
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<NewRentRealEstateFragment.NewRentRealEstateFragmentArguments>
      implements Provider<NewRentRealEstateFragment.NewRentRealEstateFragmentArguments> {
    private final NewRentRealEstateFragment.Module module;

    public ProvideArgumentsProvidesAdapter(NewRentRealEstateFragment.Module module) {
      // true makes the binding a singleton, matching @Singleton on provideArguments. The last two
      // strings name the module and method for error messages.
      super("com.aldelia.fragments.NewRentRealEstateFragment$NewRentRealEstateFragmentArguments", true, "com.aldelia.fragments.NewRentRealEstateFragment.Module", "provideArguments");
      this.module = module;
      // Not a library binding, so it counts when the graph checks for unused bindings.
      setLibrary(false);
    }

    @Override public NewRentRealEstateFragment.NewRentRealEstateFragmentArguments get() {
      // Delegates to the module instance, which returns arguments built from the id the module was
      // created with.
      return module.provideArguments();
    }
  }
}
