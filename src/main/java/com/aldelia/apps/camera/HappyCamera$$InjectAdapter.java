/*
 * Lets Dagger's linker construct HappyCamera. attach asks the linker for the bindings of Context,
 * HappyBus and OrientationController by their string keys. getDependencies reports those three
 * bindings so the graph can resolve them. get then passes their current values to the HappyCamera
 * constructor. attach must run before get, because the three binding fields stay null until then.
 */
package com.aldelia.apps.camera;

import android.content.Context;

import com.aldelia.controllers.OrientationController;
import com.aldelia.core.HappyBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HappyCamera$$InjectAdapter extends Binding<HappyCamera> implements Provider<HappyCamera> {
    private Binding<Context> context;
    private Binding<HappyBus> bus;
    private Binding<OrientationController> orientationController;

    public HappyCamera$$InjectAdapter() {
        // Passes the provide key and the members key for HappyCamera to the base Binding. The true
        // flag marks the binding as a singleton, matching the @Singleton annotation on
        // HappyCamera.
        super("com.aldelia.apps.camera.HappyCamera", "members/com.aldelia.apps.camera.HappyCamera", true, HappyCamera.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", HappyCamera.class,  getClass().getClassLoader());
        bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", HappyCamera.class, getClass().getClassLoader());
        orientationController = (Binding<OrientationController>) linker.requestBinding("com.aldelia.controllers.OrientationController", HappyCamera.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into getBindings and none into injectMembersBindings, because HappyCamera
        // receives its dependencies only through its constructor.
        getBindings.add(context);
        getBindings.add(bus);
        getBindings.add(orientationController);
    }

    @Override
    public HappyCamera get() {
        HappyCamera result = new HappyCamera(context.get(), bus.get(), orientationController.get());
        return result;
    }
}
