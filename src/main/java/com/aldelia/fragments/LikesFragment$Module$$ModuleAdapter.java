/*
 * Describes LikesFragment.Module to Dagger. It declares LikesFragment's members as its only
 * injection target, lists no static injections or includes, and newModule supplies a new empty
 * module instance.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

public final class LikesFragment$Module$$ModuleAdapter extends ModuleAdapter<LikesFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.LikesFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LikesFragment$Module$$ModuleAdapter() {
    super(LikesFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public LikesFragment.Module newModule() {
    return new LikesFragment.Module();
  }
}
