/*
 * Drives the promote flow for a sale item through the UI under Robolectric. Each test signs in,
 * publishes an item through the builder and the share service, opens the item's page and buys the
 * one-week option from the promote dialog. The paid flag on the billing singleton decides the
 * outcome. The unpaid test waits for the purchase's progress dialog to close, then checks that no
 * Promotion exists and that the page still offers promotion. The paid test waits for a Promotion
 * row, then checks its end time and the time-left dialog. The flag is static state, so the
 * after-method puts it back to unpaid after every test.
 */
package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.models.SecondHandStatus;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Promotion;
import com.aldelia.dialogs.HappyProgressDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.dialogs.PromotionTimeLeftDialog;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.SalePageFragment;
import com.aldelia.services.ShareService;
import com.aldelia.util.image.HappyImage;
import com.android.vending.billing.PlayStoreBillingService;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Promote my item from its page with an in-app purchase. The store is the stand-in, which
 * answers unpaid; only the second test lets its purchases through as paid.
 */
public class PromoteTest extends AppTest {

    /**
     * The nanosecond clock suffix gives each run a title no earlier run used; the title is the
     * server query key for the published item and the text awaited on its page.
     */
    private final String title = "promoted lamp p" + System.nanoTime();

    /**
     * Runs after each test. The flag lives on the billing singleton, so without this the paid
     * setting would carry into the next test and make the unpaid test's purchase a paid one.
     */
    @After
    public void storeUnpaidAgain() {
        PlayStoreBillingService.getInstance().setPaid(false);
    }

    /** The dialog lists the store's prices; the store answers unpaid, so nothing is promoted. */
    @Test
    public void unpaidPurchasePromotesNothing() throws Exception {
        Item item = openMyPublishedItem();
        Dialog promoteDialog = buyAWeek();
        // The promote dialog's own Dialog is passed so the check can tell it apart from the
        // progress dialog the purchase shows afterwards; nothing is asserted until that one has
        // closed.
        await("the store's answer handled", () -> purchaseAnswered(promoteDialog));

        // A fresh page reads the button state anew. A tap on it must then bring up the promote
        // dialog again, not the time-left dialog.
        openPage(item);
        promoteButton().performClick();
        awaitDialog(PromoteDialog.class);
        assertEquals(activity.getString(R.string.promote_button), promoteButton().getText().toString());
        assertEquals(0, promotions(item));
        // fetch reloads the item, so the status checked is the stored one, not the copy read when
        // publishing.
        item.fetch();
        assertEquals(SecondHandStatus.OnSale.getName(), item.getStatus());
    }

    /** Paid (test only): the Promotion is saved, and the item's page, opened again, reports the time left. */
    @Test
    public void paidPurchaseSavesAPromotionThePageReports() throws Exception {
        PlayStoreBillingService.getInstance().setPaid(true);
        Item item = openMyPublishedItem();
        buyAWeek();
        await("a Promotion on the server", () -> promotions(item) == 1);
        Promotion promotion = ParseQuery.getQuery(Promotion.class).whereEqualTo("item", item).getFirst();
        // Integer division truncates to whole hours: an end seven days after a purchase made 30 s
        // ago is 167.99 h away and gives 167, the only value that 166 < hours < 168 accepts.
        long hours = (promotion.getEndsAt().getTime() - System.currentTimeMillis()) / 3_600_000L;
        assertTrue("ends in a week, not in " + hours + " h", hours > 7 * 24 - 2 && hours < 7 * 24);
        // The page left open after the purchase must itself switch its button to the promoted
        // label; the reopened page below must reach the same label from what it reads.
        await("the page marks it", () -> promoted().equals(promoteButton().getText().toString()));

        openPage(item);
        await("the page read back marks it", () -> promoted().equals(promoteButton().getText().toString()));
        promoteButton().performClick();
        PromotionTimeLeftDialog left = awaitDialog(PromotionTimeLeftDialog.class);
        assertEquals(activity.getString(R.string.promotion_days_left_text) + " 7 " + activity.getString(R.string.days),
                ((TextView) left.getView().findViewById(R.id.promotion_time_left_text_view)).getText().toString());
    }

    // ---- helpers ----

    /** Signs in, publishes an item through the app and opens its page (as a feed tap does). */
    private Item openMyPublishedItem() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        logIn(R.id.fragment_login_facebook);
        HappyImage image = HappyImage.create();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 60));
        image.save(bitmap);
        ItemSecondHandBuilder builder = ItemSecondHandBuilder.create().setTitle(title).setStory("A brass desk lamp").setPrice(40)
                .setCurrency("USD").setCondition(SecondHandCondition.Used).setLocation(new ParseGeoPoint(32.08, 34.78));
        builder.addMedia(image.getId());
        builder.build();
        // build() only starts the share service through the application; the started intent is
        // taken from the application's shadow, and the service is created and given one start
        // command by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ShareService.class, service).create().startCommand(0, 1);
        // Retried until the item with this run's title can be read from the server.
        Item item = await("published", () -> ParseQuery.getQuery(Item.class).whereEqualTo(Item.TITLE_KEY, title).getFirst());
        assertEquals(SecondHandStatus.OnSale.getName(), item.getStatus());

        openPage(item);
        await("my promote button", () -> promoteButton().isShown()
                && activity.getString(R.string.promote_button).equals(promoteButton().getText().toString()));
        return item;
    }

    /** Opens the item's page anew, as a tap on it in the feed does. */
    private void openPage(Item item) {
        // The fragment on top before the event is remembered so the wait accepts only a newly
        // pushed page, even when this item's page is already on top.
        Fragment before = top();
        bus().post(new HappyFragmentManager.StartSalePageEvent(item.getObjectId()));
        await("a new page of the item", () -> top() != before && top() instanceof SalePageFragment && top().isResumed());
        // Waiting for the title means the page has loaded the item, not just its layout.
        awaitText(title);
    }

    private String promoted() {
        return activity.getString(R.string.promoted_button);
    }

    /** Taps promote, checks the store's three prices in the dialog and buys the week. */
    private Dialog buyAWeek() {
        promoteButton().performClick();
        PromoteDialog dialog = awaitDialog(PromoteDialog.class);
        // Each option's text must end with a newline and the store's price for that length.
        assertTrue(option(dialog, R.id.promote_dialog_one_day_radio_button).endsWith("\n$0.99"));
        assertTrue(option(dialog, R.id.promote_dialog_three_days_radio_button).endsWith("\n$1.99"));
        assertTrue(option(dialog, R.id.promote_dialog_one_week_radio_button).endsWith("\n$2.99"));
        dialog.getView().findViewById(R.id.promote_dialog_one_week_radio_button).performClick();
        dialog.getView().findViewById(R.id.promote_dialog_positive_button).performClick();
        // Lets the main looper run whatever the positive button started before the caller looks at
        // the outcome.
        idle();
        // The platform Dialog is returned because purchaseAnswered compares it with what
        // ShadowDialog reports as the latest dialog.
        return dialog.getDialog();
    }

    private static String option(PromoteDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private Button promoteButton() {
        return (Button) top().getView().findViewById(R.id.sale_page_promote_button);
    }

    /**
     * Counts Promotion rows whose item pointer is this item; the tests expect 0 unpaid and 1 paid.
     */
    private static int promotions(Item item) throws Exception {
        return ParseQuery.getQuery(Promotion.class).whereEqualTo("item", item).count();
    }

    /** The purchase's progress dialog, shown after the promote dialog, was shown and is gone. */
    private static boolean purchaseAnswered(Dialog promoteDialog) {
        Dialog d = ShadowDialog.getLatestDialog();
        // While the purchase runs, the latest dialog is still the promote dialog or a showing
        // progress dialog, so this is true only once a different progress dialog has closed.
        return d != promoteDialog && d instanceof HappyProgressDialog && !d.isShowing();
    }
}
