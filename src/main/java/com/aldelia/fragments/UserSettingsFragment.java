/*
 * Shows and edits the signed-in user's account settings: name and email, linked social networks,
 * sharing and notification switches, blocked users, language and location. onCreateView inflates
 * the layout, binds views through ButterKnife and fills them from User.me() and HappyPreferences.
 * onResume registers on the bus and refreshes the login-dependent parts, and onPause unregisters,
 * so bus events are handled only while the fragment is resumed. Switch handlers toggle from the
 * stored value and then set the switch to match. Login runs asynchronously through
 * LogInController, and navigation actions go to the injected presenter.
 */
package com.aldelia.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.objects.Installation;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.LanguagePickerDialog;
import com.aldelia.presenters.UserSettingsPresenter;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.SocialNetwork;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.notifications.AbstractNotification;
import com.aldelia.widgets.FloatLabel;
import com.parse.ParseUser;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class UserSettingsFragment extends InjectedFragment {

    /**
     * Also passed to reloadCurrentFragment when the language changes, so it must identify this
     * fragment to the host activity.
     */
    public static final String TAG = UserSettingsFragment.class.getSimpleName();

    @Inject
    HappyBus bus;
    @Inject
    UserSettingsPresenter presenter;
    @Inject
    HappyPreferences preferences;
    @Inject
    SoftKeyboard softKeyboard;
    @Inject
    LogInController logInController;
    @Inject
    GplusController gplusController;

    @Bind(R.id.share_settings_main_container)
    RelativeLayout mainContainer;
    @Bind(R.id.share_settings_share_likes_checkbox)
    SwitchCompat shareLikesCheckBox;
    @Bind(R.id.share_settings_share_comments_checkbox)
    SwitchCompat shareCommentsCheckBox;
    @Bind(R.id.share_settings_facebook_layout)
    RelativeLayout facebookLayout;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.settings_login_text_view)
    TextView loginTextView;
    @Bind(R.id.settings_logout_text_view)
    TextView logoutTextView;
    @Bind(R.id.settings_account_title)
    TextView accountTitleTextView;
    @Bind(R.id.focus_view)
    RelativeLayout focusView;
    @Bind(R.id.settings_user_name)
    FloatLabel userNameFloatLabel;
    @Bind(R.id.settings_user_email)
    FloatLabel userEmailFloatLabel;
    @Bind(R.id.no_name_layout)
    TextView noNameLayout;
    @Bind(R.id.share_settings_facebook_title)
    TextView facebookShareTitle;
    @Bind(R.id.share_settings_notifications_title)
    TextView notificationsTitle;

    @Bind(R.id.share_settings_notifications_constant_layout)
    RelativeLayout notificationsConstantLayout;
    @Bind(R.id.share_settings_notifications_layout)
    RelativeLayout notificationsLayout;
    @Bind(R.id.share_settings_vibrate)
    TextView notificationsVibrateText;
    @Bind(R.id.share_settings_notifications_enable_checkbox)
    SwitchCompat notificationsEnable;
    @Bind(R.id.share_settings_vibrate_checkbox)
    SwitchCompat notificationsVibrate;
    @Bind(R.id.share_settings_blinkLed_checkbox)
    SwitchCompat notificationsBlinkLed;
    @Bind(R.id.share_settings_sound_checkbox)
    SwitchCompat notificationsSound;
    @Bind(R.id.share_settings_notifications_additional_settings)
    RelativeLayout notificationsAdditionalLayout;
    @Bind(R.id.share_settings_notifications_additional_options)
    TextView notificationsAdditionalSettingsTV;
    @Bind(R.id.share_settings_additional_comment_checkbox)
    SwitchCompat notificationsAdditionalComments;
    @Bind(R.id.share_settings_additional_like_checkbox)
    SwitchCompat notificationsAdditionalLikes;
    @Bind(R.id.share_settings_additional_message_checkbox)
    SwitchCompat notificationsAdditionalMessages;
    @Bind(R.id.share_settings_additional_offer_checkbox)
    SwitchCompat notificationsAdditionalOffers;
    @Bind(R.id.share_settings_additional_facebook_friends_checkbox)
    SwitchCompat notificationsAdditionalFBFriends;
    @Bind(R.id.share_settings_additional_sale_updates_checkbox)
    SwitchCompat notificationsAdditionalSaleUpdates;
    @Bind(R.id.blocked_users_layout)
    RelativeLayout blockedUserLayout;
    @Bind(R.id.blocked_users_counter)
    TextView blockedUserCoutner;
    @Bind(R.id.settings_app_language)
    TextView appLanguageTitle;
    @Bind(R.id.settings_app_language_text_view)
    TextView appLanguageTextView;
    @Bind(R.id.settings_app_location)
    TextView appLocationButton;
    @Bind(R.id.settings_app_location_text_view)
    TextView appLocationTextVIew;

    @Bind(R.id.settings_network_layout)
    RelativeLayout networkLayout;
    @Bind(R.id.settings_facebook)
    ImageView facebookIcon;
    @Bind(R.id.settings_twitter)
    ImageView twitterIcon;
    @Bind(R.id.settings_google_plus)
    ImageView googleIcon;

    /**
     * Set when a social login starts and cleared in its completion callback. onResume uses it to
     * show the progress dialog again if the fragment was paused mid-login.
     */
    private boolean loggingIn = false;

    /**
     * Saves the email only when MiscUtil.isValidEmail accepts it, and returns true to consume the
     * action. An invalid address shows a toast, hides the cursor, moves focus away and returns
     * false, so the keyboard's default action still runs.
     */
    private final TextView.OnEditorActionListener emailEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The non-short-circuit | evaluates both comparisons but gives the same result as ||:
            // either the Next or the Done action triggers the check.
            if (actionId == EditorInfo.IME_ACTION_NEXT | actionId == EditorInfo.IME_ACTION_DONE) {
                if (MiscUtil.isValidEmail(userEmailFloatLabel.getEditText().getText().toString())) {
                    User.me().setEmail(userEmailFloatLabel.getEditText().getText().toString());
                    User.me().saveEventually();
                    softKeyboard.hide(userEmailFloatLabel.getEditText());
                    return true;
                } else {
                    showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);
                    userEmailFloatLabel.getEditText().setCursorVisible(false);
                    focusView.requestFocus();
                }
            }
            return false;
        }
    };


    /**
     * Plain factory; the fragment takes no arguments and gets its dependencies from injection.
     */
    public static UserSettingsFragment create() {
        return new UserSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ButterKnife.bind must run before any @Bind field below is touched, because those fields
        // are null until then.
        View view = inflater.inflate(R.layout.fragment_user_settings, container, false);
        ButterKnife.bind(this, view);

        MiscUtil.setupLayoutAnimations(mainLayout, true);

        userNameFloatLabel.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT | actionId == EditorInfo.IME_ACTION_DONE) {
                    // Whitespace is stripped only for the length test, so at least three visible
                    // characters are needed. For example, "A B" counts 2 and is ignored, while
                    // "Ann" counts 3 and is saved with its original spacing. In both cases the
                    // cursor is hidden and focus is moved, and false is returned so the default
                    // IME action proceeds.
                    if (v.getText().toString().replaceAll("\\s", "").length() > 2) {
                        if (User.me() != null) {
                            User.me().setName(v.getText().toString()).saveEventually();
                        }
                    }
                    userNameFloatLabel.getEditText().setCursorVisible(false);
                    focusView.requestFocus();
                }
                return false;
            }
        });
        // Tapping the label brings back the cursor that the editor listener hid.
        userNameFloatLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNameFloatLabel.getEditText().setCursorVisible(true);
            }
        });

        userEmailFloatLabel.getEditText().setOnEditorActionListener(emailEditorActionListener);
        userEmailFloatLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userEmailFloatLabel.getEditText().setCursorVisible(true);
            }
        });

        // Login state decides which account controls are visible, and checkNetworksState sets
        // icons only when a user exists.
        if (User.isLoggedIn()) {
            userNameFloatLabel.getEditText().setText((User.me().getName()));
            userEmailFloatLabel.getEditText().setText((User.me().getEmail()));
            networkLayout.setVisibility(View.VISIBLE);
            loginTextView.setVisibility(View.GONE);
            logoutTextView.setVisibility(View.VISIBLE);
            checkNetworksState();
        } else {
            networkLayout.setVisibility(View.GONE);
            loginTextView.setVisibility(View.VISIBLE);
            logoutTextView.setVisibility(View.GONE);
        }

        // The notification switches are filled here once, and are rebuilt later only after a
        // logout or a completed login.
        setupNotificationsSettings();

        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (MiscUtil.isTablet()) {
                ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
                // On a landscape tablet the container takes four fifths of the screen width.
                // Integer division runs first, so a 1281-pixel width gives 1281 / 5 = 256, times 4
                // = 1024.
                params.width = MiscUtil.screenSize().x / 5 * 4;
                mainContainer.setLayoutParams(params);
            }
        }

        MiscUtil.setRobotoMedium(accountTitleTextView);
        MiscUtil.setRobotoMedium(logoutTextView);
        MiscUtil.setRobotoMedium(facebookShareTitle);
        MiscUtil.setRobotoMedium(notificationsAdditionalSettingsTV);
        MiscUtil.setRobotoMedium(notificationsTitle);
        MiscUtil.setRobotoMedium(blockedUserCoutner);

        MiscUtil.setRobotoMedium(appLanguageTitle);
        MiscUtil.setRobotoMedium(appLocationButton);

        // With no stored language the value label is hidden. Otherwise the stored string is mapped
        // to a HappyLanguage and its display name is shown.
        if (preferences.getSelectedLanguage() == null) {
            appLanguageTextView.setVisibility(View.GONE);
        } else {
            appLanguageTextView.setVisibility(View.VISIBLE);
            appLanguageTextView.setText(MiscUtil.HappyLanguage.fromLanguageString(preferences.getSelectedLanguage()).getName());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view fields, which is how the login callback later
        // sees that the views are gone.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * A zero or negative count hides the whole row. A positive count shows it with the number as
     * text, so 3 shows "3".
     */
    public void setBlockedUserLayout(int blockedUsers) {
        if (blockedUsers > 0) {
            blockedUserLayout.setVisibility(View.VISIBLE);
            blockedUserCoutner.setText(Integer.toString(blockedUsers));
        } else {
            blockedUserLayout.setVisibility(View.GONE);
        }
    }

    public TextView getAppLocationTextVIew() {
        return appLocationTextVIew;
    }

    public TextView getAppLocationButton() {
        return appLocationButton;
    }

    /**
     * Copies the user's stored share flags onto the two switches. Without a current user, the
     * switches keep whatever state they had.
     */
    private void handleShareCheckBoxes() {
        final User user = User.me();
        if (user != null) {
            if (user.getShareLikes()) {
                shareLikesCheckBox.setChecked(true);
            } else {
                shareLikesCheckBox.setChecked(false);
            }
            if (user.getShareComments()) {
                shareCommentsCheckBox.setChecked(true);
            } else {
                shareCommentsCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Updates the user's flag and saves it in the background; nothing happens without a current
     * user.
     */
    private void setShareLikes(boolean shareLikes) {
        final User user = User.me();
        if (user != null) {
            user.setShareLikes(shareLikes).saveInBackground();
        }
    }

    private void setShareComments(boolean shareComments) {
        final User user = User.me();
        if (user != null) {
            user.setShareComments(shareComments).saveInBackground();
        }
    }

    /**
     * A missing user reads as false.
     */
    private boolean getShareComments() {
        final User user = User.me();
        return user != null && user.getShareComments();
    }

    private boolean getShareLikes() {
        final User user = User.me();
        return user != null && user.getShareLikes();
    }

    /**
     * When signed out, both notification sections are hidden. When signed in, the constant section
     * is shown and every switch is restored from HappyPreferences. The detail section and options
     * label appear only when notifications are enabled, and the additional-options layout is
     * always collapsed.
     */
    private void setupNotificationsSettings() {

        if (!User.isLoggedIn()) {
            notificationsConstantLayout.setVisibility(View.GONE);
            notificationsLayout.setVisibility(View.GONE);
        } else {

            notificationsConstantLayout.setVisibility(View.VISIBLE);

            // The enable switch is set first so its checked state can decide the visibility below.
            notificationsEnable.setChecked(preferences.getSettingsNotifications());
            if (!notificationsEnable.isChecked()) {
                notificationsLayout.setVisibility(View.GONE);
                notificationsAdditionalSettingsTV.setVisibility(View.GONE);
            } else {
                notificationsLayout.setVisibility(View.VISIBLE);
                notificationsAdditionalSettingsTV.setVisibility(View.VISIBLE);
            }

            Vibrator mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // Without vibration hardware the switch is unchecked and disabled, and its label is
            // greyed and replaced, so onClickVibrateCheckBox will ignore taps on the label.
            if (!mVibrator.hasVibrator()) {
                notificationsVibrate.setChecked(false);
                notificationsVibrate.setEnabled(false);
                notificationsVibrateText.setTextColor(getResources().getColor(R.color.grayed_out));
                notificationsVibrateText.setText(getResources().getString(R.string.settings_vibration_not_available));
            } else {
                notificationsVibrate.setChecked(preferences.getSettingsVibrate());
            }
            notificationsBlinkLed.setChecked(preferences.getSettingsBlinkLed());
            notificationsSound.setChecked(preferences.getSettingsSound());
            notificationsAdditionalComments.setChecked(preferences.getSettingsAdditionalComments());
            notificationsAdditionalLikes.setChecked(preferences.getSettingsAdditionalLikes());
            notificationsAdditionalMessages.setChecked(preferences.getSettingsAdditionalMessages());
            notificationsAdditionalOffers.setChecked(preferences.getSettingsAdditionalOffers());
            notificationsAdditionalFBFriends.setChecked(preferences.getSettingsAdditionalFacebookFriends());
            notificationsAdditionalSaleUpdates.setChecked(preferences.getSettingsAdditionalSaleUpdates());
            notificationsAdditionalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both annotated ids route here. The value is toggled from the stored preference, not from the
     * switch, and the switch is then set to match. A CompoundButton has already flipped itself
     * when clicked, so the explicit setChecked keeps it equal to the stored value either way.
     */
    @OnClick({R.id.share_settings_notifications_enable_checkbox, R.id.share_settings_notifications})
    public void onClickNotificationsCheckBox() {
        if (preferences.getSettingsNotifications()) {
            notificationsLayout.setVisibility(View.GONE);
            preferences.setSettingsNotifications(false);
            notificationsEnable.setChecked(false);
            // Turning notifications off also collapses the additional options. Turning them on
            // leaves that layout collapsed until the options label is tapped.
            notificationsAdditionalLayout.setVisibility(View.GONE);
            notificationsAdditionalSettingsTV.setVisibility(View.GONE);
        } else {
            notificationsLayout.setVisibility(View.VISIBLE);
            preferences.setSettingsNotifications(true);
            notificationsEnable.setChecked(true);
            notificationsAdditionalSettingsTV.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.share_settings_vibrate_checkbox, R.id.share_settings_vibrate})
    public void onClickVibrateCheckBox() {
        // A disabled switch gets no clicks of its own, but the label row still does, so this guard
        // keeps the stored flag unchanged on devices without a vibrator.
        if (!notificationsVibrate.isEnabled()) {
            return;
        }
        if (preferences.getSettingsVibrate()) {
            preferences.setSettingsVibrate(false);
            notificationsVibrate.setChecked(false);
        } else {
            preferences.setSettingsVibrate(true);
            notificationsVibrate.setChecked(true);
        }
    }

    /**
     * Same toggle pattern as the other switches: the stored preference changes first, then the
     * switch follows.
     */
    @OnClick({R.id.share_settings_blinkLed_checkbox, R.id.share_settings_blinkLed})
    public void onClickBlinkLedCheckBox() {
        if (preferences.getSettingsBlinkLed()) {
            preferences.setSettingsBlinkLed(false);
            notificationsBlinkLed.setChecked(false);
        } else {
            preferences.setSettingsBlinkLed(true);
            notificationsBlinkLed.setChecked(true);
        }
    }

    @OnClick({R.id.share_settings_sound_checkbox, R.id.share_settings_sound})
    public void onClickSoundCheckBox() {
        if (preferences.getSettingsSound()) {
            preferences.setSettingsSound(false);
            notificationsSound.setChecked(false);
        } else {
            preferences.setSettingsSound(true);
            notificationsSound.setChecked(true);
        }
    }

    /**
     * isShown also requires every ancestor to be visible. If a parent is hidden, this branch makes
     * the layout VISIBLE even when its own visibility already is.
     */
    @OnClick(R.id.share_settings_notifications_additional_options)
    public void onClickAdditionalOptions() {
        if (notificationsAdditionalLayout.isShown()) {
            notificationsAdditionalLayout.setVisibility(View.GONE);
        } else {
            notificationsAdditionalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each additional-notification handler flips its own HappyPreferences flag, independent of the
     * main enable flag.
     */
    @OnClick({R.id.share_settings_additional_comment_checkbox, R.id.share_settings_additional_comment})
    public void onClickAdditionalCommentsCheckBox() {
        if (preferences.getSettingsAdditionalComments()) {
            preferences.setSettingsAdditionalComments(false);
            notificationsAdditionalComments.setChecked(false);
        } else {
            preferences.setSettingsAdditionalComments(true);
            notificationsAdditionalComments.setChecked(true);
        }
    }

    @OnClick({R.id.share_settings_additional_like_checkbox, R.id.share_settings_additional_like})
    public void onClickAdditionalLikesCheckBox() {
        if (preferences.getSettingsAdditionalLikes()) {
            preferences.setSettingsAdditionalLikes(false);
            notificationsAdditionalLikes.setChecked(false);
        } else {
            preferences.setSettingsAdditionalLikes(true);
            notificationsAdditionalLikes.setChecked(true);
        }
    }

    @OnClick({R.id.share_settings_additional_message_checkbox, R.id.share_settings_additional_message})
    public void onClickAdditionalMessagesCheckBox() {
        if (preferences.getSettingsAdditionalMessages()) {
            preferences.setSettingsAdditionalMessages(false);
            notificationsAdditionalMessages.setChecked(false);
        } else {
            preferences.setSettingsAdditionalMessages(true);
            notificationsAdditionalMessages.setChecked(true);
        }
    }

    @OnClick({R.id.share_settings_additional_offer_checkbox, R.id.share_settings_additional_offer})
    public void onClickAdditionalOffersCheckBox() {
        if (preferences.getSettingsAdditionalOffers()) {
            preferences.setSettingsAdditionalOffers(false);
            notificationsAdditionalOffers.setChecked(false);
        } else {
            preferences.setSettingsAdditionalOffers(true);
            notificationsAdditionalOffers.setChecked(true);
        }
    }

    @OnClick({R.id.share_settings_additional_facebook_friends_checkbox, R.id.share_settings_additional_facebook_friends})
    public void onClickAdditionalFBFriendsCheckBox() {
        if (preferences.getSettingsAdditionalFacebookFriends()) {
            preferences.setSettingsAdditionalFacebookFriends(false);
            notificationsAdditionalFBFriends.setChecked(false);
        } else {
            preferences.setSettingsAdditionalFacebookFriends(true);
            notificationsAdditionalFBFriends.setChecked(true);
        }
    }

    @OnClick({R.id.share_settings_additional_sale_updates_checkbox, R.id.share_settings_additional_sale_updates})
    public void onClickAdditionalSaleUpdatesCheckBox() {
        if (preferences.getSettingsAdditionalSaleUpdates()) {
            preferences.setSettingsAdditionalSaleUpdates(false);
            notificationsAdditionalSaleUpdates.setChecked(false);
        } else {
            preferences.setSettingsAdditionalSaleUpdates(true);
            notificationsAdditionalSaleUpdates.setChecked(true);
        }
    }

    /**
     * Share flags live on the user record rather than in preferences, so these toggles go through
     * getShareLikes and setShareLikes, which save in the background.
     */
    @OnClick({R.id.share_settings_share_likes_checkbox, R.id.share_settings_share_likes})
    public void onClickShareLikesCheckBox(View v) {
        if (getShareLikes()) {
            setShareLikes(false);
            shareLikesCheckBox.setChecked(false);
        } else {
            setShareLikes(true);
            shareLikesCheckBox.setChecked(true);
        }
    }

    @OnClick({R.id.share_settings_share_comments_checkbox, R.id.share_settings_share_comments})
    public void onClickShareComments(View v) {
        if (getShareComments()) {
            setShareComments(false);
            shareCommentsCheckBox.setChecked(false);
        } else {
            setShareComments(true);
            shareCommentsCheckBox.setChecked(true);
        }
    }

    /**
     * Handles both directions. When signed out it asks the presenter to start a login. When signed
     * in it logs out and then rebuilds the notification section, which now reads the signed-out
     * state and hides itself.
     */
    @OnClick(R.id.settings_login_layout)
    public void onClickLogout(View v) {
        if (!User.isLoggedIn()) {
            presenter.onClickLogin();
        } else {
            logout();
            setupNotificationsSettings();
            notificationsAdditionalLayout.setVisibility(View.GONE);
            notificationsAdditionalSettingsTV.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.blocked_users_layout)
    public void onClickBlockedUsers(View v) {
        // Navigation to the unblock screen happens through the bus; this fragment only posts the
        // event.
        bus.post(new HappyFragmentManager.StartUnblockUsersEvent());
    }

    /**
     * Only the email text is refreshed from the user here; the name field keeps its current text.
     */
    private void handleLoginButton() {
        if (!User.isLoggedIn()) {
            userEmailFloatLabel.setVisibility(View.GONE);
            userNameFloatLabel.setVisibility(View.GONE);
            loginTextView.setVisibility(View.VISIBLE);
            logoutTextView.setVisibility(View.GONE);
        } else {
            userEmailFloatLabel.setVisibility(View.VISIBLE);
            userNameFloatLabel.setVisibility(View.VISIBLE);
            userEmailFloatLabel.getEditText().setText(User.me().getEmail());
            loginTextView.setVisibility(View.GONE);
            logoutTextView.setVisibility(View.VISIBLE);
        }
    }

    private void logout() {
        // The Parse session ends first, so the installation is saved without the revoked session
        // token. Notifications are then cleared and the logged-out view state applied.
        ParseUser.logOut();
        Installation.getCurrentInstallation().clearUser().saveInBackground();
        AbstractNotification.clearAllNotifications(getActivity());
        // The remaining calls switch the view to the signed-out layout, hide the blocked-users row
        // by passing a zero count, and turn off the presenter's done button.
        networkLayout.setVisibility(View.GONE);
        loginTextView.setVisibility(View.VISIBLE);
        logoutTextView.setVisibility(View.GONE);
        setBlockedUserLayout(0);
        handleLoginButton();
        handleFacebookLayout();
        presenter.setDoneButton(false);
    }

    /**
     * Supplies the Dagger module that extends the activity graph with this fragment's injection.
     */
    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Login state is re-read on each resume, so changes made while the fragment was paused show up
     * when it returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A login still running from before the pause gets its progress dialog shown again. The
        // completion callback clears the flag and dismisses the dialog.
        if (loggingIn) {
            logInController.showProgressDialog();
        }

        // Registering here and unregistering in onPause limit the @Subscribe handlers to the
        // resumed period.
        bus.register(this);
        handleLoginButton();
        handleFacebookLayout();

        if (User.isLoggedIn()) {
            // The no-name hint shows when either the name or the email is null or empty; both must
            // be filled for it to hide.
            if (User.me().getName() == null ||
                    User.me().getName().isEmpty() ||
                    User.me().getEmail() == null ||
                    User.me().getEmail().isEmpty()) {
                noNameLayout.setVisibility(View.VISIBLE);
            } else {
                noNameLayout.setVisibility(View.GONE);
            }
            presenter.setDoneButton(true);
            setLoggedIn();
        } else {
            presenter.setDoneButton(false);
        }

        userNameFloatLabel.getEditText().setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME);
        userEmailFloatLabel.getEditText().setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden using the fragment's root view before the pause proceeds, and the
        // bus is unregistered last.
        softKeyboard.hide(getView());
        super.onPause();
        bus.unregister(this);
    }

    /**
     * The share switches are synced only when the Facebook section is about to be shown.
     */
    private void handleFacebookLayout() {
        if (User.isLoggedInToFacebook()) {
            handleShareCheckBoxes();
            facebookLayout.setVisibility(View.VISIBLE);
        } else {
            facebookLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Icons are updated before the network row is made visible.
     */
    private void setLoggedIn() {
        checkNetworksState();
        networkLayout.setVisibility(View.VISIBLE);
        loginTextView.setVisibility(View.GONE);
        logoutTextView.setVisibility(View.VISIBLE);
    }

    private void setLoggedOut() {
        networkLayout.setVisibility(View.GONE);
        loginTextView.setVisibility(View.VISIBLE);
        logoutTextView.setVisibility(View.GONE);
    }

    /**
     * Each network icon picks its on or off drawable from the current user's link state. With no
     * user, the icons are left unchanged.
     */
    private void checkNetworksState() {
        if (User.isLoggedIn()) {
            if (User.me().isLoggedInToFacebook()) {
                facebookIcon.setImageResource(R.drawable.ic_facebook_share_on);
            } else {
                facebookIcon.setImageResource(R.drawable.ic_facebook_share_off);
            }
            if (User.me().isLoggedInToTwitter()) {
                twitterIcon.setImageResource(R.drawable.ic_twitter_share_on);
            } else {
                twitterIcon.setImageResource(R.drawable.ic_twitter_share_off);
            }
            if (User.me().isLoggedInToGplus()) {
                googleIcon.setImageResource(R.drawable.ic_google_share_on);
            } else {
                googleIcon.setImageResource(R.drawable.ic_google_share_off);
            }
        }
    }

    /**
     * Called on the UI thread after a successful social login. Name and email are filled only when
     * their fields are empty, so text the user typed but has not saved is kept. Blocked users, the
     * done button, the account section, the Facebook section and the notification switches are
     * then refreshed.
     */
    private void finalizeLogIn(SocialNetwork network) {
        setLoggedIn();

        if (userNameFloatLabel.getEditText().getText().toString().isEmpty() && User.isLoggedIn()) {
            userNameFloatLabel.getEditText().setText(User.me().getName());
        }
        if (userEmailFloatLabel.getEditText().getText().toString().isEmpty() && User.isLoggedIn()) {
            userEmailFloatLabel.getEditText().setText(User.me().getEmail());
        }

        presenter.checkForBlockedUser();
        presenter.setDoneButton(true);
        handleLoginButton();
        handleFacebookLayout();
        setupNotificationsSettings();
    }

    @OnClick(R.id.settings_facebook)
    public void facebookButtonClicked() {
        // Only a signed-in user without a Facebook link starts a login; tapping an already linked
        // icon does nothing.
        if (User.isLoggedIn() && !User.me().isLoggedInToFacebook()) {
            logIn(SocialNetwork.Facebook);
        }
    }

    /**
     * The flag and progress dialog are set before the asynchronous login starts. The continuation
     * runs on the Bolts UI thread executor, so it may touch views. It always clears the flag and
     * dismisses the dialog, reports errors, and does nothing more for a cancelled task. On success
     * it finalizes only when mainLayout is non-null, meaning the views are still bound.
     */
    private void logIn(final SocialNetwork network) {
        loggingIn = true;
        logInController.showProgressDialog(network);
        logInController.logIn(network, getActivity()).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {

                loggingIn = false;

                logInController.dismissProgressDialog();

                if (task.isFaulted()) {
                    logInController.handleLogInError(network, task.getError());
                } else {
                    if (!task.isCancelled()) {
                        logInController.handleLogInSuccess();
                        if (mainLayout != null) {
                            finalizeLogIn(network);
                        }
                    }
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @OnClick(R.id.settings_google_plus)
    public void gPlusButtonClicked() {
        // When gplusController reports the app missing, a non-cancelable dialog appears that only
        // its OK button closes, and no login starts.
        if (!gplusController.gplusAppExists()) {
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage("You Cannot publish to Google+ because you do not have the Google+ app installed.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (User.isLoggedIn() && !User.me().isLoggedInToGplus()) {
            logIn(SocialNetwork.GooglePlus);
        }
    }

    @OnClick(R.id.settings_twitter)
    public void twitterButtonClicked() {
        if (User.isLoggedIn() && !User.me().isLoggedInToTwitter()) {
            logIn(SocialNetwork.Twitter);
        }
    }

    /**
     * Terms, privacy, about, language and location clicks pass straight to the presenter.
     */
    @OnClick(R.id.settings_terms)
    public void onClickSettingsTerms(View v) {
        presenter.onClickTermsOfService();
    }

    @OnClick(R.id.settings_privacy)
    public void onClickSettingsPrivacy(View v) {
        presenter.onClickPrivacyPolicy();
    }

    @OnClick(R.id.settings_about)
    public void onClickSettingsAbout(View v) {
        presenter.onClickAbout();
    }

    @OnClick(R.id.settings_app_language)
    public void onClickAppLanguge() {
        presenter.onClickLanguage();
    }

    @OnClick(R.id.settings_app_location)
    public void onClickAppLocationButton() {
        presenter.onClickAppLocationButton();
    }


    /**
     * Received through the bus only while the fragment is resumed. A valid email saves both name
     * and email, without the three-character name check that the editor listener applies, and
     * leaves the screen through onBackPressed. An invalid email only shows a toast.
     */
    @Subscribe
    public void onSaveButtonClicked(TitleActionBar.TitleActionDoneButton event) {
        if (MiscUtil.isValidEmail(userEmailFloatLabel.getEditText().getText().toString())) {
            User.me().setName(userNameFloatLabel.getEditText().getText().toString()).setEmail(userEmailFloatLabel.getEditText().getText().toString());
            User.me().saveEventually();
            getActivity().onBackPressed();
        } else {
            showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Stores the choice, applies it through MiscUtil.changeLanguage, and updates the label. It
     * then asks the host activity to reload this fragment by TAG so the layout is built again; the
     * host must be a HappyActivity or the cast fails.
     */
    @Subscribe
    public void onSelectedAppLanguage(LanguagePickerDialog.OnSelectedLanguageEvent event) {
        preferences.setLanguageSelected(event.getSelectedLanguage());
        MiscUtil.changeLanguage(MiscUtil.HappyLanguage.fromLanguageString(event.getSelectedLanguage()), getActivity());
        appLanguageTextView.setVisibility(View.VISIBLE);
        appLanguageTextView.setText(MiscUtil.HappyLanguage.fromLanguageString(event.getSelectedLanguage()).getName());
        ((HappyActivity) getActivity()).reloadCurrentFragment(TAG);
    }

    /**
     * Adds to the activity's graph and lists this fragment as an injection target, which the
     * generated module adapter mirrors in its INJECTS key.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = {
                    UserSettingsFragment.class
            }
    )
    public static class Module {
    }
}
