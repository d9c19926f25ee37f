package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.presenters.MarketInfoPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MarketInfoFragment>} implementation which injects the
 * fields of {@code MarketInfoFragment} and those of its superclass.
 */
public final class MarketInfoFragment$$InjectAdapter
  extends Binding<MarketInfoFragment>
  implements Provider<MarketInfoFragment>, MembersInjector<MarketInfoFragment> {
  /**
   * These are filled in attach. get and injectMembers must not run before that.
   */
  private Binding<MarketInfoPresenter> presenter;
  private Binding<DialogManagerController> dialogManagerController;
  private Binding<InjectedFragment> supertype;

  public MarketInfoFragment$$InjectAdapter() {
    super("com.aldelia.fragments.MarketInfoFragment", "members/com.aldelia.fragments.MarketInfoFragment", false, MarketInfoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<MarketInfoPresenter>) linker.requestBinding("com.aldelia.presenters.MarketInfoPresenter", MarketInfoFragment.class, getClass().getClassLoader());
    dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", MarketInfoFragment.class, getClass().getClassLoader());
    // Requests the superclass binding under its members/ key, which covers field injection only,
    // not construction.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", MarketInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather the complete list of members to be injected.
   */
  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(dialogManagerController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@code MarketInfoFragment} that has been injected with all of its
   * dependencies including its superclass fields.
   */
  @Override
  public MarketInfoFragment get() {
    // Uses the no-argument constructor. No argument bundle is set here, so marketId is not
    // available until arguments are supplied.
    MarketInfoFragment result = new MarketInfoFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members declared by this class, then the superclass's members.
   */
  @Override
  public void injectMembers(MarketInfoFragment object) {
    object.presenter = presenter.get();
    object.dialogManagerController = dialogManagerController.get();
    // This class's own fields are set first, then the superclass fields.
    supertype.injectMembers(object);
  }

}
