package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.ChangeMarketLocationDialog;
import com.aldelia.dialogs.DeleteSaleDialog;
import com.aldelia.drawers.NavigationItem;
import com.aldelia.fragments.CreateMarketFragment;
import com.aldelia.fragments.FindMarketFragment;
import com.aldelia.fragments.HomeFragment;
import com.aldelia.fragments.InviteFreindsFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.MarketInfoFragment;
import com.aldelia.fragments.MarketMemberFragment;
import com.aldelia.fragments.PendingRequestFragment;
import com.parse.ParseQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Find and join, create and edit, and run a market, each from the app's start against
 * the stand-in server, with the people it needs signing in one after another on the same device.
 * The market back office is an outside tool: its review is the server's /web route.
 */
public class MarketsTest extends AppTest {

    private static final String AUTHORIZED = "{\"status\":\"authorized\"}";

    /** Frames come on the looper's clock, so the app's endless animations (HappyProgressBar) let it idle. */
    @Before
    public void framesOnTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Search finds a market only once it is authorised; a result opens the market's feed,
     * whose join button makes the user a member at once when no approval is needed.
     */
    @Test
    public void findAMarketNearMeOpenItsFeedAndJoin() throws Exception {
        startApp();
        signIn();
        String name = unique("Souk");
        createMarket(name, false);
        ShadowToast.reset();
        assertEquals(0, search(name).getAdapter().getCount());
        assertEquals(activity.getString(R.string.no_markets_found), ShadowToast.getTextOfLatestToast());

        review(market(name).getObjectId(), AUTHORIZED);
        switchTo("Noa");
        ListView results = search(name);
        View row = await("a result", () -> results.getChildAt(0));
        assertEquals(name, ((TextView) row.findViewById(R.id.find_market_name)).getText().toString());
        row.performClick();
        awaitScreen(HomeFragment.class);
        joinButton(R.string.join_button).performClick();
        joinButton(R.string.chat_button);
        assertEquals("authorized", memberStatus(name, User.me()));
        assertEquals(2, market(name).getMemberCount());
        await("the market in the drawer", () -> drawerTitles().contains(name));
    }

    /**
     * Organisation markets: the join asks for an address under the market's e-mail suffix;
     * the request waits until the link in the e-mail sent to it is opened.
     */
    @Test
    public void anOrganisationMarketIsJoinedWithAnAddressUnderItsSuffix() throws Exception {
        startApp();
        signIn();
        String name = unique("Club");
        createMarket(name, false, "org.example");
        assertEquals(Collections.singletonList("org.example"), market(name).getEmailSuffixes());
        review(market(name).getObjectId(), AUTHORIZED);

        User eli = switchTo(unique("Eli"));
        search(name);
        await("a result", () -> ((ListView) activity.findViewById(R.id.find_market_list_view)).getChildAt(0)).performClick();
        awaitScreen(HomeFragment.class);
        View join = joinButton(R.string.join_button);
        EditText email = (EditText) activity.findViewById(R.id.market_layout_info_edit_text);
        email.setText("eli@elsewhere.example");
        join.performClick();
        assertEquals(activity.getString(R.string.email_sufix_wrong), ShadowToast.getTextOfLatestToast());
        email.setText("eli@org.example");
        join.performClick();
        await("request sent", () -> activity.getString(R.string.join_request_sent).equals(text(R.id.market_layout_info_text_view)));
        MarketMember request = ParseQuery.getQuery(MarketMember.class).whereEqualTo("market", market(name)).whereEqualTo("user", eli).getFirst();
        assertEquals("pending", request.getString("status"));
        assertEquals("eli@org.example", request.getString("emailValidation"));

        get("http://localhost:1337/web/members/" + request.getObjectId() + "/verify");
        assertEquals("authorized", memberStatus(name, eli));
    }

    /** Create a market, resubmit it once the review sends it back, and edit it once authorised. */
    @Test
    public void createResubmitAndEditAMarket() throws Exception {
        startApp();
        signIn();
        String name = unique("Bazaar");
        createMarket(name, false);
        Market market = market(name);
        assertEquals("waitingForAuthorization", market.getMarketStatus().toString());
        assertEquals("Things for " + name, market.getDescription());
        assertTrue(market.getKeyWords().contains("stalls"));

        review(market.getObjectId(), "{\"status\":\"notAuthorized\",\"canResubmitToReview\":true}");
        restart();
        drawer(name);
        awaitScreen(CreateMarketFragment.class);
        awaitForm(name);
        assertEquals(activity.getString(R.string.market_resubmit), text(R.id.create_market_publish_button));
        edit(R.id.create_market_desciption, "Second take");
        click(R.id.create_market_publish_button);
        awaitScreen(MainScreenFragment.class);
        assertEquals("waitingForAuthorization", market(name).getMarketStatus().toString());
        assertEquals("Second take", market(name).getDescription());

        review(market.getObjectId(), AUTHORIZED);
        restart();
        openMarketInfo(name);
        await("admin tools", () -> activity.findViewById(R.id.edit_market_info_layout)).performClick();
        awaitScreen(CreateMarketFragment.class);
        awaitForm(name);
        assertEquals(activity.getString(R.string.update), text(R.id.create_market_publish_button));
        edit(R.id.create_market_desciption, "Third take");
        click(R.id.create_market_publish_button);
        awaitScreen(MarketInfoFragment.class);
        assertEquals("Third take", market(name).getDescription());
        assertEquals("authorized", market(name).getMarketStatus().toString());
    }

    /**
     * The owner runs the market from its info screen: approves one join request and
     * ignores another, makes the new member an admin and takes it back, invites the ignored user
     * (whose invitation push opens the market's feed with its join button), and deletes the market.
     */
    @Test
    public void runAMarketFromItsInfoScreen() throws Exception {
        startApp();
        signIn();
        String owner = identity();
        String name = unique("Guild");
        createMarket(name, true);
        review(market(name).getObjectId(), AUTHORIZED);
        User ben = switchTo(unique("Ben"));
        askToJoin(name);
        User cal = switchTo(unique("Cal"));
        String calIdentity = identity();
        askToJoin(name);
        switchTo(owner);

        openMarketInfo(name);
        await("two requests", () -> "2".equals(text(R.id.pending_request_counter)));
        click(R.id.admin_tools_pending_request_layout);
        awaitScreen(PendingRequestFragment.class);
        row(R.id.pending_requests_list_view, R.id.pending_request_user_name, ben.getName()).findViewById(R.id.approve_button).performClick();
        awaitLoaded();
        await("Ben approved", () -> "authorized".equals(memberStatus(name, ben)));
        row(R.id.pending_requests_list_view, R.id.pending_request_user_name, cal.getName()).findViewById(R.id.igonre_button).performClick();
        await("Cal ignored", () -> "rejected".equals(memberStatus(name, cal)));
        assertEquals(2, market(name).getMemberCount());
        back(MarketInfoFragment.class);

        click(R.id.members_layout);
        awaitScreen(MarketMemberFragment.class);
        memberMenu(ben, R.string.member_menu_make_admin);
        await("Ben an admin", () -> admins(name).contains(ben.getObjectId()));
        memberMenu(ben, R.string.member_menu_revoke_admin);
        await("Ben no longer an admin", () -> !admins(name).contains(ben.getObjectId()));
        back(MarketInfoFragment.class);

        click(R.id.invite_friends_layout);
        awaitScreen(InviteFreindsFragment.class);
        EditText people = (EditText) activity.findViewById(R.id.search_people_field);
        people.setText(cal.getName());
        people.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row(R.id.search_people_list_view, R.id.freind_name, cal.getName()).findViewById(R.id.invite_friends_check_box).performClick();
        click(R.id.invite_friends_invite_button);
        await("Cal invited", () -> "invited".equals(memberStatus(name, cal)));
        switchTo(calIdentity);
        openPush(cal, 13);
        awaitScreen(HomeFragment.class);
        awaitText(name);
        joinButton(R.string.join_button);

        switchTo(owner);
        openMarketInfo(name);
        await("delete", () -> activity.findViewById(R.id.delete_market_layout)).performClick();
        confirm();
        awaitScreen(HomeFragment.class);
        assertEquals("deleted", market(name).getMarketStatus().toString());
        assertFalse(drawerTitles().contains(name));
    }

    /**
     * Done when: a market created in the app and authorised is found by another user, whose join
     * request the owner approves from the "pending user" push; the member then has it in the
     * drawer, opens it as a member and leaves it.
     */
    @Test
    public void aMarketMadeInTheAppIsFoundJoinedWithApprovalAndLeft() throws Exception {
        startApp();
        signIn();
        String owner = identity();
        User ownerUser = User.me();
        String name = unique("Fair");
        createMarket(name, true);
        review(market(name).getObjectId(), AUTHORIZED);

        User dan = switchTo(unique("Dan"));
        String member = identity();
        askToJoin(name);
        assertEquals("pending", memberStatus(name, dan));

        switchTo(owner);
        openPush(ownerUser, 14);
        awaitScreen(PendingRequestFragment.class);
        row(R.id.pending_requests_list_view, R.id.pending_request_user_name, dan.getName()).findViewById(R.id.approve_button).performClick();
        await("Dan approved", () -> "authorized".equals(memberStatus(name, dan)));

        switchTo(member);
        drawer(name);
        awaitScreen(HomeFragment.class);
        joinButton(R.string.chat_button);
        activity.findViewById(R.id.market_layout_info_icon).performClick();
        awaitScreen(MarketInfoFragment.class);
        await("leave", () -> activity.findViewById(R.id.leave_layout)).performClick();
        confirm();
        awaitScreen(HomeFragment.class);
        assertEquals("removedByUser", memberStatus(name, dan));
        assertFalse(drawerTitles().contains(name));
    }

    // ---------------------------------------------------------------------------------------------

    /** Logs in with Facebook from the main screen and comes back to it. */
    private void signIn() {
        logIn(R.id.fragment_login_facebook);
        awaitScreen(MainScreenFragment.class);
    }

    /** The sign-in stand-in's current person, to come back to later. */
    private static String identity() throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.signin"))), StandardCharsets.UTF_8);
    }

    /** Another person signs in on the same device: a new one (a name) or an earlier one (its identity). */
    private User switchTo(String nameOrIdentity) throws Exception {
        bus().post(new HappyFragmentManager.StartMainScreenEvent());
        awaitScreen(MainScreenFragment.class);
        // Waits out the person's own saves still under way (the feed stores where they are), as
        // logging out in the settings a moment later does; one finishing after the log-out would
        // make that person current again.
        User.me().fetch();
        User.logOut();
        if (nameOrIdentity.startsWith("{")) {
            Files.write(Paths.get(System.getProperty("stubs.signin")), nameOrIdentity.getBytes(StandardCharsets.UTF_8));
        } else {
            useIdentity(nameOrIdentity);
        }
        bus().post(new HappyFragmentManager.StartMainScreenEvent());
        awaitScreen(MainScreenFragment.class);
        signIn();
        return User.me();
    }

    private static String unique(String prefix) {
        return prefix + "q" + Long.toString(System.nanoTime() % 1_000_000_000_000L, 36);
    }

    private void restart() {
        controller.pause().stop().destroy();
        startApp();
        awaitScreen(MainScreenFragment.class);
    }

    private void back(Class<? extends Fragment> to) {
        activity.onBackPressed();
        awaitScreen(to);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void edit(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The titles in the navigation drawer of the screen shown. */
    private List<String> drawerTitles() {
        ExpandableListAdapter adapter = ((ExpandableListView) top().getView().findViewById(R.id.navigation_drawer_list)).getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            titles.add(((NavigationItem) adapter.getGroup(i)).getTitle());
        }
        return titles;
    }

    /** Clicks the row of the navigation drawer with this title, once the drawer lists it. */
    private void drawer(String title) {
        int group = await("drawer row " + title, () -> drawerTitles().indexOf(title) >= 0 ? drawerTitles().indexOf(title) : null);
        ExpandableListView list = (ExpandableListView) top().getView().findViewById(R.id.navigation_drawer_list);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        idle();
    }

    /** The row of a list whose text view shows this text, once the list shows it. */
    private View row(int listId, int textId, String text) {
        return await("row " + text, () -> {
            ViewGroup list = (ViewGroup) activity.findViewById(listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(textId);
                if (t != null && text.equals(t.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    /** Fills and publishes the create-market form that the drawer opens, placed in Haifa. */
    private void createMarket(String name, boolean adminApproval) {
        createMarket(name, adminApproval, null);
    }

    /** The same, for an organisation market when an e-mail suffix is given. */
    private void createMarket(String name, boolean adminApproval, String emailSuffix) {
        drawer(activity.getString(R.string.drawer_create_market));
        awaitScreen(CreateMarketFragment.class);
        edit(R.id.create_market_name, name);
        edit(R.id.create_market_desciption, "Things for " + name);
        edit(R.id.tags_edit_text, "stalls");
        click(R.id.add_tag_button);
        click(R.id.create_market_location_layout);
        pickPlace(ChangeMarketLocationDialog.class, "Haifa");
        await("location", () -> activity.findViewById(R.id.market_choosen_location).getVisibility() == View.VISIBLE);
        if (adminApproval) {
            click(R.id.create_market_only_admins_can_post);
        }
        if (emailSuffix != null) {
            click(R.id.create_market_org_layout);
            PopupMenu types = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(types).getOnMenuItemClickListener().onMenuItemClick(types.getMenu().getItem(1));
            edit(R.id.email_edit_text, emailSuffix);
            click(R.id.add_email_button);
        }
        click(R.id.create_market_publish_button);
        awaitScreen(MainScreenFragment.class);
    }

    /** Waits for the edit form to show the stored market, place included. */
    private void awaitForm(String name) {
        await("form filled", () -> name.equals(text(R.id.create_market_name))
                && activity.findViewById(R.id.market_choosen_location).getVisibility() == View.VISIBLE);
    }

    /** Searches markets from the drawer's "find a market"; returns the result list once loaded. */
    private ListView search(String words) {
        drawer(activity.getString(R.string.drawer_find_market));
        awaitScreen(FindMarketFragment.class);
        EditText field = (EditText) activity.findViewById(R.id.search_market_field);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) activity.findViewById(R.id.find_market_list_view);
        await("search results", () -> results.getAdapter() != null);
        return results;
    }

    /** Finds the market, opens its feed from the results and asks to join it. */
    private void askToJoin(String name) {
        ListView results = search(name);
        await("a result", () -> results.getChildAt(0)).performClick();
        awaitScreen(HomeFragment.class);
        joinButton(R.string.join_button).performClick();
        await("request sent", () -> activity.getString(R.string.join_request_sent).equals(text(R.id.market_layout_info_text_view)));
        bus().post(new HappyFragmentManager.StartMainScreenEvent());
        awaitScreen(MainScreenFragment.class);
    }

    /** The market header's button, once it shows this text. */
    private View joinButton(int textId) {
        return await("header button " + activity.getString(textId), () -> {
            TextView b = (TextView) activity.findViewById(R.id.market_layout_button);
            return b.getVisibility() == View.VISIBLE && activity.getString(textId).equals(b.getText().toString()) ? b : null;
        });
    }

    /** Opens the market's feed from the drawer and its info screen from the feed's header. */
    private void openMarketInfo(String name) {
        drawer(name);
        awaitScreen(HomeFragment.class);
        await("market header", () -> activity.findViewById(R.id.market_layout_info_icon)).performClick();
        awaitScreen(MarketInfoFragment.class);
    }

    /** Picks an entry of the member row's options menu on the members screen. */
    private void memberMenu(User member, int entry) {
        row(R.id.members_list_view, R.id.member_user_name, member.getName()).findViewById(R.id.member_more_options).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (activity.getString(entry).equals(item.getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                awaitLoaded();
                return;
            }
        }
        throw new AssertionError("No menu entry " + activity.getString(entry));
    }

    /** Waits for the screen's loading bar to go, after an action that reloads the list. */
    private void awaitLoaded() {
        await("loaded", () -> activity.findViewById(R.id.progress_bar_smooth_progress_bar).getVisibility() != View.VISIBLE);
    }

    /** Says yes in the confirm dialog shown. */
    private void confirm() {
        awaitDialog(DeleteSaleDialog.class).getView().findViewById(R.id.delete_sale_yes_button).performClick();
        idle();
    }

    /** Hands the push of this type that the server sent to the user to the app, then taps its notification. */
    private void openPush(User to, int type) throws Exception {
        JSONObject data = await("push " + type, () -> {
            JSONArray pushes = new JSONArray(get("http://localhost:1337/pushes?user=" + to.getObjectId()));
            for (int i = pushes.length() - 1; i >= 0; i--) {
                if (pushes.getJSONObject(i).getJSONObject("data").optInt("type") == type) {
                    return pushes.getJSONObject(i).getJSONObject("data");
                }
            }
            return null;
        });
        activity.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(activity.getPackageName())
                .putExtra("com.parse.Data", data.toString()));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = await("notification", () -> {
            List<Notification> all = shadowOf(manager).getAllNotifications();
            return all.isEmpty() ? null : all.get(all.size() - 1);
        });
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        idle();
    }

    /** The market with this name, fresh from the server. */
    private static Market market(String name) throws Exception {
        return ParseQuery.getQuery(Market.class).whereEqualTo(Market.NAME_KEY, name).getFirst();
    }

    private static String memberStatus(String marketName, User user) throws Exception {
        return ParseQuery.getQuery(MarketMember.class).whereEqualTo("market", market(marketName))
                .whereEqualTo("user", user).getFirst().getString("status");
    }

    /** The user ids of the market's admins. */
    private static List<String> admins(String marketName) throws Exception {
        List<String> ids = new ArrayList<>();
        for (MarketMember admin : ParseQuery.getQuery(Market.class).whereEqualTo(Market.NAME_KEY, marketName)
                .include(Market.ADMINS_KEY).getFirst().getAdmins()) {
            ids.add(admin.getUser().getObjectId());
        }
        return ids;
    }

    /** The market back office's review, an outside tool. */
    private static void review(String marketId, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:1337/web/markets/" + marketId + "/review").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
