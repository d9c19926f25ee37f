/*
 * Lets Dagger create and inject HappyDialog. attach looks up the binding for HappyBus, and
 * getDependencies reports it as the only member dependency. injectMembers copies that binding's
 * value into the dialog's bus field, and get builds a new dialog and injects it the same way.
 * attach must run before injectMembers, or bus is still null.
 */
package com.aldelia.dialogs;

import com.aldelia.core.HappyBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HappyDialog$$InjectAdapter extends Binding<HappyDialog> implements Provider<HappyDialog>, MembersInjector<HappyDialog> {
  private Binding<HappyBus> bus;

  public HappyDialog$$InjectAdapter() {
    super("com.aldelia.dialogs.HappyDialog", "members/com.aldelia.dialogs.HappyDialog", false, HappyDialog.class);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", HappyDialog.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override public HappyDialog get() {
    HappyDialog result = new HappyDialog();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(HappyDialog object) {
    object.bus = bus.get();
  }
}
