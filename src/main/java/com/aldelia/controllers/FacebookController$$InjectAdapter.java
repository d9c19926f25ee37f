/*
 * Dagger binding that builds a FacebookController with its no-argument constructor and fills its
 * injectable members by delegating to the members binding of Controller. attach must run before
 * get or injectMembers, because both read the supertype binding that attach sets.
 */
package com.aldelia.controllers;

import com.aldelia.core.Controller;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of {@link FacebookController}.
 */
public final class FacebookController$$InjectAdapter extends Binding<FacebookController> implements Provider<FacebookController>, MembersInjector<FacebookController> {
    /**
     * Members-injection binding for Controller, looked up in attach; it stays null until attach
     * has run.
     */
    private Binding<Controller> supertype;

    public FacebookController$$InjectAdapter() {
        super("com.aldelia.controllers.FacebookController", "members/com.aldelia.controllers.FacebookController", true, FacebookController.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<Controller>) linker.requestBinding("members/com.aldelia.core.Controller", FacebookController.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reported as a members-injection dependency so that the linker includes the Controller
        // binding in the same graph.
        injectMembersBindings.add(supertype);
    }

    @Override
    public FacebookController get() {
        FacebookController result = new FacebookController();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FacebookController object) {
        supertype.injectMembers(object);
    }
}
