/*
 * Signs the current app user in to Twitter, or links Twitter to them, through a Control that the
 * UI supplies, then copies their Twitter profile onto the user record and saves it; it also posts
 * an item listing, with its first image, as a tweet. A single twitter4j client is shared by both
 * paths and needs the consumer keys and the access token from Parse's Twitter session. The token
 * is set at construction when a session already exists, and after each successful login, before
 * any API call that needs the user's id. Each operation returns a Bolts Task and does its network
 * work off the calling thread.
 */
package com.aldelia.controllers;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.core.Controller;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.image.HappyImage;
import com.parse.ParseException;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

@Singleton
public class TwitterController extends Controller<TwitterController.Control> {

    /**
     * One client holds both the consumer keys and the access token, so logIn and shareItem must
     * use this same instance.
     */
    private final Twitter twitter;

    public interface Control {

        Task<ParseUser> logInTwitter();

        Task<Void> linkTwitter();
    }

    @Inject
    public TwitterController() {
        twitter = new TwitterFactory().getInstance();
        // initialise oauth consumer. required for Twitter SDK
        twitter.setOAuthConsumer(ParseTwitterUtils.getTwitter().getConsumerKey(),
                ParseTwitterUtils.getTwitter().getConsumerSecret());
        // With an existing Twitter session, shareItem can tweet straight away without going
        // through logIn first.
        if (User.isLoggedInToTwitter()) {
            updateOAuthAccessToken();
        }
    }

    private void updateOAuthAccessToken() {
        // Update oauth token and secret. required for Twitter SDK calls
        twitter.setOAuthAccessToken(new AccessToken(
                ParseTwitterUtils.getTwitter().getAuthToken(),
                ParseTwitterUtils.getTwitter().getAuthTokenSecret()));
    }

    public Task<Void> logIn() {
        final Task<Void> task;
        if (User.isLoggedInToTwitter()) {
            task = Task.forResult(null);
        } else {
            // Captured before login starts, so a failure logs out only a session that this login
            // created, not a user who was already signed in and only linking.
            final boolean newUser = User.me() == null;
            task = logInWrapper()
                    .onSuccessTask(new Continuation<Void, Task<twitter4j.User>>() {
                        @Override
                        public Task<twitter4j.User> then(Task<Void> task)
                                throws Exception {
                            // The token must be set before getTwitterUser, which reads the user id
                            // from it.
                            updateOAuthAccessToken();
                            return getTwitterUser();
                        }
                    })
                    .onSuccessTask(new Continuation<twitter4j.User, Task<User>>() {
                        @Override
                        public Task<User> then(Task<twitter4j.User> task)
                                throws Exception {
                            return updateUser(task.getResult());
                        }
                    })
                    .continueWithTask(new Continuation<User, Task<Void>>() {
                        @Override
                        public Task<Void> then(Task<User> task) throws Exception {
                            // If getControl() was null, the first step is cancelled, the
                            // onSuccessTask steps pass that on, and the branch below returns a
                            // cancelled task without logging anyone out.
                            if (task.isFaulted()) {
                                if (newUser) {
                                    User.logOut();
                                }
                                return Task.forError(task.getError());
                            } else if (task.isCancelled()) {
                                return Task.cancelled();
                            } else {
                                return Task.forResult(null);
                            }
                        }
                    });
        }

        return task;
    }

    private Task<User> updateUser(twitter4j.User twitterUser) {
        // Turns Parse's callback-based save into a Task that ends with the saved user or with the
        // save error.
        final Task<User>.TaskCompletionSource tcs = Task.create();
        final User user = User.me();
        user.updateFromTwitter(twitterUser).saveInBackground(new
                SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            tcs.setResult(user);
                        } else {
                            tcs.setError(e);
                        }
                    }
                });
        return tcs.getTask();
    }

    private Task<twitter4j.User> getTwitterUser() {
        return Task.callInBackground(new Callable<twitter4j.User>() {
            @Override
            public twitter4j.User call() throws Exception {
                // showUser is a blocking network call, so it runs on a background thread.
                return twitter.showUser(twitter.getOAuthAccessToken().getUserId());
            }
        });
    }

    private Task<Void> logInWrapper() {
        User user = User.me();
        // With no current user, the Control logs in through Twitter; otherwise Twitter is linked
        // to the user who is already signed in.
        return user == null ? logIn(null) : link();
    }

    private Task<Void> logIn(Void aVoid) {
        // A missing Control gives a cancelled task instead of an error; makeVoid drops the
        // ParseUser result.
        return getControl() == null ? Task.<Void>cancelled()
                : getControl().logInTwitter().makeVoid();
    }

    private Task<Void> link() {
        return getControl() == null ? Task.<Void>cancelled()
                : getControl().linkTwitter();
    }

    public Task<Void> shareItem(final Item item) {
        if (!User.isLoggedInToTwitter()) {
            return Task.forError(new IllegalAccessException("User not logged in to " +
                    "Twitter"));
        }

        final Task<Void>.TaskCompletionSource tcs = Task.create();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder status = new StringBuilder();
                // Plain items read "Giving away my" when the price is 0 and "Selling my"
                // otherwise, followed by the title cut to 75 characters; an 80-character title
                // keeps only its first 75.
                if (item.getItemRealEstate() == null) {
                    if (item.getPrice() == 0) {
                        status.append("Giving away my ");
                    } else {
                        status.append("Selling my ");
                    }
                    String title = item.getTitle();
                    if (title.length() > 75) {
                        title = title.substring(0, 75);
                    }
                    status.append(title);
                    status.append(".  \n");
                } else {
                    // The real-estate record may not be loaded yet, so it is fetched before its
                    // estate and property types are read.
                    item.getItemRealEstate().fetchIfNeeded();
                    status.append(ItemRealEstate.EstateType.fromString(item.getItemRealEstate()
                            .getEstateType()).toDisplay() + " " + PropertyType.fromString(item
                            .getItemRealEstate()
                            .getPropertyType()).getSocialMediaTitle());
                    status.append(":\n");
                }
                // Every status ends with the short link built from the item's object id.
                status.append(MiscUtil.shortURL(item.getObjectId()));
                StatusUpdate stat = new StatusUpdate(status.toString());

                FileInputStream iStream;
                try {
                    // Only the first media entry is attached; a missing file ends the task with
                    // that error and no tweet is posted.
                    HappyImage happyImage = HappyImage.create(item.getMedia().get(0));
                    iStream = new FileInputStream(happyImage.getFile());
                    stat.setMedia("ShopImage", iStream);
                } catch (FileNotFoundException e) {
                    tcs.setError(e);
                    return null;
                }

                try {
                    twitter.updateStatus(stat);
                } catch (TwitterException e) {
                    tcs.setError(e);
                    return null;
                } finally {
                    // The stream is closed whether or not the post succeeds; an error thrown by
                    // close escapes call() and is handled by the continuation below.
                    iStream.close();
                }

                tcs.setResult(null);
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    // trySetError is used because tcs may already hold a result or error; this
                    // only catches exceptions thrown out of call(), such as those from
                    // fetchIfNeeded or close.
                    tcs.trySetError(task.getError());
                }
                return null;
            }
        });
        return tcs.getTask();
    }
}
