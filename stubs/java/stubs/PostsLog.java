// Part of the Facebook stand-in: keeps what the app posts to the Graph stand-in and the app invites
// it shows, in memory and as one JSON object per line appended to a file (System property
// "stubs.posts", default stubs-posts.log in the system temp dir), so a run can read them.
package stubs;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PostsLog {
    private static final String TAG = "PostsLog";
    private static final List<JSONObject> records = new ArrayList<>();

    private PostsLog() {
    }

    /** Stamps the entry with the time, keeps it and appends it to the file. */
    public static synchronized void record(JSONObject entry) {
        try {
            entry.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        records.add(entry);

        File file = file();
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write(entry.toString());
            out.write('\n');
        } catch (IOException e) {
            Log.e(TAG, "Cannot append to " + file.getAbsolutePath(), e);
        }
    }

    /** What this process recorded so far, oldest first. */
    public static synchronized List<JSONObject> all() {
        return new ArrayList<>(records);
    }

    public static File file() {
        String fallback = new File(System.getProperty("java.io.tmpdir"), "stubs-posts.log").getPath();
        return new File(System.getProperty("stubs.posts", fallback));
    }
}
