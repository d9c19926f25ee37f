/*
 * Lets Dagger build NewSaleActionBar through its injecting constructor. attach asks the linker for
 * the HappyBus binding, getDependencies reports it as a construction dependency, and get passes
 * the resolved bus into the constructor. attach must run before get, because bus stays null until
 * then.
 */
package com.aldelia.actionBar;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NewSaleActionBar$$InjectAdapter extends Binding<NewSaleActionBar> implements Provider<NewSaleActionBar> {
  private Binding<HappyBus> bus;

  public NewSaleActionBar$$InjectAdapter() {
    // The true flag marks the binding as a singleton, which matches the @Singleton on
    // NewSaleActionBar.
    super("com.aldelia.actionBar.NewSaleActionBar", "members/com.aldelia.actionBar.NewSaleActionBar", true, NewSaleActionBar.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", NewSaleActionBar.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override public NewSaleActionBar get() {
    NewSaleActionBar result = new NewSaleActionBar(bus.get());
    return result;
  }
}
