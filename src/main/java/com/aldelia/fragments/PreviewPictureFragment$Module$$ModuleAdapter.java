/*
 * Exposes PreviewPictureFragment.Module to the dependency graph. It declares the members key the
 * module injects and registers one provider that calls the module's provideArguments.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Module adapter for {@link PreviewPictureFragment.Module}.
 */
public final class PreviewPictureFragment$Module$$ModuleAdapter extends ModuleAdapter<PreviewPictureFragment.Module> {

  /**
   * Names the fragment's members key, matching injects = PreviewPictureFragment.class on the
   * module. No static injections or included modules are declared.
   */
  private static final String[] INJECTS = { "members/com.aldelia.fragments.PreviewPictureFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PreviewPictureFragment$Module$$ModuleAdapter() {
    super(PreviewPictureFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, PreviewPictureFragment.Module module) {
    // The key is the binary class name with '$', the form under which the arguments type is looked
    // up.
    map.contributeProvidesBinding("com.aldelia.fragments.PreviewPictureFragment$PreviewPictureFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  /**
   * A {@linkplain dagger.internal.Binding binding} for {@linkplain com.aldelia.fragments.PreviewPictureFragment.Module#provideArguments()}.
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<PreviewPictureFragment.PreviewPictureFragmentArguments> implements Provider<PreviewPictureFragment.PreviewPictureFragmentArguments> {
    private final PreviewPictureFragment.Module module;

    public ProvideArgumentsProvidesAdapter(PreviewPictureFragment.Module module) {
      // true marks the binding as a singleton, matching @Singleton on provideArguments.
      super("com.aldelia.fragments.PreviewPictureFragment$PreviewPictureFragmentArguments", true, "com.aldelia.fragments.PreviewPictureFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public PreviewPictureFragment.PreviewPictureFragmentArguments get() {
      // Delegates to the module instance passed in, so the arguments carry the type that module
      // was built with.
      return module.provideArguments();
    }
  }

}
