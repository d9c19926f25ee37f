/*
 * Creates and fills ProfileFragment instances for the Dagger 1 object graph. attach looks up
 * bindings for the presenter, the HappyBus, the DialogManagerController and the InjectedFragment
 * members binding. getDependencies reports all four as member-injection dependencies.
 * injectMembers copies each provider's value into the fragment's package-private fields, then
 * passes the same object to the InjectedFragment binding. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyBus;
import com.aldelia.presenters.ProfilePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> implements Provider<ProfileFragment>, MembersInjector<ProfileFragment> {
  private Binding<ProfilePresenter> presenter;
  private Binding<HappyBus> bus;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<InjectedFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // The first key is the one get answers for and the second is the members-injection key; false
    // marks the binding as not a singleton, so each get builds a new fragment.
    super("com.aldelia.fragments.ProfileFragment", "members/com.aldelia.fragments.ProfileFragment", false, ProfileFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ProfilePresenter>) linker.requestBinding("com.aldelia.presenters.ProfilePresenter", ProfileFragment.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", ProfileFragment.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", ProfileFragment.class, getClass().getClassLoader());
    // The trailing false, true ask for the superclass members binding as a library binding that
    // need not have injectable members of its own.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileFragment get() {
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileFragment object) {
    object.presenter = presenter.get();
    object.bus = bus.get();
    object.dialogManagerController = dialogManagerController.get();
    // Inherited fields are filled after this class's own three fields.
    supertype.injectMembers(object);
  }
}
