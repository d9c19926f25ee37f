/*
 * Builds RealEstateMapFragment instances and fills their injectable members using Dagger 1's
 * binding model. The linker first calls attach, which resolves the presenter binding and the
 * members binding of InjectedFragment. getDependencies then reports both as members-injection
 * dependencies. get and injectMembers read the two fields that attach sets, so they only work
 * after attach has run. get creates the fragment with its no-argument constructor and passes it to
 * injectMembers, which sets the presenter field and then hands the object to the supertype
 * binding.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.RealEstateMapPresenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link RealEstateMapFragment}'s constructor dependencies,
 * injectable fields and injectable methods.
 */
public final class RealEstateMapFragment$$InjectAdapter extends Binding<RealEstateMapFragment>
    implements Provider<RealEstateMapFragment>, MembersInjector<RealEstateMapFragment> {
  /** The fragment's view presenter. */
  private Binding<RealEstateMapPresenters> presenter;
  /** The super type's members to inject. */
  private Binding<InjectedFragment> supertype;

  public RealEstateMapFragment$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key; false marks
    // the binding as not a singleton.
    super("com.aldelia.fragments.RealEstateMapFragment", "members/com.aldelia.fragments.RealEstateMapFragment", false,
        RealEstateMapFragment.class);
  }

  /** Requests the bindings this adapter depends on. */
  @Override public void attach(Linker linker) {
    presenter = (Binding<RealEstateMapPresenters>) linker.requestBinding("com.aldelia.presenters.RealEstateMapPresenters", RealEstateMapFragment.class, getClass().getClassLoader());
    // The trailing flags are Dagger 1's mustHaveInjections (false) and library (true) arguments,
    // so InjectedFragment does not have to declare injectable members of its own.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", RealEstateMapFragment.class, getClass().getClassLoader(), false, true);
  }

  /** Indicates dependencies. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RealEstateMapFragment get() {
    RealEstateMapFragment result = new RealEstateMapFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RealEstateMapFragment object) {
    // This class's own field is filled before the members inherited from InjectedFragment are
    // injected.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
