/*
 * Counts published items and decides when to offer the invite-friends dialog. create makes the one
 * static instance and, unless the logged-in user has opted out, loads the stored count and
 * subscribes to the bus; itemCreated then raises the count. shouldShow turns true at two items for
 * a Facebook user. show, or a login whose user has the opt-out flag, stops it and wipes the stored
 * count, while destroy saves the count and must follow each create.
 */
package com.aldelia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.InviteFriendsDialog;
import com.aldelia.events.ItemPublishedEvent;
import com.aldelia.events.UserLoggedInEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class InviteController {
    private static final String INVITE_CONTROLLER_PREFERENCE_FILE = InviteController.class.getName();
    private static final String INVITE_CONTROLLER_ITEMS_CREATED_KEY = "items_created";

    private static final int MIN_ITEMS_CREATED_BEFORE_DIALOG_SHOWN  = 2;

    private static InviteController instance;

    public static InviteController getInstance() {
        return instance;
    }

    public static void create(Context context) {
        if (instance != null) {
            throw new IllegalStateException("InviteController was already created");
        }
        instance = new InviteController(context);

        // The condition reduces to not logged in, or logged in without the opt-out flag; otherwise
        // the instance exists but stays inactive, so shouldShow returns false.
        if (!User.isLoggedIn() || (User.isLoggedIn() && !User.me().getDontInvitePopup())) {
            instance.initialize();
        }
    }

    private void initialize() {
        // The count defaults to 0 when nothing is stored, such as on first run or after the
        // preferences are cleared.
        itemsCreated = preferences.getInt(INVITE_CONTROLLER_ITEMS_CREATED_KEY, 0);
        active = true;
        bus.register(this);
    }

    private void unInitialize() {
        // Only an active instance was registered, so this check keeps unregister paired with the
        // register in initialize.
        if (active) {
            bus.unregister(this);
            saveData();
        }
    }

    private void saveData() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(INVITE_CONTROLLER_ITEMS_CREATED_KEY, itemsCreated);
        editor.apply();
    }

    public static void destroy() {
        if (instance == null) {
            throw new IllegalStateException("InviteController does not exist");
        }
        instance.unInitialize();
        // Clearing the field lets create run again.
        instance = null;
    }


    private boolean active;
    private final SharedPreferences preferences;

    private int itemsCreated;

    @Inject HappyBus bus;

    @Inject DialogManagerController dialogManagerController;

    private InviteController(Context context) {
        active = false;
        HappyApp app = HappyApp.get(context);
        this.preferences = app.getSharedPreferences(INVITE_CONTROLLER_PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Injection fills bus and dialogManagerController, which initialize and show rely on. The
        // activity's graph holds the DialogManagerController that the activity controls.
        ((HappyActivity) context).inject(this);
    }

    @Subscribe
    public void itemCreated(ItemPublishedEvent event) {
        if (active) {
            itemsCreated++;
        }
    }

    @Subscribe
    public void userLoggedIn(UserLoggedInEvent event) {
        User user = event.getUser();
        // Opting out turns counting off and wipes the stored count, so a later create starts again
        // from 0.
        if (user.getDontInvitePopup()) {
            active = false;
            bus.unregister(this);
            preferences.edit().clear().apply();
        }
    }


    public boolean shouldShow() {
        // For example, with the instance active and a Facebook login, two items give true and one
        // item gives false.
        return active && User.isLoggedInToFacebook() && itemsCreated >= MIN_ITEMS_CREATED_BEFORE_DIALOG_SHOWN;
    }

    public void show(InviteFriendsDialog.FreindsCallback listener) {
        // Call this only after shouldShow returns true, because it unregisters from the bus
        // unconditionally. The user's opt-out flag is saved so that later create calls skip
        // initialize.
        this.active = false;
        preferences.edit().clear().apply();
        bus.unregister(this);
        User.me().setDontShowInvitePopup().saveInBackground();
        dialogManagerController.show(InviteFriendsDialog.create(listener));

    }
}
