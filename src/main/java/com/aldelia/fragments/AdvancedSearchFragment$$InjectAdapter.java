/*
 * Lets Dagger create and fill an AdvancedSearchFragment. The constructor registers the type under
 * two keys: a provide key for whole instances and a members key for field injection. attach() must
 * run before get() or injectMembers(), because it looks up the five field bindings and the
 * InjectedFragment members binding, and both methods dereference them. getDependencies reports
 * those six bindings so the linker resolves them first. get() builds a fragment with its no-arg
 * constructor, then injectMembers copies one value from each binding into the matching field.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyBus;
import com.aldelia.presenters.AdvancedSearchPresenter;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves as the binding, the Provider and the MembersInjector for the fragment in one object, so
 * each entry point shares the bindings that attach() stores.
 */
public final class AdvancedSearchFragment$$InjectAdapter extends Binding<AdvancedSearchFragment> implements Provider<AdvancedSearchFragment>, MembersInjector<AdvancedSearchFragment> {
    private Binding<AdvancedSearchPresenter> presenter;
    private Binding<HappyLocation> location;
    private Binding<HappyCurrency> happyCurrency;
    private Binding<HappyBus> bus;
    private Binding<DialogManagerController> dialogManagerController;
    private Binding<InjectedFragment> supertype;

    public AdvancedSearchFragment$$InjectAdapter() {
        // The first string is the provide key and the second the members key; false marks the
        // binding as not singleton, so each get() returns a new fragment.
        super("com.aldelia.fragments.AdvancedSearchFragment", "members/com.aldelia.fragments.AdvancedSearchFragment", false, AdvancedSearchFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request uses the field type's fully qualified name as its key, with the fragment
        // class named as the requester.
        presenter = (Binding<AdvancedSearchPresenter>) linker.requestBinding("com.aldelia.presenters.AdvancedSearchPresenter", AdvancedSearchFragment.class, getClass().getClassLoader());
        location = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", AdvancedSearchFragment.class, getClass().getClassLoader());
        happyCurrency = (Binding<HappyCurrency>) linker.requestBinding("com.aldelia.util.HappyCurrency", AdvancedSearchFragment.class, getClass().getClassLoader());
        bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", AdvancedSearchFragment.class, getClass().getClassLoader());
        dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", AdvancedSearchFragment.class, getClass().getClassLoader());
        // Requests the members key for the superclass, so the fields InjectedFragment declares are
        // injected as well as this class's own.
        supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", AdvancedSearchFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All six are listed as members-injection dependencies, since they are only used when
        // fields are set and never to call a constructor.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(location);
        injectMembersBindings.add(happyCurrency);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(dialogManagerController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AdvancedSearchFragment get() {
        // The fragment is built through its plain constructor and only then has its fields filled,
        // so no injected field is set while the constructor runs.
        AdvancedSearchFragment result = new AdvancedSearchFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AdvancedSearchFragment object) {
        object.presenter = presenter.get();
        object.location = location.get();
        object.happyCurrency = happyCurrency.get();
        object.bus = bus.get();
        object.dialogManagerController = dialogManagerController.get();
        // Superclass fields are injected after this class's five fields.
        supertype.injectMembers(object);
    }

}
