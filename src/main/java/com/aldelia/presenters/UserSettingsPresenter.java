package com.aldelia.presenters;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.ChangeLocationDialog;
import com.aldelia.dialogs.InfoDialog;
import com.aldelia.dialogs.LanguagePickerDialog;
import com.aldelia.fragments.UserSettingsFragment;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.IntentSource;
import com.aldelia.util.location.HappyLocation;
import com.parse.ParseGeoPoint;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The settings screen's title bar, blocked-user count, app location, language picker and the
 * terms, privacy and about texts. The fragment keeps the profile, sharing and notification
 * settings itself.
 */
@Singleton
public class UserSettingsPresenter extends FragmentPresenter<UserSettingsFragment> {

    /**
     * The texts InfoDialog shows: a title and an HTML body.
     */
    public enum InfoType {
        TermsOfService(R.string.layout_terms, R.string.settings_terms_of_service_text),
        PrivacyPolicy(R.string.layout_privacy, R.string.settings_privacy_policy_text),
        About(R.string.layout_about, R.string.settings_about_text);

        private final int titleResId;
        private final int contentResId;

        InfoType(int titleResId, int contentResId) {
            this.titleResId = titleResId;
            this.contentResId = contentResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public int getContentResId() {
            return contentResId;
        }
    }

    private final TitleActionBar actionBar;
    private final HappyBus bus;
    private final DialogManagerController dialogManagerController;
    private final HappyLocation happyLocation;

    @Inject
    public UserSettingsPresenter(TitleActionBar actionBar, HappyBus bus, DialogManagerController dialogManagerController,
                                 HappyLocation happyLocation) {
        this.actionBar = actionBar;
        this.bus = bus;
        this.dialogManagerController = dialogManagerController;
        this.happyLocation = happyLocation;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        actionBar.setTitle(getFragment().getString(R.string.settings_title));
        bus.register(this);

        checkForBlockedUser();
        showAppLocation();
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    public void onClickLogin() {
        bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.DontCare));
    }

    public void setDoneButton(boolean show) {
        if (show) {
            actionBar.showDoneButton();
        } else {
            actionBar.hideDoneButton();
        }
    }

    /**
     * Shows the blocked-users row with its count; logged out, or with nobody blocked, it stays hidden.
     */
    public void checkForBlockedUser() {
        if (!User.isLoggedIn()) {
            return;
        }
        User.me().getBlockedUsers().continueWith(new Continuation<List<User>, Void>() {
            @Override
            public Void then(Task<List<User>> task) throws Exception {
                if (getFragment() != null && !task.isFaulted() && !task.isCancelled() && User.isLoggedIn()) {
                    getFragment().setBlockedUserLayout(task.getResult().size());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void onClickTermsOfService() {
        dialogManagerController.show(InfoDialog.create(InfoType.TermsOfService));
    }

    public void onClickPrivacyPolicy() {
        dialogManagerController.show(InfoDialog.create(InfoType.PrivacyPolicy));
    }

    public void onClickAbout() {
        dialogManagerController.show(InfoDialog.create(InfoType.About));
    }

    /**
     * As on the main screen: only English, Hebrew and Russian are offered when the location is in
     * Israel but the device is not set to it.
     */
    public void onClickLanguage() {
        boolean israelMode = "il".equalsIgnoreCase(happyLocation.getCountryCode())
                && !Locale.getDefault().getCountry().equalsIgnoreCase("il");
        dialogManagerController.show(LanguagePickerDialog.create(israelMode));
    }

    /**
     * The picked address reaches HappyActivity, which makes it the app's location, and this
     * presenter, which shows it.
     */
    public void onClickAppLocationButton() {
        dialogManagerController.show(ChangeLocationDialog.create());
    }

    @Subscribe
    public void onAddressSelected(BaseLocationDialog.AddressSelectedEvent event) {
        getFragment().getAppLocationTextVIew().setText(HappyLocationOld.getAddressLine(event.getAddress(), true, false));
    }

    /**
     * Looks up the address of the app's current location off the main thread. The result is
     * dropped when the location changed meanwhile.
     */
    private void showAppLocation() {
        final ParseGeoPoint geoPoint = happyLocation.getGeoPoint();
        if (geoPoint == null) {
            return;
        }
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return HappyLocationOld.getLocationAddress(geoPoint.getLatitude(), geoPoint.getLongitude(), true, false);
            }
        }).onSuccess(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                if (getFragment() != null && task.getResult() != null && geoPoint.distanceInRadiansTo(happyLocation.getGeoPoint()) == 0) {
                    getFragment().getAppLocationTextVIew().setText(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
