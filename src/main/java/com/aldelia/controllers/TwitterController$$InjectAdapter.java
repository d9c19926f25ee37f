package com.aldelia.controllers;

import com.aldelia.core.Controller;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binds a TwitterController type for Dependency Injection.
 */
public final class TwitterController$$InjectAdapter extends Binding<TwitterController> implements Provider<TwitterController>, MembersInjector<TwitterController> {
	private Binding<Controller> supertype;

	public TwitterController$$InjectAdapter() {
		// The provider key is the class name and the members key has the "members/" prefix. true
		// marks the binding as a singleton, matching @Singleton.
		super("com.aldelia.controllers.TwitterController", "members/com.aldelia.controllers.TwitterController", true, TwitterController.class);
	}

    /**
     * Requests the MembersInjector binding of the supertype
     */
	@Override
	public void attach(Linker linker) {
		// Only the supertype's members binding is needed, because TwitterController declares no
		// injected fields of its own.
		supertype = (Binding<Controller>)linker.requestBinding("members/com.aldelia.core.Controller", TwitterController.class, getClass().getClassLoader(), false, true);
	}

    /**
     * Add Members injector binding to dependencies
     */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

    /**
     * Creates and injects a TwitterController object
     */
	@Override
	public TwitterController get() {
		// The constructor builds the Twitter client; members are injected afterwards.
		TwitterController result = new TwitterController();
		injectMembers(result);
		return result;
	}

    /**
     * Injects members through the supertype binding
     */
	@Override
	public void injectMembers(TwitterController object) {
		supertype.injectMembers(object);
	}
}
