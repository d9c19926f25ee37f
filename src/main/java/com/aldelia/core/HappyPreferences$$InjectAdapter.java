/*
 * Dagger binding that builds HappyPreferences through its constructor. attach asks the linker for
 * the Context binding, and getDependencies reports that binding so the graph can check it. get()
 * then passes the resolved Context to a new HappyPreferences.
 */
package com.aldelia.core;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HappyPreferences$$InjectAdapter extends Binding<HappyPreferences> implements Provider<HappyPreferences> {
    private Binding<Context> context;

    public HappyPreferences$$InjectAdapter() {
        // The true flag marks this binding as a singleton, matching @Singleton on
        // HappyPreferences.
        super("com.aldelia.core.HappyPreferences", "members/com.aldelia.core.HappyPreferences", true, HappyPreferences.class);
    }

    @Override
    public void attach(Linker linker) {
        // This must run before get(), because context stays null until the linker has attached it.
        context = (Binding<Context>) linker.requestBinding("android.content.Context", HappyPreferences.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public HappyPreferences get() {
        HappyPreferences result = new HappyPreferences(context.get());
        return result;
    }

}
