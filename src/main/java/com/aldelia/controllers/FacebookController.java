/*
 * Connects the current Parse user with Facebook through bolts Tasks. logIn logs in or links
 * through the attached Control, reads the Graph "me" profile, saves it onto User.me() and
 * refreshes the friend list, with each step starting only after the previous one succeeds. The
 * publish methods build like and feed posts from an Item and send them as Graph POST requests on a
 * background thread. Every Graph call reads the shared AccessToken.getCurrentAccessToken() and
 * checks it first, so a missing or expired token fails or skips the work. When getControl()
 * returns null, the login and link helpers return cancelled tasks.
 */
package com.aldelia.controllers;

import android.app.Activity;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.aldelia.core.Controller;
import com.aldelia.database.models.GraphFeed;
import com.aldelia.database.models.GraphLike;
import com.aldelia.database.models.GraphStory;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Controller that wraps access to the FacebookSDK and manages publishing to Facebook via the GraphApi.
 */
@Singleton
public class FacebookController extends Controller<FacebookController.Control> {
    public static final String STORY_TYPE = "happysaleil:product";

    /**
     * Supplied by whatever is attached as the control; logIn and link call these and return
     * cancelled tasks while getControl() is null.
     */
    public interface Control {
        Task<ParseUser> logInFacebook();

        Task<Void> linkFacebook();
    }

    @Inject
    public FacebookController() {
    }

    /**
     * Returns an already completed task when the user is on Facebook. Otherwise each onSuccessTask
     * step is skipped after an earlier failure or cancellation, so the final continueWithTask sees
     * the first error. A cancelled chain is not faulted, so it also resolves as success here.
     */
    public Task<Void> logIn() {
        if (User.isLoggedInToFacebook()) {
            return Task.forResult(null);
        }

        // Read before logInWrapper runs, because logging in without an existing user creates one;
        // the final step uses this flag to log that user out again on failure.
        boolean isNewUser = User.me() == null;

        return logInWrapper()
                .onSuccessTask(new Continuation<Void, Task<JSONObject>>() {
                    @Override
                    public Task<JSONObject> then(Task<Void> task) throws Exception {
                        return FacebookController.this.getFacebookUser();
                    }
                }, Task.UI_THREAD_EXECUTOR)
                .onSuccessTask(new Continuation<JSONObject, Task<User>>() {
                    @Override
                    public Task<User> then(Task<JSONObject> task) throws Exception {
                        return FacebookController.this.saveFacebookUser(task.getResult());
                    }

                })
                .onSuccessTask(new Continuation<User, Task<User>>() {
                    @Override
                    public Task<User> then(Task<User> task) throws Exception {
                        // Friend-fetch errors are absorbed inside updateFacebookFriends, so a
                        // failure there does not fault this chain or undo the login.
                        return FacebookController.this.updateFacebookFriends();
                    }

                })
                .continueWithTask(new Continuation<User, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<User> task) throws Exception {
                        if (task.isFaulted()) {
                            if (isNewUser) {
                                User.logOut(); //Created a user as a side-effect of trying to login. Log it out again.
                            }
                            return Task.forError(task.getError());
                        } else {
                            return Task.forResult(null);
                        }
                    }

                });
    }

    /**
     * A user already logged in to Parse gets Facebook linked to the existing account; anyone else
     * goes through the Facebook login, which can create a new user.
     */
    private Task<Void> logInWrapper() {
        if (User.isLoggedIn()) {
            return link();
        } else {
            return logIn(null).makeVoid();
        }
    }

    /**
     * The returned ParseUser is discarded by logInWrapper through makeVoid.
     */
    private Task<ParseUser> logIn(List<String> permissions) {
        if (getControl() == null) {
            return Task.cancelled();
        } else {
            return getControl().logInFacebook();
        }
    }

    private Task<Void> link() {
        if (getControl() == null) {
            return Task.cancelled();
        } else {
            return getControl().linkFacebook().makeVoid();
        }
    }

    /**
     * Converts the callback-based "me" request into a Task through a TaskCompletionSource: the
     * profile JSON on success, or a RuntimeException carrying the Graph error message.
     */
    private Task<JSONObject> getFacebookUser() {
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
            return Task.forError(new IllegalStateException("Access Tokes is null or expired"));
        }

        final Task<JSONObject>.TaskCompletionSource tcs = Task.create();
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject,
                                            GraphResponse response) {
                        if (response.getError() == null) {
                            tcs.setResult(jsonObject);
                        } else {
                            tcs.setError(new RuntimeException("Failed getting facebook user: " + response.getError().getErrorMessage(), response.getError().getException().getCause()));
                        }
                    }
                });
        request.executeAsync();
        return tcs.getTask();
    }

    /**
     * Relies on User.me() being set, which holds once the login or link step has succeeded. The
     * task resolves with that same user after the background save, or fails with the save error
     * wrapped.
     */
    private Task<User> saveFacebookUser(JSONObject graphResponse) throws JSONException {
        final User user = User.me();
        final Task<User>.TaskCompletionSource tcs = Task.create();
        user.updateFromFacebook(graphResponse).saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    tcs.setResult(user);
                } else {
                    tcs.setError(new RuntimeException("Failed to save facebookUser: " + e.getMessage(), e));
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Completes with User.me() whatever the outcome of the friend fetch; only a faulted fetch
     * skips the insert. A cancelled fetch is not faulted, so insertFriendList then receives a null
     * result.
     */
    public Task<User> updateFacebookFriends() {
        return getFacebookFriends().continueWithTask(new Continuation<List<String>, Task<User>>() {
            @Override
            public Task<User> then(Task<List<String>> task) throws Exception {
                final User user = User.me();
                if (!task.isFaulted()) {
                    user.insertFriendList(task.getResult());
                }

                return Task.forResult(user);
            }
        });
    }

    /**
     * Fire-and-forget refresh that runs only when the user is logged in to both Parse and
     * Facebook; failures are only logged.
     */
    public void updateFacebookFreinds() {
        if (User.isLoggedIn() && User.isLoggedInToFacebook()) {
            updateFacebookFriends()
                    .continueWith(new Continuation<User, Object>() {
                        @Override
                        public Object then(Task<User> task) throws Exception {
                            if(task.getError() != null) {
                                Timber.tag("updateFacebookFreinds failed").e("error: %s", task.getError());
                            }

                            return null;
                        }
                    });
        }
    }

    /**
     * An invalid token produces a failed task, while a user not on Facebook produces a cancelled
     * one; the token is checked first.
     */
    private Task<List<String>> getFacebookFriends() {
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
            return Task.forError(new IllegalStateException("Access Tokes is null or expired"));
        }

        if (!User.isLoggedInToFacebook()) {
            return Task.cancelled();
        }

        final Task<List<String>>.TaskCompletionSource tcs = Task.create();
        GraphRequest request = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                        if (response.getError() == null) {
                            try {
                                // A JSON error while building the list fails the task instead of
                                // escaping from the SDK callback.
                                tcs.setResult(createFacebookFriendsList(jsonArray));
                            } catch (JSONException e) {
                                e.printStackTrace();

                                tcs.setError(new RuntimeException("Failed getting facebook friends: " + e.getMessage(), e));
                            }
                        } else {
                            tcs.setError(new RuntimeException("Failed getting facebook friends: " + response.getError().getErrorMessage(), response.getError().getException().getCause()));
                        }
                    }
                });
        request.executeAsync();
        return tcs.getTask();
    }

    /**
     * Each element is stored through toString, so a JSON object element becomes its whole JSON
     * text rather than one field; an empty array yields an empty list.
     */
    private List<String> createFacebookFriendsList(JSONArray rawArray) throws JSONException {
        List<String> friendList = new ArrayList<>();
        for (int i = 0; i < rawArray.length(); i++) {
            friendList.add(rawArray.get(i).toString());
        }

        return friendList;
    }


    /**
     * Not implemented; always returns null.
     */
    public Task<Void> publishComment(Event comment) {
        return null;
    }

    private Task<Void> publishComment(GraphStory comment) {
        if (!User.isLoggedInToFacebook()) {
            return Task.forError(new IllegalStateException("User is not logged in to facebook"));
        }

        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
            return Task.forError(new IllegalStateException("Access Tokes is null or expired"));
        }

        final Task<Void>.TaskCompletionSource tcs = Task.create();

        return tcs.getTask();
    }

    /**
     * Publishes a like on the given event to Facebook via the GraphApi.
     */
    public Task<Void> publishLike(final Event like){
        // Cancelled, not failed, when the user is not on Facebook or has like sharing turned off.
        if(!User.isLoggedInToFacebook() || !User.me().getShareLikes()){
            return Task.cancelled();
        }

        return like.fetchItem()
                .continueWith(new Continuation<Item, GraphLike>() {
                    @Override
                    public GraphLike then(Task<Item> task) throws Exception {
                        final Item item = task.getResult();
                        String productUrl = MiscUtil.shortURL(item.getObjectId());
                        GraphLike story = new GraphLike.Builder()
                                .setObject(productUrl)
                                .setTitle(item.getTitle())
                                .setLink(productUrl)
                                .setImage(RemoteImage.url(item.getMedia().get(0) + "_sale"))
                                .build();
                        return story;
                    }
                })
                .onSuccessTask(new Continuation<GraphLike, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<GraphLike> task) throws Exception {
                        // The like is sent without waiting: its outcome is only logged, and
                        // returning null completes the outer task with a null result right away.
                        publishLike(task.getResult())
                            .continueWith(new Continuation<Void, Object>() {
                                @Override
                                public Object then(Task<Void> task) throws Exception {
                                    if(task.isCancelled() || task.isFaulted()){
                                        Timber.i(task.getError(), "Failed to publish like to facebook");
                                    }

                                    return null;
                                }
                            });
                        return null;
                    }
                });
    }

    /**
     * Runs the blocking executeAndWait on a background thread and turns a Graph error into a
     * failed task, using the exception message when the error carries one.
     */
    private Task<Void> publishLike(final GraphLike like){
        if (!User.isLoggedInToFacebook()) {
            return Task.forError(new IllegalStateException("User is not logged in to facebook"));
        }

        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
            return Task.forError(new IllegalStateException("Access Tokes is null or expired"));
        }

        final Task<Void>.TaskCompletionSource tcs = Task.create();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                GraphRequest request = GraphRequest.newPostRequest(
                        AccessToken.getCurrentAccessToken(),
                        like.getGraphPath(),
                        like.getBundle(),
                        null);
                GraphResponse response = request.executeAndWait();

                if(response.getError() != null){
                    if(response.getError().getException() != null){
                        tcs.setError(new RuntimeException("Publish like failed: " + response.getError().getException().getMessage(),response.getError().getException()));
                    }else{
                        tcs.setError(new RuntimeException("Publish like failed without exception: " + response.getError().getErrorMessage()));
                    }
                }else{
                    tcs.setResult(null);
                }
                return null;
            }
        });
        return tcs.getTask();
    }

    /**
     * Builds the feed post from the story, the first media entry and the item's short URL. The item
     * must have at least one media entry.
     */
    private Task<Void> publishStory(final Item item, final String userStory) {
        if (!User.isLoggedInToFacebook()) {
            return Task.forError(new IllegalStateException("User is not logged in to facebook"));
        }

        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
            return Task.forError(new IllegalStateException("Access Tokes is null or expired"));
        }

        final Task<Void>.TaskCompletionSource tcs = Task.create();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                GraphFeed feedStory = new GraphFeed.Builder()
                        .setMessage(userStory)
                        .setPicture(RemoteImage.url(item.getMedia().get(0)))
                        .setLink(MiscUtil.shortURL(item.getObjectId()))
                        .build();

                GraphRequest request = GraphRequest.newPostRequest(
                        AccessToken.getCurrentAccessToken(),
                        feedStory.getGraphPath(),
                        feedStory.getBundle(),
                        null);
                GraphResponse response = request.executeAndWait();

                // Unlike publishLike, an error that carries an exception is logged and reported as
                // success; only errors without an exception fail the task.
                if(response.getError() != null){
                    if(response.getError().getException() != null){
                        Timber.e(response.getError().getException(), "Publish story failed because: %s", response.getError().getException().getMessage()) ;
                        tcs.setResult(null);
                    }else{
                        tcs.setError(new RuntimeException("Publish story failed without exception: " + response.getError().getErrorMessage()));
                    }
                }else{
                    tcs.setResult(null);
                }
                return null;
            }
        });
        return tcs.getTask();
    }

    /**
     * A null or empty story falls back to the title, e.g. a title of "Bike" gives the message
     * "Selling my Bike".
     */
    public Task<Void> publishStory(Item item) {
        String story = item.getStory();
        if (TextUtils.isEmpty(story)) story = "Selling my " + item.getTitle();
        return publishStory(item, story);
    }

    /**
     * Posts only a picture and a link, with no message. An expired token does not stop the post: a
     * refresh is requested without waiting, and the request uses whichever token is current when
     * the background call runs.
     */
    public Task<Void> publishRealEstateStory(final Item item) {
        if (!User.isLoggedInToFacebook()) {
            return Task.forError(new IllegalStateException("User is not logged in to facebook"));
        }

        if (AccessToken.getCurrentAccessToken() == null) {
            return Task.forError(new IllegalStateException("Access Tokes is null"));
        }

        if(AccessToken.getCurrentAccessToken().isExpired()){
            Timber.e("Access Token was expired");
            AccessToken.refreshCurrentAccessTokenAsync();
        }

        final Task<Void>.TaskCompletionSource tcs = Task.create();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                GraphFeed feedStory = new GraphFeed.Builder()
                        .setPicture(RemoteImage.url(item.getMedia().get(0)))
                        .setLink(MiscUtil.shortURL(item.getObjectId()))
                        .build();

                GraphRequest request = GraphRequest.newPostRequest(
                    AccessToken.getCurrentAccessToken(),
                    feedStory.getGraphPath(),
                    feedStory.getBundle(),
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            if (response.getError() != null) {
                                if (response.getError().getException() != null) {
                                    Timber.e(response.getError().getException(), "Publish story failed because: %s", response.getError().getException().getMessage());
                                    tcs.setResult(null);
                                } else {
                                    tcs.setError(new RuntimeException("Publish story failed without exception: " + response.getError().getErrorMessage()));
                                }
                            }
                        }
                    });

                request.executeAndWait();
                // trySetResult keeps any outcome the callback has already set and otherwise
                // completes the task successfully.
                tcs.trySetResult(null);
                return null;
            }
        });
        return tcs.getTask();
    }


    /**
     * Returns without calling the callback when the token is missing or expired. Otherwise it
     * requests the "publish_actions" permission; a failure goes straight to the callback, and on
     * success the user is linked again with the now-current token, with the callback receiving the
     * result of that link.
     */
    public void extendPublishPermissions(Activity activity, final SaveCallback callback) {
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
            Timber.tag("extendPublishPermissions").e("extendPublishPermissions failed because the access token was null or expired");
            return;
        }

        List<String> perms = Arrays.asList("publish_actions");
        ParseFacebookUtils.linkWithPublishPermissionsInBackground(User.me(), activity, perms,
                new SaveCallback() {
                    @Override
                    public void done(ParseException ex) {
                        if (ex != null) {
                            callback.done(ex);
                            return;
                        }
                        ParseFacebookUtils.linkInBackground(User.me(), AccessToken.getCurrentAccessToken(), callback);
                    }
                });

    }
}
