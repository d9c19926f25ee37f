/*
 * Drives the app's cloud calls end to end and checks what the server did, not just what the client
 * shows. Each test starts the app and reaches the main screen. It then switches people with
 * signIn, which logs out, rewrites the sign-in file and taps a login button. Next it calls the
 * app's model classes, whose callbacks or Tasks are turned into test results by Reply, result and
 * error. Effects are read back by querying Parse directly, and through web() from the local
 * server's /pushes, /twitter and /web routes. The per-instance tag makes titles and texts unique,
 * so shared server data from other runs never matches.
 */
package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.aldelia.controllers.TwitterController;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.MarketMember.MarketMemberStatus;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.ChooseCurrencyDialog;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.image.HappyImage;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.util.markets.MarketResponseHandler;
import com.parse.FunctionCallback;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * The cloud functions and web services that jobs rest on and the screen tests do not reach, called
 * the way the presenters and services call them: through the app's own model classes and
 * controllers, signed in through the login screen, against the stand-in server. Outside tools (the
 * market and user back office) are the stand-in server's /web routes.
 */
public class BackendTest extends AppTest {

    /**
     * Base of every web() URL; each back-office, push-log and Twitter check appends its path to
     * it.
     */
    private static final String SERVER = "http://localhost:1337";
    /**
     * Used as each published item's location, and as the latitude the IP lookup must report for
     * this machine.
     */
    private static final ParseGeoPoint TEL_AVIV = new ParseGeoPoint(32.0853, 34.7818);
    /**
     * The new market's area, and the point the geonames lookup must name as "Haifa, Israel".
     */
    private static final ParseGeoPoint HAIFA = new ParseGeoPoint(32.794, 34.9896);

    /**
     * "k" followed by nanoTime in base 36; for example a nanoTime of 1295 (35·36+35) gives "kzz".
     * Titles and messages carry it, so count and contains checks see only this instance's objects.
     */
    private final String tag = "k" + Long.toString(System.nanoTime(), 36);

    /**
     * connectMyFacebookFriends at log-in, and the follow-ups named in the createItemV2 and
     * updateItemV2 replies that JSONAPIparser runs: Facebook friends hear of a new item, the
     * seller earns the first-item badge, and a follower hears of the seller's repost.
     */
    @Test
    public void friendsAndFollowersHearOfASellersNewAndRepostedItem() throws Exception {
        // signIn taps the login button on the running activity, so the app must be up and past its
        // first screen before anyone signs in.
        startApp();
        awaitScreen(MainScreenFragment.class);
        String ann = person("Ann");
        User annUser = signIn(ann);
        // Ben's identity names Ann's Facebook id and name as his one friend, so Ben's log-in is
        // what links the two accounts.
        String ben = withFacebookFriend(person("Ben"), new JSONObject(ann).getJSONObject("facebook"));
        User benUser = signIn(ben);
        // The link must exist in both directions: in Ben's getFriends result and in Ann's own
        // "friends" relation, which is queried directly.
        await("friends both ways", () -> ids(result("Ben's friends", User.me().getFriends())).contains(annUser.getObjectId())
                && ids(annUser.<User>getRelation("friends").getQuery().find()).contains(benUser.getObjectId()));

        // Published as Ben, the person signed in last.
        Item item = publish("bench " + tag);
        assertEquals("bench " + tag, item.getTitle());
        // push() polls the server's push log; await retries until a push of this type about this
        // item is found for Ann.
        await("Ann told of her friend's new item", () -> push(annUser, 7, item.getObjectId()));
        await("Ben's first-item badge and its push", () -> {
            // The badge push names a Badge row by id, and that row must be the "1st" subtype. A
            // null push keeps await polling.
            JSONObject badge = push(benUser, 8, item.getObjectId());
            return badge != null && "1st".equals(ParseQuery.getQuery("Badge").get(badge.getString("badgeId")).getString("subtype"));
        });

        // Ann must be the current user for addWatcher(User.me()) to add her.
        signIn(ann);
        result("the item", Item.getItem(item.getObjectId())).addWatcher(User.me());
        await("Ann follows", () -> ids(ParseQuery.getQuery(Item.class).get(item.getObjectId()).getWatchers())
                .contains(annUser.getObjectId()));

        signIn(ben);
        // The repost is built from Ben's existing item, so updating it must keep the same objectId
        // rather than create a second item.
        ItemSecondHandBuilder repost = ItemSecondHandBuilder.create(result("my item", Item.getItem(item.getObjectId())));
        Reply<Item> reposted = new Reply<>();
        Item.update(repost, reposted::done);
        assertEquals(item.getObjectId(), reposted.get("repost").getObjectId());
        await("Ann told of the repost", () -> push(annUser, 9, item.getObjectId()));
        // Following survives the repost: Ann is still among the item's watchers afterwards.
        assertTrue(ids(ParseQuery.getQuery(Item.class).get(item.getObjectId()).getWatchers()).contains(annUser.getObjectId()));
    }

    /**
     * A user the back office blocked is refused with the exact text that ShareService, the item
     * pages, PrivateMessageDialog and ConversationPresenter compare: when publishing, reposting,
     * writing to a seller and commenting.
     */
    @Test
    public void aUserTheBackOfficeBlockedIsRefusedWithTheTextTheAppMatches() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        // Sam publishes first, so that once Bo is blocked there is someone else's item to message
        // and comment on.
        signIn(person("Sam"));
        Item theirs = publish("stool " + tag);
        User bo = signIn(person("Bo"));
        // Bo's own item is published before the block, so a repost of an existing item can be
        // tried afterwards.
        Item mine = publish("shelf " + tag);
        // web() asserts a 200 reply, so a failed block stops the test here instead of at a
        // confusing later assert.
        web("POST", "/web/users/" + bo.getObjectId() + "/block");

        Reply<Item> created = new Reply<>();
        Item.create(builder("second shelf " + tag), created::done);
        assertEquals("User is blocked", created.error("publish").getMessage());
        // Besides the error text, no item with that title may exist. The server must refuse the
        // item, not just report an error after saving it.
        assertEquals(0, ParseQuery.getQuery(Item.class).whereEqualTo(Item.TITLE_KEY, "second shelf " + tag).count());

        Reply<Item> reposted = new Reply<>();
        Item.update(ItemSecondHandBuilder.create(mine), reposted::done);
        assertEquals("User is blocked", reposted.error("repost").getMessage());

        Item item = result("their item", Item.getItem(theirs.getObjectId()));
        // Message.send and Event.addComment return Tasks rather than taking callbacks; error()
        // waits on them and requires that they fail.
        assertEquals("User is blocked", error("message", Message.send(item, "hi " + tag)).getMessage());
        assertEquals("User is blocked", error("comment", Event.addComment(User.me(), item, "hi " + tag)).getMessage());
    }

    /** addMessageToMarketConversation: a member writes in the market chat; the owner reads it and is told. */
    @Test
    public void aMembersMessageInTheMarketChatReachesTheOwner() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        String ownerIdentity = person("Olga");
        User owner = signIn(ownerIdentity);
        // The market is public with the approval flag false, so Mia's join is authorized at once,
        // as the next assert checks.
        Market market = createAuthorizedMarket("Lane" + tag);
        signIn(person("Mia"));
        assertEquals(MarketMemberStatus.Authorized, join(market).getStatus());

        result("sent", Message.sendToMarket(market.getObjectId(), "who has a ladder " + tag));

        signIn(ownerIdentity);
        Market mine = result("the market", Market.getMarket(market.getObjectId()));
        // The chat is loaded by the id held in the market's conversation pointer, as the owner's
        // screens would reach it.
        Conversation chat = result("the chat", Conversation.getConversation(mine.getConversation().getObjectId()));
        List<Message> messages = result("the messages", Message.getConversation(new Message.ConversationQuery(chat)));
        // The market's chat is new, so Mia's line is the only message in it.
        assertEquals(1, messages.size());
        assertEquals("who has a ladder " + tag, messages.get(0).getText());
        // The owner's push is matched by type and market id with no item filter. Its
        // conversationId must point to the same chat.
        assertEquals(chat.getObjectId(), await("the owner's push", () -> push(owner, 5, null, market.getObjectId()))
                .getString("conversationId"));
    }

    /**
     * updateUsersMembershipStatus with the members screen's block and remove lists
     * (MarketMemberPresnter): the blocked member may not ask to join again, the removed one may,
     * and the member count follows.
     */
    @Test
    public void anAdminBlocksOneMemberAndRemovesAnother() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        String owner = person("Olga");
        signIn(owner);
        Market market = createAuthorizedMarket("Club" + tag);
        String miaIdentity = person("Mia");
        User mia = signIn(miaIdentity);
        join(market);
        String zedIdentity = person("Zed");
        User zed = signIn(zedIdentity);
        join(market);
        // Three: the two who joined plus, by this count, the owner.
        assertEquals(3, result("market", Market.getMarket(market.getObjectId())).getMemberCount());

        signIn(owner);
        Reply<Object> updated = new Reply<>();
        // The fourth list is the block list and the fifth the remove list, as the status asserts
        // below show. The cast picks the FunctionCallback overload.
        MarketMember.updateUsersStatus(market.getObjectId(), null, null, Collections.singletonList(mia.getObjectId()),
                Collections.singletonList(zed.getObjectId()), (FunctionCallback<Object>) updated::done);
        // The reply's handler lists the two memberships that changed.
        assertEquals(2, ((MarketResponseHandler) updated.get("statuses")).getMarketMembers().size());
        assertEquals(MarketMemberStatus.Blocked, status(market, mia));
        assertEquals(MarketMemberStatus.RemovedByAdmin, status(market, zed));
        // Both changed members leave the count, from 3 to 1, whether blocked or removed.
        assertEquals(1, result("market", Market.getMarket(market.getObjectId())).getMemberCount());

        signIn(miaIdentity);
        Reply<MarketResponseHandler> refused = new Reply<>();
        // The blocked member's request must fail, and the membership must stay Blocked rather than
        // be reset.
        Market.askToJoin(market.getObjectId(), null, refused::done);
        refused.error("the blocked member's request");
        assertEquals(MarketMemberStatus.Blocked, status(market, mia));
        signIn(zedIdentity);
        // A member removed by the admin may rejoin and becomes Authorized again.
        assertEquals(MarketMemberStatus.Authorized, join(market).getStatus());
    }

    /**
     * The device's place and currency: the IP service places this machine in Tel Aviv, the
     * exchange-rate service gives the shekel's rate, and geonames names a point (with the app's
     * rule for Palestinian places).
     */
    @Test
    public void theDevicesPlaceAndCurrencyComeFromTheWebServices() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        // field() reads HappyActivity's private happyLocation by reflection; the lookup fills it
        // asynchronously, hence the await.
        HappyLocation location = field(activity, HappyActivity.class, "happyLocation");
        await("the IP service's place", () -> "IL".equals(location.getCountryCode())
                && "Tel Aviv".equals(location.getCity()) && "Israel".equals(location.getCountry()));
        // Compared with a 1e-6 tolerance because the coordinates are doubles.
        assertEquals(TEL_AVIV.getLatitude(), location.getGeoPoint().getLatitude(), 1e-6);

        ChooseCurrencyDialog dialog = new ChooseCurrencyDialog();
        // inject gives the dialog its happyCurrency, which then loads its code and rate in the
        // background.
        activity.inject(dialog);
        HappyCurrency currency = field(dialog, ChooseCurrencyDialog.class, "happyCurrency");
        await("the shekel's rate", () -> "ILS".equals(currency.getCode()));
        // The rate must be exactly what the server serves, within 1e-9.
        assertEquals(3.7, currency.getExchangeRate(), 1e-9);
        assertEquals("₪", currency.getSymbol());

        // Reverse geocoding with flags true and false; the expected form is "city, country".
        assertEquals("Haifa, Israel", HappyLocationOld.getLocationAddress(HAIFA.getLatitude(), HAIFA.getLongitude(), true, false));
        // A point near Ramallah is still expected to carry Israel as its country, as the app's
        // rule yields for it.
        assertEquals("Ramallah, Israel", HappyLocationOld.getLocationAddress(31.9038, 35.2034, true, false));
    }

    /** TwitterController.shareItem, as ShareService calls it: a status with the item's title, link and photo. */
    @Test
    public void anItemIsTweetedWithItsLinkAndPhoto() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        // Logging in with the Twitter button; the identity file's twitter screen_name must then
        // appear as the tweet's author.
        logIn(R.id.fragment_login_twitter);
        String screenName = new JSONObject(identity()).getJSONObject("twitter").getString("screen_name");
        Item item = publish("lamp " + tag);

        TwitterController twitter = field(activity, HappyActivity.class, "twitterController");
        // shareItem returns a Task; result() fails the test if posting failed.
        result("tweet", twitter.shareItem(item));

        // The server lists every status it received. The loop keeps the last one that mentions
        // this tag.
        JSONArray statuses = new JSONArray(web("GET", "/twitter/statuses"));
        JSONObject status = null;
        for (int i = 0; i < statuses.length(); i++) {
            if (statuses.getJSONObject(i).getString("text").contains(tag)) {
                status = statuses.getJSONObject(i);
            }
        }
        assertNotNull("no status about " + tag, status);
        // Title after "Selling my ", then a period, two spaces and a newline, then the item's
        // short link.
        assertEquals("Selling my lamp " + tag + ".  \n" + MiscUtil.shortURL(item.getObjectId()), status.getString("text"));
        assertEquals(screenName, status.getJSONObject("user").getString("screen_name"));
        // Exactly one media entity: the item's one photo went up with the status.
        assertEquals(1, status.getJSONObject("entities").getJSONArray("media").length());
    }

    // ---- helpers ----

    /** The app's (result, error) callbacks as something the test waits for. */
    private class Reply<T> {
        /**
         * Completes once. TaskCompletionSource throws if a second result or error is set, so each
         * Reply serves one callback.
         */
        private final TaskCompletionSource<T> tcs = new TaskCompletionSource<>();

        /**
         * Matches the app's (result, Exception) callbacks; a non-null error wins even when a
         * result is also passed.
         */
        void done(T result, Exception e) {
            if (e != null) {
                tcs.setError(e);
            } else {
                tcs.setResult(result);
            }
        }

        /**
         * Waits for the callback and fails the test with the app's exception if it brought an
         * error.
         */
        T get(String what) {
            return result(what, tcs.getTask());
        }

        /**
         * The inverse of get: fails the test if the callback succeeded.
         */
        Exception error(String what) {
            return BackendTest.this.error(what, tcs.getTask());
        }
    }

    /**
     * Polls until the task finishes. A fault becomes an AssertionError whose cause is the app's
     * exception, so the failure shows the real reason.
     */
    private <T> T result(String what, Task<T> task) {
        await(what, task::isCompleted);
        if (task.isFaulted()) {
            throw new AssertionError(what + " failed", task.getError());
        }
        return task.getResult();
    }

    /**
     * Requires the task to finish faulted and hands back its exception for text checks.
     */
    private Exception error(String what, Task<?> task) {
        await(what, task::isCompleted);
        assertTrue(what + " should have been refused", task.isFaulted());
        return task.getError();
    }

    /** A new person for the sign-in stand-ins: the identity file's text. */
    private String person(String name) throws Exception {
        // The file is read right after useIdentity(name); signIn can later write this text back to
        // become the same person again.
        useIdentity(name);
        return identity();
    }

    private static String identity() throws Exception {
        // The path comes from the stubs.signin system property and is read as UTF-8; a missing
        // property fails in Paths.get.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.signin"))), StandardCharsets.UTF_8);
    }

    /** The identity with a Facebook friend, as the Graph API lists friends. */
    private static String withFacebookFriend(String identity, JSONObject friend) throws Exception {
        // Replaces any existing friends list with a single entry carrying only the friend's id and
        // name.
        JSONObject json = new JSONObject(identity);
        json.getJSONObject("facebook").put("friends", new JSONArray()
                .put(new JSONObject().put("id", friend.getString("id")).put("name", friend.getString("name"))));
        return json.toString();
    }

    /** The person signs in with Facebook on this device, after whoever was signed in logs out. */
    private User signIn(String identity) throws Exception {
        // Logs out only when someone is signed in, so the first sign-in of a test works too.
        if (User.me() != null) {
            User.logOut();
        }
        // The file must be rewritten before the tap, because the log-in reads the identity from
        // it.
        Files.write(Paths.get(System.getProperty("stubs.signin")), identity.getBytes(StandardCharsets.UTF_8));
        return logIn(R.id.fragment_login_facebook);
    }

    private static ItemSecondHandBuilder builder(String title) {
        // A 64×64 single-colour bitmap is saved as the item's one photo. Its id is added as media,
        // since items are published with a picture.
        HappyImage image = HappyImage.create();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 140, 60));
        image.save(bitmap);
        ItemSecondHandBuilder builder = ItemSecondHandBuilder.create().setTitle(title).setPrice(30)
                .setCurrency("ILS").setCondition(SecondHandCondition.Used).setLocation(TEL_AVIV);
        builder.addMedia(image.getId());
        return builder;
    }

    /** Creates the item as ShareService does once the photo is up. */
    private Item publish(String title) {
        Reply<Item> created = new Reply<>();
        // Calls Item.create directly rather than running ShareService, so publishing here waits
        // only on the cloud call.
        Item.create(builder(title), created::done);
        return created.get("publish " + title);
    }

    /** As the create-market form does, in Haifa; the back office then authorises it. */
    private Market createAuthorizedMarket(String name) throws Exception {
        Reply<Object> created = new Reply<>();
        // Name, description, privacy, the approval flag (false), categories ["stalls"], an empty
        // list and the area [HAIFA].
        Market.createMarket(name, "Things for " + name, Market.Pricacy.Public.toString(), false,
                Arrays.asList("stalls"), Collections.emptyList(), Collections.singletonList(HAIFA), (FunctionCallback<Object>) created::done);
        Market market = (Market) created.get("market " + name);
        // The back office's review marks the new market authorized before any test joins it.
        web("POST", "/web/markets/" + market.getObjectId() + "/review", "{\"status\":\"authorized\"}");
        return market;
    }

    /** The feed header's join button, for a market that needs no approval; the new membership. */
    private MarketMember join(Market market) {
        Reply<MarketResponseHandler> joined = new Reply<>();
        // No message or answer is sent with the request, hence null.
        Market.askToJoin(market.getObjectId(), null, joined::done);
        return joined.get("join").getMarketMember();
    }

    private static MarketMemberStatus status(Market market, User user) throws Exception {
        // getFirst throws when no membership row matches, so a missing membership fails the test
        // rather than returning null.
        return ParseQuery.getQuery(MarketMember.class).whereEqualTo("market", market).whereEqualTo("user", user)
                .getFirst().getStatus();
    }

    /**
     * Keeps order and duplicates, so callers can check membership or count repeats.
     */
    private static List<String> ids(List<? extends ParseObject> objects) {
        List<String> ids = new ArrayList<>();
        for (ParseObject object : objects) {
            ids.add(object.getObjectId());
        }
        return ids;
    }

    /** The data of a push of that type the stand-in server sent the user about the item, or null. */
    private static JSONObject push(User to, int type, String itemId) throws Exception {
        // The market is not checked when only an item is given.
        return push(to, type, itemId, null);
    }

    /**
     * A null itemId or marketId skips that check. optInt gives 0 for a missing type, so such
     * pushes never match. The first match wins. Null means none yet, which keeps an await polling.
     */
    private static JSONObject push(User to, int type, String itemId, String marketId) throws Exception {
        JSONArray pushes = new JSONArray(web("GET", "/pushes?user=" + to.getObjectId()));
        for (int i = 0; i < pushes.length(); i++) {
            JSONObject data = pushes.getJSONObject(i).getJSONObject("data");
            if (data.optInt("type") == type && (itemId == null || itemId.equals(data.optString("itemId")))
                    && (marketId == null || marketId.equals(data.optString("marketId")))) {
                return data;
            }
        }
        return null;
    }

    private static String web(String method, String path) throws Exception {
        return web(method, path, null);
    }

    private static String web(String method, String path, String json) throws Exception {
        // A new connection per call; the JSON body is sent only when one is given.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the test here, naming the method and path.
        assertEquals(method + " " + path, 200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
