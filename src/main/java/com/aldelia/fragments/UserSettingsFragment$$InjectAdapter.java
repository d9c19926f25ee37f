/*
 * Builds and fills a UserSettingsFragment for the Dagger 1 object graph. The linker first calls
 * attach, which looks up one binding per injected field plus the members binding of
 * InjectedFragment. getDependencies then reports all of these so the graph can check and link
 * them. After that, get creates a fragment with its no-argument constructor, and injectMembers
 * copies each binding's instance into the fragment's package-private fields before handing the
 * object to the superclass binding.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyPreferences;
import com.aldelia.presenters.UserSettingsPresenter;
import com.aldelia.util.SoftKeyboard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UserSettingsFragment$$InjectAdapter extends Binding<UserSettingsFragment> implements Provider<UserSettingsFragment>, MembersInjector<UserSettingsFragment> {
  private Binding<UserSettingsPresenter> presenter;
  private Binding<HappyPreferences> preferences;
  private Binding<HappyBus> bus;
  private Binding<LogInController> logInController;
  private Binding<GplusController> gplusController;
  private Binding<SoftKeyboard> softKeyboard;
  private Binding<InjectedFragment> supertype;

  /**
   * The first key lets the graph provide new instances and the members/ key lets it inject
   * existing ones. false means no singleton, so each get returns a new fragment.
   */
  public UserSettingsFragment$$InjectAdapter() {
    super("com.aldelia.fragments.UserSettingsFragment", "members/com.aldelia.fragments.UserSettingsFragment", false, UserSettingsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Every field binding stays null until attach runs, so get and injectMembers must not be
    // called before the linker has attached this adapter.
    presenter = (Binding<UserSettingsPresenter>) linker.requestBinding("com.aldelia.presenters.UserSettingsPresenter", UserSettingsFragment.class, getClass().getClassLoader());
    preferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", UserSettingsFragment.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", UserSettingsFragment.class, getClass().getClassLoader());
    logInController = (Binding<LogInController>) linker.requestBinding("com.aldelia.controllers.LogInController", UserSettingsFragment.class, getClass().getClassLoader());
    gplusController = (Binding<GplusController>) linker.requestBinding("com.aldelia.controllers.GplusController", UserSettingsFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", UserSettingsFragment.class, getClass().getClassLoader());
    // The superclass binding is requested by its members/ key and is used here only through
    // injectMembers, for the fields declared on InjectedFragment.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", UserSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(logInController);
    injectMembersBindings.add(gplusController);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserSettingsFragment get() {
    UserSettingsFragment result = new UserSettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserSettingsFragment object) {
    object.presenter = presenter.get();
    object.preferences = preferences.get();
    object.bus = bus.get();
    object.logInController = logInController.get();
    object.gplusController = gplusController.get();
    object.softKeyboard = softKeyboard.get();
    // Runs last, so InjectedFragment's own injected fields are filled after this class's fields.
    supertype.injectMembers(object);
  }
}
