package com.aldelia.fragments;

import com.aldelia.presenters.MarketMemberPresnter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MarketMemberFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the wrapped class' dependencies
 * <li>Satisfying the {@link Provider} interface
 * <li>Being a {@link MembersInjector} to allow framework to inject members into an
 *     existing instance
 * </ul>
 * @see dagger.Module
 * @see dagger.Provides
 */
public final class MarketMemberFragment$$InjectAdapter extends Binding<MarketMemberFragment> implements Provider<MarketMemberFragment>, MembersInjector<MarketMemberFragment> {
  private Binding<MarketMemberPresnter> presenter;
  private Binding<InjectedFragment> supertype;

  /**
   * The final false marks the binding as not a singleton, so every get() creates a new fragment.
   */
  public MarketMemberFragment$$InjectAdapter() {
    super("com.aldelia.fragments.MarketMemberFragment", "members/com.aldelia.fragments.MarketMemberFragment", false, MarketMemberFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Looked up by class-name key. The binding must come from the graph this module is added to.
    presenter = (Binding<MarketMemberPresnter>) linker.requestBinding("com.aldelia.presenters.MarketMemberPresnter", MarketMemberFragment.class, getClass().getClassLoader());
    // This is the superclass members binding. It is not required to have injections of its own.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", MarketMemberFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the complete list of an object graph's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members bindings because the fragment comes from its no-arg constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this {@code Binding}'s
   * {@link Binding#getKey() key}.
   * <p>
   * It creates a new instance of {@code MarketMemberFragment} and injects its dependencies.
   */
  @Override
  public MarketMemberFragment get() {
    // This fragment has no arguments bundle, so marketId is not set here.
    MarketMemberFragment result = new MarketMemberFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the given {@code MarketMemberFragment} instance.  This
   * method injects dependencies for this {@code MarketMemberFragment} as well
   * as any injectable fields and methods on any superclasses.  This method
   * does not create new instances.
   */
  @Override
  public void injectMembers(MarketMemberFragment object) {
    // The own field is injected first, then the superclass members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
