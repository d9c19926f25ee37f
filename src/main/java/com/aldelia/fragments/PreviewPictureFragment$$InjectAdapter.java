package com.aldelia.fragments;

import com.aldelia.core.HappyBus;
import com.aldelia.presenters.PreviewPicturePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@link PreviewPictureFragment}. Injecting
 * members of {@link PreviewPictureFragment} also injects its supertype
 * {@link com.aldelia.fragments.InjectedFragment}.
 */
public final class PreviewPictureFragment$$InjectAdapter extends Binding<PreviewPictureFragment>
    implements Provider<PreviewPictureFragment>, MembersInjector<PreviewPictureFragment> {
  /**
   * Resolved in attach; they must be linked before injectMembers or get is called.
   */
  private Binding<PreviewPicturePresenter> presenter;
  private Binding<HappyBus> bus;
  private Binding<InjectedFragment> supertype;

  public PreviewPictureFragment$$InjectAdapter() {
    // The "members/" key is the one other bindings use to ask for members injection of this
    // fragment.
    super("com.aldelia.fragments.PreviewPictureFragment", "members/com.aldelia.fragments.PreviewPictureFragment", false, PreviewPictureFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<PreviewPicturePresenter>) linker.requestBinding("com.aldelia.presenters.PreviewPicturePresenter", PreviewPictureFragment.class, getClass().getClassLoader());
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", PreviewPictureFragment.class, getClass().getClassLoader());
    // Requests the members binding of InjectedFragment so that injecting this fragment also fills
    // the superclass's injected fields.
    supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", PreviewPictureFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally obtain instances for this binding.
   */
  @Override
  public PreviewPictureFragment get() {
    // Built with the no-arg constructor and no fragment arguments, so
    // PreviewPictureFragmentBuilder.injectArguments would throw on this instance.
    PreviewPictureFragment result = new PreviewPictureFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies.
   */
  @Override
  public void injectMembers(PreviewPictureFragment object) {
    // This class's own fields are set first, then the superclass's fields through supertype.
    object.presenter = presenter.get();
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
