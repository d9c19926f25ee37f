/*
 * Dagger binding that creates PrivateMessageDialog instances and fills their bus field. attach
 * must run first, because it asks the linker for the HappyBus binding that injectMembers later
 * reads. getDependencies reports that binding as a member-injection dependency, and get builds a
 * dialog with the no-argument constructor and then injects it.
 */
package com.aldelia.dialogs;

import com.aldelia.core.HappyBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PrivateMessageDialog$$InjectAdapter extends Binding<PrivateMessageDialog> implements Provider<PrivateMessageDialog>, MembersInjector<PrivateMessageDialog> {
  private Binding<HappyBus> bus;

  public PrivateMessageDialog$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call returns a new
    // dialog.
    super("com.aldelia.dialogs.PrivateMessageDialog", "members/com.aldelia.dialogs.PrivateMessageDialog", false, PrivateMessageDialog.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", PrivateMessageDialog.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override public PrivateMessageDialog get() {
    PrivateMessageDialog result = new PrivateMessageDialog();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PrivateMessageDialog object) {
    object.bus = bus.get();
  }
}
