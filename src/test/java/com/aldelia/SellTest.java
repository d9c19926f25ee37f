package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.aldelia.adapters.BaseFeedAdapter;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.DeleteSaleDialog;
import com.aldelia.dialogs.NoCameraDialog;
import com.aldelia.dialogs.OngoingSaleDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.fragments.CameraEditFragment;
import com.aldelia.fragments.CameraEditPreviewFragment;
import com.aldelia.fragments.CameraFragment;
import com.aldelia.fragments.EditItemFragment;
import com.aldelia.fragments.HomeFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.NewSaleFragment;
import com.aldelia.fragments.PreviewPictureFragment;
import com.aldelia.fragments.SalePageFragment;
import com.aldelia.fragments.ShareFragment;
import com.aldelia.services.ShareService;
import com.aldelia.util.image.HappyImage;
import com.aldelia.widgets.FloatLabel;
import com.facebook.AccessToken;
import com.github.clans.fab.FloatingActionButton;
import com.parse.ParseQuery;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubs.PostsLog;

/**
 * Sell a second-hand item (camera or gallery, review, details), publish it in
 * the background, edit its details and photos, delete it, and repost it. The host's camera and gallery
 * are played by SceneCamera and Gallery below; photos are real JPEGs (native graphics), so what the
 * image host serves can be decoded and checked.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SellTest.SceneCamera.class)
public class SellTest extends AppTest {

    private static final int ORANGE = Color.rgb(200, 120, 40);
    private static final int BLUE = Color.rgb(40, 80, 200);
    private static final int GREEN = Color.rgb(40, 160, 90);

    /**
     * The main screen's sell button, two shots of which the review deletes the second, the
     * details, logging in with Twitter and turning tweeting on, the e-mail the form then asks for,
     * share: the item is on the server with the kept photo on the image host, it is tweeted, the
     * e-mail is on the user, and the feed the app went back to shows it once published.
     */
    @Test
    public void sellingFromTheMainScreenPublishesTheItemWithItsPhoto() throws Exception {
        startApp();
        sellButton();
        awaitScreen(CameraFragment.class);
        SceneCamera.scene = ORANGE;
        tap(R.id.camera_bar_take_picture_button);
        awaitScreen(PreviewPictureFragment.class);
        tap(R.id.edit_picture_add_another);
        awaitScreen(CameraFragment.class);
        SceneCamera.scene = BLUE;
        tap(R.id.camera_bar_take_picture_button);
        awaitScreen(PreviewPictureFragment.class);
        tap(R.id.edit_picture_delete);
        tap(R.id.title_bar_done_button);
        awaitScreen(NewSaleFragment.class);
        String title = unique("Lamp");
        details(title, "40", true);
        awaitScreen(HomeFragment.class);

        runShareService();
        Item item = await("item on the server", () -> item(title));
        assertEquals(40, item.getPrice(), 0);
        assertEquals(1, item.getMedia().size());
        Bitmap photo = fetchImage(item.getMedia().get(0));
        assertEquals(1024, photo.getWidth());
        assertColor(ORANGE, photo);
        await("tweeted", () -> get("/twitter/statuses").contains("Selling my " + title));
        assertEquals(title.toLowerCase() + "@example.com", ParseQuery.getQuery(User.class).get(User.me().getObjectId()).getEmail());
        awaitScreen(HomeFragment.class);
        await("the item in the feed", () -> feed().items.stream().anyMatch(i -> i.getObjectId().equals(item.getObjectId())));
    }

    /**
     * A sale left on its details screen is offered again after a restart and continues
     * there; starting over instead drops the draft and its photo.
     */
    @Test
    public void anUnfinishedSaleContinuesAfterARestartOrStartsOver() {
        startApp();
        sellButton();
        awaitScreen(CameraFragment.class);
        tap(R.id.camera_bar_take_picture_button);
        awaitScreen(PreviewPictureFragment.class);
        tap(R.id.title_bar_done_button);
        awaitScreen(NewSaleFragment.class);
        String title = unique("Vase");
        edit(R.id.new_sale_item_name, title);
        controller.pause().stop().destroy();

        startApp();
        sellButton();
        dialog(OngoingSaleDialog.class).getView().findViewById(R.id.ongoing_sale_yes_button).performClick();
        awaitScreen(NewSaleFragment.class);
        await("details kept", () -> title.equals(text(R.id.new_sale_item_name)));
        File photo = HappyImage.create(ItemSecondHandBuilder.getCurrentBuilder().getMediaList().get(0)).getFile();
        assertTrue(photo.exists());

        activity.onBackPressed();
        awaitScreen(CameraFragment.class);
        activity.onBackPressed();
        sellButton();
        dialog(OngoingSaleDialog.class).getView().findViewById(R.id.ongoing_sale_no_button).performClick();
        awaitScreen(CameraFragment.class);
        assertEquals(0, ItemSecondHandBuilder.getCurrentBuilder().getMediaCount());
        assertFalse(photo.exists());
    }

    /**
     * A publish whose image host is unreachable fails at its upload step and keeps that step
     * in the draft; the failure notification's Retry resumes it, it finishes on the server, and the
     * done notification opens the item.
     */
    @Test
    public void aFailedPublishKeepsItsStepAndItsRetryFinishesIt() throws Exception {
        startApp();
        String title = unique("Kettle");
        sell(title, "15");
        String key = failPublishWithTheImageHostDown();
        assertEquals(1, ItemSecondHandBuilder.get(key).getShareStep()); // uploading images
        assertTrue(items(title).isEmpty());

        run(action(R.string.retry));
        Item item = await("item on the server", () -> item(title));
        assertEquals(1, items(title).size());
        assertNotNull(fetchImage(item.getMedia().get(0)));
        Notification done = await("done notification", () -> notification(R.string.sale_notification_title_done));
        assertEquals(item.getObjectId(), shadowOf(done.contentIntent).getSavedIntent()
                .getStringExtra("com.aldelia.activities.ITEM_ID"));
        await("draft cleared", () -> ItemSecondHandBuilder.get(key) == null);
    }

    /**
     * On a device without a camera (the photo comes from the gallery): Cancel on the failure
     * notification drops the draft with its photo, and nothing is published.
     */
    @Test
    public void cancellingAFailedPublishDropsTheDraftAndItsPhoto() throws Exception {
        noCamera();
        startApp();
        String title = unique("Stool");
        sell(title, "25");
        String key = failPublishWithTheImageHostDown();
        File photo = HappyImage.create(ItemSecondHandBuilder.get(key).getMediaList().get(0)).getFile();
        assertColor(GREEN, BitmapFactory.decodeFile(photo.getPath()));

        run(action(R.string.cancel));
        assertNull(ItemSecondHandBuilder.get(key));
        assertFalse(photo.exists());
        assertNull(shadowOf(notifications()).getNotification(2));
        assertTrue(items(title).isEmpty());
    }

    /**
     * From my sale page, edit: a second photo from the gallery, then a new title and price,
     * each saved on the server; then delete the item.
     */
    @Test
    public void editingMyItemChangesItsPhotosAndDetailsAndDeletingItRemovesIt() throws Exception {
        startApp();
        String title = unique("Desk");
        sell(title, "80");
        Item item = publishAndOpen(title);

        tap(R.id.sale_page_edit_button);
        awaitScreen(EditItemFragment.class);
        await("form filled", () -> title.equals(text(R.id.sale_page_product_name_edit)));
        tap(R.id.edit_sale_pictures_button);
        awaitScreen(CameraEditPreviewFragment.class);
        await("photos loaded", () -> activity.findViewById(R.id.edit_picture_add_another).isShown());
        tap(R.id.edit_picture_add_another);
        awaitScreen(CameraEditFragment.class);
        tap(R.id.camera_bar_search_button);
        pickFromGallery();
        tap(R.id.crop_yes_button);
        activity.onBackPressed();
        awaitScreen(CameraEditPreviewFragment.class);
        tap(R.id.title_bar_done_button);
        awaitScreen(EditItemFragment.class);
        List<String> photos = await("photos saved", () -> fresh(item).getMedia().size() == 2 ? fresh(item).getMedia() : null);
        assertColor(GREEN, fetchImage(photos.get(1)));

        await("form filled", () -> title.equals(text(R.id.sale_page_product_name_edit)));
        edit(R.id.sale_page_product_name_edit, title + " oak");
        edit(R.id.sale_page_price_edit, "65");
        tap(R.id.edit_sale_update);
        awaitScreen(SalePageFragment.class);
        await("details saved", () -> (title + " oak").equals(fresh(item).getTitle()));
        assertEquals(65, fresh(item).getPrice(), 0);

        tap(R.id.sale_page_edit_button);
        awaitScreen(EditItemFragment.class);
        await("delete offered", () -> activity.findViewById(R.id.edit_title_bar_delete).isShown());
        tap(R.id.edit_title_bar_delete);
        dialog(DeleteSaleDialog.class).getView().findViewById(R.id.delete_sale_yes_button).performClick();
        awaitScreen(HomeFragment.class);
        await("deleted", () -> "Deleted".equals(fresh(item).getString(Item.STATUS_KEY)));
    }

    /** An update the server refuses, here after the session ended elsewhere, keeps the form and its edits and says so. */
    @Test
    public void anUpdateTheServerRefusesKeepsTheEditForm() throws Exception {
        startApp();
        String title = unique("Chair");
        sell(title, "50");
        publishAndOpen(title);
        tap(R.id.sale_page_edit_button);
        awaitScreen(EditItemFragment.class);
        await("form filled", () -> title.equals(text(R.id.sale_page_product_name_edit)));
        edit(R.id.sale_page_product_name_edit, title + " pine");
        HttpURLConnection logout = (HttpURLConnection) new URL(activity.getString(R.string.parse_server_url) + "logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_PRODUCTION_APPLICATION_ID");
        logout.setRequestProperty("X-Parse-Client-Key", "YOUR_PARSE_PRODUCTION_CLIENT_KEY");
        logout.setRequestProperty("X-Parse-Session-Token", User.me().getSessionToken());
        assertEquals(200, logout.getResponseCode());
        tap(R.id.edit_sale_update);
        await("refused", () -> activity.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top() instanceof EditItemFragment);
        assertEquals(title + " pine", text(R.id.sale_page_product_name_edit));
    }

    /**
     * Repost my item from its sale page with a story picked by swiping the templates; the
     * service updates the same item with it and posts it to Facebook.
     */
    @Test
    public void repostingMyItemUpdatesItWithTheNewStory() throws Exception {
        startApp();
        String title = unique("Lantern");
        sell(title, "30");
        Item item = publishAndOpen(title);
        Date posted = item.getTimestamp();

        tap(R.id.sale_page_bump_button);
        awaitScreen(ShareFragment.class);
        swipe(R.id.new_sale_story_view, 300, 450);
        String story = await("a story about the item", () -> text(R.id.new_sale_story_view).contains(title)
                && text(R.id.new_sale_story_edit).equals(text(R.id.new_sale_story_view)) ? text(R.id.new_sale_story_view) : null);
        AccessToken token = AccessToken.getCurrentAccessToken(); // the user let the app post before
        AccessToken.setCurrentAccessToken(new AccessToken(token.getToken(), token.getUserId(), Collections.singleton("publish_actions"), token.getExpires()));
        tap(R.id.new_sale_share_big_button);
        dialog(PromoteDialog.class).getView().findViewById(R.id.promote_dialog_negative_button).performClick();
        awaitScreen(HomeFragment.class);
        runShareService();
        await("reposted", () -> story.equals(fresh(item).getStory()));
        JSONObject post = await("the Facebook post", () -> PostsLog.all().stream().filter(p -> "post".equals(p.optString("type"))
                && p.optJSONObject("params").optString("link").endsWith(item.getObjectId())).findFirst().orElse(null));
        assertEquals(story, post.getJSONObject("params").optString("message"));
        assertEquals(1, items(title).size());
        assertTrue(fresh(item).getTimestamp().after(posted));
    }

    // ---------------------------------------------------------------------------------------------

    private boolean camera = true;

    @Before
    public void deviceWithACameraAndAGallery() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SceneCamera.scene = ORANGE;
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    private void noCamera() {
        camera = false;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
    }

    /** The host's camera: focuses at once and takes a 1280x960 picture of a plain scene. */
    @Implements(Camera.class)
    public static class SceneCamera extends ShadowCamera {
        static int scene;

        @RealObject Camera self;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, self));
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            jpeg.onPictureTaken(jpeg(1280, 960, scene), self);
        }
    }

    /** The host's media store, holding one picture: a 1600x1200 photo of a green scene. */
    public static class Gallery extends ContentProvider {
        static final Uri PICTURE = Uri.parse("content://media/external/images/media/7");
        private File file;

        @Override
        public boolean onCreate() {
            try {
                file = File.createTempFile("gallery", ".jpg");
                file.deleteOnExit();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(jpeg(1600, 1200, GREEN));
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(Collections.nCopies(projection.length, file.getPath()).toArray()); // _data
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] jpeg(int width, int height, int color) {
        Bitmap scene = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(scene).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void assertColor(int expected, Bitmap photo) {
        int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(expected))
                + Math.abs(Color.green(pixel) - Color.green(expected)) + Math.abs(Color.blue(pixel) - Color.blue(expected)) < 20);
    }

    /**
     * Sells an item the way a new user does: the main screen's sell button, a shot with the camera
     * (or, without one, a picture from the gallery), the review's done, then the details.
     */
    private void sell(String title, String price) {
        sellButton();
        awaitScreen(CameraFragment.class);
        tap(R.id.camera_bar_take_picture_button);
        if (!camera) {
            dialog(NoCameraDialog.class).getView().findViewById(R.id.no_camera_yes_button).performClick();
            pickFromGallery();
            tap(R.id.crop_yes_button);
        }
        awaitScreen(PreviewPictureFragment.class);
        tap(R.id.title_bar_done_button);
        awaitScreen(NewSaleFragment.class);
        details(title, price, false);
    }

    /**
     * Fills the sale's details, logs in from the form with Facebook (or with Twitter, then turns
     * tweeting on and looks at the photo), shares, and declines promotion.
     */
    private void details(String title, String price, boolean tweet) {
        edit(R.id.new_sale_item_name, title);
        edit(R.id.new_sale_item_description, "Works well, collect in town");
        edit(R.id.new_sale_item_price, price);
        int network = tweet ? R.id.share_network_twitter_layout : R.id.share_network_facebook_layout;
        tap(network);
        await("logged in", () -> activity.findViewById(R.id.new_sale_share_buttons).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the form scrolls down to the share row
        if (tweet) {
            tap(network); // turns tweeting on
            ((ViewGroup) activity.findViewById(R.id.new_sale_pictures_layout)).getChildAt(0).performClick();
            awaitScreen(PreviewPictureFragment.class); // the photo's preview, and back: tweeting stays on
            activity.onBackPressed();
            awaitScreen(NewSaleFragment.class);
            edit(R.id.new_sale_seller_email, title.toLowerCase() + "@example.com"); // Twitter gave none
        }
        tap(R.id.new_sale_share_share_button);
        dialog(PromoteDialog.class).getView().findViewById(R.id.promote_dialog_negative_button).performClick();
        idle();
    }

    /** Answers the gallery pick that the app started with the gallery's picture. */
    private void pickFromGallery() {
        Intent pick = await("gallery opened", () -> shadowOf(activity).peekNextStartedActivityForResult()).intent;
        shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.PICTURE));
        await("crop shown", () -> activity.findViewById(R.id.crop_layout).isShown());
    }

    /** Plays the host's part for the service that the app started: runs it. Returns the draft's key. */
    private String runShareService() {
        Intent intent = await("service started", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(ShareService.class.getName(), intent.getComponent().getClassName());
        run(intent);
        return intent.getStringExtra(ShareService.ITEM_KEY_EXTRA);
    }

    private void run(Intent serviceIntent) {
        Robolectric.buildService(ShareService.class, serviceIntent).create().startCommand(0, 1);
    }

    /** Publishes the shared draft and opens its sale page from the done notification. */
    private Item publishAndOpen(String title) {
        awaitScreen(HomeFragment.class);
        runShareService();
        Notification done = await("done notification", () -> notification(R.string.sale_notification_title_done));
        controller.newIntent(shadowOf(done.contentIntent).getSavedIntent());
        awaitScreen(SalePageFragment.class);
        awaitText(title);
        return await("item on the server", () -> item(title));
    }

    /** Runs the publish the app started while the image host refuses connections, until it reports failure. */
    private String failPublishWithTheImageHostDown() {
        awaitScreen(HomeFragment.class);
        ProxySelector host = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.getPath().startsWith("/image/") ? Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress("localhost", 9))) : host.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            String key = runShareService();
            await("failure notification", () -> notification(R.string.sale_notification_title_error));
            return key;
        } finally {
            ProxySelector.setDefault(host);
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The publish notification (id 2) while its title is this text. */
    private Notification notification(int title) {
        Notification n = shadowOf(notifications()).getNotification(2);
        return n != null && activity.getString(title).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))) ? n : null;
    }

    /** The service intent behind the publish notification's action with this label. */
    private Intent action(int label) {
        for (Notification.Action a : shadowOf(notifications()).getNotification(2).actions) {
            if (activity.getString(label).equals(a.title.toString())) {
                return shadowOf(a.actionIntent).getSavedIntent();
            }
        }
        throw new AssertionError("No action " + activity.getString(label));
    }

    /**
     * The dialog once its window shows it (a tap before that would reach a view not yet attached,
     * which no user can do).
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T dialog(Class<T> type) {
        return (T) await(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isResumed() && f.getView().isAttachedToWindow()).findFirst().orElse(null));
    }

    private BaseFeedAdapter feed() {
        AbsListView grid = (AbsListView) activity.findViewById(R.id.home_grid_view);
        return (BaseFeedAdapter) ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
    }

    /** Opens the main screen's sell menu with its button, then taps "second hand". */
    private void sellButton() {
        awaitScreen(MainScreenFragment.class);
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.main_screen_selling_button);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && child.getId() == View.NO_ID) {
                child.performClick();
            }
        }
        await("sell menu open", () -> activity.findViewById(R.id.fab_second_hand).isShown());
        tap(R.id.fab_second_hand);
    }

    /** Taps a view the way a user can: only while it shows. */
    private void tap(int id) {
        View v = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " not shown", v != null && v.isShown());
        click(id);
    }

    /** A finger moving across the view from x to x. */
    private void swipe(int id, float fromX, float toX) {
        View v = activity.findViewById(id);
        assertTrue(v.isShown());
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, 20, 0));
        idle();
    }

    private TextView field(int id) {
        View v = activity.findViewById(id);
        return v instanceof FloatLabel ? ((FloatLabel) v).getEditText() : (TextView) v;
    }

    /** Types into a field the way a user can: only while it shows. */
    private void edit(int id, String value) {
        assertTrue(activity.getResources().getResourceEntryName(id) + " not shown", field(id).isShown());
        field(id).setText(value);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    private static String unique(String prefix) {
        return prefix + "q" + Long.toString(System.nanoTime() % 1_000_000_000_000L, 36);
    }

    private static Item item(String title) throws Exception {
        return ParseQuery.getQuery(Item.class).whereEqualTo(Item.TITLE_KEY, title).getFirst();
    }

    private static List<Item> items(String title) throws Exception {
        return ParseQuery.getQuery(Item.class).whereEqualTo(Item.TITLE_KEY, title).find();
    }

    private static Item fresh(Item item) throws Exception {
        return ParseQuery.getQuery(Item.class).get(item.getObjectId());
    }

    /** A GET from the stand-in server's read-back routes, which sit beside the image host. */
    private String get(String path) throws Exception {
        URL url = new URL(new URL(activity.getString(R.string.image_host_url)), path);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The image as the image host serves it under this id. */
    private Bitmap fetchImage(String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(activity.getString(R.string.image_host_url) + "upload/" + id).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
