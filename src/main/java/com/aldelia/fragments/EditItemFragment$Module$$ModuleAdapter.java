/*
 * Describes EditItemFragment.Module to Dagger: the members key it injects, the fact that it has no
 * static injections or includes, and how to create it.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the {@code @Provides} methods of {@link EditItemFragment.Module}.
 */
public final class EditItemFragment$Module$$ModuleAdapter extends ModuleAdapter<EditItemFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.EditItemFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public EditItemFragment$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding, complete, and not a library.
    super(EditItemFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public EditItemFragment.Module newModule() {
    // Each call returns a new, empty Module.
    return new EditItemFragment.Module();
  }
}
