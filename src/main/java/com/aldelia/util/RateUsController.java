package com.aldelia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.RateUsDialog;
import com.aldelia.events.ItemViewedEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * A single process-wide instance, handled by create and destroy like InviteController. It counts
 * viewed items and asks a logged-in user to rate the app once the count reaches
 * MIN_ITEMS_VIEWED_BEFORE_DIALOG_SHOWN, unless the user chose never (User.getDontShowRateUsPopup).
 */
public class RateUsController {
    private static final String RATE_US_CONTROLLER_PREFERENCE_FILE = RateUsController.class.getName();
    private static final String RATE_US_CONTROLLER_ITEMS_VIEWED_KEY = "items_viewed";

    private static final int MIN_ITEMS_VIEWED_BEFORE_DIALOG_SHOWN = 10;

    private static RateUsController instance;

    public static RateUsController getInstance() {
        return instance;
    }

    public static void create(Context context) {
        if (instance != null) {
            throw new IllegalStateException("RateUsController was already created");
        }
        instance = new RateUsController(context);

        if (!User.isLoggedIn() || !User.me().getDontShowRateUsPopup()) {
            instance.initialize();
        }
    }

    private void initialize() {
        itemsViewed = preferences.getInt(RATE_US_CONTROLLER_ITEMS_VIEWED_KEY, 0);
        active = true;
        bus.register(this);
    }

    private void unInitialize() {
        if (active) {
            bus.unregister(this);
            preferences.edit().putInt(RATE_US_CONTROLLER_ITEMS_VIEWED_KEY, itemsViewed).apply();
        }
    }

    public static void destroy() {
        if (instance == null) {
            throw new IllegalStateException("RateUsController does not exist");
        }
        instance.unInitialize();
        instance = null;
    }

    private boolean active;
    private final SharedPreferences preferences;

    private int itemsViewed;

    @Inject HappyBus bus;

    @Inject DialogManagerController dialogManagerController;

    private RateUsController(Context context) {
        active = false;
        this.preferences = HappyApp.get(context).getSharedPreferences(RATE_US_CONTROLLER_PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Injected from the activity's graph (context is the HappyActivity), so show() reaches the
        // DialogManagerController that the activity controls.
        ((HappyActivity) context).inject(this);
    }

    @Subscribe
    public void itemViewed(ItemViewedEvent event) {
        if (active) {
            itemsViewed++;
        }
    }

    /**
     * The opt-out lives on the user, so only a logged-in user is asked; a never chosen while this
     * instance is active takes effect at once.
     */
    public boolean shouldShow() {
        return active && itemsViewed >= MIN_ITEMS_VIEWED_BEFORE_DIALOG_SHOWN
                && User.isLoggedIn() && !User.me().getDontShowRateUsPopup();
    }

    /**
     * Restarts the count, so "later" asks again after as many views; rate and never set the
     * user's opt-out (RateUsDialog).
     */
    public void show() {
        itemsViewed = 0;
        preferences.edit().clear().apply();
        dialogManagerController.show(RateUsDialog.create());
    }
}
