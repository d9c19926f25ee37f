/*
 * Tests browsing, searching, reacting to items and profiles through the real screens under
 * Robolectric. Seller and buyer share one device: signIn logs out, rewrites the sign-in file and
 * taps the Facebook button. Items are published by building an ItemSecondHandBuilder and running,
 * by hand, the ShareService that build() asked to start. Their ids are then found by their unique
 * titles. Screens are reached by posting HappyFragmentManager events on the bus or by clicking
 * views. Checks read the feed adapter's items, popup menus, dialogs, toasts and Parse rows queried
 * directly. The seller and buyer fields carry the current people between helper calls within one
 * test.
 */
package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.WrapperListAdapter;

import com.aldelia.adapters.BaseFeedAdapter;
import com.aldelia.core.HappyFragmentManager.StartLikesEvent;
import com.aldelia.core.HappyFragmentManager.StartMainScreenEvent;
import com.aldelia.core.HappyFragmentManager.StartSalePageEvent;
import com.aldelia.core.UserEventHandler;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.AvoidUserDialog;
import com.aldelia.dialogs.BlockUserMessagesDialog;
import com.aldelia.dialogs.ChooseCurrencyDialog;
import com.aldelia.dialogs.ChooseSortingOrderDialog;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.dialogs.ReportSaleDialog;
import com.aldelia.fragments.AdvancedSearchFragment;
import com.aldelia.fragments.HomeFragment;
import com.aldelia.fragments.LikesFragment;
import com.aldelia.fragments.LoginFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.ProfileFragment;
import com.aldelia.fragments.SalePageFragment;
import com.aldelia.services.ShareService;
import com.aldelia.util.image.HappyImage;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Finding second-hand items, their pages, reacting to them and
 * profiles. A seller publishes through the app's own publish path (ItemSecondHandBuilder and
 * ShareService); a buyer then uses the screens on the same device after signing in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest extends AppTest {

    /** Where the stand-in server places this machine (stubs/server/world.json). */
    private static final ParseGeoPoint TEL_AVIV = new ParseGeoPoint(32.0853, 34.7818);

    /** A word only this test's items carry. */
    private final String tag = "w" + Long.toString(System.nanoTime(), 36);

    /**
     * Null until sellerPublishes or a test first signs the seller in; sellerPublishes uses it to
     * decide whether to create the seller or switch back.
     */
    private User seller;
    /**
     * Set by buyerSignsIn or a direct log-in; queries for likes, reports and messages filter on
     * it.
     */
    private User buyer;
    /**
     * Kept so the same seller can sign in again after the buyer.
     */
    private String sellerIdentity;
    /**
     * Kept so the same buyer can sign back in after the seller acts.
     */
    private String buyerIdentity;

    /**
     * The feed's bottom progress bar pulses forever; with frames that advance the clock themselves
     * (Robolectric's default) idling the main looper never ends, so frames come on the clock.
     */
    @Before
    public void framesOnTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The open feed reloads when the seller publishes; the buyer's feed near them shows the
     * item with its price and its menu, and a tap opens it.
     */
    @Test
    public void feedNearMeShowsNewItemsWithTheirMenu() throws Exception {
        // The seller signs in directly here, not through sellerPublishes, so the feed can be
        // opened before the item exists.
        signIn(sellerIdentity = person("Seller"));
        seller = User.me();
        // The feed is open before publishing, so the item appearing proves the open feed reloaded.
        openFeed();
        String itemId = publish("lamp " + tag, 120, "ILS");
        await("the new item in the open feed", () -> feedIds().contains(itemId));

        buyerSignsIn();
        openFeed();
        // card() waits until the item is both in the adapter and laid out as a visible child.
        View card = card(itemId);
        // 120 ILS is shown with the shekel sign and no decimals.
        await("price on the card", () -> texts().contains("₪120"));
        card.findViewById(R.id.feed_item_more_options).performClick();
        PopupMenu menu = await("item menu", ShadowPopupMenu::getLatestPopupMenu);
        // The exact entries, in order, that the menu offers for another person's item.
        assertEquals(Arrays.asList("Send a message", "Hide items from this seller", "Like", "Share this item",
                "Report this item"), titles(menu));

        // Tapping the card's front view opens the item's page.
        card.findViewById(R.id.feed_item_front_view).performClick();
        awaitScreen(SalePageFragment.class);
        awaitText("lamp " + tag);
    }

    /** Text search, then advanced search by words, price and currency, sorted both ways. */
    @Test
    public void searchByTextAndByPriceAndCurrency() throws Exception {
        // Two shekel chairs and one dollar chair; all three titles share "chair" and the tag.
        String cheap = sellerPublishes("oak chair " + tag, 50, "ILS");
        String dear = sellerPublishes("pine chair " + tag, 300, "ILS");
        String dollars = sellerPublishes("teak chair " + tag, 100, "USD");
        buyerSignsIn();
        openFeed();

        click(R.id.home_title_bar_search_icon);
        EditText search = (EditText) activity.findViewById(R.id.home_title_bar_search_field);
        // The capital C checks that text search ignores case.
        search.setText("Chair " + tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("text results", () -> feedIds().containsAll(Arrays.asList(cheap, dear, dollars)));
        // Exactly three results: none from other runs, thanks to the tag.
        assertEquals(3, feedIds().size());
        feed().loadMore(); // what scrolling to the end of the results does
        await("the next page", () -> !feed().isRunning());
        assertEquals(3, feedIds().size());
        // Asking for the next page adds nothing and no more pages are offered, so results do not
        // repeat.
        assertFalse(feed().hasMoreItems());

        click(R.id.advanced_search_icon);
        awaitScreen(AdvancedSearchFragment.class);
        ((EditText) activity.findViewById(R.id.advanced_search_field)).setText("chair " + tag);
        ((EditText) activity.findViewById(R.id.advanced_search_max_price)).setText("1000");
        click(R.id.advanced_search_price_currency);
        pickCurrency("ILS");
        click(R.id.advanced_search_sorting_layout);
        // Low to high must put the 50 chair before the 300 chair.
        clickIn(awaitDialog(ChooseSortingOrderDialog.class), R.id.change_sorting_order_low_to_high_layout);
        click(R.id.advanced_search_apply);

        awaitScreen(HomeFragment.class);
        // Exactly the two shekel chairs, in price order.
        await("cheap first, no dollars", () -> feedIds().equals(Arrays.asList(cheap, dear)));
        click(R.id.home_sorting_layout);
        clickIn(awaitDialog(ChooseSortingOrderDialog.class), R.id.change_sorting_order_high_to_low_layout);
        await("dear first", () -> feedIds().equals(Arrays.asList(dear, cheap)));
    }

    /** The like in the item menu: the liked item is listed under my likes. */
    @Test
    public void likedFromTheFeedMenuShowsInMyLikes() throws Exception {
        String itemId = sellerPublishes("kettle " + tag, 40, "ILS");
        buyerSignsIn();
        openFeed();
        card(itemId).findViewById(R.id.feed_item_more_options).performClick();
        // choose() calls the menu's click listener directly, as a tap on that entry would.
        choose(await("item menu", ShadowPopupMenu::getLatestPopupMenu), "Like");
        // likeOf requires exactly one like by the buyer, so a duplicate like also fails.
        await("like saved", () -> likeOf(itemId));

        bus().post(new StartLikesEvent());
        awaitScreen(LikesFragment.class);
        awaitText("kettle " + tag);
        // The likes list's inquire button opens the private message dialog for that item's seller.
        click(R.id.profile_item_inquire_promote);
        sendMessage("about the kettle " + tag);
        awaitToast(R.string.message_sent);
    }

    /** The item page shows the item and its seller, and counts the buyer's view once. */
    @Test
    public void itemPageShowsTheItemAndCountsTheView() throws Exception {
        String itemId = sellerPublishes("desk " + tag, 700, "ILS");
        buyerSignsIn();

        openItem(itemId);
        awaitText("desk " + tag);
        awaitText("₪700");
        awaitText("story of desk " + tag);
        awaitText("Seller");
        // The pager's first child is the item's one photo; await retries while it is not laid out
        // yet.
        View picture = await("picture", () -> ((android.view.ViewGroup) activity.findViewById(R.id.sale_page_media_view_pager)).getChildAt(0));
        picture.performClick();
        await("zoomed", () -> activity.findViewById(R.id.sale_page_zoom_mode_view).isShown());
        // Back first closes the zoom view and must leave the item page open.
        activity.onBackPressed();
        await("zoom closed", () -> !activity.findViewById(R.id.sale_page_zoom_mode_view).isShown());
        assertEquals(SalePageFragment.class, top().getClass());
        // One view by one buyer: the counter must read 1 and exactly one ItemView row must name
        // the buyer.
        await("view counted", () -> item(itemId).getViewCount() == 1);
        await("view recorded", () -> ParseQuery.getQuery("ItemView").whereEqualTo("item", item(itemId))
                .whereEqualTo("user", buyer).count() == 1);
    }

    /** Like, then unlike, from the item page. */
    @Test
    public void likeAndUnlikeOnTheItemPage() throws Exception {
        String itemId = sellerPublishes("mirror " + tag, 90, "ILS");
        buyerSignsIn();
        openItem(itemId);
        awaitText("mirror " + tag);

        // The same view toggles the like; likeButtonShows compares the button's drawable with the
        // expected one by constant state.
        click(R.id.sale_page_like_shadow);
        await("liked on screen", () -> likeButtonShows(R.drawable.listing_like_pressed));
        await("like saved", () -> likeOf(itemId) && item(itemId).getLikeCount() == 1);

        click(R.id.sale_page_like_shadow);
        await("unliked on screen", () -> likeButtonShows(R.drawable.listing_like_normal));
        await("like removed", () -> !likeOf(itemId) && item(itemId).getLikeCount() == 0);
    }

    /** A like tapped before signing in is made once the buyer signs in, and only once. */
    @Test
    public void aLikeTappedBeforeSigningInIsMadeOnce() throws Exception {
        String itemId = sellerPublishes("stool " + tag, 45, "ILS");
        // With no one signed in, the like tap must lead to the login screen instead.
        User.logOut();
        useIdentity("Buyer");
        openItem(itemId);
        awaitText("stool " + tag);

        click(R.id.sale_page_like_shadow);
        awaitScreen(LoginFragment.class);
        click(R.id.fragment_login_facebook);
        // buyer is set from the signed-in user once the login finishes.
        buyer = await("login", User::me);
        awaitScreen(SalePageFragment.class);
        await("liked on screen", () -> likeButtonShows(R.drawable.listing_like_pressed));
        // After the login the like is saved once, and the count is 1, not 2.
        await("like saved", () -> likeOf(itemId) && item(itemId).getLikeCount() == 1);
        await("like known to the app", () -> UserEventHandler.isLike(item(itemId)));

        // Pausing and resuming must not make the pending like a second time; likeOf would fail on
        // a count of 2.
        controller.pause().resume(); // away from the app and back
        idle();
        assertTrue(likeButtonShows(R.drawable.listing_like_pressed));
        assertTrue(likeOf(itemId));
    }

    /** The buyer comments; the seller removes the comment as inappropriate. */
    @Test
    public void commentAndTheSellerRemovesIt() throws Exception {
        String itemId = sellerPublishes("sofa " + tag, 900, "ILS");
        buyerSignsIn();
        comment(itemId, "is it leather " + tag);
        // The page's comment header shows the count once the comment is in.
        awaitText("1 comment");
        Event saved = await("comment saved", () -> commentOn(itemId));
        assertEquals("is it leather " + tag, saved.getText());

        // The seller switches in and reopens the page to moderate.
        signIn(sellerIdentity);
        openItem(itemId);
        awaitText("1 comment");
        // The comments list is opened from the header's "more" text.
        click(R.id.sale_page_comments_header_more_text_view);
        awaitText("is it leather " + tag);
        // Tapping the comment reveals its actions; the remove action is clicked next.
        click(R.id.comment_item_main_layout);
        click(R.id.comment_item_remove_comment_image_view);
        // The comment is flagged as inappropriate rather than deleted, so it is still fetched by
        // id.
        await("flagged", () -> ParseQuery.getQuery(Event.class).get(saved.getObjectId()).getBoolean("inappropriate"));
        // The flagged comment no longer shows on the seller's screen.
        assertFalse(texts().contains("is it leather " + tag));
    }

    /** A commenter the seller blocked is told so. */
    @Test
    public void aBlockedCommenterIsToldSo() throws Exception {
        String itemId = sellerPublishes("piano " + tag, 2000, "ILS");
        buyerSignsIn();
        comment(itemId, "still there " + tag);
        await("comment saved", () -> commentOn(itemId));

        signIn(sellerIdentity);
        openItem(itemId);
        awaitText("1 comment");
        click(R.id.sale_page_comments_header_more_text_view);
        awaitText("still there " + tag);
        click(R.id.comment_item_main_layout);
        click(R.id.comment_item_block_user_image_view);
        clickIn(awaitDialog(BlockUserMessagesDialog.class), R.id.block_user_yes_button);
        // The block is kept on the item's own blockedUsers relation, so it applies to this item.
        await("blocked", () -> item(itemId).getRelation("blockedUsers").getQuery()
                .whereEqualTo("objectId", buyer.getObjectId()).count() == 1);

        signIn(buyerIdentity);
        comment(itemId, "hello? " + tag);
        // The second comment is refused with a toast for this item.
        awaitToast(R.string.blocked_from_commenting_on_this_item);
    }

    /** Follow and stop following an item. */
    @Test
    public void followAndUnfollowAnItem() throws Exception {
        String itemId = sellerPublishes("bike " + tag, 450, "ILS");
        buyerSignsIn();
        openItem(itemId);
        awaitText("Follow");

        click(R.id.action_bar_sale_page_follow_text_view);
        awaitText("Following");
        // Watchers are read from the server, so this checks the stored list, not only the label.
        await("watcher", () -> watchers(itemId).contains(buyer.getObjectId()));
        // The app saves the list and calls the cloud at once; once both land the buyer is listed once.
        Thread.sleep(1000);
        // Counted with frequency, because a list holding the buyer twice would still pass
        // contains.
        assertEquals(1, Collections.frequency(watchers(itemId), buyer.getObjectId()));

        click(R.id.action_bar_sale_page_follow_text_view);
        awaitText("Follow");
        // Unfollowing removes the buyer from the stored watcher list.
        await("no longer a watcher", () -> !watchers(itemId).contains(buyer.getObjectId()));
    }

    /** Share the item's link and report it from its page. */
    @Test
    public void shareAndReportAnItem() throws Exception {
        String itemId = sellerPublishes("rug " + tag, 60, "ILS");
        buyerSignsIn();
        openItem(itemId);
        awaitText("rug " + tag);

        click(R.id.action_bar_sale_page_share_image_view);
        // Sharing starts a chooser; the share intent with the link is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the item's web address built from its id.
        assertEquals("http://www.shop.example/items/" + itemId, share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.action_bar_sale_page_report_image_view);
        ReportSaleDialog report = awaitDialog(ReportSaleDialog.class);
        // The inappropriate reason is picked before confirming; it is stored as the report's
        // message.
        clickIn(report, R.id.report_sale_inappropriate);
        clickIn(report, R.id.report_sale_yes_button);
        ParseObject saved = await("report", () -> ParseQuery.getQuery("Report").whereEqualTo("item", item(itemId))
                .whereEqualTo("user", buyer).getFirst());
        assertEquals("Inappropriate", saved.getString("message"));
    }

    /** A report started from the feed's item menu still reaches the server after the screen turns. */
    @Test
    public void aReportFromTheFeedIsSentAfterTheScreenTurns() throws Exception {
        String itemId = sellerPublishes("stool " + tag, 15, "ILS");
        buyerSignsIn();
        openFeed();
        card(itemId).findViewById(R.id.feed_item_more_options).performClick();
        choose(await("item menu", ShadowPopupMenu::getLatestPopupMenu), activity.getString(R.string.report_the_item));
        awaitDialog(ReportSaleDialog.class);
        // A copy of the current configuration turned to landscape, so only the orientation
        // changes.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // The configuration change recreates the activity. The field must point at the new one, or
        // later lookups would search the old one.
        activity = controller.get();
        // The dialog is awaited again after the screen turns, and its confirm button is clicked.
        clickIn(awaitDialog(ReportSaleDialog.class), R.id.report_sale_yes_button);
        ParseObject saved = await("report", () -> ParseQuery.getQuery("Report").whereEqualTo("item", item(itemId))
                .whereEqualTo("user", buyer).getFirst());
        // No reason was picked here, and the saved message is expected to be Spam.
        assertEquals("Spam", saved.getString("message"));
    }

    /**
     * Avoid a seller from the feed's item menu; the seller's items leave the feed, and
     * a search's next page brings none of the shown items again.
     */
    @Test
    public void avoidASellerFromTheFeed() throws Exception {
        String itemId = sellerPublishes("vase " + tag, 30, "ILS");
        buyerSignsIn();
        // The buyer's own vase gives the search one result that the avoided seller's does not
        // hide.
        String mine = publish("vase jug " + tag, 20, "ILS");
        openFeed();
        card(itemId).findViewById(R.id.feed_item_more_options).performClick();
        choose(await("item menu", ShadowPopupMenu::getLatestPopupMenu), "Hide items from this seller");
        clickIn(awaitDialog(AvoidUserDialog.class), R.id.block_user_yes_button);

        // The avoided seller is stored in the buyer's notSeenList relation.
        await("seller not seen", () -> User.me().getRelation("notSeenList").getQuery()
                .whereEqualTo("objectId", seller.getObjectId()).count() == 1);
        // The feed must be non-empty, so an empty feed cannot pass as the item having left it.
        await("item gone from the feed", () -> !feedIds().isEmpty() && !feedIds().contains(itemId));

        click(R.id.home_title_bar_search_icon);
        EditText search = (EditText) activity.findViewById(R.id.home_title_bar_search_field);
        search.setText("vase " + tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the buyer's own vase comes back; the seller's matching item is left out.
        await("text results", () -> feedIds().equals(Arrays.asList(mine)));
        feed().loadMore(); // what scrolling to the end of the results does
        await("the next page", () -> !feed().isRunning());
        // The next page brings neither the hidden item nor a repeat of the shown one.
        assertEquals(Arrays.asList(mine), feedIds());
    }

    /** Message the seller from the item page. */
    @Test
    public void messageTheSeller() throws Exception {
        String itemId = sellerPublishes("lamp shade " + tag, 25, "ILS");
        buyerSignsIn();
        openItem(itemId);
        awaitText("lamp shade " + tag);

        click(R.id.sale_page_contact_me_button);
        sendMessage("still available " + tag + "?");
        awaitToast(R.string.message_sent);
        // The message is found by sender (pitcher) and receiver (watcher); it also points at the
        // item it was sent from.
        Message sent = await("message", () -> ParseQuery.getQuery(Message.class).whereEqualTo("pitcher", buyer)
                .whereEqualTo("watcher", seller).getFirst());
        assertEquals("still available " + tag + "?", sent.getString("text"));
        assertEquals(itemId, sent.getParseObject("item").getObjectId());
    }

    /** A seller who blocked the buyer gets no message, and the buyer is told. */
    @Test
    public void aBlockedBuyerIsToldTheSellerTakesNoMessages() throws Exception {
        // The buyer signs in first so the buyer field is set. sellerPublishes then switches to the
        // seller, who is User.me() at the block.
        buyerSignsIn();
        String itemId = sellerPublishes("clock " + tag, 80, "ILS");
        User.me().blockUser(buyer); // what the conversation screen's "block" does
        await("blocked", () -> User.me().getRelation("blockedUsers").getQuery()
                .whereEqualTo("objectId", buyer.getObjectId()).count() == 1);

        signIn(buyerIdentity);
        openItem(itemId);
        awaitText("clock " + tag);
        click(R.id.sale_page_contact_me_button);
        sendMessage("hi " + tag);
        awaitToast(R.string.user_chosen_not_to_receive_pm);
        // The refused message must not be saved at all.
        assertEquals(0, ParseQuery.getQuery(Message.class).whereEqualTo("pitcher", buyer).count());
    }

    /** From the item page to the seller's profile, with the seller's items and contact. */
    @Test
    public void sellerProfileListsTheirItems() throws Exception {
        String itemId = sellerPublishes("radio " + tag, 150, "ILS");
        buyerSignsIn();
        openItem(itemId);
        awaitText("radio " + tag);

        click(R.id.sale_page_user_image_view);
        awaitScreen(ProfileFragment.class);
        awaitText("Seller");
        awaitText("radio " + tag);
        click(R.id.profile_contact_me_button);
        sendMessage("do you ship " + tag);
        awaitToast(R.string.message_sent);
        Message sent = await("message", () -> ParseQuery.getQuery(Message.class).whereEqualTo("pitcher", buyer)
                .whereEqualTo("watcher", seller).getFirst());
        // A message sent from the profile rather than an item page carries no item.
        assertNull(sent.getParseObject("item"));
    }

    // ---- helpers ----

    /** Signs the seller in (a new person on first use) and publishes an item as they do. */
    private String sellerPublishes(String title, double price, String currency) throws Exception {
        // On first use a new seller is made. Later it signs back in only when someone else is
        // current.
        if (seller == null) {
            sellerIdentity = person("Seller");
            seller = signIn(sellerIdentity);
        } else if (!seller.hasSameId(User.me())) {
            signIn(sellerIdentity);
        }
        return publish(title, price, currency);
    }

    /** Publishes as the signed-in user through ItemSecondHandBuilder and ShareService. */
    private String publish(String title, double price, String currency) throws Exception {
        // The bitmap is filled with one colour and saved as a HappyImage. Its id is the item's one
        // photo.
        HappyImage image = HappyImage.create();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 60));
        image.save(bitmap);
        ItemSecondHandBuilder builder = ItemSecondHandBuilder.create().setTitle(title).setStory("story of " + title)
                .setPrice(price).setCurrency(currency).setCondition(SecondHandCondition.Used)
                .setLocation(TEL_AVIV);
        builder.addMedia(image.getId());
        // build() asks for ShareService to start. Robolectric does not run started services, so
        // the intent is taken from the application's shadow and the service is driven here.
        builder.build();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ShareService.class, service).create().startCommand(0, 1);
        // Publishing finishes in the background, so the item is polled for by its unique title
        // until it exists.
        return await("published " + title, () ->
                ParseQuery.getQuery(Item.class).whereEqualTo(Item.TITLE_KEY, title).getFirst().getObjectId());
    }

    private User buyerSignsIn() throws Exception {
        // Each call makes a new person, so later switches back to the same buyer use
        // signIn(buyerIdentity).
        buyerIdentity = person("Buyer");
        buyer = signIn(buyerIdentity);
        return buyer;
    }

    /** A new person for the sign-in stand-ins: the identity file's text. */
    private String person(String name) throws Exception {
        useIdentity(name);
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.signin"))), StandardCharsets.UTF_8);
    }

    /** The person signs in on this device, after whoever was signed in logs out. */
    private User signIn(String person) throws Exception {
        // Starts the app lazily, so the first helper call of a test can be a sign-in.
        if (activity == null) {
            startApp();
            awaitScreen(MainScreenFragment.class);
        }
        if (User.me() != null) {
            User.logOut();
        }
        Files.write(Paths.get(System.getProperty("stubs.signin")), person.getBytes(StandardCharsets.UTF_8));
        return logIn(R.id.fragment_login_facebook);
    }

    /** The main screen's "everything near me" cell. */
    private HomeFragment openFeed() {
        // Back to the main screen first, so the feed opens the same way whatever screen is
        // current.
        bus().post(new StartMainScreenEvent());
        awaitScreen(MainScreenFragment.class);
        click(R.id.second_hand_click_view);
        AbsListView grid = (AbsListView) activity.findViewById(R.id.main_screen_second_hand_grid_view);
        // The category grid fills after the click; its first cell is "everything near me".
        await("categories", () -> grid.getChildCount() > 0);
        // Waits 400 ms on the clock (frames are paused) so the grid's scroll finishes before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the grid's scroll into view
        grid.getChildAt(0).findViewById(R.id.second_hand_item_click_view).performClick();
        return awaitScreen(HomeFragment.class);
    }

    /** The page the feed's tap opens. */
    private SalePageFragment openItem(String itemId) {
        // Opens the item page directly by id, without going through the feed.
        bus().post(new StartSalePageEvent(itemId));
        return awaitScreen(SalePageFragment.class);
    }

    private BaseFeedAdapter feed() {
        AbsListView grid = (AbsListView) activity.findViewById(R.id.home_grid_view);
        // The grid's adapter wraps the feed adapter, so it is unwrapped to reach BaseFeedAdapter's
        // items and paging.
        return (BaseFeedAdapter) ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
    }

    /**
     * In the adapter's order, which the sort checks compare against.
     */
    private List<String> feedIds() {
        List<String> ids = new ArrayList<>();
        for (Item item : feed().items) {
            ids.add(item.getObjectId());
        }
        return ids;
    }

    /** The feed's card of the item, once it shows. */
    private View card(String itemId) {
        return await("card of " + itemId, () -> {
            AbsListView grid = (AbsListView) activity.findViewById(R.id.home_grid_view);
            int position = feedIds().indexOf(itemId);
            // The index is relative to the first visible row. Both a missing item and a row off
            // screen give null, which keeps await polling.
            return position < 0 ? null : grid.getChildAt(position - grid.getFirstVisiblePosition());
        });
    }

    private static List<String> titles(PopupMenu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            titles.add(menu.getMenu().getItem(i).getTitle().toString());
        }
        return titles;
    }

    private void choose(PopupMenu menu, String title) {
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // Calls the shadow's listener rather than tapping a view, then idles so the chosen
                // action runs.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                idle();
                return;
            }
        }
        // Lists the titles on failure, so a renamed entry is easy to spot.
        throw new AssertionError("no menu item " + title + " in " + titles(menu));
    }

    private void pickCurrency(String code) {
        ChooseCurrencyDialog dialog = awaitDialog(ChooseCurrencyDialog.class);
        android.widget.ListView list = (android.widget.ListView) dialog.getView().findViewById(R.id.choose_currency_list_view);
        for (int i = 0; i < list.getCount(); i++) {
            if (code.equals(((com.aldelia.adapters.CurrencyItem) list.getItemAtPosition(i)).getCurrencyCode())) {
                // Builds the row's view and clicks that position, using the index as the id, as a
                // tap on the list would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no currency " + code);
    }

    private void sendMessage(String text) {
        PrivateMessageDialog dialog = awaitDialog(PrivateMessageDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.private_message_edit_text)).setText(text);
        // The text is set before the send button, which reads it from the field.
        clickIn(dialog, R.id.message_popup_yes_button);
    }

    private void comment(String itemId, String text) {
        openItem(itemId);
        // Waits for the page's content, since the comment field is only usable once the item has
        // loaded.
        await("the item", () -> activity.findViewById(R.id.sale_page_scroll_view).isShown());
        ((EditText) activity.findViewById(R.id.add_comment_edit_text)).setText(text);
        click(R.id.add_comment_send_image_view);
    }

    private void awaitToast(int text) {
        String expected = activity.getString(text);
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // count.
        await("toast \"" + expected + "\"", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Item item(String itemId) throws Exception {
        // Fetched from the server on each call, so view, like and watcher counts are current
        // inside await polls.
        return ParseQuery.getQuery(Item.class).get(itemId);
    }

    private boolean likeButtonShows(int drawable) {
        android.widget.ImageView button = (android.widget.ImageView) activity.findViewById(R.id.sale_page_like_button);
        // Drawables are compared by constant state, since each getDrawable call returns a new
        // object.
        return button.getDrawable().getConstantState().equals(activity.getResources().getDrawable(drawable).getConstantState());
    }

    private boolean likeOf(String itemId) throws Exception {
        // Exactly one like by the buyer: zero or a duplicate both return false.
        return ParseQuery.getQuery(Event.class).whereEqualTo("type", "like").whereEqualTo("pitcher", buyer)
                .whereEqualTo("item", item(itemId)).count() == 1;
    }

    private Event commentOn(String itemId) throws Exception {
        // The first comment event on the item; getFirst throws when there is none, which keeps
        // await retrying.
        return ParseQuery.getQuery(Event.class).whereEqualTo("type", "comment").whereEqualTo("item", item(itemId))
                .getFirst();
    }

    private static List<String> watchers(String itemId) throws Exception {
        List<String> ids = new ArrayList<>();
        // Keeps duplicates, so the follow test can count the buyer's entries.
        for (User watcher : item(itemId).getWatchers()) {
            ids.add(watcher.getObjectId());
        }
        return ids;
    }
}
