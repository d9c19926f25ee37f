/*
 * Describes LoginFragment.Module to Dagger. The module injects LoginFragment members and
 * contributes one provides binding, keyed by the IntentSource class name. The nested
 * ProvideIntentSourceProvidesAdapter keeps the module instance it was built with and, on each get,
 * returns what that module's provideIntentSource gives.
 */
package com.aldelia.fragments;

import com.aldelia.util.IntentSource;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class LoginFragment$Module$$ModuleAdapter extends ModuleAdapter<LoginFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.LoginFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LoginFragment$Module$$ModuleAdapter() {
    super(LoginFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, LoginFragment.Module module) {
    // Any injection point asking for IntentSource in this graph resolves to the adapter built over
    // this specific module instance.
    map.contributeProvidesBinding("com.aldelia.util.IntentSource", new ProvideIntentSourceProvidesAdapter(module));
  }

  /**
   * Provides an implementation for {@code com.aldelia.util.IntentSource} and dependencies.
   */
  public static final class ProvideIntentSourceProvidesAdapter extends ProvidesBinding<IntentSource>
      implements Provider<IntentSource> {
    private final LoginFragment.Module module;

    public ProvideIntentSourceProvidesAdapter(LoginFragment.Module module) {
      // The true argument matches the @Singleton on provideIntentSource. The last two strings name
      // the module class and method for reporting.
      super("com.aldelia.util.IntentSource", true, "com.aldelia.fragments.LoginFragment.Module", "provideIntentSource");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public IntentSource get() {
      // Delegates to the module, which returns the IntentSource it was constructed with, including
      // null if it was given null.
      return module.provideIntentSource();
    }
  }
}
