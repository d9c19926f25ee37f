/*
 * Creates NewSalePresenter objects for Dagger's object graph. attach looks up one binding for each
 * constructor argument and a members binding for the FragmentPresenter superclass, and
 * getDependencies reports all of them to the graph. get then calls the constructor with the
 * current values of those bindings and injects the superclass members. attach must run before get
 * or injectMembers, because both read fields that stay null until attach fills them.
 */
package com.aldelia.presenters;

import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyPreferences;
import com.aldelia.util.billing.Billing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<NewSalePresenter>} that creates NewSalePresenter through its
 * {@literal @}Inject annotated constructor and injects the members of its superclass
 * com.aldelia.core.FragmentPresenter.
 */
public final class NewSalePresenter$$InjectAdapter extends Binding<NewSalePresenter> implements Provider<NewSalePresenter>, MembersInjector<NewSalePresenter> {

  /**
   * Each of these fields holds the binding for one constructor argument and is set in attach; get
   * reads them in the same order as the NewSalePresenter constructor parameters.
   */
  private Binding<NewSaleActionBar> actionBar;
  private Binding<HappyBus> bus;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<FacebookController> facebookController;
  private Binding<GplusController> gplusController;
  private Binding<LogInController> logInController;
  private Binding<Billing> billing;
  private Binding<HappyPreferences> happyPreferences;
  /**
   * Binding for FragmentPresenter's injectable members; it is used by injectMembers and is never
   * passed to the constructor.
   */
  private Binding<FragmentPresenter> supertype;

  public NewSalePresenter$$InjectAdapter() {
    // Registers both the provider key and the members key for NewSalePresenter; the false flag
    // means each get builds a new instance rather than sharing a singleton.
    super("com.aldelia.presenters.NewSalePresenter", "members/com.aldelia.presenters.NewSalePresenter", false, NewSalePresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names, and NewSalePresenter is passed as the class that
    // requires each binding so a missing one is reported against it.
    actionBar = (Binding<NewSaleActionBar>) linker.requestBinding("com.aldelia.actionBar.NewSaleActionBar", NewSalePresenter.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", NewSalePresenter.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", NewSalePresenter.class, getClass().getClassLoader());
    facebookController = (Binding<FacebookController>) linker.requestBinding("com.aldelia.controllers.FacebookController", NewSalePresenter.class, getClass().getClassLoader());
    gplusController = (Binding<GplusController>) linker.requestBinding("com.aldelia.controllers.GplusController", NewSalePresenter.class, getClass().getClassLoader());
    logInController = (Binding<LogInController>) linker.requestBinding("com.aldelia.controllers.LogInController", NewSalePresenter.class, getClass().getClassLoader());
    billing = (Binding<Billing>) linker.requestBinding("com.aldelia.util.billing.Billing", NewSalePresenter.class, getClass().getClassLoader());
    happyPreferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", NewSalePresenter.class, getClass().getClassLoader());
    // The members/ prefix asks for a members-injection binding, and the false flag lets
    // FragmentPresenter have no injectable members without that being an error.
    supertype = (Binding<FragmentPresenter>) linker.requestBinding("members/com.aldelia.core.FragmentPresenter", NewSalePresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set and the superclass binding goes into the members
    // set, which matches how get and injectMembers use them.
    getBindings.add(actionBar);
    getBindings.add(bus);
    getBindings.add(dialogManagerController);
    getBindings.add(facebookController);
    getBindings.add(gplusController);
    getBindings.add(logInController);
    getBindings.add(billing);
    getBindings.add(happyPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NewSalePresenter get() {
    NewSalePresenter result = new NewSalePresenter(actionBar.get(), bus.get(), dialogManagerController.get(), facebookController.get(), gplusController.get(), logInController.get(), billing.get(), happyPreferences.get());
    // Superclass fields are filled only after construction, so the NewSalePresenter constructor
    // cannot rely on them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewSalePresenter object) {
    // Only superclass members are injected here, because NewSalePresenter's own dependencies
    // arrive through its constructor.
    supertype.injectMembers(object);
  }

}
