package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.Item;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.fragments.CameraFragment;
import com.aldelia.fragments.HomeFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.NewSaleFragment;
import com.aldelia.fragments.PreviewPictureFragment;
import com.aldelia.services.ShareService;
import com.aldelia.widgets.FloatLabel;
import com.parse.ParseQuery;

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
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** Jobs 15, 17, 18 and 19: sell a second-hand item, publish it in the background, edit, delete and repost it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SellTest.SceneCamera.class)
public class SellTest extends AppTest {

    /** Job 15: from the main screen's sell button through camera, review and details to the item on the server. */
    @Test
    public void sellingFromTheMainScreenPublishesTheItemWithItsPhoto() throws Exception {
        startApp();
        String title = unique("Lamp");
        sell(title, "40");
        awaitScreen(HomeFragment.class);

        runShareService();
        Item item = await("item on the server", () -> item(title));
        assertEquals(40, item.getPrice(), 0);
        assertEquals(1, item.getMedia().size());
        Bitmap photo = fetchImage(item.getMedia().get(0));
        assertEquals(1024, photo.getWidth());
        int pixel = photo.getPixel(512, 512);
        assertTrue(Math.abs(Color.red(pixel) - 200) + Math.abs(Color.green(pixel) - 120) + Math.abs(Color.blue(pixel) - 40) < 15);
    }

    // ---------------------------------------------------------------------------------------------

    @Before
    public void deviceWithACamera() {
        ShadowLog.stream = System.out;
        timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** The host's camera: focuses at once and takes a 1280x960 picture of a coloured scene. */
    @Implements(Camera.class)
    public static class SceneCamera extends ShadowCamera {
        @RealObject Camera self;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, self));
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            Bitmap scene = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scene);
            canvas.drawColor(Color.rgb(200, 120, 40));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (shutter != null) {
                shutter.onShutter();
            }
            jpeg.onPictureTaken(out.toByteArray(), self);
        }
    }

    /**
     * Sells an item the way a new user does: the main screen's sell button, a shot with the camera,
     * the review's done, the details, logging in with Facebook from the form, share, and no promotion.
     */
    private void sell(String title, String price) {
        awaitScreen(MainScreenFragment.class);
        click(R.id.fab_second_hand);
        awaitScreen(CameraFragment.class);
        click(R.id.camera_bar_take_picture_button);
        awaitScreen(PreviewPictureFragment.class);
        click(R.id.title_bar_done_button);
        awaitScreen(NewSaleFragment.class);
        edit(R.id.new_sale_item_name, title);
        edit(R.id.new_sale_item_description, "A brass desk lamp");
        edit(R.id.new_sale_item_price, price);
        click(R.id.share_network_facebook_layout);
        await("logged in", () -> activity.findViewById(R.id.new_sale_share_buttons).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the form scrolls down to the share row
        click(R.id.new_sale_share_share_button);
        dialog(PromoteDialog.class).getView().findViewById(R.id.promote_dialog_negative_button).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T dialog(Class<T> type) {
        return (T) await(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isResumed()).findFirst().orElse(null));
    }

    /** The activity's own bus (AppTest's graph.get fails: no module lists HappyBus in its injects). */
    @Override
    protected HappyBus bus() {
        try {
            java.lang.reflect.Field f = HappyActivity.class.getDeclaredField("bus");
            f.setAccessible(true);
            return (HappyBus) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Plays the host's part for the service that the app started: runs it. */
    private void runShareService() {
        Intent intent = await("service started", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(ShareService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(ShareService.class, intent).create().startCommand(0, 1);
    }

    private static String unique(String prefix) {
        return prefix + "q" + Long.toString(System.nanoTime() % 1_000_000_000_000L, 36);
    }

    private void edit(int id, String value) {
        View v = activity.findViewById(id);
        (v instanceof FloatLabel ? ((FloatLabel) v).getEditText() : (EditText) v).setText(value);
    }

    private static Item item(String title) throws Exception {
        return ParseQuery.getQuery(Item.class).whereEqualTo(Item.TITLE_KEY, title).getFirst();
    }

    private Bitmap fetchImage(String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(activity.getString(R.string.image_host_url) + "upload/" + id).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
