/*
 * Exposes ConversationFragment.Module to the injection library. It declares that the module
 * injects ConversationFragment's members and registers one binding, which supplies
 * ConversationFragmentArguments by calling the module's provideArguments.
 */
package com.aldelia.fragments;

import com.aldelia.fragments.ConversationFragment.ConversationFragmentArguments;
import com.aldelia.fragments.ConversationFragment.Module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ConversationFragment$Module$$ModuleAdapter extends ModuleAdapter<Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.ConversationFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ConversationFragment$Module$$ModuleAdapter() {
    // The flags after the arrays mark the module as not overriding other bindings, complete, and
    // not a library module.
    super(Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, Module module) {
    // The key is the binary class name, with the dollar sign for the nested class.
    map.contributeProvidesBinding("com.aldelia.fragments.ConversationFragment$ConversationFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
  }

  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<ConversationFragmentArguments> implements Provider<ConversationFragmentArguments> {
    private final Module module;

    public ProvideArgumentsProvidesAdapter(Module module) {
      // true marks the binding as a singleton, matching @Singleton on provideArguments, so get
      // hands out one shared arguments object per graph.
      super("com.aldelia.fragments.ConversationFragment$ConversationFragmentArguments", true, "com.aldelia.fragments.ConversationFragment.Module", "provideArguments");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ConversationFragmentArguments get() {
      return module.provideArguments();
    }

  }
}
