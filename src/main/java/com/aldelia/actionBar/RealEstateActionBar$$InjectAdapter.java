/*
 * Lets Dagger fill the injected bus field of a RealEstateActionBar built elsewhere. It cannot
 * construct one: the provide key is null, and the bus is listed only as a members-injection
 * dependency. attach must run before injectMembers, which reads bus.get().
 */
package com.aldelia.actionBar;

import com.aldelia.core.HappyBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RealEstateActionBar$$InjectAdapter extends Binding<RealEstateActionBar> implements MembersInjector<RealEstateActionBar> {
  private Binding<HappyBus> bus;

  public RealEstateActionBar$$InjectAdapter() {
    super(null, "members/com.aldelia.actionBar.RealEstateActionBar", false, RealEstateActionBar.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", RealEstateActionBar.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override public void injectMembers(RealEstateActionBar object) {
    object.bus = bus.get();
  }
}
