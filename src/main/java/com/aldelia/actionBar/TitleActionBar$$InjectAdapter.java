package com.aldelia.actionBar;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TitleActionBar$$InjectAdapter extends Binding<TitleActionBar> implements Provider<TitleActionBar> {
  private Binding<HappyBus> bus;

  public TitleActionBar$$InjectAdapter() {
    // The true flag registers the binding as a singleton, matching @Singleton on TitleActionBar.
    super("com.aldelia.actionBar.TitleActionBar", "members/com.aldelia.actionBar.TitleActionBar", true, TitleActionBar.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Resolves HappyBus by its key string, using this adapter's class loader.
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", TitleActionBar.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Enumerate all injected constructor parameters in {@code getBindings}.
   * Enumerate all injected fields in {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reports the single constructor dependency. No injected fields exist, so the members set
    // stays empty.
    getBindings.add(bus);
  }

  /**
   * Returns a fully-injected instance of {@code TitleActionBar}.
   */
  @Override
  public TitleActionBar get() {
    // Needs attach to have run first, because bus is read here.
    TitleActionBar result = new TitleActionBar(bus.get());
    return result;
  }

}
