/*
 * Dagger binding that builds HowToFragment instances and fills their injected fields. attach must
 * run first: it asks the Linker for bindings of the presenter, the preferences and the
 * InjectedFragment members, which getDependencies then reports and injectMembers reads. get
 * constructs a fragment and passes it to injectMembers, which sets the two fields and then hands
 * the object to the supertype binding so inherited members are injected as well.
 */
package com.aldelia.fragments;

import com.aldelia.core.HappyPreferences;
import com.aldelia.presenters.HowToPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing injections of fields and methods to a class.
 */
public final class HowToFragment$$InjectAdapter extends Binding<HowToFragment> implements Provider<HowToFragment>, MembersInjector<HowToFragment> {
  private Binding<HowToPresenter> presenter;
  private Binding<HappyPreferences> preferences;
  private Binding<InjectedFragment> supertype;

  public HowToFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get() builds a new
    // fragment.
    super("com.aldelia.fragments.HowToFragment", "members/com.aldelia.fragments.HowToFragment", false, HowToFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<HowToPresenter>) linker.requestBinding("com.aldelia.presenters.HowToPresenter", HowToFragment.class, getClass().getClassLoader());
    preferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", HowToFragment.class, getClass().getClassLoader());
    // Passes false for requiring injections, so the supertype key still resolves when
    // InjectedFragment has nothing of its own to inject.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", HowToFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the complete dependency set at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set only, because the no-argument constructor used
    // by get() needs no bindings.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HowToFragment get() {
    HowToFragment result = new HowToFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HowToFragment object) {
    object.presenter = presenter.get();
    object.preferences = preferences.get();
    // Runs after this class's own fields are set, leaving inherited members to the supertype's
    // binding.
    supertype.injectMembers(object);
  }

}
