package com.aldelia.util;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MarketsSelector>} implementation which injects the
 * annotated fields of {@code com.aldelia.util.MarketsSelector} and
 * of its supertype.
 */
public final class MarketsSelector$$InjectAdapter extends Binding<MarketsSelector>
		implements MembersInjector<MarketsSelector> {
	private Binding<Toaster> toaster;
	private Binding<HappySlidingDrawer> supertype;

	/**
	 * Members-only binding: MarketsSelector is built by its view constructors, and this adapter
	 * only fills fields.
	 */
	public MarketsSelector$$InjectAdapter() {
		super(null, "members/com.aldelia.util.MarketsSelector", false, MarketsSelector.class);
	}

	/*
	 * Requests the bindings needed for the injection.
	 */
	@Override
	public void attach(Linker linker) {
		toaster = (Binding<Toaster>) linker.requestBinding("com.aldelia.util.Toaster", MarketsSelector.class, getClass().getClassLoader());
		// The superclass's members binding is requested so fields declared in HappySlidingDrawer
		// are injected too.
		supertype = (Binding<HappySlidingDrawer>) linker.requestBinding(
				"members/com.aldelia.util.HappySlidingDrawer", MarketsSelector.class,
				getClass().getClassLoader(), false, true);
	}

	/*
	 * Reply to Dagger's infrastructure with my dependencies,
	 * so they get properly attached.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both go into the members set. getBindings stays empty because nothing is
		// constructor-injected.
		injectMembersBindings.add(toaster);
		injectMembersBindings.add(supertype);
	}

	/*
	 * Everyone is here, now perform the injection
	 * on this MarketsSelector
	 */
	@Override
	public void injectMembers(MarketsSelector object) {
		object.toaster = toaster.get();
		// This class's field is set first, then the supertype's fields.
		supertype.injectMembers(object);
	}
}
