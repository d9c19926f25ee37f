/*
 * Drives login, account linking, logout and Facebook invites through the app's own screens.
 * Results are checked on the app side and on the server, whose objects are read over HTTP. Sign-in
 * identities come from a JSON file named by the stubs.signin property, which the helpers read and
 * rewrite. Invites are checked from the entries PostsLog holds. Each test calls startApp before
 * anything else, and waits go through await with a condition the lambda reports.
 */
package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Installation;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.InviteFriendsDialog;
import com.aldelia.events.ItemPublishedEvent;
import com.aldelia.fragments.LoginFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.UserSettingsFragment;
import com.aldelia.util.IntentSource;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import stubs.PostsLog;

/** Log in with Facebook, Twitter and Google+, link another network, log out; invite Facebook friends. */
public class LoginTest extends AppTest {

    @Test
    public void eachNetworkLogsInFromTheLoginScreenWithItsProfileAndSettingsLogsOut() throws Exception {
        startApp();
        // Each pass must end logged out and back on MainScreenFragment. The next pass starts its
        // login from there.
        for (int button : new int[]{R.id.fragment_login_facebook, R.id.fragment_login_twitter, R.id.fragment_login_google}) {
            useIdentity("Lena");
            JSONObject identity = identity(button);
            User me = logInFromLoginScreen(button);
            // The lambda yields null until the network's id key shows on the server's user object,
            // then yields the object itself for the assertions below.
            JSONObject user = await("profile saved", () -> {
                JSONObject u = server("users/" + me.getObjectId());
                return u.has(idKey(button)) ? u : null;
            });
            assertEquals(identity.getString("id"), user.getString(idKey(button)));
            // The network's id is stored twice: under a top-level key from idKey and inside
            // authData under the name from authType.
            assertEquals(identity.getString("id"), user.getJSONObject("authData").getJSONObject(authType(button)).getString("id"));
            // Only Facebook is checked for name and email, and Twitter for screen name and a
            // non-empty name. Google is checked on the ids alone.
            if (button == R.id.fragment_login_facebook) {
                assertEquals("Lena", user.getString("name"));
                assertEquals(identity.getString("email"), user.getString("iEmail"));
            } else if (button == R.id.fragment_login_twitter) {
                assertEquals(identity.getString("screen_name"), user.getString("twitterScreenName"));
                assertFalse(user.getString("name").isEmpty());
            }
            // Login links the current installation to the user on the server, and logout must
            // clear that link again.
            String installation = Installation.getCurrentInstallation().getObjectId();
            await("installation's user", () -> server("installations/" + installation).has("user"));

            openSettings();
            // With a user logged in, this settings row logs out; User.me() is expected to be null
            // right after the click.
            click(R.id.settings_login_layout);
            assertNull(User.me());
            await("installation's user cleared", () -> !server("installations/" + installation).has("user"));
            activity.onBackPressed();
            awaitScreen(MainScreenFragment.class);
        }
    }

    @Test
    public void settingsLinksTheOtherNetworksToTheSameUser() throws Exception {
        startApp();
        // Twitter logs in first, and the other two networks are linked from settings. All three
        // must end on the same user object id.
        User me = logInFromLoginScreen(R.id.fragment_login_twitter);
        openSettings();
        // The Google+ app must be registered before the Google row is clicked.
        installGplusApp();

        click(R.id.settings_facebook);
        await("Facebook linked", () -> server("users/" + me.getObjectId()).has("facebookId"));
        click(R.id.settings_google_plus);
        pickGoogleAccount();
        JSONObject user = await("Google linked", () -> {
            JSONObject u = server("users/" + me.getObjectId());
            return u.has("gplusId") ? u : null;
        });

        assertEquals(me.getObjectId(), User.me().getObjectId());
        assertEquals(identity(R.id.fragment_login_twitter).getString("id"), user.getString("twitterId"));
        assertEquals(identity(R.id.fragment_login_facebook).getString("id"), user.getString("facebookId"));
        assertEquals(identity(R.id.fragment_login_google).getString("id"), user.getString("gplusId"));
        JSONObject authData = user.getJSONObject("authData");
        assertTrue(authData.has("twitter") && authData.has("facebook") && authData.has("google"));
        // Besides the server data, the app itself must report the Google+ login.
        assertTrue(User.isLoggedInToGplus());
    }

    @Test
    public void aFailedLoginKeepsTheLoginScreenWithNoUser() throws Exception {
        startApp();
        bus().post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ProfileDrawer));
        awaitScreen(LoginFragment.class);

        // No Twitter identity: the sign-in is cancelled, quietly.
        editIdentity("twitter", null);
        click(R.id.fragment_login_twitter);
        // With no Twitter identity, the progress dialog must close and no toast may appear.
        await("progress dismissed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());

        // A Facebook token the server rejects: the error is shown and the half-made session ends.
        editIdentity("facebook", identity(R.id.fragment_login_facebook).put("token", ""));
        click(R.id.fragment_login_facebook);
        // The expected text is the app's login_failed string formatted with "Facebook", so it
        // follows any change to the resource.
        String failed = activity.getString(R.string.login_failed, "Facebook");
        await("error toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(User.me());
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void inviteIsOfferedAfterTheSecondPublishedItemAndReachesFacebook() throws Exception {
        startApp();
        logInFromLoginScreen(R.id.fragment_login_facebook);
        String facebookId = identity(R.id.fragment_login_facebook).getString("id");
        bus().post(new ItemPublishedEvent());
        bus().post(new ItemPublishedEvent());
        // The invite dialog is awaited only after the activity has been paused and resumed once.
        controller.pause().resume();
        idle();

        clickIn(awaitDialog(InviteFriendsDialog.class), R.id.invite_yes_button);
        // One tap on yes must produce one invite post for this Facebook id, carrying the app link
        // URL.
        assertEquals(1, invites(facebookId).size());
        assertEquals("https://fb.me/YOUR_APP_LINK_ID", invites(facebookId).get(0).getString("applinkUrl"));
        await("offered once", () -> server("users/" + User.me().getObjectId()).optBoolean("dontShowInvitePopup"));

        // The drawer row sends a further invite even though the popup is no longer offered, so the
        // count becomes 2.
        clickDrawerRow(R.string.drawer_invite);
        assertEquals(2, invites(facebookId).size());
    }

    // ---------------------------------------------------------------------------------------------

    /** Logs in from LoginFragment, answering Google's account picker, and waits for the screen to close. */
    private User logInFromLoginScreen(int button) {
        bus().post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ProfileDrawer));
        awaitScreen(LoginFragment.class);
        click(button);
        // Only Google needs the account picker answered before the login screen can close.
        if (button == R.id.fragment_login_google) {
            pickGoogleAccount();
        }
        awaitScreen(MainScreenFragment.class);
        return User.me();
    }

    /** The host answers the account picker the app started with the account it carries. */
    private void pickGoogleAccount() {
        Intent pick = await("account picker", () -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // getNextStartedActivityForResult removes what it returns. Any activity started before
            // the picker is therefore dropped while polling.
            return started == null || !started.intent.getAction().endsWith("CHOOSE_ACCOUNT") ? null : started.intent;
        });
        // The picker's own intent is passed back as the result data, so its extras reach the app
        // unchanged.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, pick);
        idle();
    }

    /** The Google+ app on the device, which the settings row asks for. */
    private void installGplusApp() {
        ComponentName gplus = new ComponentName("com.google.android.apps.plus", "com.google.android.apps.plus.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gplus);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws only on a malformed type, so the checked exception is turned into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gplus, filter);
    }

    private void openSettings() {
        clickDrawerRow(R.string.drawer_settings);
        awaitScreen(UserSettingsFragment.class);
    }

    /** Clicks the navigation drawer's row with that title, as a user tapping it does. */
    private void clickDrawerRow(int title) {
        // Each group row is built fresh from the adapter with no recycled view, then searched for
        // the title text. The click uses the group's flat position, as a tap does.
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.navigation_drawer_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        String text = activity.getString(title);
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            View row = adapter.getGroupView(g, false, null, list);
            if (containsText(row, text)) {
                list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                idle();
                return;
            }
        }
        // Reached when no group holds the text.
        throw new AssertionError("No drawer row " + text);
    }

    private static boolean containsText(View v, String text) {
        // contentEquals checks the whole text, ignoring spans; a row whose text only contains the
        // title does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (containsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String authType(int button) {
        // Any button other than the Facebook or Twitter one maps to google.
        return button == R.id.fragment_login_facebook ? "facebook" : button == R.id.fragment_login_twitter ? "twitter" : "google";
    }

    private static String idKey(int button) {
        // Any button other than the Facebook or Twitter one maps to gplusId.
        return button == R.id.fragment_login_facebook ? "facebookId" : button == R.id.fragment_login_twitter ? "twitterId" : "gplusId";
    }

    /** The stand-in identity the sign-in file holds for the button's network. */
    private static JSONObject identity(int button) throws Exception {
        return signInFile().getJSONObject(authType(button));
    }

    /** Replaces (or, with null, removes) one network's identity in the sign-in file. */
    private static void editIdentity(String network, JSONObject identity) throws Exception {
        JSONObject all = signInFile();
        // Removing first makes a null identity remove the entry, while a non-null one replaces it.
        all.remove(network);
        if (identity != null) {
            all.put(network, identity);
        }
        // The whole object is written back compactly to the same file, so later reads through
        // signInFile see the change.
        Files.write(new File(System.getProperty("stubs.signin")).toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject signInFile() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(System.getProperty("stubs.signin")).toPath()), StandardCharsets.UTF_8));
    }

    /** The app invites the Facebook stand-in recorded for that Facebook user. */
    private static List<JSONObject> invites(String facebookId) {
        // optString gives an empty string for a missing field, so entries without a type or user
        // never match.
        return PostsLog.all().stream()
                .filter(p -> "invite".equals(p.optString("type")) && facebookId.equals(p.optString("user")))
                .collect(Collectors.toList());
    }

    /** An object as the stand-in server holds it (read with its master key, so authData shows). */
    private static JSONObject server(String path) throws Exception {
        // The master-key header makes the server include authData in the object it returns. A
        // non-success response makes getInputStream throw an IOException.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:1337/parse/" + path).openConnection();
        c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_PRODUCTION_APPLICATION_ID");
        c.setRequestProperty("X-Parse-Master-Key", "local-standin-master-key");
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
