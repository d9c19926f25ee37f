/*
 * Wires LikesFragment into a Dagger object graph. attach looks up a binding for LikesPresenters
 * and a members binding for InjectedFragment through the Linker. getDependencies reports both
 * bindings as members-injection dependencies. get builds a fresh fragment and fills it through
 * injectMembers. attach must run before get or injectMembers, because both read the two fields it
 * sets.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.LikesPresenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injection site. Contains all the information necessary to handle an
 * injection.
 */
public final class LikesFragment$$InjectAdapter extends Binding<LikesFragment>
    implements Provider<LikesFragment>, MembersInjector<LikesFragment> {
  /**
   * Set in attach; until then it is null, and injectMembers would throw.
   */
  private Binding<LikesPresenters> presenter;
  private Binding<InjectedFragment> supertype;

  public LikesFragment$$InjectAdapter() {
    super("com.aldelia.fragments.LikesFragment", "members/com.aldelia.fragments.LikesFragment",
        false, LikesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<LikesPresenters>) linker.requestBinding("com.aldelia.presenters.LikesPresenters", LikesFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injection rather than a provider of an
    // InjectedFragment instance.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", LikesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LikesFragment get() {
    LikesFragment result = new LikesFragment();
    // The no-arg constructor leaves every injected field empty, so get is only usable because
    // injectMembers runs right after it.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LikesFragment object) {
    object.presenter = presenter.get();
    // Runs after the presenter is assigned, so the @Inject fields declared on InjectedFragment are
    // filled as well.
    supertype.injectMembers(object);
  }

}
