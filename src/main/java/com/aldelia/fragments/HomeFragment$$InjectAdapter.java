/*
 * Supplies Dagger 1 with HomeFragment instances and fills their nine injected fields. attach must
 * run before anything else, because it asks the linker for one binding per field and for the
 * members binding of InjectedFragment. getDependencies hands the same ten bindings to the graph so
 * it can link them. get and injectMembers then read those bindings to build a new fragment or
 * populate an existing one.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyPreferences;
import com.aldelia.presenters.HomePresenter;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.location.GeoLocationProvider;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.aldelia.fragments.HomeFragment}
 */
public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment>
    implements Provider<HomeFragment>, MembersInjector<HomeFragment> {
  /**
   * All ten stay null until attach runs. Each key string must match the fully qualified name the
   * graph registers, so renaming or moving one of these types needs its key changed too.
   */
  private Binding<HomePresenter> presenter;
  private Binding<HappyLocation> location;
  private Binding<HappyCurrency> currency;
  private Binding<HappyPreferences> preferences;
  private Binding<HappyBus> bus;
  private Binding<GeoLocationProvider> geoLocationProvider;
  private Binding<FacebookController> facebookController;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<SoftKeyboard> softKeyboard;
  private Binding<InjectedFragment> supertype;

  /**
   * false marks the binding as not a singleton, so every get builds a fresh fragment. The members
   * key allows injectMembers on a fragment created elsewhere.
   */
  public HomeFragment$$InjectAdapter() {
    super("com.aldelia.fragments.HomeFragment", "members/com.aldelia.fragments.HomeFragment", false, HomeFragment.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<HomePresenter>) linker.requestBinding("com.aldelia.presenters.HomePresenter", HomeFragment.class, getClass().getClassLoader());
    location = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", HomeFragment.class, getClass().getClassLoader());
    currency = (Binding<HappyCurrency>) linker.requestBinding("com.aldelia.util.HappyCurrency", HomeFragment.class, getClass().getClassLoader());
    preferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", HomeFragment.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", HomeFragment.class, getClass().getClassLoader());
    geoLocationProvider = (Binding<GeoLocationProvider>) linker.requestBinding("com.aldelia.util.location.GeoLocationProvider", HomeFragment.class, getClass().getClassLoader());
    facebookController = (Binding<FacebookController>) linker.requestBinding("com.aldelia.controllers.FacebookController", HomeFragment.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", HomeFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", HomeFragment.class, getClass().getClassLoader());
    // The two extra flags apply only to the superclass lookup and let InjectedFragment resolve
    // even if it declares no injected fields itself.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", HomeFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings is left empty because the no-argument constructor needs nothing. All ten bindings
   * are field dependencies, so a new injected field must be added in attach, here and in
   * injectMembers to be filled.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(location);
    injectMembersBindings.add(currency);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(geoLocationProvider);
    injectMembersBindings.add(facebookController);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(supertype);
  }

  /**
   * Construction and field injection are separate steps, so a fragment built here ends up with
   * exactly the same fields as one passed straight to injectMembers.
   */
  @Override public HomeFragment get() {
    HomeFragment result = new HomeFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Own fields are assigned in declaration order, then the superclass members last. Whether a get
   * returns a shared or a new instance depends on how that type is bound in the graph, not on this
   * adapter.
   */
  @Override public void injectMembers(HomeFragment object) {
    object.presenter = presenter.get();
    object.location = location.get();
    object.currency = currency.get();
    object.preferences = preferences.get();
    object.bus = bus.get();
    object.geoLocationProvider = geoLocationProvider.get();
    object.facebookController = facebookController.get();
    object.dialogManagerController = dialogManagerController.get();
    object.softKeyboard = softKeyboard.get();
    supertype.injectMembers(object);
  }
}
