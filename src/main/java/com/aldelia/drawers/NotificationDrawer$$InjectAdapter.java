/*
 * Supplies a NotificationDrawer's bus field from the object graph: attach looks up the HappyBus
 * binding by its key, getDependencies reports it as a member dependency, and injectMembers assigns
 * the bound instance. attach must run before injectMembers, or the bus binding is still null.
 */
package com.aldelia.drawers;

import com.aldelia.core.HappyBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationDrawer$$InjectAdapter extends Binding<NotificationDrawer> implements MembersInjector<NotificationDrawer> {
  private Binding<HappyBus> bus;

  public NotificationDrawer$$InjectAdapter() {
    super(null, "members/com.aldelia.drawers.NotificationDrawer", false, NotificationDrawer.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", NotificationDrawer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(NotificationDrawer object) {
    object.bus = bus.get();
  }
}
