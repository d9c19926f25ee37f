/*
 * Robolectric tests that drive the app's activity through the shared controller and its waiting
 * helpers, while a local Parse-style server at SERVER plays the other people. A second person
 * signs up and likes or comments through cloud functions over HTTP. The push the server recorded
 * for the seller is then fetched and broadcast to the app, as the device would. Items are
 * published by running ShareService by hand on the intent the builder starts, so a test must sign
 * in before it calls publish. Drawer checks go through awaitDrawn, which draws the window on each
 * poll so that drawer slides can progress.
 */
package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.aldelia.adapters.BaseFeedAdapter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.Category;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.drawers.NavigationItem;
import com.aldelia.fragments.CameraFragment;
import com.aldelia.fragments.FindMarketFragment;
import com.aldelia.fragments.HomeFragment;
import com.aldelia.fragments.LikesFragment;
import com.aldelia.fragments.LoginFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.MessageBoardFragment;
import com.aldelia.fragments.RealEstateFragment;
import com.aldelia.fragments.SalePageFragment;
import com.aldelia.fragments.UserSettingsFragment;
import com.aldelia.services.ShareService;
import com.aldelia.util.image.HappyImage;
import com.github.clans.fab.FloatingActionMenu;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The main-screen hub, the drawers, push notifications, outside intents. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpineTest extends AppTest {

    /** The stand-in server's address and keys (stubs/server/config.js), for what another person does. */
    private static final String SERVER = "http://localhost:1337";
    /**
     * Every item that publish creates is placed at this point.
     */
    private static final ParseGeoPoint TEL_AVIV = new ParseGeoPoint(32.0853, 34.7818);

    /**
     * The nanosecond suffix makes titles and names unique to this run. Without it, publish's
     * lookup by title, and the text waits, could find an item or person left on the same server by
     * an earlier run.
     */
    private final String tag = "t" + System.nanoTime();

    /**
     * The category grids open the feeds (a guest's real-estate toolbar keeps all its buttons; a
     * category's feed shows its items), the sell button starts selling.
     */
    @Test
    public void mainScreenGridsOpenTheFeedsAndTheSellButtonStartsSelling() throws Exception {
        // Granted before the app starts, since this test ends by opening CameraFragment from the
        // sell button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        startApp();
        awaitScreen(MainScreenFragment.class);

        // Opens the second-hand section; tapCell then waits until its grid is visible and has
        // cells.
        click(R.id.second_hand_click_view);
        tapCell(R.id.main_screen_second_hand_grid_view, R.id.second_hand_item_click_view, "Electronics");
        awaitScreen(HomeFragment.class);
        awaitText("Electronics");

        backTo(MainScreenFragment.class);
        click(R.id.real_estate_click_view);
        tapCell(R.id.main_screen_real_estate_grid_view, R.id.real_estate_item_click_view, "For Rent");
        // awaitScreen hands back the resumed fragment, so the feed's property type can be read
        // from it directly.
        assertEquals(PropertyType.Rent, awaitScreen(RealEstateFragment.class).getPropertyType());
        View messages = activity.findViewById(R.id.messages_button);
        // The five toolbar views in the order they should appear on screen, from left to right.
        View[] leftToRight = {activity.findViewById(R.id.real_estate_title_bar_drawer_button), activity.findViewById(R.id.real_estate_title),
                activity.findViewById(R.id.real_estate_title_bar_search_icon), activity.findViewById(R.id.real_estate_title_bar_state_icon), messages};
        // Polls while drawing the window until the messages button has a width, meaning the
        // toolbar has been laid out. Without this, every edge read below could still be zero.
        awaitDrawn("the toolbar laid out", () -> messages.getWidth() > 0);
        // The messages button must sit flush with its parent's right edge.
        assertEquals(((View) messages.getParent()).getWidth(), messages.getRight());
        // Each view must end at or before the next one begins and must keep a width. For example,
        // i = 1 checks that the drawer button ends before the title starts, so no button overlaps
        // another or is squeezed to nothing.
        for (int i = 1; i < leftToRight.length; i++) {
            assertTrue(leftToRight[i - 1].getRight() <= leftToRight[i].getLeft() && leftToRight[i].getWidth() > 0);
        }

        backTo(MainScreenFragment.class);
        // publish acts as the signed-in user, so logging in has to come first.
        logIn(R.id.fragment_login_facebook);
        String guitar = publish("guitar " + tag, Category.MusicalInstruments.getName());
        backTo(MainScreenFragment.class);
        click(R.id.second_hand_click_view);
        tapCell(R.id.main_screen_second_hand_grid_view, R.id.second_hand_item_click_view, "Musical Instruments");
        awaitScreen(HomeFragment.class);
        AbsListView feed = (AbsListView) activity.findViewById(R.id.home_grid_view);
        // The feed's adapter is wrapped, so it is unwrapped to BaseFeedAdapter. The wait ends once
        // its items list holds the object id of the published guitar.
        await("the guitar in the feed", () -> ((BaseFeedAdapter) ((WrapperListAdapter) feed.getAdapter()).getWrappedAdapter())
                .items.stream().anyMatch(item -> item.getObjectId().equals(guitar)));

        backTo(MainScreenFragment.class);
        ((FloatingActionMenu) activity.findViewById(R.id.main_screen_selling_button)).open(false);
        click(R.id.fab_second_hand);
        awaitScreen(CameraFragment.class);
    }

    /** The navigation drawer's rows open their screens; signed out, the first row signs in. */
    @Test
    public void navigationDrawerRowsOpenTheirScreens() {
        startApp();
        awaitScreen(MainScreenFragment.class);

        // While signed out, the drawer's row is titled "Sign in"; the click on that row leads to
        // LoginFragment.
        tapDrawerRow("Sign in");
        awaitScreen(LoginFragment.class);
        back();
        tapDrawerRow("Settings");
        awaitScreen(UserSettingsFragment.class);
        back();
        tapDrawerRow("Likes");
        awaitScreen(LikesFragment.class);
        back();
        tapDrawerRow("Find a market");
        awaitScreen(FindMarketFragment.class);
    }

    /** Another person's like and comment show in the seller's notification drawer; closing it catches them. */
    @Test
    public void notificationDrawerListsLikesAndCommentsAndClosingItCatchesThem() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        User seller = logIn(R.id.fragment_login_facebook);
        // Back on the main screen, which rebuilds its drawers once the seller's markets load.
        awaitScreen(MainScreenFragment.class);
        String title = "vase " + tag;
        String itemId = publish(title);
        click(R.id.notifications_button);
        DrawerLayout drawers = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer only slides open as frames are drawn, hence awaitDrawn rather than await.
        awaitDrawn("notification drawer open", () -> drawers.isDrawerOpen(GravityCompat.END));
        View empty = activity.findViewById(R.id.no_notification_layout);
        await("the empty drawer", () -> empty.getVisibility() == View.VISIBLE);

        // The buyer is a separate account made over REST. The like and the comment below are sent
        // with the buyer's session token, so the server records them as coming from the buyer.
        String buyer = signUp("Bea" + tag);
        cloud(buyer, "likeAnItem", new JSONObject().put("itemId", itemId));
        cloud(buyer, "addCommentOnAnItem", new JSONObject().put("itemId", itemId).put("text", "still there?"));
        // The seller's type-1 push about the item is handed to the app's receiver; the app is
        // expected to refresh the open drawer with both events.
        activity.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(activity.getPackageName())
                .putExtra("com.parse.Data", pushTo(seller, 1, itemId).toString()));
        awaitText("Bea" + tag + " liked " + title);
        awaitText("Bea" + tag + " commented on " + title + ": still there?");
        assertEquals(View.GONE, empty.getVisibility());
        // The like and the comment: two events about the item, both still uncaught by the seller.
        assertEquals(2, uncaught(seller, itemId));

        click(R.id.notifications_button);
        awaitDrawn("notification drawer closed", () -> !drawers.isDrawerVisible(GravityCompat.END));
        // Catching is reported to the server after the drawer closes, so the count is polled until
        // it reaches zero rather than read once.
        await("events caught", () -> uncaught(seller, itemId) == 0);

        click(R.id.notifications_button);
        awaitDrawn("notification drawer open again", () -> drawers.isDrawerOpen(GravityCompat.END));
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.notification_drawer_list);
        // Tapping a drawer row is expected to open the sale page of the item that row is about.
        rows.getChildAt(0).performClick();
        awaitScreen(SalePageFragment.class);
        awaitText(title);
    }

    /** A like's push becomes a system notification whose tap opens the sale page. */
    @Test
    public void pushNotificationIsPostedAndItsTapOpensTheSalePage() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        User seller = logIn(R.id.fragment_login_facebook);
        String title = "lamp " + tag;
        String itemId = publish(title);
        cloud(signUp("Bea" + tag), "likeAnItem", new JSONObject().put("itemId", itemId));

        // The host hands the push data on to the app's receiver as Parse's push service does.
        JSONObject data = pushTo(seller, 1, itemId);
        // The action and extra name are written out as literals here; SettingsTest builds the same
        // intent from ParsePushBroadcastReceiver's constants.
        Intent push = new Intent("com.parse.push.intent.RECEIVE").setPackage(activity.getPackageName())
                .putExtra("com.parse.Data", data.toString());
        activity.sendBroadcast(push);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The system notification reads "liked your", while the drawer row reads "liked".
        String text = "Bea" + tag + " liked your " + title;
        Notification notification = await("notification \"" + text + "\"", () -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                // endsWith, not equals, so any characters the app puts in front of the message
                // still match. String.valueOf turns a missing text into "null" instead of
                // throwing.
                if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(text)) {
                    return n;
                }
            }
            return null;
        });

        // The saved intent inside the notification's PendingIntent is delivered to the running
        // activity, as a tap on the notification does.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        awaitScreen(SalePageFragment.class);
        awaitText(title);
    }

    /** A deep link, a shared image and a notification intent open their screens over the main screen. */
    @Test
    public void outsideIntentsOpenTheirScreensOverTheMainScreen() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        logIn(R.id.fragment_login_facebook);
        String title = "chair " + tag;
        String itemId = publish(title);

        // A web link to an item's page is expected to open that item's sale page.
        restart(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/items/" + itemId)));
        awaitScreen(SalePageFragment.class);
        awaitText(title);
        back();
        awaitScreen(MainScreenFragment.class);

        // A shared image file is expected to open the camera screen with the image ready for
        // cropping.
        restart(new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png())));
        awaitScreen(CameraFragment.class);
        await("shared image to crop", () -> activity.findViewById(R.id.crop_layout).getVisibility() == View.VISIBLE);
        back();
        awaitScreen(MainScreenFragment.class);

        Intent reply = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/go/reply"));
        // Confirms that the manifest routes this link to HappyActivity before the app is started
        // with it.
        assertEquals(HappyActivity.class.getName(), activity.getPackageManager().resolveActivity(reply, 0).activityInfo.name);
        restart(reply);
        awaitScreen(MessageBoardFragment.class);
        back();
        awaitScreen(MainScreenFragment.class);

        // Leaving a sale page opened this way lands on the feed, not the main screen, hence the
        // extra backTo afterwards.
        restart(HappyActivity.getStartSalePageIntent(activity, itemId));
        awaitScreen(SalePageFragment.class);
        awaitText(title);
        back();
        awaitScreen(HomeFragment.class);
        backTo(MainScreenFragment.class);
    }

    // ---- helpers ----

    /** Clicks the cell of a main-screen grid that shows the given title. */
    private void tapCell(int gridId, int clickViewId, String title) {
        // The grid scrolls into view 300 ms after it opens, before a user taps it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Returns the grid only once it exists, is visible and has cells; until then it returns
        // null, so await keeps polling.
        ViewGroup grid = await("grid", () -> {
            ViewGroup g = (ViewGroup) activity.findViewById(gridId);
            return g != null && g.getVisibility() == View.VISIBLE && g.getChildCount() > 0 ? g : null;
        });
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Matches exactly one of the texts the cell shows, wherever it sits in the cell's view
            // tree.
            if (texts(cell).contains(title)) {
                cell.findViewById(clickViewId).performClick();
                idle();
                return;
            }
        }
        // Reached only when no cell in the grid shows the title.
        fail("No cell " + title + " in the grid");
    }

    /** Opens the navigation drawer with its toolbar button and taps the row with the given title. */
    private void tapDrawerRow(String title) {
        awaitScreen(MainScreenFragment.class);
        click(R.id.home_title_bar_drawer_button);
        DrawerLayout drawers = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        awaitDrawn("navigation drawer open", () -> drawers.isDrawerOpen(GravityCompat.START));
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.navigation_drawer_list);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // The drawer's groups are NavigationItems; a row is matched on its title, not on its
            // view.
            if (title.equals(((NavigationItem) list.getExpandableListAdapter().getGroup(g)).getTitle())) {
                int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                // Scrolls the row into view. The list only holds views for visible rows, so the
                // child index is the flat position minus the first visible position.
                list.setSelection(position);
                idle();
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        fail("No drawer row " + title);
    }

    /** Presses back, as a user does, until the screen shows (a feed first steps out of its search). */
    private void backTo(Class<? extends Fragment> screen) {
        // At most four presses, each followed by 500 ms of main-looper time so that transitions
        // can finish. The loop stops early once the screen is on top and resumed; awaitScreen then
        // confirms it or fails.
        for (int i = 0; i < 4 && !(screen.isInstance(top()) && top().isResumed()); i++) {
            back();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        awaitScreen(screen);
    }

    /** Waits while the window is drawn frame by frame, as a device's display does: drawers slide in draw. */
    private <T> T awaitDrawn(String what, Callable<T> value) {
        // The bitmap is sized once, from the decor view as it is when the wait begins, and reused
        // for every frame drawn while polling.
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(
                Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        return await(what, () -> {
            root.draw(canvas);
            return value.call();
        });
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    /** Starts the app anew from outside with the given intent. */
    private void restart(Intent intent) {
        // The old activity is fully torn down and the controller dropped, so that start builds a
        // new one from the given intent.
        controller.pause().stop().destroy();
        controller = null;
        start(intent);
    }

    /** Publishes as the signed-in user through ItemSecondHandBuilder and ShareService, as the sell flow ends. */
    private String publish(String title, String... categories) throws Exception {
        // The image is saved first, and its id is added as the item's media.
        HappyImage image = HappyImage.create();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 120, 200));
        image.save(bitmap);
        ItemSecondHandBuilder builder = ItemSecondHandBuilder.create().setTitle(title).setStory("story of " + title)
                .setPrice(80).setCurrency("ILS").setCondition(SecondHandCondition.Used).setLocation(TEL_AVIV);
        builder.addMedia(image.getId());
        for (String category : categories) {
            builder.addCategory(category);
        }
        builder.build();
        // build() only asks for ShareService to start. The started intent is captured here and the
        // service is run by hand with it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ShareService.class, service).create().startCommand(0, 1);
        // The item appears only after the service has uploaded it, so the wait polls the server by
        // title; tag keeps that title unique.
        return await("published " + title, () ->
                ParseQuery.getQuery(Item.class).whereEqualTo(Item.TITLE_KEY, title).getFirst().getObjectId());
    }

    /** A small PNG file, as a gallery app shares it. */
    private File png() throws Exception {
        // The file is deleted when the JVM exits.
        File file = File.createTempFile("shared", ".png");
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 160, 90));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.deleteOnExit();
        return file;
    }

    /** Another person with an account of their own; returns their session token. */
    private static String signUp(String name) throws Exception {
        // The password is derived from the name, so each run's person gets a fresh, matching pair.
        JSONObject body = new JSONObject().put("username", name).put("password", "pw-" + name).put("name", name);
        return new JSONObject(http("POST", "/parse/users", null, body.toString())).getString("sessionToken");
    }

    /** Runs a cloud function of the stand-in server as the person with the given session. */
    private static void cloud(String session, String function, JSONObject params) throws Exception {
        http("POST", "/parse/functions/" + function, session, params.toString());
    }

    /** The data of the push of that type the stand-in server sent the user about the item. */
    private static JSONObject pushTo(User user, int type, String itemId) throws Exception {
        // The server keeps the pushes it sent, per user. The first one whose type and item id both
        // match is returned, with no waiting, so the push must already be recorded.
        JSONArray pushes = new JSONArray(http("GET", "/pushes?user=" + user.getObjectId(), null, null));
        for (int i = 0; i < pushes.length(); i++) {
            JSONObject data = pushes.getJSONObject(i).getJSONObject("data");
            if (data.optInt("type") == type && itemId.equals(data.optString("itemId"))) {
                return data;
            }
        }
        throw new AssertionError("No push about " + itemId + " in " + pushes);
    }

    /** How many events about the item the user has not caught yet, as the server holds them. */
    private static int uncaught(User user, String itemId) throws Exception {
        // A Parse where clause that matches Event rows pointing at the item and listing the user
        // among their catchers.
        String where = new JSONObject()
                .put("item", new JSONObject().put("__type", "Pointer").put("className", "Item").put("objectId", itemId))
                .put("catchers", new JSONObject().put("__type", "Pointer").put("className", "_User").put("objectId", user.getObjectId()))
                .toString();
        // count=1 with limit=0 asks the server for the number of matches without returning any
        // rows.
        return new JSONObject(http("GET", "/parse/classes/Event?count=1&limit=0&where=" + Uri.encode(where), null, null))
                .getInt("count");
    }

    private static String http(String method, String path, String session, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_PRODUCTION_APPLICATION_ID");
        c.setRequestProperty("X-Parse-Client-Key", "YOUR_PARSE_PRODUCTION_CLIENT_KEY");
        // A session token is sent only when one is given, so calls without one run without any
        // user's session.
        if (session != null) {
            c.setRequestProperty("X-Parse-Session-Token", session);
        }
        // A body turns the call into a JSON upload; GET calls pass null and send nothing.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A status of 400 or more fails the test and puts the server's error text in the message.
        if (c.getResponseCode() >= 400) {
            throw new AssertionError(method + " " + path + ": " + new String(c.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Collects the texts of all TextViews in the tree, depth-first and in child order; views that
     * are neither a TextView nor a ViewGroup add nothing.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
