/*
 * Provides MainScreenFragment instances to a Dagger 1 object graph and fills their injected
 * fields. attach must run first, resolving the presenter binding and InjectedFragment's members
 * binding through the Linker; getDependencies reports both so the graph can check them. get builds
 * a fragment and hands it to injectMembers.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.MainScreenPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainScreenFragment$$InjectAdapter extends Binding<MainScreenFragment> implements Provider<MainScreenFragment>, MembersInjector<MainScreenFragment> {
  private Binding<MainScreenPresenter> presenter;
  private Binding<InjectedFragment> supertype;

  public MainScreenFragment$$InjectAdapter() {
    // The first key serves provision, the members/ key serves field injection, and false marks the
    // binding as not a singleton, so each get yields a fresh fragment.
    super("com.aldelia.fragments.MainScreenFragment", "members/com.aldelia.fragments.MainScreenFragment", false, MainScreenFragment.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<MainScreenPresenter>) linker.requestBinding("com.aldelia.presenters.MainScreenPresenter", MainScreenFragment.class, getClass().getClassLoader());
    // The trailing false and true relax the lookup so the supertype binding may be found even if
    // InjectedFragment declares no injectable members of its own.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", MainScreenFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public MainScreenFragment get() {
    MainScreenFragment result = new MainScreenFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MainScreenFragment object) {
    object.presenter = presenter.get();
    // The presenter is set before the superclass binding fills the inherited fields.
    supertype.injectMembers(object);
  }
}
