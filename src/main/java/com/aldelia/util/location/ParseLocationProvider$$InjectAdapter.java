/*
 * Lets Dagger build ParseLocationProvider. attach looks up the HappyBus binding by its class-name
 * key, getDependencies reports it to the graph, and get calls the constructor with the bus. The
 * field is set only in attach, so get depends on attach having run first.
 */
package com.aldelia.util.location;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ParseLocationProvider$$InjectAdapter extends Binding<ParseLocationProvider> implements javax.inject.Provider<ParseLocationProvider> {
  private Binding<HappyBus> bus;

  public ParseLocationProvider$$InjectAdapter() {
    super("com.aldelia.util.location.ParseLocationProvider", "members/com.aldelia.util.location.ParseLocationProvider", true, ParseLocationProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", ParseLocationProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public ParseLocationProvider get() {
    ParseLocationProvider result = new ParseLocationProvider(bus.get());
    return result;
  }
}
