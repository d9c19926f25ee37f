package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager for a specific module's set of {@link Provides} methods and
 * {@link Inject} type bindings.
 */
public final class CameraFragment$Module$$ModuleAdapter extends ModuleAdapter<CameraFragment.Module> {
  /**
   * This graph injects members of CameraFragment only, and it includes no other modules.
   */
  private static final String[] INJECTS = { "members/com.aldelia.fragments.CameraFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CameraFragment$Module$$ModuleAdapter() {
    super(CameraFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, CameraFragment.Module module) {
    // The key uses the nested class name with $, which is the form requests for
    // CameraFragmentArguments resolve to.
    map.contributeProvidesBinding("com.aldelia.fragments.CameraFragment$CameraFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  /**
   * Manages access to provided dependencies.
   *
   * @see CameraFragment.Module#provideArguments()
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<CameraFragment.CameraFragmentArguments> implements Provider<CameraFragment.CameraFragmentArguments> {
    private final CameraFragment.Module module;

    public ProvideArgumentsProvidesAdapter(CameraFragment.Module module) {
      // true marks the binding as a singleton, matching @Singleton on provideArguments.
      super("com.aldelia.fragments.CameraFragment$CameraFragmentArguments", true, "com.aldelia.fragments.CameraFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public CameraFragment.CameraFragmentArguments get() {
      // Delegates to the module instance, so the arguments carry the type it was built with.
      return module.provideArguments();
    }
  }
}
