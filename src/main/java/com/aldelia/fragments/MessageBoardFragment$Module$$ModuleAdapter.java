/*
 * Describes MessageBoardFragment.Module to Dagger: it injects the members of MessageBoardFragment
 * only, has no static injections and includes no other modules, and newModule() creates the
 * instance that is used.
 */
package com.aldelia.fragments;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and polices the creation of adapters for their bindings.
 */
public final class MessageBoardFragment$Module$$ModuleAdapter extends ModuleAdapter<MessageBoardFragment.Module> {
  private static final String[] INJECTS = { "members/com.aldelia.fragments.MessageBoardFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MessageBoardFragment$Module$$ModuleAdapter() {
    // The flags match the Module annotation: not overriding, complete, and not a library module.
    super(MessageBoardFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public MessageBoardFragment.Module newModule() {
    return new MessageBoardFragment.Module();
  }
}
