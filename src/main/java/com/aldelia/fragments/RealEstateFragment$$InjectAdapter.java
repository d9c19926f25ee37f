package com.aldelia.fragments;

import com.aldelia.core.HappyPreferences;
import com.aldelia.presenters.RealEstatePresenter;
import com.aldelia.util.location.GeoLocationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding representing fields and methods.
 */
public final class RealEstateFragment$$InjectAdapter extends Binding<RealEstateFragment> implements Provider<RealEstateFragment>, MembersInjector<RealEstateFragment> {
  /**
   * Each dependency is looked up by its fully qualified class name, so these keys must match the
   * field types.
   */
  private Binding<RealEstatePresenter> presenter;
  private Binding<GeoLocationProvider> geoLocationProvider;
  private Binding<HappyPreferences> preferences;
  private Binding<InjectedFragment> supertype;

  public RealEstateFragment$$InjectAdapter() {
    // The provide key and the members key are both registered; false means each get() builds a new
    // fragment.
    super("com.aldelia.fragments.RealEstateFragment", "members/com.aldelia.fragments.RealEstateFragment", false, RealEstateFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
 @Override public void attach(Linker linker) {
    this.presenter = (Binding<RealEstatePresenter>) linker.requestBinding("com.aldelia.presenters.RealEstatePresenter", RealEstateFragment.class, getClass().getClassLoader());
    this.geoLocationProvider = (Binding<GeoLocationProvider>) linker.requestBinding("com.aldelia.util.location.GeoLocationProvider", RealEstateFragment.class, getClass().getClassLoader());
    this.preferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", RealEstateFragment.class, getClass().getClassLoader());
    // The "members/" key resolves the member injection of InjectedFragment, the superclass, rather
    // than a provider for it.
    this.supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", RealEstateFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the {@link
   * Provider} implementation.
   */
 @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are member injections, because the fragment is built through its
    // no-argument constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(geoLocationProvider);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to provide a value to injected methods and
   * fields and the return value of this method via the {@link
   * Provider} implementation.
   */
 @Override public RealEstateFragment get() {
    RealEstateFragment result = new RealEstateFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject fields and methods on instances
   * that do not use constructor injection. This includes both
   * framework and application classes.
   */
 @Override public void injectMembers(RealEstateFragment object) {
    // This class's own fields are set first, then the superclass's fields.
    object.presenter = presenter.get();
    object.geoLocationProvider = geoLocationProvider.get();
    object.preferences = preferences.get();
    supertype.injectMembers(object);
  }

}
