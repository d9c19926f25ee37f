/*
 * Gives Dagger a way to build an EditItemFragment and fill its injected fields at run time. attach
 * must run first. It asks the Linker for the presenter, bus, dialog manager and soft keyboard
 * bindings, plus the InjectedFragment members binding, and keeps them in fields. getDependencies
 * reports those bindings to the graph. get makes a new fragment and passes it to injectMembers,
 * which sets the four fields from their bindings and then lets the parent binding fill the
 * inherited fields.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyBus;
import com.aldelia.presenters.EditItemPresenter;
import com.aldelia.util.SoftKeyboard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link EditItemFragment}'s members.
 */
public final class EditItemFragment$$InjectAdapter
    extends Binding<EditItemFragment> implements Provider<EditItemFragment>, MembersInjector<EditItemFragment> {
  /**
   * Each binding field stays null until attach runs, and get and injectMembers read them without
   * checking.
   */
  private Binding<EditItemPresenter> presenter;
  private Binding<HappyBus> bus;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<SoftKeyboard> softKeyboard;
  private Binding<InjectedFragment> supertype;

  public EditItemFragment$$InjectAdapter() {
    // The members/ key is the one that members injection is looked up by, and false marks the
    // binding as not a singleton.
    super("com.aldelia.fragments.EditItemFragment", "members/com.aldelia.fragments.EditItemFragment", false, EditItemFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked") // Unsafe cast to Binding<EditItemPresenter>
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<EditItemPresenter>) linker.requestBinding("com.aldelia.presenters.EditItemPresenter", EditItemFragment.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", EditItemFragment.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", EditItemFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", EditItemFragment.class, getClass().getClassLoader());
    // The two extra flags relax this request for the parent's members binding, so it need not
    // carry injections of its own.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", EditItemFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies. You shouldn't need to call this
   * directly.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members-injection set and none into getBindings, because get
    // uses a no-argument constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditItemFragment get() {
    // The fragment gets no constructor arguments from the graph, so every dependency arrives
    // through fields.
    EditItemFragment result = new EditItemFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditItemFragment object) {
    object.presenter = presenter.get();
    object.bus = bus.get();
    object.dialogManagerController = dialogManagerController.get();
    object.softKeyboard = softKeyboard.get();
    // The parent's fields are filled last, after this class's own four fields.
    supertype.injectMembers(object);
  }

}
