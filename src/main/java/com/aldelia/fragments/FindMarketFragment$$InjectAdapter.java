/*
 * Tells the Dagger 1 object graph how to build a FindMarketFragment and fill its three injected
 * fields. attach has to run first: it looks up one binding per field plus the members binding of
 * InjectedFragment. getDependencies reports those same four bindings to the graph. get and
 * injectMembers then read them, so calling either before attach would use null bindings.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.FindMarketPresenter;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.aldelia.fragments.FindMarketFragment}
 */
public final class FindMarketFragment$$InjectAdapter extends Binding<FindMarketFragment>
    implements Provider<FindMarketFragment>, MembersInjector<FindMarketFragment> {
  /**
   * Each binding stays null until attach fills it. The key strings used there must match the fully
   * qualified names under which the graph registers these types.
   */
  private Binding<FindMarketPresenter> presenter;
  private Binding<SoftKeyboard> softKeyboard;
  private Binding<HappyLocation> location;
  private Binding<InjectedFragment> supertype;

  /**
   * The first key lets the graph construct the fragment and the second lets it inject one that
   * already exists. false marks the binding as not a singleton, so each get returns a new
   * fragment.
   */
  public FindMarketFragment$$InjectAdapter() {
    super("com.aldelia.fragments.FindMarketFragment", "members/com.aldelia.fragments.FindMarketFragment", false, FindMarketFragment.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<FindMarketPresenter>) linker.requestBinding("com.aldelia.presenters.FindMarketPresenter", FindMarketFragment.class, getClass().getClassLoader());
    softKeyboard = (Binding<SoftKeyboard>) linker.requestBinding("com.aldelia.util.SoftKeyboard", FindMarketFragment.class, getClass().getClassLoader());
    location = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", FindMarketFragment.class, getClass().getClassLoader());
    // Only the superclass lookup passes the extra false and true. With them, InjectedFragment need
    // not declare injected fields of its own.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", FindMarketFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings stays empty because the no-argument constructor needs nothing. Every dependency is
   * a field, so all four go to the members-injection set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(softKeyboard);
    injectMembersBindings.add(location);
    injectMembersBindings.add(supertype);
  }

  @Override public FindMarketFragment get() {
    FindMarketFragment result = new FindMarketFragment();
    injectMembers(result);
    return result;
  }

  /**
   * The fragment's own fields are set first and the superclass members last. Adding an injected
   * field means changing attach, getDependencies and this method together.
   */
  @Override public void injectMembers(FindMarketFragment object) {
    object.presenter = presenter.get();
    object.softKeyboard = softKeyboard.get();
    object.location = location.get();
    supertype.injectMembers(object);
  }
}
