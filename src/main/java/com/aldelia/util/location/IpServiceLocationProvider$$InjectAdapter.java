/*
 * Lets Dagger build IpServiceLocationProvider. attach resolves the HappyBus binding through the
 * Linker, getDependencies reports it to the graph, and get constructs a new provider with the bus
 * instance. attach must run before get, because bus stays null until then.
 */
package com.aldelia.util.location;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IpServiceLocationProvider$$InjectAdapter extends Binding<IpServiceLocationProvider> implements javax.inject.Provider<IpServiceLocationProvider> {
  private Binding<HappyBus> bus;

  public IpServiceLocationProvider$$InjectAdapter() {
    // The true flag marks the binding as a singleton, so Dagger keeps the first instance that get
    // returns.
    super("com.aldelia.util.location.IpServiceLocationProvider", "members/com.aldelia.util.location.IpServiceLocationProvider", true, IpServiceLocationProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", IpServiceLocationProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public IpServiceLocationProvider get() {
    IpServiceLocationProvider result = new IpServiceLocationProvider(bus.get());
    return result;
  }
}
