package com.aldelia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.objects.User;
import com.aldelia.fragments.LoginFragment;
import com.aldelia.util.IntentSource;
import com.aldelia.core.HappyFragmentManager;
import com.parse.ParseReset;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the job tests: starts the app the way its host does (HappyApp from the manifest, then
 * HappyActivity), against the stand-in server of stubs/server, which .ci/run starts. Each test
 * signs in with stand-in identities of its own, so runs never share users.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<HappyActivity> controller;
    protected HappyActivity activity;
    private File signIn;

    @Before
    public void freshIdentity() throws Exception {
        // Frames follow the looper's clock: some progress bars animate for as long as they show.
        ShadowChoreographer.setPaused(true);
        // Each test is a fresh start of the app, but the tests share one JVM: ButterKnife's click
        // guard, a static that a click left in a destroyed window never resets, starts open.
        java.lang.reflect.Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        signIn = File.createTempFile("signin", ".json");
        useIdentity("Dana");
    }

    @After
    public void stopApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ParseReset.reset();
        signIn.delete();
    }

    /** Points the sign-in stand-ins at a new person with new ids on every network. */
    protected void useIdentity(String name) throws Exception {
        String n = String.valueOf(System.nanoTime() % 1_000_000_000L);
        String json = "{\"facebook\":{\"id\":\"1" + n + "\",\"token\":\"fb-" + n + "\",\"name\":\"" + name
                + "\",\"email\":\"" + name.toLowerCase() + n + "@example.com\",\"verified\":true,\"gender\":\"female\",\"friends\":[]},"
                + "\"twitter\":{\"id\":\"2" + n + "\",\"screen_name\":\"" + name.toLowerCase() + n
                + "\",\"token\":\"2" + n + "-tw\",\"token_secret\":\"s" + n + "\",\"name\":\"" + name + "\",\"verified\":false},"
                + "\"google\":{\"id\":\"3" + n + "\",\"email\":\"" + name.toLowerCase() + n + "@example.com\",\"token\":\"g-" + n
                + "\",\"name\":\"" + name + "\"}}";
        Files.write(signIn.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.signin", signIn.getPath());
    }

    /** Starts the app from the launcher with the first-run screens already seen. */
    protected HappyActivity startApp() {
        new HappyPreferences(RuntimeEnvironment.getApplication()).splashShown();
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected HappyActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), HappyActivity.class);
        controller = Robolectric.buildActivity(HappyActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** The activity's bus, the one its screens post on. */
    protected HappyBus bus() {
        try {
            java.lang.reflect.Field f = HappyActivity.class.getDeclaredField("bus");
            f.setAccessible(true);
            return (HappyBus) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and 50 ms of its clock) while the background work goes on. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected <T> T await(String what, Callable<T> value) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                T t = value.call();
                if (t != null && !Boolean.FALSE.equals(t)) {
                    return t;
                }
            } catch (Exception ignored) {
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("Timed out waiting for " + what + "; screen shows " + texts());
        return null;
    }

    /** The screen in the fragment manager's container. */
    protected Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T awaitScreen(final Class<T> screen) {
        return (T) await(screen.getSimpleName(), () -> {
            Fragment f = top();
            return screen.isInstance(f) && f.isResumed() && f.getView() != null ? f : null;
        });
    }

    /**
     * Clicks the view once it is in a window. ButterKnife re-enables its clicks through the clicked
     * view's handler, which a view outside any window never runs.
     */
    protected void click(int viewId) {
        View v = await(activity.getResources().getResourceEntryName(viewId) + " in a window", () -> {
            View found = activity.findViewById(viewId);
            return found != null && found.isAttachedToWindow() ? found : null;
        });
        v.performClick();
        idle();
    }

    /** The texts of the visible views, in layout order. */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), out);
        }
        return out;
    }

    private void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected void awaitText(final String text) {
        await("text \"" + text + "\"", () -> texts().stream().anyMatch(t -> t.contains(text)));
    }

    /** Logs in the way a user does: the login screen that any action needing a user opens. */
    protected User logIn(int button) {
        bus().post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ProfileDrawer));
        awaitScreen(LoginFragment.class);
        click(button);
        User user = await("login", User::me);
        // The login screen leaves by itself once the log-in flow has finished.
        await("login screen closed", () -> !(top() instanceof LoginFragment));
        return user;
    }

    /** The dialog (or other added fragment) of that class, once its view is in a window. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T awaitDialog(Class<T> type) {
        return (T) await(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isResumed() && f.getView() != null && f.getView().isAttachedToWindow())
                .findFirst().orElse(null));
    }

    /** Types a place into the location dialog of that class and taps its first result. */
    protected <T extends Fragment> T pickPlace(Class<T> type, String place) {
        T dialog = awaitDialog(type);
        ((EditText) dialog.getView().findViewById(R.id.choose_location_edit_text)).setText(place);
        ListView results = (ListView) dialog.getView().findViewById(R.id.choose_location_result_view);
        await("places", () -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);
        return dialog;
    }

    protected void clickIn(Fragment dialog, int viewId) {
        dialog.getView().findViewById(viewId).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
