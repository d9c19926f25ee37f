/*
 * Supplies Dagger with the ConversationActionBar. attach resolves the HappyBus binding through the
 * linker, getDependencies exposes it for graph checks, and get constructs the bar from the
 * resolved bus. attach must run first, because bus is null before it.
 */
package com.aldelia.actionBar;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates the singleton {@link ConversationActionBar} through its injectable constructor.
 */
public final class ConversationActionBar$$InjectAdapter extends Binding<ConversationActionBar> implements Provider<ConversationActionBar> {
  private Binding<HappyBus> bus;

  public ConversationActionBar$$InjectAdapter() {
    // The true flag marks the binding as a singleton, so the graph keeps and reuses the first
    // instance that get returns.
    super("com.aldelia.actionBar.ConversationActionBar", "members/com.aldelia.actionBar.ConversationActionBar", true, ConversationActionBar.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", ConversationActionBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public ConversationActionBar get() {
    ConversationActionBar result = new ConversationActionBar(bus.get());
    return result;
  }
}
