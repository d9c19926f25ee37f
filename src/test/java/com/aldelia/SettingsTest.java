package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.ChangeLocationDialog;
import com.aldelia.dialogs.InfoDialog;
import com.aldelia.dialogs.LanguagePickerDialog;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.fragments.HomeFragment;
import com.aldelia.fragments.LoginFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.UnblockUsersFragment;
import com.aldelia.fragments.UserSettingsFragment;
import com.aldelia.receivers.PushReceiver;
import com.aldelia.util.HappyCurrency;
import com.aldelia.widgets.FloatLabel;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Set;

/**
 * The settings screen (drawer "settings"): name and e-mail saved on the user, sharing to
 * Facebook, notification switches honoured by the pushes, language, app location, the info texts,
 * blocked users and support. Each kept setting is read back after the app starts again.
 */
public class SettingsTest extends AppTest {

    private final String tag = "s" + System.nanoTime() % 1_000_000_000L;

    /** Name, e-mail and both sharing switches are saved on the user and shown again after a restart. */
    @Test
    public void profileAndSharingAreSavedOnTheUserAndShowAfterARestart() throws Exception {
        startApp();
        String id = logInWith(R.id.fragment_login_facebook).getObjectId();
        openSettings();
        type(R.id.settings_user_name, "Dana " + tag);
        type(R.id.settings_user_email, tag + "@mail.example");
        click(R.id.share_settings_share_likes_checkbox);
        click(R.id.share_settings_share_comments);
        click(R.id.button_done);
        awaitScreen(MainScreenFragment.class);
        await("saved on the user", () -> {
            JSONObject u = server("users/" + id);
            return ("Dana " + tag).equals(u.optString("name")) && (tag + "@mail.example").equals(u.optString("iEmail"))
                    && u.optBoolean("shareLikes") && u.optBoolean("shareComments");
        });

        restart();
        openSettings();
        assertEquals("Dana " + tag, field(R.id.settings_user_name));
        assertEquals(tag + "@mail.example", field(R.id.settings_user_email));
        assertTrue(checked(R.id.share_settings_share_likes_checkbox));
        assertTrue(checked(R.id.share_settings_share_comments_checkbox));
    }

    /**
     * Switches are kept in the preferences and shown after a restart; a message push arriving while
     * messages are off shows nothing, and once they are on again the next one shows; with all
     * notifications off, a search-of-the-day push shows nothing either.
     */
    @Test
    public void aMutedNotificationTypeIsNotShownAndTheSwitchesShowAfterARestart() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        String dana = switchTo("Dana");
        User danaUser = User.me();
        switchTo("Bob");
        send(danaUser, "first " + tag);
        send(danaUser, "second " + tag);
        switchTo(dana);

        openSettings();
        click(R.id.share_settings_notifications_additional_options);
        click(R.id.share_settings_additional_message_checkbox);
        click(R.id.share_settings_sound);
        restart();
        openSettings();
        assertFalse(checked(R.id.share_settings_additional_message_checkbox));
        assertFalse(checked(R.id.share_settings_sound_checkbox));
        assertTrue(checked(R.id.share_settings_additional_like_checkbox));

        deliverPush(danaUser, "first " + tag);
        click(R.id.share_settings_notifications_additional_options);
        click(R.id.share_settings_additional_message_checkbox);
        deliverPush(danaUser, "second " + tag);
        Notification shown = await("the second message's notification",
                () -> notifications().length > 0 ? notifications()[0] : null);
        assertEquals(1, notifications().length);
        // Had the first push been shown, the second would read as the sender's second message.
        assertEquals("Bob: second " + tag, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().trim()
                .replace("\u200E", ""));
        assertEquals(null, shown.sound);

        // The general switch also mutes the search of the day, which has no switch of its own.
        click(R.id.share_settings_notifications);
        receive(new JSONObject().put("type", 12).put("searchOfTheDayId", "lamp").put("searchOfTheDayMessageId", "Lamps " + tag));
        Set<?> building = field(null, PushReceiver.class, "building");
        await("notifications built", building::isEmpty);
        assertEquals(1, notifications().length);
    }

    /** The chosen language and app location show again after a restart; the new location's country sets the currency. */
    @Test
    public void languageAndLocationShowAgainAfterARestart() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        bus().post(new HappyFragmentManager.StartHomeEvent()); // the feed, whose prices are in the app's currency
        awaitScreen(HomeFragment.class);
        await("the first country's currency", () -> "ILS".equals(currencyCode()));
        bus().post(new HappyFragmentManager.StartMainScreenEvent());
        openSettings();
        click(R.id.settings_app_language);
        LanguagePickerDialog picker = awaitDialog(LanguagePickerDialog.class);
        clickIn(picker, R.id.language_picker_french_layout);
        clickIn(picker, R.id.language_picker_done_button);
        await("the language label", () -> activity.getString(R.string.french).equals(text(R.id.settings_app_language_text_view)));
        assertEquals("fr", java.util.Locale.getDefault().getLanguage());

        click(R.id.settings_app_location);
        pickPlace(ChangeLocationDialog.class, "Berlin");
        await("the location label", () -> text(R.id.settings_app_location_text_view).contains("Berlin"));
        await("the new country's currency", () -> "EUR".equals(currencyCode()));

        restart();
        bus().post(new HappyFragmentManager.StartMainScreenEvent()); // the app comes back to the feed it showed last
        openSettings();
        await("the language again", () -> activity.getString(R.string.french).equals(text(R.id.settings_app_language_text_view)));
        await("the location again", () -> text(R.id.settings_app_location_text_view).contains("Berlin"));
    }

    /** Each of the five languages shows the settings screen, the main screen and the drawer in it; English comes back. */
    @Test
    public void eachLanguageShowsTheScreensInItAndEnglishComesBack() throws Exception {
        startApp();
        int[] rows = {R.id.language_picker_spanish_layout, R.id.language_picker_hebrew_layout, R.id.language_picker_italian_layout,
                R.id.language_picker_french_layout, R.id.language_picker_russian_layout, R.id.language_picker_english_layout};
        String[] languages = {"es", "iw", "it", "fr", "ru", "en"};
        String english = in("en").getString(R.string.settings_title);
        for (int i = 0; i < rows.length; i++) {
            openSettings(); // through the drawer's row in the language shown
            click(R.id.settings_app_language);
            LanguagePickerDialog picker = awaitDialog(LanguagePickerDialog.class);
            clickIn(picker, rows[i]);
            clickIn(picker, R.id.language_picker_done_button);
            Resources shown = in(languages[i]);
            assertEquals(languages[i].equals("en"), english.equals(shown.getString(R.string.settings_title)));
            awaitText(shown.getString(R.string.settings_title));
            awaitText(shown.getString(R.string.layout_language));
            activity.onBackPressed();
            awaitScreen(MainScreenFragment.class);
            awaitText(shown.getString(R.string.layout_second_hand));
        }
    }

    /** Terms, privacy and about open their texts; the drawer's "support" opens the support site. */
    @Test
    public void infoTextsAndSupportOpen() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        openSettings();
        int[][] rows = {{R.id.settings_terms, R.string.layout_terms, R.string.settings_terms_of_service_text},
                {R.id.settings_privacy, R.string.layout_privacy, R.string.settings_privacy_policy_text},
                {R.id.settings_about, R.string.layout_about, R.string.settings_about_text}};
        for (int[] row : rows) {
            click(row[0]);
            InfoDialog info = awaitDialog(InfoDialog.class);
            assertEquals(activity.getString(row[1]), textIn(info, R.id.settings_headline));
            assertEquals(Html.fromHtml(activity.getString(row[2])).toString(), textIn(info, R.id.settings_text));
            clickIn(info, R.id.settings_data_button);
            await("closed", () -> !info.isAdded());
        }

        activity.onBackPressed();
        awaitScreen(MainScreenFragment.class);
        clickDrawerRow(R.string.drawer_support);
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("http://support.shop.example/", support.getDataString());
    }

    /** A blocked user is listed under blocked users; once unblocked, he can message again. */
    @Test
    public void anUnblockedUserCanMessageAgain() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        String bob = switchTo("Bob");
        User bobUser = User.me();
        switchTo("Dana");
        User danaUser = User.me();
        User.me().blockUser(bobUser); // what the conversation screen's "block" does
        await("blocked", () -> !User.me().getRelation("blockedUsers").getQuery().find().isEmpty());

        openSettings();
        await("one blocked user", () -> "1".equals(text(R.id.blocked_users_counter)));
        click(R.id.blocked_users_layout);
        awaitScreen(UnblockUsersFragment.class);
        ListView list = (ListView) activity.findViewById(R.id.unblock_users_list_view);
        View row = await("Bob's row", () -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        assertEquals(bobUser.getName(), ((TextView) row.findViewById(R.id.unblock_user_name)).getText().toString());
        row.findViewById(R.id.unblock_user_button).performClick();
        awaitScreen(UserSettingsFragment.class);
        await("no blocked users", () -> activity.findViewById(R.id.blocked_users_layout).getVisibility() == View.GONE);
        assertTrue(User.me().getRelation("blockedUsers").getQuery().find().isEmpty());

        switchTo(bob);
        send(danaUser, "hello again " + tag);
    }

    /** The screen flags a missing e-mail, refuses an empty one and an empty name, and keeps a valid one. */
    @Test
    public void anEmptyNameOrEmailIsNotSaved() throws Exception {
        startApp();
        User me = logInWith(R.id.fragment_login_twitter);
        String name = me.getName();
        openSettings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_name_layout).getVisibility());

        type(R.id.settings_user_name, "");
        ((FloatLabel) activity.findViewById(R.id.settings_user_name)).getEditText().onEditorAction(EditorInfo.IME_ACTION_NEXT);
        type(R.id.settings_user_email, "");
        click(R.id.button_done);
        assertEquals(activity.getString(R.string.new_sale_share_no_email), ShadowToast.getTextOfLatestToast());
        awaitScreen(UserSettingsFragment.class);
        assertEquals(name, User.me().getName());
        assertEquals(null, User.me().getEmail());

        type(R.id.settings_user_name, name);
        type(R.id.settings_user_email, tag + "@mail.example");
        click(R.id.button_done);
        awaitScreen(MainScreenFragment.class);
        await("e-mail saved", () -> (tag + "@mail.example").equals(server("users/" + me.getObjectId()).optString("iEmail")));
        restart();
        openSettings();
        assertEquals(View.GONE, activity.findViewById(R.id.no_name_layout).getVisibility());
    }

    // ---- helpers ----
    private void openSettings() {
        awaitScreen(MainScreenFragment.class);
        clickDrawerRow(R.string.drawer_settings);
        awaitScreen(UserSettingsFragment.class);
    }

    /** The app's resources in a language. */
    private Resources in(String language) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return activity.createConfigurationContext(config).getResources();
    }

    /** The app stops and starts again in the same process, the signed-in user kept on disk. */
    private void restart() {
        controller.pause().stop().destroy();
        controller = null;
        startApp();
    }

    /** Logs in from the login screen, which then gives way to the screen it came from. */
    private User logInWith(int button) {
        logIn(button);
        await("the login screen left", () -> top() != null && top().isResumed() && !(top() instanceof LoginFragment));
        return User.me();
    }

    /** Another person signs in on the device: a new one (name) or an earlier one (sign-in json). */
    private String switchTo(String nameOrIdentity) throws Exception {
        if (User.isLoggedIn()) {
            User.logOut();
        }
        java.nio.file.Path file = Paths.get(System.getProperty("stubs.signin"));
        if (nameOrIdentity.startsWith("{")) {
            Files.write(file, nameOrIdentity.getBytes(StandardCharsets.UTF_8));
        } else {
            useIdentity(nameOrIdentity);
        }
        logInWith(R.id.fragment_login_facebook);
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** A private message, as the profile's message dialog sends it. */
    private void send(User to, String text) {
        bolts.Task<Message> sent = Message.send(to, text);
        await("sent " + text, sent::isCompleted);
        assertEquals(null, sent.getError());
    }

    /** Hands the push the server sent to this user with that text to the app, as the device does. */
    private void deliverPush(User to, String text) throws Exception {
        JSONObject data = await("the push of " + text, () -> {
            JSONArray pushes = new JSONArray(get("http://localhost:1337/pushes?user=" + to.getObjectId()));
            for (int i = 0; i < pushes.length(); i++) {
                JSONObject d = pushes.getJSONObject(i).getJSONObject("data");
                if (d.optString("alert").endsWith(text)) {
                    return d;
                }
            }
            return null;
        });
        receive(data);
    }

    /** Hands the push data to the app, as the device does. */
    private void receive(JSONObject data) {
        Intent push = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, data.toString())
                .setPackage(activity.getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idle();
    }

    /** The currency the app keeps for prices. */
    private String currencyCode() {
        return activity.getSharedPreferences(HappyCurrency.class.getName(), Context.MODE_PRIVATE).getString("currency_code", null);
    }

    private Notification[] notifications() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    private void type(int floatLabel, String text) {
        ((FloatLabel) activity.findViewById(floatLabel)).getEditText().setText(text);
    }

    private String field(int floatLabel) {
        return ((FloatLabel) activity.findViewById(floatLabel)).getEditText().getText().toString();
    }

    private boolean checked(int id) {
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String textIn(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /** Clicks the navigation drawer's row with that title, as a user tapping it does. */
    private void clickDrawerRow(int title) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.navigation_drawer_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        String text = activity.getString(title);
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (shows(adapter.getGroupView(g, false, null, list), text)) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                idle();
                return;
            }
        }
        throw new AssertionError("No drawer row " + text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject server(String path) throws Exception {
        return new JSONObject(get("http://localhost:1337/parse/" + path));
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_PRODUCTION_APPLICATION_ID");
        c.setRequestProperty("X-Parse-Master-Key", "local-standin-master-key");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
