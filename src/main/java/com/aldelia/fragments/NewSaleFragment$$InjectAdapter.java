/*
 * Connects NewSaleFragment to the dependency graph. attach looks up one binding for each injected
 * field, plus one for the members of InjectedFragment, and getDependencies reports all of them to
 * the graph. injectMembers copies each binding's current value into the matching fragment field
 * and then hands the same object to the superclass binding. get builds a new fragment and injects
 * it. attach must run before get or injectMembers, because every binding field stays null until
 * then.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyPreferences;
import com.aldelia.presenters.NewSalePresenter;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to the class members marked with {@literal @}Inject annotations in class
 * {@link com.aldelia.fragments.NewSaleFragment}.
 * This binding provides member injection for the target instance via the
 * {@link #injectMembers} method.
 */
public final class NewSaleFragment$$InjectAdapter
    extends Binding<NewSaleFragment>
    implements Provider<NewSaleFragment>, MembersInjector<NewSaleFragment> {
  /**
   * Holds the graph binding for one injected field of the fragment. The fields below follow the
   * same pattern, one per injected field.
   */
  private Binding<NewSalePresenter> presenter;
  private Binding<HappyCurrency> happyCurrency;
  private Binding<HappyLocation> location;
  private Binding<HappyPreferences> preferences;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<SoftKeyboard> softKeyboard;
  /**
   * Injects the fields declared on InjectedFragment. It is looked up by a members key, unlike the
   * six bindings above, which are looked up by type.
   */
  private Binding<InjectedFragment> supertype;

  public NewSaleFragment$$InjectAdapter() {
    // The first key serves requests for the fragment itself and the second serves requests to
    // inject an existing instance. NOT_SINGLETON means get builds a new fragment on each call.
    super("com.aldelia.fragments.NewSaleFragment", "members/com.aldelia.fragments.NewSaleFragment", NOT_SINGLETON, NewSaleFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup names NewSaleFragment as the requester and uses this adapter's class loader to
    // resolve the key.
    presenter = (Binding<NewSalePresenter>) linker.requestBinding("com.aldelia.presenters.NewSalePresenter", NewSaleFragment.class, getClass().getClassLoader());
    happyCurrency = (Binding<HappyCurrency>) linker.requestBinding("com.aldelia.util.HappyCurrency", NewSaleFragment.class, getClass().getClassLoader());
    location = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", NewSaleFragment.class, getClass().getClassLoader());
    preferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", NewSaleFragment.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", NewSaleFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", NewSaleFragment.class, getClass().getClassLoader());
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", NewSaleFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the injectable class, or its injectable members,
   * or other bindings for injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings. get only calls the
    // no-argument constructor, so nothing is needed for construction itself.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(happyCurrency);
    injectMembersBindings.add(location);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NewSaleFragment get() {
    NewSaleFragment result = new NewSaleFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewSaleFragment object) {
    // The fragment's own fields are filled first, and only then are the superclass fields filled
    // by the supertype binding.
    object.presenter = presenter.get();
    object.happyCurrency = happyCurrency.get();
    object.location = location.get();
    object.preferences = preferences.get();
    object.dialogManagerController = dialogManagerController.get();
    object.softKeyboard = softKeyboard.get();
    // The same object is passed on, so one call fills the fields declared on both classes.
    supertype.injectMembers(object);
  }
}
