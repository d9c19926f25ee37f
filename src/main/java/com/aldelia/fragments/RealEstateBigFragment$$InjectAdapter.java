/*
 * Creates and member-injects RealEstateBigFragment for Dagger 1. attach resolves the
 * RealEstateBigPresenter binding and the InjectedFragment members binding, and getDependencies
 * declares both. injectMembers sets the presenter field and then lets the superclass binding fill
 * inherited fields. attach has to run before get or injectMembers.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.RealEstateBigPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RealEstateBigFragment$$InjectAdapter extends Binding<RealEstateBigFragment> implements Provider<RealEstateBigFragment>, MembersInjector<RealEstateBigFragment> {
  private Binding<RealEstateBigPresenter> presenter;
  private Binding<InjectedFragment> supertype;

  public RealEstateBigFragment$$InjectAdapter() {
    // Not a singleton, so each get builds a new fragment.
    super("com.aldelia.fragments.RealEstateBigFragment", "members/com.aldelia.fragments.RealEstateBigFragment", false, RealEstateBigFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<RealEstateBigPresenter>) linker.requestBinding("com.aldelia.presenters.RealEstateBigPresenter", RealEstateBigFragment.class, getClass().getClassLoader());
    // Requested as a library members binding that need not have injectable members of its own.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", RealEstateBigFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RealEstateBigFragment get() {
    RealEstateBigFragment result = new RealEstateBigFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RealEstateBigFragment object) {
    object.presenter = presenter.get();
    // Inherited fields are filled after the presenter field.
    supertype.injectMembers(object);
  }
}
