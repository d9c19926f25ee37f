/*
 * Dagger binding for CameraEditFragment that builds the fragment and fills its injected fields.
 * attach must run first: it asks the linker for bindings of the camera, the presenter, the dialog
 * manager and the InjectedFragment members. getDependencies reports those bindings to the graph.
 * get builds a fragment with the no-arg constructor, and injectMembers then assigns the three
 * fields from their bindings before passing the object to the supertype binding.
 */
package com.aldelia.fragments;

import com.aldelia.apps.camera.HappyCamera;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.presenters.CameraEditPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code members/com.aldelia.fragments.CameraEditFragment}'s dependencies.
 */
public final class CameraEditFragment$$InjectAdapter extends Binding<CameraEditFragment>
        implements Provider<CameraEditFragment>, MembersInjector<CameraEditFragment> {
    /**
     * Left null until attach runs; injectMembers reads each one without a check.
     */
    private Binding<HappyCamera> camera;
    private Binding<CameraEditPresenter> presenter;
    private Binding<DialogManagerController> dialogManagerController;
    private Binding<InjectedFragment> supertype;

    public CameraEditFragment$$InjectAdapter() {
        // The first key is the provide key and the second the members key; false marks the binding
        // as not a singleton, so each get call builds a new fragment.
        super("com.aldelia.fragments.CameraEditFragment", "members/com.aldelia.fragments.CameraEditFragment", false, CameraEditFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        camera = (Binding<HappyCamera>)linker.requestBinding("com.aldelia.apps.camera.HappyCamera", CameraEditFragment.class, getClass().getClassLoader());
        presenter = (Binding<CameraEditPresenter>)linker.requestBinding("com.aldelia.presenters.CameraEditPresenter", CameraEditFragment.class, getClass().getClassLoader());
        dialogManagerController = (Binding<DialogManagerController>)linker.requestBinding("com.aldelia.controllers.DialogManagerController", CameraEditFragment.class, getClass().getClassLoader());
        // The supertype is requested by its members key, so this binding injects the inherited
        // InjectedFragment fields rather than providing an instance.
        supertype = (Binding<InjectedFragment>)linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", CameraEditFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally gather dependency bindings.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go only into the members set, because get uses the no-arg constructor and needs
        // nothing for construction.
        injectMembersBindings.add(camera);
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(dialogManagerController);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of {@code com.aldelia.fragments.CameraEditFragment}.
     */
    @Override
    public CameraEditFragment get() {
        CameraEditFragment result = new CameraEditFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code javax.inject.Inject} annotated fields in the given instance,
     * recursively.
     */
    @Override
    public void injectMembers(CameraEditFragment object) {
        // Own fields are filled first and supertype fields last; each call to get on a binding may
        // return a new or a shared instance, depending on how that binding is scoped.
        object.camera = camera.get();
        object.presenter = presenter.get();
        object.dialogManagerController = dialogManagerController.get();
        supertype.injectMembers(object);
    }

}
