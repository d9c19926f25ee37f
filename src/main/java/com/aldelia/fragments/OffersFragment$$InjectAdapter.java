/*
 * Supplies OffersFragment instances to a Dagger 1 object graph and fills their injected fields.
 * attach looks up bindings by key for the presenter, the bus and the InjectedFragment members.
 * getDependencies reports all three to the linker. injectMembers copies in the resolved values,
 * and get builds a fragment with the no-argument constructor before injecting it.
 */
package com.aldelia.fragments;

import com.aldelia.core.HappyBus;
import com.aldelia.presenters.OffersPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OffersFragment$$InjectAdapter extends Binding<OffersFragment> implements Provider<OffersFragment>, MembersInjector<OffersFragment> {
  private Binding<OffersPresenter> presenter;
  private Binding<HappyBus> bus;
  private Binding<InjectedFragment> supertype;

  public OffersFragment$$InjectAdapter() {
    super("com.aldelia.fragments.OffersFragment", "members/com.aldelia.fragments.OffersFragment", false, OffersFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<OffersPresenter>) linker.requestBinding("com.aldelia.presenters.OffersPresenter", OffersFragment.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", OffersFragment.class, getClass().getClassLoader());
    // Requested by its members key, so this binding injects InjectedFragment's own fields rather
    // than providing a new instance.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", OffersFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OffersFragment get() {
    OffersFragment result = new OffersFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OffersFragment object) {
    object.presenter = presenter.get();
    object.bus = bus.get();
    // The subclass fields are set first, then the superclass binding fills the inherited ones.
    supertype.injectMembers(object);
  }

}
