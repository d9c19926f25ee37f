/*
 * Lets the Dagger object graph build a ShareFragment, or fill the fields of one it did not create.
 * attach asks the Linker for one binding per injected field, plus the members binding of
 * InjectedFragment. getDependencies reports all of them as members-injection dependencies.
 * injectMembers copies a value from each binding into the fragment's fields and then hands the
 * fragment to the parent binding. The graph must call attach before get or injectMembers, because
 * the binding fields stay null until then.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyPreferences;
import com.aldelia.presenters.SharePresenter;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.billing.Billing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves as both Provider and MembersInjector. get makes a new fragment, while injectMembers fills
 * a fragment that Android already constructed.
 */
public final class ShareFragment$$InjectAdapter extends Binding<ShareFragment>
    implements Provider<ShareFragment>, MembersInjector<ShareFragment> {

  private Binding<SharePresenter> presenter;

  private Binding<HappyBus> bus;

  private Binding<Billing> billing;

  private Binding<HappyPreferences> preferences;

  private Binding<FacebookController> facebookController;

  private Binding<GplusController> gplusController;

  private Binding<LogInController> logInController;

  private Binding<DialogManagerController> dialogManagerController;

  private Binding<SoftKeyboard> softKeyboard;

  /**
   * This is the members binding of the parent class, so fields that InjectedFragment declares for
   * injection are filled as well.
   */
  private Binding<InjectedFragment> supertype;

  public ShareFragment$$InjectAdapter() {
    // The provide key is the class name and the members key is the same name with a "members/"
    // prefix. false marks the binding as not a singleton, and ShareFragment.class is recorded as
    // the class that required it.
    super("com.aldelia.fragments.ShareFragment", "members/com.aldelia.fragments.ShareFragment",
        false, ShareFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are fully qualified type names. ShareFragment.class is passed as the requiring class so
    // that a missing binding can be reported against it, and the class loader is used to find the
    // matching adapter.
    presenter = (Binding<SharePresenter>) linker.requestBinding(
        "com.aldelia.presenters.SharePresenter", ShareFragment.class,
        getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus",
        ShareFragment.class, getClass().getClassLoader());
    billing = (Binding<Billing>) linker.requestBinding(
        "com.aldelia.util.billing.Billing", ShareFragment.class,
        getClass().getClassLoader());
    preferences = (Binding<HappyPreferences>) linker.requestBinding(
        "com.aldelia.core.HappyPreferences", ShareFragment.class,
        getClass().getClassLoader());
    facebookController = (Binding<FacebookController>) linker.requestBinding(
        "com.aldelia.controllers.FacebookController", ShareFragment.class,
        getClass().getClassLoader());
    gplusController = (Binding<GplusController>) linker.requestBinding(
        "com.aldelia.controllers.GplusController", ShareFragment.class,
        getClass().getClassLoader());
    logInController = (Binding<LogInController>) linker.requestBinding(
        "com.aldelia.controllers.LogInController", ShareFragment.class,
        getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding(
        "com.aldelia.controllers.DialogManagerController", ShareFragment.class,
        getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding(
        "com.aldelia.util.SoftKeyboard", ShareFragment.class,
        getClass().getClassLoader());
    // The two extra flags tell the Linker that InjectedFragment is not required to declare
    // injections and that the request counts as a library request, so an unused parent binding is
    // not reported.
    supertype = (Binding<InjectedFragment>) linker.requestBinding(
        "members/com.aldelia.fragments.InjectedFragment", ShareFragment.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into injectMembersBindings and none into getBindings. get only calls the
   * no-argument constructor, so all injection happens through fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(billing);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(facebookController);
    injectMembersBindings.add(gplusController);
    injectMembersBindings.add(logInController);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(supertype);
  }

  @Override public ShareFragment get() {
    ShareFragment result = new ShareFragment();
    // Construction and field filling are separate steps, so this provider path and the direct
    // members-injection path set the fields the same way.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ShareFragment object) {
    // Each get() returns whatever its binding supplies, which may be a shared instance or a new
    // one depending on how that type is bound.
    object.presenter = presenter.get();
    object.bus = bus.get();
    object.billing = billing.get();
    object.preferences = preferences.get();
    object.facebookController = facebookController.get();
    object.gplusController = gplusController.get();
    object.logInController = logInController.get();
    object.dialogManagerController = dialogManagerController.get();
    object.softKeyboard = softKeyboard.get();
    // The parent's fields are filled last, after all nine ShareFragment fields have been set.
    supertype.injectMembers(object);
  }

}
