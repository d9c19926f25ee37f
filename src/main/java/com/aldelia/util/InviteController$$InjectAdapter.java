/*
 * Dagger members injector for InviteController. attach looks up the HappyBus and
 * DialogManagerController bindings, getDependencies lists them as members-injection dependencies,
 * and injectMembers assigns their current values to the object's bus and dialogManagerController
 * fields.
 */
package com.aldelia.util;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a field or method injection.
 */
public final class InviteController$$InjectAdapter extends Binding<InviteController> implements MembersInjector<InviteController> {
  private Binding<HappyBus> bus;
  private Binding<DialogManagerController> dialogManagerController;

  public InviteController$$InjectAdapter() {
    // The null provide key means this binding only fills an existing InviteController and never
    // constructs one; false marks it as not a singleton.
    super(null, "members/com.aldelia.util.InviteController", false, InviteController.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", InviteController.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", InviteController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(dialogManagerController);
  }

  @Override
  public void injectMembers(InviteController object) {
    object.bus = bus.get();
    object.dialogManagerController = dialogManagerController.get();
  }
}
