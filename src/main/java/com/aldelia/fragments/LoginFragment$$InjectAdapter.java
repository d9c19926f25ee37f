/*
 * Wires LoginFragment into a Dagger object graph. attach resolves a LoginPresenter binding and the
 * InjectedFragment members binding, and getDependencies reports both. get creates an empty
 * fragment and passes it to injectMembers. That method sets the presenter field and then delegates
 * to the superclass injector. Both get and injectMembers depend on attach having run first.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.LoginPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injection site. Contains all the information necessary to handle an
 * injection.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment>
    implements Provider<LoginFragment>, MembersInjector<LoginFragment> {
  /**
   * Null until attach runs.
   */
  private Binding<LoginPresenter> presenter;
  private Binding<InjectedFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    super("com.aldelia.fragments.LoginFragment", "members/com.aldelia.fragments.LoginFragment",
        false, LoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<LoginPresenter>) linker.requestBinding("com.aldelia.presenters.LoginPresenter", LoginFragment.class, getClass().getClassLoader());
    // The "members/" prefix requests field injection for the InjectedFragment superclass, not
    // construction of one.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFragment get() {
    // This creates a fragment without arguments, so intentSource is not set by this path.
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFragment object) {
    object.presenter = presenter.get();
    // Superclass fields are injected after the presenter field.
    supertype.injectMembers(object);
  }

}
