/*
 * Supplies PendingRequestFragment instances to a Dagger 1 object graph and injects their fields.
 * attach looks up the presenter binding and the InjectedFragment members binding, and
 * getDependencies reports both to the linker. injectMembers sets the presenter and then hands the
 * inherited fields to the superclass binding. get constructs a fragment with the no-argument
 * constructor and injects it.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.PendingRequestsPresnter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PendingRequestFragment$$InjectAdapter extends Binding<PendingRequestFragment> implements Provider<PendingRequestFragment>, MembersInjector<PendingRequestFragment> {
  private Binding<PendingRequestsPresnter> presenter;
  private Binding<InjectedFragment> supertype;

  public PendingRequestFragment$$InjectAdapter() {
    super("com.aldelia.fragments.PendingRequestFragment", "members/com.aldelia.fragments.PendingRequestFragment", false, PendingRequestFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<PendingRequestsPresnter>) linker.requestBinding("com.aldelia.presenters.PendingRequestsPresnter", PendingRequestFragment.class, getClass().getClassLoader());
    // Requested by its members key, so this binding injects InjectedFragment's own fields instead
    // of creating an instance.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", PendingRequestFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PendingRequestFragment get() {
    PendingRequestFragment result = new PendingRequestFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PendingRequestFragment object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
