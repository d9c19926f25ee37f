/*
 * Gives the Dagger linker a way to create a NoMarketsFragment and fill its injected fields.
 * attach() has to run first to resolve the NoMarketPresenter binding and the InjectedFragment
 * members binding. getDependencies() lists both as members-injection dependencies. get() builds a
 * fragment and calls injectMembers(), which sets the presenter before letting the superclass
 * binding inject the inherited fields.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.NoMarketPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated injector.
 */
public final class NoMarketsFragment$$InjectAdapter extends Binding<NoMarketsFragment>
    implements Provider<NoMarketsFragment>, MembersInjector<NoMarketsFragment> {
  private Binding<NoMarketPresenter> presenter;
  private Binding<InjectedFragment> supertype;

  public NoMarketsFragment$$InjectAdapter() {
    // Provide key and members/ key for this type; false means each get() builds a new instance.
    super("com.aldelia.fragments.NoMarketsFragment", "members/com.aldelia.fragments.NoMarketsFragment", false, NoMarketsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<NoMarketPresenter>) linker.requestBinding("com.aldelia.presenters.NoMarketPresenter", NoMarketsFragment.class, getClass().getClassLoader());
    // The members/ key asks only for the superclass's field injection.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", NoMarketsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NoMarketsFragment get() {
    NoMarketsFragment result = new NoMarketsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NoMarketsFragment object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
