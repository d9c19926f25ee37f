/*
 * Wraps the default SharedPreferences with typed accessors for onboarding flags, the chosen
 * language, notification settings and the last visited feed. Every setter goes through a private
 * helper that commits with apply(), so readers see the change at once while the disk write happens
 * in the background. Flags that record one-time events default to false, while most notification
 * settings default to true, so a fresh install starts with those switched on.
 */
package com.aldelia.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class HappyPreferences {

    /**
     * These values are the names stored on disk, and some differ from their constant names.
     * Changing a value leaves any data saved under the old name unread.
     */
    private static final String PREFERENCE_LANGUAGE_SELECTED = "language_selected";
    private static final String PREFERENCE_LANGUAGE_DIALOG_SHOWN = "language_dialog_shown";
    private static final String PREFERENCE_FIRST_SCREEN_SEEN = "slide_show_seen";
    private static final String PREFERENCE_FIRST_ITEM_SOLD = "first_item_not_seen";
    private static final String PREFERENCE_FIRST_FEED_LOADED = "first_feed_loaded";
    private static final String PREFERENCE_MORE_THAN_ONE_SALE = "more_then_one_sale";
    private static final String PREFERENCE_NOTIFICATIONS_ENABLED = "preference_notifications_key";
    private static final String PREFERENCE_VIBRATE_ENABLED = "preference_vibrate_key";
    private static final String PREFERENCE_BLINK_LED_ENABLED = "preference_blink_led_key";
    private static final String PREFERENCE_SOUND_ENABLED = "preference_sound_key";
    private static final String PREFERENCE_ADDITIONAL_COMMENTS = "preference_additional_comments_key";
    private static final String PREFERENCE_ADDITIONAL_LIKES = "preference_additional_likes_key";
    private static final String PREFERENCE_ADDITIONAL_MESSAGES = "preference_additional_messages_key";
    private static final String PREFERENCE_ADDITIONAL_FACEBOOK_FRIENDS = "preference_additional_facebook_friends_key";
    private static final String PREFERENCE_ADDITIONAL_SALE_UPDATES = "preference_additional_sale_updates_key";
    private static final String PREFERENCE_ADDITIONAL_OFFERS = "preference_additional_offers_key";
    private static final String PREFERENCE_NOTIFICATIONS = "preference_notifications";
    private static final String PREFERENCE_SAVED_VISITED_FEED = "saved_visited_feed";
    private static final String PREFERENCE_SHOW_PICTURES_PREVIEW_HELP = "preference_first_time_at_preview_screen";
    private static final String PREFERENCE_SHOW_SPLASH = "preference_show_splash";

    /**
     * The package's default SharedPreferences file, shared with any other code that calls
     * getDefaultSharedPreferences.
     */
    private final SharedPreferences preferences;

    @Inject
    public HappyPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk asynchronously, and it
     * reports no error if the write fails.
     */
    private void setBoolean(final String preference, final boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(preference, value);
        editor.apply();
    }

    /**
     * A missing key reads as false.
     */
    private boolean getBoolean(final String preference) {
        return getBoolean(preference, false);
    }

    /**
     * Returns defaultValue when the key is missing, and throws ClassCastException if the key holds
     * a value of another type.
     */
    private boolean getBoolean(String preference, boolean defaultValue) {
        return preferences.getBoolean(preference, defaultValue);
    }

    /**
     * A missing key reads as 0.
     */
    private int getInt(String preference) {
        return preferences.getInt(preference, 0);
    }

    private void setInt(String preference, int value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(preference, value);
        editor.apply();
    }


    /**
     * Returns defaultValue when the key is missing, and throws ClassCastException if the stored
     * value is not a string.
     */
    private String getString(String preference, String defaultValue) {
        return preferences.getString(preference, defaultValue);
    }

    private void setStringSet(String preference, Set<String> value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(preference, value);
        editor.apply();
    }

    private void setString(String preference, String selectedLanguage) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(preference, selectedLanguage);
        editor.apply();
    }

    public void setLanguageSelected(String selectedLanguage) {
        setString(PREFERENCE_LANGUAGE_SELECTED, selectedLanguage);
    }

    public void setLanguageDialogShown() {
        setBoolean(PREFERENCE_LANGUAGE_DIALOG_SHOWN, true);
    }

    public void setFirstScreenSeen() {
        setBoolean(PREFERENCE_FIRST_SCREEN_SEEN, true);
    }

    public void setFirstItemSold() {
        setBoolean(PREFERENCE_FIRST_ITEM_SOLD, true);
    }

    public void setMoreThenTwoSales() {
        setBoolean(PREFERENCE_MORE_THAN_ONE_SALE, true);
    }

    public void setFirstFeedLoaded() {
        setBoolean(PREFERENCE_FIRST_FEED_LOADED, true);
    }

    public boolean getFirstFeedLoaded() {
        return getBoolean(PREFERENCE_FIRST_FEED_LOADED);
    }

    public boolean getFirstItemSold() {
        return getBoolean(PREFERENCE_FIRST_ITEM_SOLD);
    }

    public boolean getFirstScreenSeen() {
        return getBoolean(PREFERENCE_FIRST_SCREEN_SEEN);
    }


    public boolean getPreviewHelpSeen() {
        return getBoolean(PREFERENCE_SHOW_PICTURES_PREVIEW_HELP);
    }

    public void setPreviewHelpSeen() {
        setBoolean(PREFERENCE_SHOW_PICTURES_PREVIEW_HELP, true);
    }

    /**
     * Inverted flag: the key is unset on a fresh install, so this returns true until splashShown()
     * stores true.
     */
    public boolean showSplash() {
        return !getBoolean(PREFERENCE_SHOW_SPLASH);
    }

    public void splashShown() {
        setBoolean(PREFERENCE_SHOW_SPLASH, true);
    }

    /**
     * Under the SharedPreferences contract, passing null to putStringSet removes the key.
     */
    public void clearNotifications() {
        setStringSet(PREFERENCE_NOTIFICATIONS, null);
    }

    /**
     * Returns null until setLanguageSelected has stored a value.
     */
    public String getSelectedLanguage() {
        return getString(PREFERENCE_LANGUAGE_SELECTED, null);
    }

    public boolean isLanguageDialogShown() {
        return getBoolean(PREFERENCE_LANGUAGE_DIALOG_SHOWN);
    }

    /**
     * Defaults to true, so notifications stay on until they are switched off here.
     */
    public boolean getSettingsNotifications() {
        return getBoolean(PREFERENCE_NOTIFICATIONS_ENABLED, true);
    }

    public void setSettingsNotifications(boolean value) {
        setBoolean(PREFERENCE_NOTIFICATIONS_ENABLED, value);
    }

    /**
     * Unlike the other notification settings, vibration defaults to false.
     */
    public boolean getSettingsVibrate() {
        return getBoolean(PREFERENCE_VIBRATE_ENABLED, false);
    }

    public void setSettingsVibrate(boolean value) {
        setBoolean(PREFERENCE_VIBRATE_ENABLED, value);
    }

    public boolean getSettingsBlinkLed() {
        return getBoolean(PREFERENCE_BLINK_LED_ENABLED, true);
    }

    public void setSettingsBlinkLed(boolean value) {
        setBoolean(PREFERENCE_BLINK_LED_ENABLED, value);
    }

    public boolean getSettingsSound() {
        return getBoolean(PREFERENCE_SOUND_ENABLED, true);
    }

    public void setSettingsSound(boolean value) {
        setBoolean(PREFERENCE_SOUND_ENABLED, value);
    }

    public boolean getSettingsAdditionalComments() {
        return getBoolean(PREFERENCE_ADDITIONAL_COMMENTS, true);
    }

    public void setSettingsAdditionalComments(boolean value) {
        setBoolean(PREFERENCE_ADDITIONAL_COMMENTS, value);
    }

    public boolean getSettingsAdditionalLikes() {
        return getBoolean(PREFERENCE_ADDITIONAL_LIKES, true);
    }

    public void setSettingsAdditionalLikes(boolean value) {
        setBoolean(PREFERENCE_ADDITIONAL_LIKES, value);
    }

    public boolean getSettingsAdditionalMessages() {
        return getBoolean(PREFERENCE_ADDITIONAL_MESSAGES, true);
    }

    public void setSettingsAdditionalMessages(boolean value) {
        setBoolean(PREFERENCE_ADDITIONAL_MESSAGES, value);
    }

    public boolean getSettingsAdditionalOffers() {
        return getBoolean(PREFERENCE_ADDITIONAL_OFFERS, true);
    }

    public void setSettingsAdditionalOffers(boolean value) {
        setBoolean(PREFERENCE_ADDITIONAL_OFFERS, value);
    }

    /**
     * getSavedLastFeed returns 0 when nothing has been saved, so a stored 0 cannot be told apart
     * from no saved feed.
     */
    public void setSavedLastFeed(int lastFeed) {
        setInt(PREFERENCE_SAVED_VISITED_FEED, lastFeed);
    }

    public int getSavedLastFeed() {
        return getInt(PREFERENCE_SAVED_VISITED_FEED);
    }

    public boolean getSettingsAdditionalFacebookFriends() {
        return getBoolean(PREFERENCE_ADDITIONAL_FACEBOOK_FRIENDS, true);
    }

    public void setSettingsAdditionalFacebookFriends(boolean value) {
        setBoolean(PREFERENCE_ADDITIONAL_FACEBOOK_FRIENDS, value);
    }

    public boolean getSettingsAdditionalSaleUpdates() {
        return getBoolean(PREFERENCE_ADDITIONAL_SALE_UPDATES, true);
    }

    public void setSettingsAdditionalSaleUpdates(boolean value) {
        setBoolean(PREFERENCE_ADDITIONAL_SALE_UPDATES, value);
    }
}
