/*
 * Dagger binding that builds a HappyActivity and fills its eleven @Inject fields. attach looks up
 * one binding per field by key from the Linker. getDependencies reports all of them as
 * member-injection dependencies so the graph can validate them. get constructs the activity with
 * its no-argument constructor and hands it to injectMembers, which copies a value from each
 * binding into the matching field. attach must run before get or injectMembers; until then every
 * binding field is null and injection fails with a NullPointerException.
 */
package com.aldelia.core;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.LogInController;
import com.aldelia.controllers.OrientationController;
import com.aldelia.controllers.TwitterController;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates HappyActivity and injects its members.
 */
public final class HappyActivity$$InjectAdapter extends Binding<HappyActivity> implements Provider<HappyActivity>, MembersInjector<HappyActivity> {
    /**
     * Each field holds the resolved binding for one injected field of the activity; all stay null
     * until attach runs.
     */
    private Binding<HappyFragmentManager> fm;
    private Binding<HappyLocation> happyLocation;
    private Binding<Billing> billing;
    private Binding<HappyPreferences> preferences;
    private Binding<HappyBus> bus;
    private Binding<FacebookController> facebookController;
    private Binding<TwitterController> twitterController;
    private Binding<GplusController> gplusController;
    private Binding<LogInController> logInController;
    private Binding<DialogManagerController> dialogManagerController;
    private Binding<OrientationController> orientationController;

    public HappyActivity$$InjectAdapter() {
        // The two keys are the provide key and the members/ key, and the members key is the one
        // HappyActivity.Module lists in its INJECTS. The false flag leaves this binding unscoped,
        // so each get builds a new activity.
        super("com.aldelia.core.HappyActivity", "members/com.aldelia.core.HappyActivity", false, HappyActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified type names and must match a key some module contributes, such
        // as the HappyFragmentManager key from HappyActivity.Module; HappyActivity.class is
        // recorded as the requester.
        fm = (Binding<HappyFragmentManager>) linker.requestBinding("com.aldelia.core.HappyFragmentManager", HappyActivity.class, getClass().getClassLoader());
        happyLocation = (Binding<HappyLocation>) linker.requestBinding("com.aldelia.util.location.HappyLocation", HappyActivity.class, getClass().getClassLoader());
        billing = (Binding<Billing>) linker.requestBinding("com.aldelia.util.billing.Billing", HappyActivity.class, getClass().getClassLoader());
        preferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", HappyActivity.class, getClass().getClassLoader());
        bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", HappyActivity.class, getClass().getClassLoader());
        facebookController = (Binding<FacebookController>) linker.requestBinding("com.aldelia.controllers.FacebookController", HappyActivity.class, getClass().getClassLoader());
        twitterController = (Binding<TwitterController>) linker.requestBinding("com.aldelia.controllers.TwitterController", HappyActivity.class, getClass().getClassLoader());
        gplusController = (Binding<GplusController>) linker.requestBinding("com.aldelia.controllers.GplusController", HappyActivity.class, getClass().getClassLoader());
        logInController = (Binding<LogInController>) linker.requestBinding("com.aldelia.controllers.LogInController", HappyActivity.class, getClass().getClassLoader());
        dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding("com.aldelia.controllers.DialogManagerController", HappyActivity.class, getClass().getClassLoader());
        orientationController = (Binding<OrientationController>) linker.requestBinding("com.aldelia.controllers.OrientationController", HappyActivity.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All eleven go to the members set because they are field injections; the constructor
        // takes no arguments, so getBindings stays empty.
        injectMembersBindings.add(fm);
        injectMembersBindings.add(happyLocation);
        injectMembersBindings.add(billing);
        injectMembersBindings.add(preferences);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(facebookController);
        injectMembersBindings.add(twitterController);
        injectMembersBindings.add(gplusController);
        injectMembersBindings.add(logInController);
        injectMembersBindings.add(dialogManagerController);
        injectMembersBindings.add(orientationController);
    }

    @Override
    public HappyActivity get() {
        HappyActivity result = new HappyActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HappyActivity object) {
        // Each get on a dependency binding returns whatever its scope dictates, so the @Singleton
        // HappyFragmentManager from the activity module is the same object every time the same
        // graph injects it.
        object.fm = fm.get();
        object.happyLocation = happyLocation.get();
        object.billing = billing.get();
        object.preferences = preferences.get();
        object.bus = bus.get();
        object.facebookController = facebookController.get();
        object.twitterController = twitterController.get();
        object.gplusController = gplusController.get();
        object.logInController = logInController.get();
        object.dialogManagerController = dialogManagerController.get();
        object.orientationController = orientationController.get();
    }
}
