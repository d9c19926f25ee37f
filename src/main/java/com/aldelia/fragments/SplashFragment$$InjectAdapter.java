package com.aldelia.fragments;

import com.aldelia.presenters.SplashPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code SplashFragment}'s constructor and originating module.
 */
public final class SplashFragment$$InjectAdapter extends Binding<SplashFragment> implements Provider<SplashFragment>, MembersInjector<SplashFragment> {
  private Binding<SplashPresenter> presenter;
  private Binding<InjectedFragment> supertype;

  public SplashFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, a non-singleton flag and the requiring
    // class. So every get() builds a new fragment.
    super("com.aldelia.fragments.SplashFragment", "members/com.aldelia.fragments.SplashFragment", false, SplashFragment.class);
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
    // The presenter is looked up by its type key, with SplashFragment recorded as the class that
    // requires it.
    presenter = (Binding<SplashPresenter>) linker.requestBinding("com.aldelia.presenters.SplashPresenter", SplashFragment.class, getClass().getClassLoader());
    // The members key asks for InjectedFragment's field injection. The false flag allows that
    // class to have no @Inject members, and true marks the request as library-style.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", SplashFragment.class, getClass().getClassLoader(), false, true);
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
    // Both bindings go into injectMembersBindings. getBindings stays empty because the constructor
    // takes no parameters.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates and injects a new instance of {@code SplashFragment}.
   *
   * @return the object that was created and injected.
   */
  @Override
  public SplashFragment get() {
    SplashFragment result = new SplashFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects instances of {@code SplashFragment}.
   *
   * @param object a previously constructed object whose members are to be injected.
   */
  @Override
  public void injectMembers(SplashFragment object) {
    // The presenter field is filled first, then InjectedFragment's own members, on the same
    // object.
    object.presenter = (SplashPresenter) presenter.get();
    supertype.injectMembers(object);
  }
}
