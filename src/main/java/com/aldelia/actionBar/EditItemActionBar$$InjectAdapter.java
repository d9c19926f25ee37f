/*
 * Supplies Dagger with the EditItemActionBar. attach fetches the HappyBus binding from the linker,
 * getDependencies lists it for graph checks, and get builds the bar from the resolved bus.
 */
package com.aldelia.actionBar;

import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates the singleton {@link EditItemActionBar} through its injectable constructor.
 */
public final class EditItemActionBar$$InjectAdapter extends Binding<EditItemActionBar> implements Provider<EditItemActionBar> {
  private Binding<HappyBus> bus;

  public EditItemActionBar$$InjectAdapter() {
    // Passing true scopes the binding as a singleton, matching the class annotation, so one bar
    // serves every injection.
    super("com.aldelia.actionBar.EditItemActionBar", "members/com.aldelia.actionBar.EditItemActionBar", true, EditItemActionBar.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", EditItemActionBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public EditItemActionBar get() {
    EditItemActionBar result = new EditItemActionBar(bus.get());
    return result;
  }
}
