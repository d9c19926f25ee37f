/*
 * Dagger 1 binding that creates RealEstateSmallFragment and fills in its injected fields. attach
 * resolves two things through the Linker: the RealEstateSmallPresenter binding and the members
 * binding of InjectedFragment. getDependencies reports both of them as members-injection
 * dependencies. injectMembers sets the presenter field and then hands the same object to the
 * supertype binding for the inherited fields. attach has to run before get or injectMembers,
 * because both binding fields are null until then.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.RealEstateSmallPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.aldelia.fragments.RealEstateSmallFragment
 */
public final class RealEstateSmallFragment$$InjectAdapter extends Binding<RealEstateSmallFragment>
    implements Provider<RealEstateSmallFragment>, MembersInjector<RealEstateSmallFragment> {
  private Binding<com.aldelia.presenters.RealEstateSmallPresenter> presenter;
  private Binding<InjectedFragment> supertype;

  public RealEstateSmallFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for "not a singleton" (so each get
    // builds a new fragment), and the class the binding is for.
    super("com.aldelia.fragments.RealEstateSmallFragment", "members/com.aldelia.fragments.RealEstateSmallFragment", false, RealEstateSmallFragment.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<com.aldelia.presenters.RealEstateSmallPresenter>)linker.requestBinding("com.aldelia.presenters.RealEstateSmallPresenter", RealEstateSmallFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for the field injection of InjectedFragment, not for a way to
    // construct it.
    supertype = (Binding<InjectedFragment>)linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", RealEstateSmallFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public RealEstateSmallFragment get() {
    RealEstateSmallFragment result = new RealEstateSmallFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RealEstateSmallFragment object) {
    object.presenter = presenter.get();
    // The subclass's own field is set first, and the superclass's fields are injected after it.
    supertype.injectMembers(object);
  }

}
