/*
 * Lets Dagger build LegacyLocationProvider from two injected bindings, Context and HappyBus.
 * attach looks both up through the Linker by key, and getDependencies reports them so the graph
 * can be linked. get passes their current instances to the constructor. Calling get before attach
 * fails, because both fields are still null.
 */
package com.aldelia.util.location;

import android.content.Context;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LegacyLocationProvider$$InjectAdapter extends Binding<LegacyLocationProvider> implements javax.inject.Provider<LegacyLocationProvider> {
  private Binding<Context> context;
  private Binding<HappyBus> bus;

  public LegacyLocationProvider$$InjectAdapter() {
    super("com.aldelia.util.location.LegacyLocationProvider", "members/com.aldelia.util.location.LegacyLocationProvider", true, LegacyLocationProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names, matching how the graph registers Context and HappyBus.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", LegacyLocationProvider.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", LegacyLocationProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(bus);
  }

  @Override
  public LegacyLocationProvider get() {
    LegacyLocationProvider result = new LegacyLocationProvider(context.get(), bus.get());
    return result;
  }
}
