/*
 * Describes UserSettingsFragment.Module to Dagger 1 without reflection. It declares that the
 * module injects the fragment's members key, has no static injections or includes, and creates the
 * module through its public constructor.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class UserSettingsFragment$Module$$ModuleAdapter extends ModuleAdapter<UserSettingsFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.UserSettingsFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UserSettingsFragment$Module$$ModuleAdapter() {
    super(UserSettingsFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public UserSettingsFragment.Module newModule() {
    return new UserSettingsFragment.Module();
  }
}
