// Stand-in for com.parse.ParseFacebookUtils (the Facebook sign-in service is not rebuilt here):
// logging in or linking shows no Facebook screen; it takes the stand-in Facebook identity from
// stubs/signin.json, makes its token the current com.facebook.AccessToken with the requested
// permissions added, and logs into or links the real Parse user with authData "facebook"
// {id, access_token, expiration_date}. No identity in the file means the user cancelled.
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import bolts.Continuation;
import bolts.Task;
import stubs.SignInFile;

public final class ParseFacebookUtils {
    private static final String AUTH_TYPE = "facebook";

    private ParseFacebookUtils() {
    }

    /**
     * Registers the restore of the Facebook token from a linked user's authData (after a restart;
     * logging out clears it) and restores it for the current user at once.
     */
    public static void initialize(Context context, int callbackRequestCode) {
        FacebookSdk.sdkInitialize(context);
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

    public static boolean isLinked(ParseUser user) {
        return user.isLinked(AUTH_TYPE);
    }

    /** No Facebook activity is started, so no result is ever this stand-in's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static Task<ParseUser> logInWithReadPermissionsInBackground(Activity activity, Collection<String> permissions) {
        return signIn(permissions).onSuccessTask(new Continuation<Map<String, String>, Task<ParseUser>>() {
            @Override
            public Task<ParseUser> then(Task<Map<String, String>> task) {
                return ParseUser.logInWithInBackground(AUTH_TYPE, task.getResult());
            }
        });
    }

    public static Task<Void> linkWithReadPermissionsInBackground(ParseUser user, Activity activity,
                                                                 Collection<String> permissions) {
        return link(user, signIn(permissions));
    }

    public static Task<Void> linkWithPublishPermissionsInBackground(ParseUser user, Activity activity,
                                                                    Collection<String> permissions,
                                                                    SaveCallback callback) {
        return callBack(link(user, signIn(permissions)), callback);
    }

    public static Task<Void> linkInBackground(ParseUser user, AccessToken accessToken, SaveCallback callback) {
        return callBack(user.linkWithInBackground(AUTH_TYPE, authData(accessToken)), callback);
    }

    private static Task<Void> link(final ParseUser user, Task<Map<String, String>> signIn) {
        return signIn.onSuccessTask(new Continuation<Map<String, String>, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Map<String, String>> task) {
                return user.linkWithInBackground(AUTH_TYPE, task.getResult());
            }
        });
    }

    /**
     * Takes the identity's token as the current one, with the permissions it already had (for the
     * same token) plus those asked for, and gives the authData for it.
     */
    private static Task<Map<String, String>> signIn(final Collection<String> permissions) {
        return Task.callInBackground(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                JSONObject identity = SignInFile.identity(AUTH_TYPE);
                if (identity == null) {
                    throw new CancellationException();
                }
                String token = identity.optString("token");
                Set<String> granted = new HashSet<>(permissions);
                AccessToken current = AccessToken.getCurrentAccessToken();
                if (current != null && current.getToken().equals(token)) {
                    granted.addAll(current.getPermissions());
                }
                AccessToken accessToken = new AccessToken(token, identity.optString("id"), granted,
                        new Date(System.currentTimeMillis() + AccessToken.LIFETIME_MS));
                AccessToken.setCurrentAccessToken(accessToken);
                return authData(accessToken);
            }
        });
    }

    private static Map<String, String> authData(AccessToken accessToken) {
        Map<String, String> authData = new HashMap<>();
        authData.put("id", accessToken.getUserId());
        authData.put("access_token", accessToken.getToken());
        authData.put("expiration_date", dateFormat().format(accessToken.getExpires()));
        return authData;
    }

    /** Keeps the current token if it is the linked one; otherwise makes the linked one current. */
    private static void restore(Map<String, String> authData) {
        if (authData == null) {
            AccessToken.setCurrentAccessToken(null);
            return;
        }
        AccessToken current = AccessToken.getCurrentAccessToken();
        String token = authData.get("access_token");
        if (current != null && current.getToken().equals(token)) {
            return;
        }
        Date expires = new Date(System.currentTimeMillis() + AccessToken.LIFETIME_MS);
        if (authData.get("expiration_date") != null) {
            try {
                expires = dateFormat().parse(authData.get("expiration_date"));
            } catch (java.text.ParseException e) {
                // Unreadable: the token counts as fresh.
            }
        }
        AccessToken.setCurrentAccessToken(new AccessToken(token, authData.get("id"),
                Collections.<String>emptySet(), expires));
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Calls back on the main thread, with the failure as a ParseException; not when cancelled. */
    private static Task<Void> callBack(Task<Void> task, final SaveCallback callback) {
        if (callback == null) {
            return task;
        }
        return task.continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) {
                if (!task.isCancelled()) {
                    Exception error = task.getError();
                    callback.done(error == null || error instanceof ParseException
                            ? (ParseException) error : new ParseException(error));
                }
                return task;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
