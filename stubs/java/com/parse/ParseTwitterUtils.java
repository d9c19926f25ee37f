// Stand-in for com.parse.ParseTwitterUtils (the Twitter sign-in service is not rebuilt here):
// logging in or linking shows no Twitter screen; it takes the stand-in Twitter identity from
// stubs/signin.json, puts its tokens on the Twitter that getTwitter() hands out, and logs into or
// links the real Parse user with authData "twitter" {id, screen_name, auth_token,
// auth_token_secret, consumer_key, consumer_secret}. No identity in the file means the user
// cancelled.
package com.parse;

import android.content.Context;

import com.parse.twitter.Twitter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import bolts.Continuation;
import bolts.Task;
import stubs.SignInFile;

public final class ParseTwitterUtils {
    private static final String AUTH_TYPE = "twitter";
    private static Twitter twitter;

    private ParseTwitterUtils() {
    }

    /**
     * Registers the restore of the tokens from a linked user's authData (after a restart; logging
     * out clears them) and restores them for the current user at once.
     */
    public static void initialize(String consumerKey, String consumerSecret) {
        twitter = new Twitter(consumerKey, consumerSecret);
        try {
            ParseUser.registerAuthenticationCallback(AUTH_TYPE, new AuthenticationCallback() {
                @Override
                public boolean onRestore(Map<String, String> authData) {
                    restore(authData);
                    return true;
                }
            });
        } catch (IllegalStateException alreadyRegistered) {
            // Initialised before in this process; the registered callback does the same.
        }
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null) {
            restore(user.getAuthData().get(AUTH_TYPE));
        }
    }

    public static Twitter getTwitter() {
        return twitter;
    }

    public static boolean isLinked(ParseUser user) {
        return user.isLinked(AUTH_TYPE);
    }

    public static Task<ParseUser> logInInBackground(Context context) {
        return signIn().onSuccessTask(new Continuation<Map<String, String>, Task<ParseUser>>() {
            @Override
            public Task<ParseUser> then(Task<Map<String, String>> task) {
                return ParseUser.logInWithInBackground(AUTH_TYPE, task.getResult());
            }
        });
    }

    public static Task<Void> linkInBackground(Context context, final ParseUser user) {
        return signIn().onSuccessTask(new Continuation<Map<String, String>, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Map<String, String>> task) {
                return user.linkWithInBackground(AUTH_TYPE, task.getResult());
            }
        });
    }

    private static Task<Map<String, String>> signIn() {
        return Task.callInBackground(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                JSONObject identity = SignInFile.identity(AUTH_TYPE);
                if (identity == null) {
                    throw new CancellationException();
                }
                Map<String, String> authData = new HashMap<>();
                authData.put("id", identity.optString("id"));
                authData.put("screen_name", identity.optString("screen_name"));
                authData.put("auth_token", identity.optString("token"));
                authData.put("auth_token_secret", identity.optString("token_secret"));
                authData.put("consumer_key", twitter.getConsumerKey());
                authData.put("consumer_secret", twitter.getConsumerSecret());
                restore(authData);
                return authData;
            }
        });
    }

    private static void restore(Map<String, String> authData) {
        boolean linked = authData != null;
        twitter.setUserId(linked ? authData.get("id") : null);
        twitter.setScreenName(linked ? authData.get("screen_name") : null);
        twitter.setAuthToken(linked ? authData.get("auth_token") : null);
        twitter.setAuthTokenSecret(linked ? authData.get("auth_token_secret") : null);
    }
}
