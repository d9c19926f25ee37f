/*
 * Lets Dagger build and fill a SalePageFragment. attach looks up bindings for the presenter, the
 * soft keyboard and the InjectedFragment members, and getDependencies reports all three as
 * member-injection dependencies. get and injectMembers then read values from those bindings.
 * attach must run before get or injectMembers, since until then the three binding fields are null.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.SalePagePresenter;
import com.aldelia.util.SoftKeyboard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SalePageFragment$$InjectAdapter extends Binding<SalePageFragment> implements Provider<SalePageFragment>, MembersInjector<SalePageFragment> {
  private Binding<SalePagePresenter> presenter;
  private Binding<SoftKeyboard> softKeyboard;
  private Binding<InjectedFragment> supertype;

  public SalePageFragment$$InjectAdapter() {
    // The third argument, false, marks the binding as not a singleton, so each call to get builds
    // a new fragment.
    super("com.aldelia.fragments.SalePageFragment", "members/com.aldelia.fragments.SalePageFragment", false, SalePageFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SalePagePresenter>) linker.requestBinding("com.aldelia.presenters.SalePagePresenter", SalePageFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", SalePageFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's member injector, not for a provider of new
    // InjectedFragment objects.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", SalePageFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three count as member-injection dependencies; getBindings is left untouched because the
    // no-argument constructor needs nothing injected.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SalePageFragment get() {
    SalePageFragment result = new SalePageFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SalePageFragment object) {
    object.presenter = presenter.get();
    object.softKeyboard = softKeyboard.get();
    // Superclass fields are filled after this class's own two fields, through the InjectedFragment
    // member binding.
    supertype.injectMembers(object);
  }

}
