package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.BlockUserMessagesDialog;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.MessageBoardFragment;
import com.aldelia.fragments.OffersFragment;
import com.aldelia.services.ShareService;
import com.aldelia.util.image.HappyImage;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The message board, chat between two users, offers from buyers without an account and
 * blocking a user in a conversation. A seller publishes through the app; a buyer writes first
 * through Message.send (the item page's call); offers come from the item's web page on the stand-in server.
 */
public class MessagesTest extends AppTest {

    private final String tag = "m" + System.nanoTime();
    private String seller, buyer, itemId;

    /** A writes from the conversation screen, B reads it on the board and in the chat and answers. */
    @Test
    public void chatBothDirections() throws Exception {
        sellerWithItemAndFirstMessage();
        openConversation("hello " + tag);
        send("is it still there " + tag);

        switchTo(seller);
        openBoard();
        openConversation("is it still there " + tag);
        await("the first message", () -> listShows("hello " + tag));
        await("the chat read", () -> ParseQuery.getQuery(Conversation.class).whereEqualTo("catcher", User.me()).count() == 0);
        send("yes it is " + tag);

        switchTo(buyer);
        openBoard();
        openConversation("yes it is " + tag);
        await("the question", () -> listShows("is it still there " + tag));
    }

    /** Two offers of one buyer without an account list in one board row and on the offers screen. */
    @Test
    public void offersFromTheItemsWebPage() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        seller = switchTo("Seller");
        itemId = publish("sofa " + tag);
        offer("Olga " + tag, 30, "would you take 30 " + tag);
        offer("Olga " + tag, 35, "or 35 " + tag);

        openBoard();
        openConversation("Olga " + tag);
        awaitScreen(OffersFragment.class);
        await("both offers", () -> listShows("would you take 30 " + tag)
                && listShows("or 35 " + tag));
        awaitText("Contact Olga " + tag);
        awaitText("olga" + tag + "@example.com");
        awaitText("2 offers");
    }

    /** The seller blocks the buyer from the chat's action bar and unblocks him; he can write again. */
    @Test
    public void blockAndUnblockInTheConversation() throws Exception {
        sellerWithItemAndFirstMessage();
        String buyerId = User.me().getObjectId();
        switchTo(seller);
        openBoard();
        openConversation("hello " + tag);

        blockFromActionBar();
        await("block saved", () -> blocked().contains(buyerId));
        openBoard();
        openConversation("hello " + tag);
        await("the block read back", () -> activity.findViewById(R.id.block_user_button).getVisibility() == View.VISIBLE
                && blockIcon() == R.drawable.block_user);
        click(R.id.block_user_button);
        await("unblock saved", () -> !blocked().contains(buyerId));
        assertEquals(R.drawable.unblock_user, blockIcon());

        switchTo(buyer);
        openBoard();
        openConversation("hello " + tag);
        send("thanks " + tag);
    }

    /** A buyer writing to a seller who blocked him sees the server's refusal. */
    @Test
    public void sendingToWhoBlockedYouShowsTheServersError() throws Exception {
        sellerWithItemAndFirstMessage();
        switchTo(seller);
        openBoard();
        openConversation("hello " + tag);
        blockFromActionBar();
        await("block saved", () -> !blocked().isEmpty());

        switchTo(buyer);
        openBoard();
        openConversation("hello " + tag);
        ((EditText) activity.findViewById(R.id.message_comment)).setText("anyone " + tag);
        click(R.id.message_button);
        await("the server's error", () -> activity.getString(R.string.user_chosen_not_to_receive_pm)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(listShows("anyone " + tag));
    }

    /** The seller publishes; the buyer writes about the item (the item page's call) and opens his board. */
    private void sellerWithItemAndFirstMessage() throws Exception {
        startApp();
        awaitScreen(MainScreenFragment.class);
        seller = switchTo("Seller");
        itemId = publish("bike " + tag);
        buyer = switchTo("Buyer");
        Item item = ParseQuery.getQuery(Item.class).include("user").get(itemId);
        bolts.Task<Message> first = Message.send(item, "hello " + tag);
        await("first message", first::isCompleted);
        assertEquals(null, first.getError());
        openBoard();
    }

    // ---- helpers ----

    private String publish(String title) throws Exception {
        HappyImage image = HappyImage.create();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 60, 200));
        image.save(bitmap);
        ItemSecondHandBuilder builder = ItemSecondHandBuilder.create().setTitle(title).setPrice(40)
                .setCurrency("USD").setCondition(SecondHandCondition.Used).setLocation(new ParseGeoPoint(32.08, 34.78));
        builder.addMedia(image.getId());
        builder.build();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ShareService.class, service).create().startCommand(0, 1);
        return await("published " + title, () ->
                ParseQuery.getQuery(Item.class).whereEqualTo(Item.TITLE_KEY, title).getFirst().getObjectId());
    }

    /** Another person signs in on the same device: a new one (name) or an earlier one (sign-in json). */
    private String switchTo(String nameOrIdentity) throws Exception {
        // Logging out happens away from the conversation, whose rows tell mine from theirs by the user.
        bus().post(new HappyFragmentManager.StartMainScreenEvent());
        awaitScreen(MainScreenFragment.class);
        User.logOut();
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("stubs.signin"));
        if (nameOrIdentity.startsWith("{")) {
            java.nio.file.Files.write(file, nameOrIdentity.getBytes(StandardCharsets.UTF_8));
        } else {
            useIdentity(nameOrIdentity);
        }
        logIn(R.id.fragment_login_facebook);
        return new String(java.nio.file.Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private MessageBoardFragment openBoard() {
        bus().post(new HappyFragmentManager.StartMainScreenEvent());
        awaitScreen(MainScreenFragment.class);
        click(R.id.messages_button);
        return awaitScreen(MessageBoardFragment.class);
    }

    /** Taps the board's row that shows the text. */
    private void openConversation(String text) {
        ListView list = (ListView) activity.findViewById(R.id.message_board_list_view);
        View row = await("a row with " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        await("the conversation showing " + text, () -> !(top() instanceof MessageBoardFragment)
                && listShows(text));
    }

    /** Writes and sends from the conversation screen; the message then shows in the chat. */
    private void send(String text) {
        EditText field = (EditText) activity.findViewById(R.id.message_comment);
        field.setText(text);
        click(R.id.message_button);
        await("sent " + text, () -> field.length() == 0 && listShows(text));
    }

    /** A row of the conversation (or offers) list, drawn by its adapter, shows the text. */
    private boolean listShows(String text) {
        ListView list = (ListView) activity.findViewById(R.id.conversation_list_view);
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The action bar's block button, then "yes" in the dialog it opens. */
    private void blockFromActionBar() {
        await("the block button", () -> activity.findViewById(R.id.block_user_button).getVisibility() == View.VISIBLE);
        click(R.id.block_user_button);
        clickIn(awaitDialog(BlockUserMessagesDialog.class), R.id.block_user_yes_button);
    }

    /** The ids in the signed-in user's blockedUsers relation, as the server holds it. */
    private List<String> blocked() throws Exception {
        List<String> ids = new java.util.ArrayList<>();
        for (com.parse.ParseObject u : User.me().getRelation("blockedUsers").getQuery().find()) {
            ids.add(u.getObjectId());
        }
        return ids;
    }

    private int blockIcon() {
        ImageView icon = (ImageView) activity.findViewById(R.id.block_user_button_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The item web page's offer form, on the stand-in server. */
    private void offer(String name, double price, String message) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:1337/web/items/" + itemId + "/offers")
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        String email = name.toLowerCase().replace(" ", "") + "@example.com";
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"pitcherName\":\"" + name + "\",\"price\":" + price + ",\"message\":\"" + message
                    + "\",\"pitcherEmail\":\"" + email + "\",\"pitcherPhone\":\"+15550100\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
