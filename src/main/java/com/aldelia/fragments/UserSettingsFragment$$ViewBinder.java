/*
 * Connects the views of an inflated settings layout to a UserSettingsFragment and routes their
 * clicks to its handlers. bind looks up each view by resource id, casts it into the matching
 * field, and for clickable views installs a debouncing listener that calls the fragment method.
 * Several handlers are reached both from a switch and from a second view in the same row. unbind
 * clears every field that bind set, and the fragment relies on that to tell whether its views
 * still exist. bind must run on a freshly inflated view before any field is read.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class UserSettingsFragment$$ViewBinder<T extends UserSettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever view the fragment passed to ButterKnife.bind, and finder resolves ids
   * inside it. target is final so each anonymous listener below can call it later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. The listeners capture target, not view, so
    // reassigning view does not change which handler a listener calls.
    View view;
    // findRequiredView fails at once when the id is absent from source. The quoted text names the
    // field so the error points at the broken binding, which means every id in this method must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.share_settings_main_container, "field 'mainContainer'");
    // castView converts the found view to the field's declared type, here RelativeLayout, and
    // fails with the same description if the layout uses a different widget.
    target.mainContainer = finder.castView(view, R.id.share_settings_main_container, "field 'mainContainer'");
    // When a view feeds both a field and a method, the description lists both so that either
    // failure is reported against the right member.
    view = finder.findRequiredView(source, R.id.share_settings_share_likes_checkbox, "field 'shareLikesCheckBox' and method 'onClickShareLikesCheckBox'");
    target.shareLikesCheckBox = finder.castView(view, R.id.share_settings_share_likes_checkbox, "field 'shareLikesCheckBox'");
    // ButterKnife's DebouncingOnClickListener drops any click on such a listener until a re-enable
    // it posts to the view has run, so a double tap runs the handler once. doClick is the hook it
    // calls for each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed on because onClickShareLikesCheckBox takes a View parameter;
        // handlers without one simply ignore p0.
        target.onClickShareLikesCheckBox(p0);
      }
    });
    // The same handler is also bound to the share_settings_share_comments row further down, so
    // tapping either the switch or its row toggles the same flag.
    view = finder.findRequiredView(source, R.id.share_settings_share_comments_checkbox, "field 'shareCommentsCheckBox' and method 'onClickShareComments'");
    target.shareCommentsCheckBox = finder.castView(view, R.id.share_settings_share_comments_checkbox, "field 'shareCommentsCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickShareComments(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_facebook_layout, "field 'facebookLayout'");
    target.facebookLayout = finder.castView(view, R.id.share_settings_facebook_layout, "field 'facebookLayout'");
    // toolbar is handed out through the fragment's getToolbar, so it must be bound before anything
    // asks the fragment for it.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // The two FloatLabel fields get their editor listeners in the fragment's onCreateView, which
    // relies on them being non-null right after bind.
    view = finder.findRequiredView(source, R.id.settings_user_name, "field 'userNameFloatLabel'");
    target.userNameFloatLabel = finder.castView(view, R.id.settings_user_name, "field 'userNameFloatLabel'");
    view = finder.findRequiredView(source, R.id.settings_user_email, "field 'userEmailFloatLabel'");
    target.userEmailFloatLabel = finder.castView(view, R.id.settings_user_email, "field 'userEmailFloatLabel'");
    // mainLayout receives layout-change animations in onCreateView.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // notificationsLayout and notificationsConstantLayout are shown or hidden by login state and
    // by the enable switch, and neither one is clickable.
    view = finder.findRequiredView(source, R.id.share_settings_notifications_layout, "field 'notificationsLayout'");
    target.notificationsLayout = finder.castView(view, R.id.share_settings_notifications_layout, "field 'notificationsLayout'");
    view = finder.findRequiredView(source, R.id.share_settings_notifications_constant_layout, "field 'notificationsConstantLayout'");
    target.notificationsConstantLayout = finder.castView(view, R.id.share_settings_notifications_constant_layout, "field 'notificationsConstantLayout'");
    view = finder.findRequiredView(source, R.id.share_settings_notifications_additional_settings, "field 'notificationsAdditionalLayout'");
    target.notificationsAdditionalLayout = finder.castView(view, R.id.share_settings_notifications_additional_settings, "field 'notificationsAdditionalLayout'");
    // Unlike the other rows, the vibrate label is both a field and a click target. The fragment
    // recolors and rewrites this text when the device has no vibrator, and its handler then
    // returns early.
    view = finder.findRequiredView(source, R.id.share_settings_vibrate, "field 'notificationsVibrateText' and method 'onClickVibrateCheckBox'");
    target.notificationsVibrateText = finder.castView(view, R.id.share_settings_vibrate, "field 'notificationsVibrateText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // This listener and the one on the vibrate switch below call the same method. That method
        // reads the stored flag rather than the switch, so both routes stay in step.
        target.onClickVibrateCheckBox();
      }
    });
    // The enable switch and the share_settings_notifications row both reach
    // onClickNotificationsCheckBox, which also shows or hides the notification detail layouts.
    view = finder.findRequiredView(source, R.id.share_settings_notifications_enable_checkbox, "field 'notificationsEnable' and method 'onClickNotificationsCheckBox'");
    target.notificationsEnable = finder.castView(view, R.id.share_settings_notifications_enable_checkbox, "field 'notificationsEnable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickNotificationsCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_vibrate_checkbox, "field 'notificationsVibrate' and method 'onClickVibrateCheckBox'");
    target.notificationsVibrate = finder.castView(view, R.id.share_settings_vibrate_checkbox, "field 'notificationsVibrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickVibrateCheckBox();
      }
    });
    // Each notification switch from here to the sale-updates one has a matching row view bound
    // further down to the same method.
    view = finder.findRequiredView(source, R.id.share_settings_blinkLed_checkbox, "field 'notificationsBlinkLed' and method 'onClickBlinkLedCheckBox'");
    target.notificationsBlinkLed = finder.castView(view, R.id.share_settings_blinkLed_checkbox, "field 'notificationsBlinkLed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBlinkLedCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_sound_checkbox, "field 'notificationsSound' and method 'onClickSoundCheckBox'");
    target.notificationsSound = finder.castView(view, R.id.share_settings_sound_checkbox, "field 'notificationsSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSoundCheckBox();
      }
    });
    // These six switches match preference flags that the fragment reads in
    // setupNotificationsSettings and flips one at a time in its click handlers.
    view = finder.findRequiredView(source, R.id.share_settings_additional_comment_checkbox, "field 'notificationsAdditionalComments' and method 'onClickAdditionalCommentsCheckBox'");
    target.notificationsAdditionalComments = finder.castView(view, R.id.share_settings_additional_comment_checkbox, "field 'notificationsAdditionalComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalCommentsCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_like_checkbox, "field 'notificationsAdditionalLikes' and method 'onClickAdditionalLikesCheckBox'");
    target.notificationsAdditionalLikes = finder.castView(view, R.id.share_settings_additional_like_checkbox, "field 'notificationsAdditionalLikes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalLikesCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_message_checkbox, "field 'notificationsAdditionalMessages' and method 'onClickAdditionalMessagesCheckBox'");
    target.notificationsAdditionalMessages = finder.castView(view, R.id.share_settings_additional_message_checkbox, "field 'notificationsAdditionalMessages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalMessagesCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_offer_checkbox, "field 'notificationsAdditionalOffers' and method 'onClickAdditionalOffersCheckBox'");
    target.notificationsAdditionalOffers = finder.castView(view, R.id.share_settings_additional_offer_checkbox, "field 'notificationsAdditionalOffers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalOffersCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_facebook_friends_checkbox, "field 'notificationsAdditionalFBFriends' and method 'onClickAdditionalFBFriendsCheckBox'");
    target.notificationsAdditionalFBFriends = finder.castView(view, R.id.share_settings_additional_facebook_friends_checkbox, "field 'notificationsAdditionalFBFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalFBFriendsCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_sale_updates_checkbox, "field 'notificationsAdditionalSaleUpdates' and method 'onClickAdditionalSaleUpdatesCheckBox'");
    target.notificationsAdditionalSaleUpdates = finder.castView(view, R.id.share_settings_additional_sale_updates_checkbox, "field 'notificationsAdditionalSaleUpdates'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalSaleUpdatesCheckBox();
      }
    });
    // The options label toggles notificationsAdditionalLayout between visible and gone, and it has
    // no row twin.
    view = finder.findRequiredView(source, R.id.share_settings_notifications_additional_options, "field 'notificationsAdditionalSettingsTV' and method 'onClickAdditionalOptions'");
    target.notificationsAdditionalSettingsTV = finder.castView(view, R.id.share_settings_notifications_additional_options, "field 'notificationsAdditionalSettingsTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalOptions();
      }
    });
    // Lookups from here to networkLayout only fill fields and install no listener.
    view = finder.findRequiredView(source, R.id.no_name_layout, "field 'noNameLayout'");
    target.noNameLayout = finder.castView(view, R.id.no_name_layout, "field 'noNameLayout'");
    view = finder.findRequiredView(source, R.id.settings_account_title, "field 'accountTitleTextView'");
    target.accountTitleTextView = finder.castView(view, R.id.settings_account_title, "field 'accountTitleTextView'");
    view = finder.findRequiredView(source, R.id.settings_login_text_view, "field 'loginTextView'");
    target.loginTextView = finder.castView(view, R.id.settings_login_text_view, "field 'loginTextView'");
    view = finder.findRequiredView(source, R.id.settings_logout_text_view, "field 'logoutTextView'");
    target.logoutTextView = finder.castView(view, R.id.settings_logout_text_view, "field 'logoutTextView'");
    view = finder.findRequiredView(source, R.id.settings_network_layout, "field 'networkLayout'");
    target.networkLayout = finder.castView(view, R.id.settings_network_layout, "field 'networkLayout'");
    // The three network icons are fields, whose images the fragment swaps between on and off
    // drawables, and also click targets that start a login for that network.
    view = finder.findRequiredView(source, R.id.settings_facebook, "field 'facebookIcon' and method 'facebookButtonClicked'");
    target.facebookIcon = finder.castView(view, R.id.settings_facebook, "field 'facebookIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.facebookButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_twitter, "field 'twitterIcon' and method 'twitterButtonClicked'");
    target.twitterIcon = finder.castView(view, R.id.settings_twitter, "field 'twitterIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.twitterButtonClicked();
      }
    });
    // The Google icon's handler first checks that the app is installed, and shows a dialog instead
    // of logging in when it is missing.
    view = finder.findRequiredView(source, R.id.settings_google_plus, "field 'googleIcon' and method 'gPlusButtonClicked'");
    target.googleIcon = finder.castView(view, R.id.settings_google_plus, "field 'googleIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gPlusButtonClicked();
      }
    });
    // focusView receives focus when an edit field is dismissed, which moves the cursor out of the
    // name and email fields.
    view = finder.findRequiredView(source, R.id.focus_view, "field 'focusView'");
    target.focusView = finder.castView(view, R.id.focus_view, "field 'focusView'");
    view = finder.findRequiredView(source, R.id.share_settings_facebook_title, "field 'facebookShareTitle'");
    target.facebookShareTitle = finder.castView(view, R.id.share_settings_facebook_title, "field 'facebookShareTitle'");
    view = finder.findRequiredView(source, R.id.share_settings_notifications_title, "field 'notificationsTitle'");
    target.notificationsTitle = finder.castView(view, R.id.share_settings_notifications_title, "field 'notificationsTitle'");
    // The blocked-users row is a field because the fragment hides it when the count is zero. It is
    // also a click target that posts an event to open the unblock screen.
    view = finder.findRequiredView(source, R.id.blocked_users_layout, "field 'blockedUserLayout' and method 'onClickBlockedUsers'");
    target.blockedUserLayout = finder.castView(view, R.id.blocked_users_layout, "field 'blockedUserLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBlockedUsers(p0);
      }
    });
    // blockedUserCoutner shows the blocked count as plain text, set by setBlockedUserLayout.
    view = finder.findRequiredView(source, R.id.blocked_users_counter, "field 'blockedUserCoutner'");
    target.blockedUserCoutner = finder.castView(view, R.id.blocked_users_counter, "field 'blockedUserCoutner'");
    // The language and location titles hand their clicks to the presenter; the value text views
    // below them only display.
    view = finder.findRequiredView(source, R.id.settings_app_language, "field 'appLanguageTitle' and method 'onClickAppLanguge'");
    target.appLanguageTitle = finder.castView(view, R.id.settings_app_language, "field 'appLanguageTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAppLanguge();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_app_language_text_view, "field 'appLanguageTextView'");
    target.appLanguageTextView = finder.castView(view, R.id.settings_app_language_text_view, "field 'appLanguageTextView'");
    // appLocationButton and appLocationTextVIew are also handed out through public getters on the
    // fragment.
    view = finder.findRequiredView(source, R.id.settings_app_location, "field 'appLocationButton' and method 'onClickAppLocationButton'");
    target.appLocationButton = finder.castView(view, R.id.settings_app_location, "field 'appLocationButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAppLocationButton();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_app_location_text_view, "field 'appLocationTextVIew'");
    target.appLocationTextVIew = finder.castView(view, R.id.settings_app_location_text_view, "field 'appLocationTextVIew'");
    // From here on, views are bound only for their click and get no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.share_settings_notifications, "method 'onClickNotificationsCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickNotificationsCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_blinkLed, "method 'onClickBlinkLedCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBlinkLedCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_sound, "method 'onClickSoundCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSoundCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_comment, "method 'onClickAdditionalCommentsCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalCommentsCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_like, "method 'onClickAdditionalLikesCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalLikesCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_message, "method 'onClickAdditionalMessagesCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalMessagesCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_offer, "method 'onClickAdditionalOffersCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalOffersCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_facebook_friends, "method 'onClickAdditionalFBFriendsCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalFBFriendsCheckBox();
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_additional_sale_updates, "method 'onClickAdditionalSaleUpdatesCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAdditionalSaleUpdatesCheckBox();
      }
    });
    // The share rows pass the clicked row view, not the switch, to handlers whose View parameter
    // the fragment does not use.
    view = finder.findRequiredView(source, R.id.share_settings_share_likes, "method 'onClickShareLikesCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickShareLikesCheckBox(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_settings_share_comments, "method 'onClickShareComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickShareComments(p0);
      }
    });
    // The login layout calls onClickLogout, which starts a login when signed out and logs out
    // otherwise.
    view = finder.findRequiredView(source, R.id.settings_login_layout, "method 'onClickLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickLogout(p0);
      }
    });
    // Terms, privacy and about each pass the click straight to the presenter.
    view = finder.findRequiredView(source, R.id.settings_terms, "method 'onClickSettingsTerms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSettingsTerms(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_privacy, "method 'onClickSettingsPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSettingsPrivacy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_about, "method 'onClickSettingsAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSettingsAbout(p0);
      }
    });
  }

  /**
   * Clears every field set by bind, so views from a destroyed layout can no longer be reached
   * through the fragment; the listeners stay attached to the discarded views. The fragment calls
   * this from onDestroyView, and its login callback checks mainLayout for null to detect it.
   */
  @Override public void unbind(T target) {
    target.mainContainer = null;
    target.shareLikesCheckBox = null;
    target.shareCommentsCheckBox = null;
    target.facebookLayout = null;
    target.toolbar = null;
    target.userNameFloatLabel = null;
    target.userEmailFloatLabel = null;
    target.mainLayout = null;
    target.notificationsLayout = null;
    target.notificationsConstantLayout = null;
    target.notificationsAdditionalLayout = null;
    target.notificationsVibrateText = null;
    target.notificationsEnable = null;
    target.notificationsVibrate = null;
    target.notificationsBlinkLed = null;
    target.notificationsSound = null;
    target.notificationsAdditionalComments = null;
    target.notificationsAdditionalLikes = null;
    target.notificationsAdditionalMessages = null;
    target.notificationsAdditionalOffers = null;
    target.notificationsAdditionalFBFriends = null;
    target.notificationsAdditionalSaleUpdates = null;
    target.notificationsAdditionalSettingsTV = null;
    target.noNameLayout = null;
    target.accountTitleTextView = null;
    target.loginTextView = null;
    target.logoutTextView = null;
    target.networkLayout = null;
    target.facebookIcon = null;
    target.twitterIcon = null;
    target.googleIcon = null;
    target.focusView = null;
    target.facebookShareTitle = null;
    target.notificationsTitle = null;
    target.blockedUserLayout = null;
    target.blockedUserCoutner = null;
    target.appLanguageTitle = null;
    target.appLanguageTextView = null;
    target.appLocationButton = null;
    target.appLocationTextVIew = null;
  }
}
