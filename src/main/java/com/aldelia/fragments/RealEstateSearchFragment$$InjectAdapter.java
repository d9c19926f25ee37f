/*
 * Provides and injects RealEstateSearchFragment within Dagger's runtime graph. attach must run
 * first, because it resolves the bindings for the presenter, the dialog manager and the
 * InjectedFragment members that get and injectMembers read later. get builds a fragment with the
 * no-argument constructor and then fills its fields. injectMembers sets this class's two fields
 * and then hands the object to the supertype binding.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.presenters.RealEstateSearchPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@link RealEstateSearchFragment}.
 */
public final class RealEstateSearchFragment$$InjectAdapter extends Binding<RealEstateSearchFragment>
    implements Provider<RealEstateSearchFragment>, MembersInjector<RealEstateSearchFragment> {
  private Binding<RealEstateSearchPresenter> presenter;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<InjectedFragment> supertype;

  public RealEstateSearchFragment$$InjectAdapter() {
    // The first key names the type and the second its members injection; false marks the binding
    // as not a singleton.
    super("com.aldelia.fragments.RealEstateSearchFragment", "members/com.aldelia.fragments.RealEstateSearchFragment", false, RealEstateSearchFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<RealEstateSearchPresenter>) linker.requestBinding("com.aldelia.presenters.RealEstateSearchPresenter", RealEstateSearchFragment.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", RealEstateSearchFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so only its field injection is linked, not a
    // way to construct it.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", RealEstateSearchFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, because construction itself
    // needs no dependencies.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(supertype);
  }

  @Override public RealEstateSearchFragment get() {
    RealEstateSearchFragment result = new RealEstateSearchFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RealEstateSearchFragment object) {
    object.presenter = presenter.get();
    object.dialogManagerController = dialogManagerController.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
