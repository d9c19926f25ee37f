/*
 * Tells the Dagger linker how to create a MessageBoardFragment and fill its injected fields.
 * attach() must run before the other methods, because it resolves both bindings they use.
 * getDependencies() reports both bindings as members-injection dependencies. get() builds the
 * fragment with its no-argument constructor and passes it to injectMembers(). injectMembers() sets
 * the presenter and then has the InjectedFragment binding fill the inherited fields.
 */
package com.aldelia.fragments;

import com.aldelia.presenters.MessageBoardPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated injector.
 */
public final class MessageBoardFragment$$InjectAdapter extends Binding<MessageBoardFragment>
    implements Provider<MessageBoardFragment>, MembersInjector<MessageBoardFragment> {
  private Binding<MessageBoardPresenter> presenter;
  private Binding<InjectedFragment> supertype;

  public MessageBoardFragment$$InjectAdapter() {
    // The first key is for providing the type and the members/ key is for field injection; false
    // marks the binding as not a singleton.
    super("com.aldelia.fragments.MessageBoardFragment", "members/com.aldelia.fragments.MessageBoardFragment", false, MessageBoardFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<MessageBoardPresenter>) linker.requestBinding("com.aldelia.presenters.MessageBoardPresenter", MessageBoardFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members/ key, so only its field injection is looked up,
    // not a way to construct it.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", MessageBoardFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MessageBoardFragment get() {
    MessageBoardFragment result = new MessageBoardFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageBoardFragment object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
