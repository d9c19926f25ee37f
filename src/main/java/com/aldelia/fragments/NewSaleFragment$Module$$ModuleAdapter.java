/*
 * Describes NewSaleFragment.Module to the graph. Its only entry point is the members key of the
 * fragment, and it lists no static injections and no included modules. newModule creates a new,
 * empty instance of that module class.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter derived from the {@literal @Module} annotated
 * {@link com.aldelia.fragments.NewSaleFragment.Module} class.
 */
public final class NewSaleFragment$Module$$ModuleAdapter extends ModuleAdapter<com.aldelia.fragments.NewSaleFragment.Module> {
  /**
   * This key matches the members key that the fragment's inject adapter registers.
   */
  private static final String[] INJECTS = {
      "members/com.aldelia.fragments.NewSaleFragment",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public NewSaleFragment$Module$$ModuleAdapter() {
    super(com.aldelia.fragments.NewSaleFragment.Module.class,
        INJECTS,
        STATIC_INJECTIONS,
        false,
        INCLUDES,
        true,
        false);
  }

  @Override
  public com.aldelia.fragments.NewSaleFragment.Module newModule() {
    // The module declares no provider methods, so a plain instance is all the graph needs.
    return new com.aldelia.fragments.NewSaleFragment.Module();
  }
}
