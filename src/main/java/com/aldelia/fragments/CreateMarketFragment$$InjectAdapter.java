/*
 * Lets Dagger build a CreateMarketFragment and fill its injected fields. The linker first calls
 * attach, which resolves one binding per dependency by its key. getDependencies then reports those
 * bindings so the graph can check and link them. Only after that may get or injectMembers run,
 * since both read what attach stored. get calls the no-argument constructor and then
 * injectMembers, which assigns the five fields and finishes with the InjectedFragment members
 * through the supertype binding.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyBus;
import com.aldelia.presenters.CreateMarketPresenter;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link CreateMarketFragment} and injects its members.
 */
public final class CreateMarketFragment$$InjectAdapter extends Binding<CreateMarketFragment> implements Provider<CreateMarketFragment>, MembersInjector<CreateMarketFragment> {
  /**
   * Each field holds the resolved binding for one dependency, and all of them stay null until
   * attach runs.
   */
  private Binding<CreateMarketPresenter> presenter;
  private Binding<SoftKeyboard> softKeyboard;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<HappyBus> bus;
  private Binding<HappyLocation> location;
  /**
   * Binding for the members of InjectedFragment, used to inject the superclass fields after this
   * class's own.
   */
  private Binding<InjectedFragment> supertype;

  public CreateMarketFragment$$InjectAdapter() {
    // The first key provides the fragment itself and the second is its members-injection key. The
    // false flag marks the binding as not singleton, so each get builds a new fragment.
    super("com.aldelia.fragments.CreateMarketFragment", "members/com.aldelia.fragments.CreateMarketFragment", false, CreateMarketFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<CreateMarketPresenter>) linker.requestBinding("com.aldelia.presenters.CreateMarketPresenter", CreateMarketFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", CreateMarketFragment.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", CreateMarketFragment.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", CreateMarketFragment.class, getClass().getClassLoader());
    location = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", CreateMarketFragment.class, getClass().getClassLoader());
    // Unlike the other requests, this one passes mustHaveInjections false and library true, so
    // InjectedFragment is accepted even if it declares no injected fields.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", CreateMarketFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because the
    // constructor takes no arguments and each dependency is a field.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(location);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateMarketFragment get() {
    CreateMarketFragment result = new CreateMarketFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateMarketFragment object) {
    object.presenter = presenter.get();
    object.softKeyboard = softKeyboard.get();
    object.dialogManagerController = dialogManagerController.get();
    object.bus = bus.get();
    object.location = location.get();
    // Superclass fields are injected last, after this class's own five fields.
    supertype.injectMembers(object);
  }

}
