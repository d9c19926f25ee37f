// Part of the sign-in stand-ins (Facebook, Twitter, Google): reads the stand-in identities from
// stubs/signin.json (System property "stubs.signin" names another file). The file is read afresh on
// every call, so a run can change it between logins.
package stubs;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class SignInFile {
    private static final String TAG = "SignInFile";

    private SignInFile() {
    }

    /**
     * The identity for one service ("facebook", "twitter" or "google"), or null when the file is
     * missing, unreadable or has no entry for it.
     */
    public static JSONObject identity(String service) {
        File file = new File(System.getProperty("stubs.signin", "stubs/signin.json"));
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new JSONObject(text).optJSONObject(service);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Cannot read stand-in identities from " + file.getAbsolutePath(), e);
            return null;
        }
    }
}
