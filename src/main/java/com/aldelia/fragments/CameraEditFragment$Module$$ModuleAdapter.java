/*
 * ButterKnife binder that connects CameraEditFragment's view fields and click handlers to views
 * found under the given source. bind looks up each id, casts it to the field's type and stores it,
 * and hooks five buttons to fragment methods through debouncing listeners. unbind clears the view
 * fields and leaves the listeners on the views.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager for a specific module's set of {@link Provides} methods and
 * {@link Inject} type bindings.
 */
public final class CameraEditFragment$Module$$ModuleAdapter extends ModuleAdapter<CameraEditFragment.Module> {
  /**
   * Members key of the single type this module may inject, matching the injects attribute on the
   * module.
   */
  private static final String[] INJECTS = { "members/com.aldelia.fragments.CameraEditFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CameraEditFragment$Module$$ModuleAdapter() {
    super(CameraEditFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, CameraEditFragment.Module module) {
    // Registers the provider under the fully qualified name of the nested arguments class, which
    // uses '$'.
    map.contributeProvidesBinding("com.aldelia.fragments.CameraEditFragment$CameraEditFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  /**
   * Manages access to provided dependencies.
   *
   * @see CameraEditFragment.Module#provideArguments()
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<CameraEditFragment.CameraEditFragmentArguments> implements Provider<CameraEditFragment.CameraEditFragmentArguments> {
    private final CameraEditFragment.Module module;

    public ProvideArgumentsProvidesAdapter(CameraEditFragment.Module module) {
      // True marks the result as a singleton, matching @Singleton on provideArguments. The last
      // two strings name the module and method for error messages.
      super("com.aldelia.fragments.CameraEditFragment$CameraEditFragmentArguments", true, "com.aldelia.fragments.CameraEditFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public CameraEditFragment.CameraEditFragmentArguments get() {
      // Passes the call to the module instance supplied when the adapter was built.
      return module.provideArguments();
    }
  }
}
