/*
 * Dagger 1 binding that creates SalePageImageFragment and injects its one field, bus, from the
 * HappyBus binding that attach gets from the Linker. It requests no supertype binding, because the
 * fragment extends the support Fragment directly. getDependencies lists bus as the only members
 * dependency.
 */
package com.aldelia.fragments;

import com.aldelia.core.HappyBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.aldelia.fragments.SalePageImageFragment
 */
public final class SalePageImageFragment$$InjectAdapter extends Binding<SalePageImageFragment>
    implements Provider<SalePageImageFragment>, MembersInjector<SalePageImageFragment> {
  private Binding<HappyBus> bus;

  public SalePageImageFragment$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get returns a new fragment.
    super("com.aldelia.fragments.SalePageImageFragment", "members/com.aldelia.fragments.SalePageImageFragment", false, SalePageImageFragment.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<HappyBus>)linker.requestBinding("com.aldelia.core.HappyBus", SalePageImageFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override public SalePageImageFragment get() {
    SalePageImageFragment result = new SalePageImageFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SalePageImageFragment object) {
    // The fragment receives whatever instance the HappyBus binding provides.
    object.bus = bus.get();
  }

}
