/*
 * Supplies MainScreenPresenter instances to the Dagger object graph. attach looks up one binding
 * for each constructor argument, plus a members binding for the FragmentPresenter superclass.
 * getDependencies reports those bindings so the graph can link and check them. get then builds the
 * presenter from the bindings and runs superclass member injection on it. attach must run before
 * get or injectMembers, because every binding field stays null until then.
 */
package com.aldelia.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

 public final class MainScreenPresenter$$InjectAdapter
  extends Binding<MainScreenPresenter>
  implements Provider<MainScreenPresenter>, MembersInjector<MainScreenPresenter> {
 private Binding<com.aldelia.core.HappyBus> bus;
 private Binding<com.aldelia.controllers.DialogManagerController> dialogManagerController;
 private Binding<com.aldelia.util.location.HappyLocation> happyLocation;
 private Binding<com.aldelia.core.HappyPreferences> preferences;
 private Binding<com.aldelia.util.location.GeoLocationProvider> geoLocationProvider;
 private Binding<com.aldelia.core.FragmentPresenter> supertype;

 public MainScreenPresenter$$InjectAdapter() {
  // Arguments are the provide key, the members-injection key, false for a non-singleton binding,
  // and the class that requires it.
  super("com.aldelia.presenters.MainScreenPresenter", "members/com.aldelia.presenters.MainScreenPresenter", false, MainScreenPresenter.class);
 }
 @Override
 @SuppressWarnings("unchecked")
 public void attach(Linker linker) {
  bus = (Binding<com.aldelia.core.HappyBus>)linker.requestBinding("com.aldelia.core.HappyBus", MainScreenPresenter.class, getClass().getClassLoader());
  dialogManagerController = (Binding<com.aldelia.controllers.DialogManagerController>)linker.requestBinding("com.aldelia.controllers.DialogManagerController", MainScreenPresenter.class, getClass().getClassLoader());
  happyLocation = (Binding<com.aldelia.util.location.HappyLocation>)linker.requestBinding("com.aldelia.util.location.HappyLocation", MainScreenPresenter.class, getClass().getClassLoader());
  preferences = (Binding<com.aldelia.core.HappyPreferences>)linker.requestBinding("com.aldelia.core.HappyPreferences", MainScreenPresenter.class, getClass().getClassLoader());
  geoLocationProvider = (Binding<com.aldelia.util.location.GeoLocationProvider>)linker.requestBinding("com.aldelia.util.location.GeoLocationProvider", MainScreenPresenter.class, getClass().getClassLoader());
  // The members/ key with library set to true links only the superclass's member injection, and
  // mustHaveInjections false accepts a superclass that has no injected members.
  supertype = (Binding<com.aldelia.core.FragmentPresenter>)linker.requestBinding("members/com.aldelia.core.FragmentPresenter", MainScreenPresenter.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
 }
 @Override
 public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
  getBindings.add(bus);
  getBindings.add(dialogManagerController);
  getBindings.add(happyLocation);
  getBindings.add(preferences);
  getBindings.add(geoLocationProvider);
  injectMembersBindings.add(supertype);
 }
 @Override
 public MainScreenPresenter get() {
  // Each binding's get() is called in the order of the constructor's parameters.
  MainScreenPresenter result = new MainScreenPresenter(bus.get(), dialogManagerController.get(), happyLocation.get(), preferences.get(), geoLocationProvider.get());
  injectMembers(result);
  return result;
 }
 @Override
 public void injectMembers(MainScreenPresenter object) {
  // MainScreenPresenter declares no injected fields of its own, so only the superclass binding is
  // applied.
  supertype.injectMembers(object);
 }
}
