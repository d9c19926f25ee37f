/*
 * Describes InviteFreindsFragment.Module to Dagger. The module injects the fragment's members, has
 * no static injections and includes nothing else. It is marked complete and not a library.
 * getBindings registers one provider, keyed by the arguments class name, that gets
 * InviteFriendsFragmentArguments by calling the module's provideArguments method.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Module adapter for {@link InviteFreindsFragment.Module}.
 */
public final class InviteFreindsFragment$Module$$ModuleAdapter extends ModuleAdapter<InviteFreindsFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.InviteFreindsFragment",};
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public InviteFreindsFragment$Module$$ModuleAdapter() {
    // Complete set to true means every dependency of the injected fragment must resolve within
    // this module and the graph it is added to.
    super(InviteFreindsFragment.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, InviteFreindsFragment.Module module) {
    // The key string must equal the key used when InviteFriendsFragmentArguments is requested, or
    // this provider is never matched.
    map.contributeProvidesBinding("com.aldelia.fragments.InviteFreindsFragment$InviteFriendsFragmentArguments", new ProvideArgumentsProvidesAdapter(module));
}

  /**
   * Module adapter for provider {@link InviteFreindsFragment.InviteFriendsFragmentArguments InviteFreindsFragment$InviteFriendsFragmentArguments}
   */
  public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<InviteFreindsFragment.InviteFriendsFragmentArguments> implements Provider<InviteFreindsFragment.InviteFriendsFragmentArguments> {
    private final InviteFreindsFragment.Module module;

    public ProvideArgumentsProvidesAdapter(InviteFreindsFragment.Module module) {
      // The true flag makes the binding a singleton, matching @Singleton on provideArguments, so
      // the graph creates one arguments object.
      super("com.aldelia.fragments.InviteFreindsFragment$InviteFriendsFragmentArguments", true, "com.aldelia.fragments.InviteFreindsFragment.Module", "provideArguments");
      this.module = module;
        setLibrary(false);
    }

    @Override
    public InviteFreindsFragment.InviteFriendsFragmentArguments get() {
      // The marketId returned is the one the module was built with in getModule.
      return module.provideArguments();
    }
  }
}
