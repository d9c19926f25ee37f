/*
 * Dagger binding that supplies HappyCurrency through its constructor. attach asks the linker for
 * the Context, HappyLocation and HappyBus bindings, getDependencies reports them as get-time
 * dependencies, and get builds a HappyCurrency from their values, so attach must run before get or
 * the fields are still null.
 */
package com.aldelia.util;

import android.content.Context;

import com.aldelia.core.HappyBus;
import com.aldelia.util.location.HappyLocation;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that constructs HappyCurrency from its injected constructor arguments.
 */
public final class HappyCurrency$$InjectAdapter extends Binding<HappyCurrency> implements Provider<HappyCurrency> {
  private Binding<Context> context;
  private Binding<HappyLocation> location;
  private Binding<HappyBus> bus;

  public HappyCurrency$$InjectAdapter() {
    // The arguments are the provide key, the members key, true marking a singleton, and the class
    // that requires the binding.
    super("com.aldelia.util.HappyCurrency", "members/com.aldelia.util.HappyCurrency", true, HappyCurrency.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", HappyCurrency.class, getClass().getClassLoader());
    location = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", HappyCurrency.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", HappyCurrency.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(location);
    getBindings.add(bus);
  }

  @Override
  public HappyCurrency get() {
    // The arguments are read in constructor order: context, location, bus.
    HappyCurrency result = new HappyCurrency(context.get(), location.get(), bus.get());
    return result;
  }
}
