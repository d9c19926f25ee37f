package com.aldelia.fragments;

import com.aldelia.presenters.UnblockUsersPresenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code UnblockUsersFragment}'s constructor and originating module.
 */
public final class UnblockUsersFragment$$InjectAdapter extends Binding<UnblockUsersFragment> implements Provider<UnblockUsersFragment>, MembersInjector<UnblockUsersFragment> {
  private Binding<UnblockUsersPresenters> presenter;
  private Binding<InjectedFragment> supertype;

  public UnblockUsersFragment$$InjectAdapter() {
    // The false flag makes this a non-singleton binding. Each get() returns a newly constructed
    // fragment.
    super("com.aldelia.fragments.UnblockUsersFragment", "members/com.aldelia.fragments.UnblockUsersFragment", false, UnblockUsersFragment.class);
  }

  /**
   * Links this binding with its dependent bindings. This step is skipped
   * if this binding is preinstalled.
   *
   * Linking a just in time binding will create bindings for each of its
   * dependencies. When this occurs, that dependency's {@link #getDependencies}
   * method will be called. Any bindings that are not linked at the end of this
   * method will not be linked for the lifetime of the injector. A binding
   * that wishes to keep some of its dependent bindings unlinked across calls
   * can exclude them from the {@code getBindings} parameter.
   *
   * @param linker the binding factory used to create linked bindings.
   */
  @Override
  public void attach(Linker linker) {
    // The presenter binding is requested by the UnblockUsersPresenters type key, with this
    // fragment recorded as the class that requires it.
    presenter = (Binding<UnblockUsersPresenters>) linker.requestBinding("com.aldelia.presenters.UnblockUsersPresenters", UnblockUsersFragment.class, getClass().getClassLoader());
    // InjectedFragment's members are requested with mustHaveInjections false, so that superclass
    // may declare no injected fields.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", UnblockUsersFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds this binding's dependent bindings to {@code getBindings} and {@code injectMembersBindings}.
   * If this binding's type has a supertype that is injected, it should be added to
   * {@code injectMembersBindings}.
   *
   * @param getBindings the bindings to inject via {@link Linker#requestBinding}.
   * @param injectMembersBindings the bindings to inject via {@link Linker#requestBinding(String, Object, ClassLoader, boolean, boolean)}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are for member injection. Nothing is added to getBindings because the
    // constructor has no parameters.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates and injects a new instance of {@code UnblockUsersFragment}.
   *
   * @return the object that was created and injected.
   */
  @Override
  public UnblockUsersFragment get() {
    UnblockUsersFragment result = new UnblockUsersFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects instances of {@code UnblockUsersFragment}.
   *
   * @param object a previously constructed object whose members are to be injected.
   */
  @Override
  public void injectMembers(UnblockUsersFragment object) {
    // The subclass field is set before the superclass members are injected into the same instance.
    object.presenter = (UnblockUsersPresenters) presenter.get();
    supertype.injectMembers(object);
  }
}
