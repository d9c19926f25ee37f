package com.aldelia.actionBar;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SalePageActionBar$$InjectAdapter extends Binding<SalePageActionBar> implements Provider<SalePageActionBar> {
  private Binding<HappyBus> bus;

  public SalePageActionBar$$InjectAdapter() {
    // The true flag registers the binding as a singleton, matching @Singleton on the class.
    super("com.aldelia.actionBar.SalePageActionBar", "members/com.aldelia.actionBar.SalePageActionBar", true, SalePageActionBar.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Resolves HappyBus under the same key string, so get() can hand it to the constructor.
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", SalePageActionBar.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Enumerate all injected constructor parameters in {@code getBindings}.
   * Enumerate all injected fields in {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor parameter is reported. The class has no injected fields, so
    // injectMembersBindings is left untouched.
    getBindings.add(bus);
  }

  /**
   * Returns a fully-injected instance of {@code SalePageActionBar}.
   */
  @Override
  public SalePageActionBar get() {
    // Needs attach to have run first, because bus is dereferenced here.
    SalePageActionBar result = new SalePageActionBar(bus.get());
    return result;
  }

}
