package com.aldelia.controllers;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.core.Constants;
import com.aldelia.core.Controller;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.image.HappyImage;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.AccountPicker;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Controller for Google+: logs in (or links the current user) with a Google account picked on the
 * device, and builds the intent that shares an item through the Google+ app.
 */
@Singleton
public class GplusController extends Controller<GplusController.Control> {
    private static final String AUTH_TYPE = "google";
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";
    private static final String GPLUS_PACKAGE = "com.google.android.apps.plus";

    public interface Control {
        boolean gplusAppExists();

        void startPickGplusAccountActivity(Intent pickAccountIntent, int requestCode);

        void startGetGooglePermissions(Intent intent, int requestCode);
    }

    private final Context context;

    /**
     * The log-in waiting for the account picker's result; null when none is running.
     */
    private Task<Void>.TaskCompletionSource pendingLogIn;

    @Inject
    public GplusController(Context context) {
        this.context = context;
    }

    public boolean gplusAppExists() {
        return getControl() != null && getControl().gplusAppExists();
    }

    /**
     * Starts the account picker; the task completes once onActivityResult has the account and the
     * Parse log-in or link with it has finished. Cancelled without a Control or when no account is
     * picked. Returns at once if the user is already linked to Google.
     */
    public Task<Void> logIn() {
        if (User.isLoggedIn() && User.me().isLinked(AUTH_TYPE)) {
            return Task.forResult(null);
        }
        if (getControl() == null) {
            return Task.cancelled();
        }
        if (pendingLogIn != null) {
            pendingLogIn.trySetCancelled();
        }
        pendingLogIn = Task.create();
        Task<Void> task = pendingLogIn.getTask();
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE}, false, null, null, null, null);
        getControl().startPickGplusAccountActivity(intent, Constants.GPLUS_PICK_ACCOUNT_REQUEST_CODE);
        return task;
    }

    /**
     * Takes the account picker's result; true when the request was this controller's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != Constants.GPLUS_PICK_ACCOUNT_REQUEST_CODE) {
            return false;
        }
        final Task<Void>.TaskCompletionSource tcs = pendingLogIn;
        pendingLogIn = null;
        if (tcs == null) {
            return true;
        }
        String accountName = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (resultCode != Activity.RESULT_OK || accountName == null) {
            tcs.trySetCancelled();
            return true;
        }
        logInWithAccount(accountName).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    tcs.trySetError(task.getError());
                } else if (task.isCancelled()) {
                    tcs.trySetCancelled();
                } else {
                    tcs.trySetResult(null);
                }
                return null;
            }
        });
        return true;
    }

    /**
     * Gets the account's id and token, logs into Parse with them (or links them to the current
     * user) and stores the id on the user. A user created by this call is logged out again on
     * failure.
     */
    private Task<Void> logInWithAccount(final String accountName) {
        final boolean newUser = User.me() == null;
        return Task.callInBackground(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                Map<String, String> authData = new HashMap<>();
                authData.put("id", GoogleAuthUtil.getAccountId(context, accountName));
                authData.put("access_token", GoogleAuthUtil.getToken(context, accountName, SCOPE));
                return authData;
            }
        }).onSuccessTask(new Continuation<Map<String, String>, Task<Void>>() {
            @Override
            public Task<Void> then(final Task<Map<String, String>> task) throws Exception {
                Task<Void> logIn = newUser
                        ? ParseUser.logInWithInBackground(AUTH_TYPE, task.getResult()).makeVoid()
                        : User.me().linkWithInBackground(AUTH_TYPE, task.getResult());
                return logIn.onSuccessTask(new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> ignored) throws Exception {
                        return User.me().setGplusId(task.getResult().get("id")).saveInBackground();
                    }
                });
            }
        }).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                if (task.isFaulted() && newUser) {
                    User.logOut(); // Created a user as a side-effect of trying to login. Log it out again.
                }
                return task;
            }
        });
    }

    /**
     * An ACTION_SEND intent for the Google+ app with the item's first picture and link, for a
     * notification to start. Null when the Google+ app is missing or the intent cannot be built.
     */
    public Intent buildShareIntent(Item item) {
        try {
            String text = item.getTitle() == null ? MiscUtil.shortURL(item.getObjectId())
                    : item.getTitle() + "\n" + MiscUtil.shortURL(item.getObjectId());
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/jpeg")
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(HappyImage.create(item.getMedia().get(0)).getFile()))
                    .setPackage(GPLUS_PACKAGE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                return null;
            }
            return intent;
        } catch (RuntimeException e) {
            Timber.e(e, "buildShareIntent failed");
            return null;
        }
    }
}
