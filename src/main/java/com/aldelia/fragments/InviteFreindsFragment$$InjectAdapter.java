/*
 * Builds and fills in an InviteFreindsFragment for the Dagger object graph. attach asks the Linker
 * for bindings for the presenter, the soft keyboard, and the members of the InjectedFragment
 * superclass. getDependencies reports those three bindings to the graph. get creates the fragment
 * with its no-argument constructor and then calls injectMembers. injectMembers sets the two fields
 * and then hands the object to the superclass binding. attach must run before get or
 * injectMembers, or the binding fields are still null.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.InviteFriendsPresenter;
import com.aldelia.util.SoftKeyboard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a single object for the union of all
 * members that require injection.
 */
public final class InviteFreindsFragment$$InjectAdapter extends Binding<InviteFreindsFragment> implements Provider<InviteFreindsFragment>, MembersInjector<InviteFreindsFragment> {

  private Binding<InviteFriendsPresenter> presenter;
  private Binding<SoftKeyboard> softKeyboard;

  /** And the firstly injected super type */
  private Binding<InjectedFragment> supertype;
  public InviteFreindsFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get() call returns a new
    // fragment.
    super("com.aldelia.fragments.InviteFreindsFragment", "members/com.aldelia.fragments.InviteFreindsFragment", false, InviteFreindsFragment.class);
}

  @Override
  public void attach(Linker linker) {
    // Get the member injections
    presenter = 
            (Binding<InviteFriendsPresenter>)linker.
                    requestBinding("com.aldelia.presenters.InviteFriendsPresenter", InviteFreindsFragment.class,
                            getClass().getClassLoader());
softKeyboard = 
            (Binding<SoftKeyboard>)linker.
                    requestBinding("com.aldelia.util.SoftKeyboard", InviteFreindsFragment.class,
                            getClass().getClassLoader());

    // The "members/" key asks only for member injection of InjectedFragment, not for a way to
    // construct it.
    supertype = 
            (Binding<InjectedFragment>)linker.
            requestBinding("members/com.aldelia.fragments.InjectedFragment", InviteFreindsFragment.class,
                            getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are member-injection dependencies, because the fragment itself is built
    // with a plain constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InviteFreindsFragment get() {
    InviteFreindsFragment result = new InviteFreindsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InviteFreindsFragment object) {
    // The fragment's own fields are set first, and the superclass members after them.
    object.presenter = presenter.get();
      object.softKeyboard = softKeyboard.get();
      supertype.injectMembers(object);

  }

}
