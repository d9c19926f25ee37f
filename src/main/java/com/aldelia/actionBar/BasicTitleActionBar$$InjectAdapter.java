/*
 * Supplies Dagger with new BasicTitleActionBar objects. attach asks the linker for the HappyBus
 * binding, getDependencies reports that binding so the graph can check it, and get builds an
 * instance from the resolved bus. The bus field is null until attach runs, so attach must come
 * before get.
 */
package com.aldelia.actionBar;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a {@link BasicTitleActionBar} through its injectable constructor.
 */
public final class BasicTitleActionBar$$InjectAdapter extends Binding<BasicTitleActionBar> implements Provider<BasicTitleActionBar> {
  private Binding<HappyBus> bus;

  public BasicTitleActionBar$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so each get call returns a new bar.
    super("com.aldelia.actionBar.BasicTitleActionBar", "members/com.aldelia.actionBar.BasicTitleActionBar", false, BasicTitleActionBar.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", BasicTitleActionBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public BasicTitleActionBar get() {
    BasicTitleActionBar result = new BasicTitleActionBar(bus.get());
    return result;
  }
}
