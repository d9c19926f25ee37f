/*
 * Builds an intent from system properties, starts HappyActivity through Robolectric with it, and
 * pumps the main looper for a set span of wall-clock time. It then draws the window's decor view
 * into a PNG and writes the texts of the visible text views, one per line, to a text file. Both
 * files go into the same output directory.
 */
package com.aldelia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.aldelia.core.HappyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host (Robolectric) the way a device does: HappyApp from the manifest, then
 * HappyActivity with the launcher intent, or with -Dlaunch.action / -Dlaunch.data / -Dlaunch.type.
 * It lets the looper run for -Dlaunch.seconds against the stand-in server, then writes launch.png
 * and launch.txt (the visible texts) into target, or -Dlaunch.out. Not a test: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The action defaults to ACTION_MAIN, and only that action gets the launcher category. A
        // VIEW action passed in, for example, is sent without it.
        Intent intent = new Intent(System.getProperty("launch.action", Intent.ACTION_MAIN));
        if (intent.getAction().equals(Intent.ACTION_MAIN)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        String data = System.getProperty("launch.data");
        String type = System.getProperty("launch.type");
        // Both values are set in one call because Intent.setData clears the type and setType
        // clears the data, so two separate calls would keep only the last.
        if (data != null && type != null) {
            intent.setDataAndType(Uri.parse(data), type);
        } else if (data != null) {
            intent.setData(Uri.parse(data));
        } else if (type != null) {
            intent.setType(type);
        }
        // The explicit class makes the intent go to HappyActivity whatever action, data or type it
        // carries.
        intent.setClass(RuntimeEnvironment.getApplication(), HappyActivity.class);
        HappyActivity activity = Robolectric.buildActivity(HappyActivity.class, intent).setup().get();

        // With no property set, the default of 8 gives 8000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 8);
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 50 ms ahead and runs what is due. The 20 ms sleep
            // lets other threads run in real time between passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output directory must already exist, since FileOutputStream does not create it.
        try (OutputStream out = new FileOutputStream(System.getProperty("launch.out", "target") + "/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        Files.write(Paths.get(System.getProperty("launch.out", "target"), "launch.txt"), texts, StandardCharsets.UTF_8);
        System.out.println("Screen: " + texts);
    }

    /**
     * Walks the tree depth-first in drawing order. A view that is not VISIBLE cuts off its whole
     * subtree, and empty texts are skipped.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
