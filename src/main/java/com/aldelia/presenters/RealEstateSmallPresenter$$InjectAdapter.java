/*
 * Wires RealEstateSmallPresenter into a Dagger object graph. The presenter has a no-argument
 * constructor, so attach only resolves the members binding of the FragmentPresenter superclass.
 * get constructs the presenter directly and then calls injectMembers to fill the superclass's
 * injected fields. attach must run before get or injectMembers.
 */
package com.aldelia.presenters;

import com.aldelia.core.FragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated adapter to the injectable constructor and fields.
 */
public final class RealEstateSmallPresenter$$InjectAdapter
    extends Binding<RealEstateSmallPresenter>
    implements Provider<RealEstateSmallPresenter>, MembersInjector<RealEstateSmallPresenter> {
  private Binding<FragmentPresenter> supertype;

  public RealEstateSmallPresenter$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching the presenter's @Singleton.
    super("com.aldelia.presenters.RealEstateSmallPresenter", "members/com.aldelia.presenters.RealEstateSmallPresenter", true, RealEstateSmallPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<FragmentPresenter>) linker.requestBinding("members/com.aldelia.core.FragmentPresenter", RealEstateSmallPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The only dependency, and it is needed solely for field injection.
    injectMembersBindings.add(supertype);
  }

  @Override
  public RealEstateSmallPresenter get() {
    RealEstateSmallPresenter result = new RealEstateSmallPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RealEstateSmallPresenter object) {
    supertype.injectMembers(object);
  }
}
