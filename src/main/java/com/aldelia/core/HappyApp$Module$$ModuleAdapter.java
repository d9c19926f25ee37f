/*
 * Describes HappyApp.Module to the Dagger runtime. INJECTS lists the classes whose members the
 * module may inject, and getBindings registers one provider binding for each @Provides method,
 * keyed by the fully qualified type name. Each binding keeps the module instance and forwards
 * get() to the matching provide method, so the object graph that consumes these bindings does the
 * caching and the lookups.
 */
package com.aldelia.core;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class HappyApp$Module$$ModuleAdapter extends ModuleAdapter<HappyApp.Module> {
    /**
     * Each key is "members/" plus a class name, kept in step with the injects attribute on
     * HappyApp.Module. A class has to be listed here before the graph will inject its members.
     */
    private static final String[] INJECTS = {
        "members/com.aldelia.core.HappyApp",
        "members/com.aldelia.util.notifications.NotificationBadge",
        "members/com.aldelia.util.notifications.NotificationComment",
        "members/com.aldelia.util.notifications.NotificationFacebookFriend",
        "members/com.aldelia.util.notifications.NotificationItemUpdated",
        "members/com.aldelia.util.notifications.NotificationLike",
        "members/com.aldelia.util.notifications.NotificationAdminApproveMember",
        "members/com.aldelia.util.notifications.NotificationAdminPendingUser",
        "members/com.aldelia.util.notifications.NotificationInvationToJoinMarket",
        "members/com.aldelia.util.notifications.NotificationMessage",
        "members/com.aldelia.util.notifications.NotificationOffer",
        "members/com.aldelia.util.notifications.NotificationItemOfTheDay",
        "members/com.aldelia.util.notifications.NotificationMessageOfTheDay", "members/com.aldelia.util.notifications.NotificationSearchOfTheDay",
        "members/com.aldelia.drawers.NavigationDrawer",
        "members/com.aldelia.drawers.NotificationDrawer",
        "members/com.aldelia.receivers.PushReceiver",
        "members/com.aldelia.services.ShareService",
        "members/com.aldelia.util.InviteController",
        "members/com.aldelia.util.RateUsController",
        "members/com.aldelia.util.MarketsSelector",
        "members/com.aldelia.dialogs.ChangeMarketLocationDialog",
        "members/com.aldelia.dialogs.ChangeLocationDialog",
    };

    private static final Class<?>[] STATIC_INJECTIONS = new Class[] {

    };

    private static final Class<?>[] INCLUDES = new Class[] {

    };

    /**
     * The flags after STATIC_INJECTIONS mark the module as not overriding others, as complete, and
     * as a library, which matches library = true on HappyApp.Module.
     */
    public HappyApp$Module$$ModuleAdapter() {
        super(HappyApp.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }


    /**
     * Both keys are bare type names with no qualifier, so any injected Context or HappyBus in the
     * graph resolves to these two providers, and one module instance backs both.
     */
    @Override public void getBindings(BindingsGroup bindings, HappyApp.Module module) {
        bindings.contributeProvidesBinding("com.aldelia.core.HappyBus", new ProvideBusProvidesAdapter(module));
        bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    }


    /**
     * A {@code Binding<Context>} which implements
     * {@link com.aldelia.core.HappyApp.Module#provideContext()}.
     */
    public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
        private final HappyApp.Module module;

        public ProvideContextProvidesAdapter(HappyApp.Module module) {
            // The true flag marks this binding as a singleton, matching @Singleton on
            // provideContext, so the graph keeps the first result instead of calling get() again.
            super("android.content.Context", true, "com.aldelia.core.HappyApp.Module", "provideContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            // Returns the application context that Module captured in its constructor.
            return module.provideContext();
        }
    }
    /**
     * A {@code Binding<HappyBus>} which implements
     * {@link com.aldelia.core.HappyApp.Module#provideBus()}.
     */
    public static final class ProvideBusProvidesAdapter extends ProvidesBinding<HappyBus> implements Provider<HappyBus> {
        private final HappyApp.Module module;

        public ProvideBusProvidesAdapter(HappyApp.Module module) {
            // Also flagged as a singleton: provideBus creates a new HappyBus on each call, so a
            // single shared bus depends on this flag.
            super("com.aldelia.core.HappyBus", true, "com.aldelia.core.HappyApp.Module", "provideBus");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public HappyBus get() {
            return module.provideBus();
        }
    }
}
