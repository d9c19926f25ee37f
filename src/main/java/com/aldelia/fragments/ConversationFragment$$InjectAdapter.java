/*
 * Lets the dependency-injection library create and fill a ConversationFragment without reflection.
 * attach looks up bindings for the presenter, soft keyboard and dialog manager, plus the members
 * binding of InjectedFragment. getDependencies reports these bindings for graph checks. get builds
 * a fragment, and injectMembers copies each dependency into its field before passing the object to
 * the superclass binding. attach must run before get or injectMembers, because the binding fields
 * stay null until then.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.presenters.ConversationPresenter;
import com.aldelia.util.SoftKeyboard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConversationFragment$$InjectAdapter extends Binding<ConversationFragment> implements Provider<ConversationFragment>, MembersInjector<ConversationFragment> {
  private Binding<ConversationPresenter> presenter;
  private Binding<SoftKeyboard> softKeyboard;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<InjectedFragment> supertype;

  /**
   * Registers both a provision key and a members key; false marks the binding as not a singleton,
   * so each get returns a new fragment.
   */
  public ConversationFragment$$InjectAdapter() {
    super("com.aldelia.fragments.ConversationFragment", "members/com.aldelia.fragments.ConversationFragment", false, ConversationFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ConversationPresenter>) linker.requestBinding("com.aldelia.presenters.ConversationPresenter", ConversationFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", ConversationFragment.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", ConversationFragment.class, getClass().getClassLoader());
    // Only the members key is requested here, because the superclass fields are injected into an
    // object that already exists rather than constructed on their own.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", ConversationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConversationFragment get() {
    ConversationFragment result = new ConversationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConversationFragment object) {
    object.presenter = presenter.get();
    object.softKeyboard = softKeyboard.get();
    object.dialogManagerController = dialogManagerController.get();
    // The superclass binding runs last, after this class's own three fields are set.
    supertype.injectMembers(object);
  }

}
