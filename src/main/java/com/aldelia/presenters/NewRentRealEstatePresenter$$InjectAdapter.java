/*
 * Supplies the dependency-injection binding that builds NewRentRealEstatePresenter at run time.
 * attach must run first: it asks the Linker for one binding per constructor parameter, looked up
 * by fully qualified type name, plus a "members/" binding for the FragmentPresenter supertype;
 * every field stays null until then. getDependencies reports those bindings to the graph, split
 * into ones needed to construct and ones needed to inject members. get constructs a fresh
 * presenter from each dependency binding's current value and then runs member injection on it, so
 * callers always receive a fully injected instance.
 */
package com.aldelia.presenters;

import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.apps.camera.ImageStorageHelper;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyPreferences;
import com.aldelia.fragments.NewRentRealEstateFragment;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.billing.Billing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing {@code public NewRentRealEstatePresenter(com.aldelia.actionBar.NewSaleActionBar param0, com.aldelia.core.HappyBus param1, com.aldelia.controllers.DialogManagerController param2, com.aldelia.controllers.FacebookController param3, com.aldelia.controllers.LogInController param4, com.aldelia.util.billing.Billing param5, com.aldelia.core.HappyPreferences param6, com.aldelia.util.HappyCurrency param7, com.aldelia.fragments.NewRentRealEstateFragment$NewRentRealEstateFragmentArguments param8, com.aldelia.apps.camera.ImageStorageHelper param9);}.
 */
public final class NewRentRealEstatePresenter$$InjectAdapter extends Binding<NewRentRealEstatePresenter> implements Provider<NewRentRealEstatePresenter>, MembersInjector<NewRentRealEstatePresenter> {
  /**
   * One binding per constructor parameter, filled by attach; the field names mirror the
   * presenter's parameters, not their types.
   */
  private Binding<NewSaleActionBar> actionBar;
  private Binding<HappyBus> bus;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<FacebookController> facebookController;
  private Binding<LogInController> logInController;
  private Binding<Billing> billing;
  private Binding<HappyPreferences> happyPreferences;
  private Binding<HappyCurrency> happyCurrency;
  private Binding<NewRentRealEstateFragment.NewRentRealEstateFragmentArguments> arg;
  private Binding<ImageStorageHelper> imageStorageHelper;
  /**
   * Binding for FragmentPresenter's own injectable members, used only by injectMembers and never
   * to construct anything.
   */
  private Binding<FragmentPresenter> supertype;

  public NewRentRealEstatePresenter$$InjectAdapter() {
    // Registers the provide key and the "members/" key for the presenter; the false flag marks the
    // binding as not a singleton, so each get call builds a new presenter.
    super("com.aldelia.presenters.NewRentRealEstatePresenter", "members/com.aldelia.presenters.NewRentRealEstatePresenter", false, NewRentRealEstatePresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request passes NewRentRealEstatePresenter.class as the requester and this adapter's
    // class loader, so the graph can name the dependent type when a binding cannot be found.
    actionBar = (Binding<NewSaleActionBar>) linker.requestBinding("com.aldelia.actionBar.NewSaleActionBar", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    facebookController =(Binding<FacebookController>) linker.requestBinding("com.aldelia.controllers.FacebookController", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    logInController = (Binding<LogInController>) linker.requestBinding("com.aldelia.controllers.LogInController", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    billing = (Binding<Billing>) linker.requestBinding("com.aldelia.util.billing.Billing", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    happyPreferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    happyCurrency  = (Binding<HappyCurrency>) linker.requestBinding("com.aldelia.util.HappyCurrency", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    // The key uses the binary name with '$' for the nested arguments class, which is the form the
    // lookup expects for a member type.
    arg = (Binding<NewRentRealEstateFragment.NewRentRealEstateFragmentArguments>) linker.requestBinding("com.aldelia.fragments.NewRentRealEstateFragment$NewRentRealEstateFragmentArguments", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    imageStorageHelper = (Binding<ImageStorageHelper>) linker.requestBinding("com.aldelia.apps.camera.ImageStorageHelper", NewRentRealEstatePresenter.class, getClass().getClassLoader());
    // The "members/" prefix requests the field-injection binding of the supertype rather than a
    // constructor binding; the extra boolean arguments select how strictly that binding is
    // required.
    supertype = (Binding<FragmentPresenter>) linker.requestBinding("members/com.aldelia.core.FragmentPresenter", NewRentRealEstatePresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to transfer bindings/providers from one instance to another.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The ten constructor dependencies go into getBindings because get cannot construct the
    // presenter without them.
    getBindings.add(actionBar);
    getBindings.add(bus);
    getBindings.add(dialogManagerController);
    getBindings.add(facebookController);
    getBindings.add(logInController);
    getBindings.add(billing);
    getBindings.add(happyPreferences);
    getBindings.add(happyCurrency);
    getBindings.add(arg);
    getBindings.add(imageStorageHelper);
    // The supertype is only needed when injecting members, so it is reported separately from the
    // construction dependencies.
    injectMembersBindings.add(supertype);
  }

  @Override
  public NewRentRealEstatePresenter get() {
    // Arguments are read in the constructor's parameter order; reordering the attach calls is
    // harmless, but the order here must match the constructor signature.
    NewRentRealEstatePresenter result = new NewRentRealEstatePresenter(actionBar.get(), bus.get(), dialogManagerController.get(), facebookController.get(), logInController.get(), billing.get(), happyPreferences.get(), happyCurrency.get(), arg.get(), imageStorageHelper.get());
    // Member injection runs after construction, so supertype fields are set only once the
    // constructor has returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewRentRealEstatePresenter object) {
    // Member injection is delegated entirely to the FragmentPresenter binding, because the
    // presenter declares no injectable fields of its own.
    supertype.injectMembers(object);
  }

}
