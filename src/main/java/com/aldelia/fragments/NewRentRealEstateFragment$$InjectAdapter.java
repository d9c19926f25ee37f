/*
 * Dagger 1 binding that creates NewRentRealEstateFragment and fills its injected fields. The
 * linker calls attach first, which resolves one binding for each injected field plus the members
 * binding of InjectedFragment. getDependencies reports those same five bindings so the graph can
 * be validated. get and injectMembers then read from them, so attach must have run before either
 * is called.
 */
package com.aldelia.fragments;

import com.aldelia.core.HappyPreferences;
import com.aldelia.presenters.NewRentRealEstatePresenter;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing Fragment's members.  This binding includes
 * bindings for both the locally declared and inherited members.
 */
public final class NewRentRealEstateFragment$$InjectAdapter extends Binding<NewRentRealEstateFragment>
    implements Provider<NewRentRealEstateFragment>, MembersInjector<NewRentRealEstateFragment> {
  private Binding<NewRentRealEstatePresenter> presenter;
  private Binding<HappyLocation> location;
  private Binding<HappyPreferences> preferences;
  private Binding<SoftKeyboard> softKeyboard;
  private Binding<InjectedFragment> supertype;

  /**
   * The first key is used when the fragment itself is requested and the second when only its
   * members are injected; false marks the binding as not a singleton.
   */
  public NewRentRealEstateFragment$$InjectAdapter() {
    super("com.aldelia.fragments.NewRentRealEstateFragment", "members/com.aldelia.fragments.NewRentRealEstateFragment", false, NewRentRealEstateFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name of the field, and the fragment class is passed as
    // the requester. A key that cannot be resolved is reported against the fragment.
    presenter = (Binding<NewRentRealEstatePresenter>) linker.requestBinding("com.aldelia.presenters.NewRentRealEstatePresenter", NewRentRealEstateFragment.class, getClass().getClassLoader());
    location = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", NewRentRealEstateFragment.class, getClass().getClassLoader());
    preferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", NewRentRealEstateFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", NewRentRealEstateFragment.class, getClass().getClassLoader());
    // The members key asks only for field injection on the superclass. The two trailing flags do
    // not require InjectedFragment to declare injections and mark the binding as library-owned, so
    // it is not reported as unused.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", NewRentRealEstateFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set, because the fragment is
    // built with its no-argument constructor and needs nothing in order to construct.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(location);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NewRentRealEstateFragment get() {
    NewRentRealEstateFragment result = new NewRentRealEstateFragment();
    // A fresh fragment is built on each call, since the binding is not a singleton, and it is
    // filled before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewRentRealEstateFragment object) {
    // Local fields are filled first and inherited ones afterwards. Each get call asks the linked
    // binding, which may build a new object or return a shared one.
    object.presenter = presenter.get();
    object.location = location.get();
    object.preferences = preferences.get();
    object.softKeyboard = softKeyboard.get();
    supertype.injectMembers(object);
  }

}
