/*
 * Wires RealEstateSearchPresenter into a Dagger object graph. attach runs first and resolves one
 * binding per constructor parameter, plus a members-only binding for the FragmentPresenter
 * superclass. getDependencies reports those bindings so the graph can check them. get builds the
 * presenter from the resolved values and finishes with injectMembers. attach must run before get
 * or injectMembers, because until then every binding field is null.
 */
package com.aldelia.presenters;

import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated adapter to the injectable constructor and fields.
 */
public final class RealEstateSearchPresenter$$InjectAdapter
    extends Binding<RealEstateSearchPresenter>
    implements Provider<RealEstateSearchPresenter>, MembersInjector<RealEstateSearchPresenter> {
  /**
   * Bindings for the constructor arguments. attach fills them, and get reads them in the same
   * order as the constructor's parameters.
   */
  private Binding<NewSaleActionBar> actionBar;
  private Binding<HappyBus> bus;
  private Binding<HappyLocation> location;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<HappyCurrency> happyCurrency;
  /**
   * Keyed with the members/ prefix, so it injects FragmentPresenter's fields into an existing
   * object instead of constructing one.
   */
  private Binding<FragmentPresenter> supertype;

  public RealEstateSearchPresenter$$InjectAdapter() {
    // The provide key and the members key name the same class. The true flag marks the binding as
    // singleton, matching the @Singleton on the presenter, so the graph reuses one instance.
    super("com.aldelia.presenters.RealEstateSearchPresenter", "members/com.aldelia.presenters.RealEstateSearchPresenter", true, RealEstateSearchPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    actionBar = (Binding<NewSaleActionBar>) linker.requestBinding("com.aldelia.actionBar.NewSaleActionBar", RealEstateSearchPresenter.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", RealEstateSearchPresenter.class, getClass().getClassLoader());
    location = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", RealEstateSearchPresenter.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", RealEstateSearchPresenter.class, getClass().getClassLoader());
    happyCurrency = (Binding<HappyCurrency>) linker.requestBinding("com.aldelia.util.HappyCurrency", RealEstateSearchPresenter.class, getClass().getClassLoader());
    supertype = (Binding<FragmentPresenter>) linker.requestBinding("members/com.aldelia.core.FragmentPresenter", RealEstateSearchPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(bus);
    getBindings.add(location);
    getBindings.add(dialogManagerController);
    getBindings.add(happyCurrency);
    // The supertype goes in the members set because it is used only by injectMembers and never to
    // construct anything.
    injectMembersBindings.add(supertype);
  }

  @Override
  public RealEstateSearchPresenter get() {
    RealEstateSearchPresenter result = new RealEstateSearchPresenter(actionBar.get(), bus.get(), location.get(), dialogManagerController.get(), happyCurrency.get());
    // Constructor injection comes first and then field injection of the superclass, so
    // FragmentPresenter's injected fields are set before the caller receives the object.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RealEstateSearchPresenter object) {
    supertype.injectMembers(object);
  }
}
