/*
 * Event records who did what to an item (comment, like, market invite and similar) and keeps the
 * cloud-side lists of users who still have to see it (catchers) or who follow it (watchers).
 * Static helpers build ParseQuery or call cloud functions and adapt Parse callbacks into bolts
 * Tasks through a TaskCompletionSource, so callers chain on the Task instead of passing callbacks.
 * markAsCaught runs in two steps: the static form finds the events, the instance form edits the
 * catchers list locally, and the caller saves. The nested Type maps the stored "type" string to a
 * shared constant with a number.
 */
package com.aldelia.database.objects;

import android.app.NotificationManager;
import android.content.Context;

import bolts.Task;

import com.aldelia.core.HappyApp;
import com.aldelia.core.UserEventHandler;
import com.aldelia.gamification.ScoreEventHandler;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

@ParseClassName("Event")
public class Event extends ParseObject {
    public static final String WATCHERS_KEY = "watchers";
    public static final String ITEM_KEY = "item";
    public static final String ITEM_SECOND_HAND_KEY = "item.secondHandItem";
    public static final String ITEM_REAL_ESTATE_KEY = "item.realEstateItem";
    public static final String MARKET_KEY = "market";
    public static final String PITCHER_KEY = "pitcher";
    public static final String CATCHERS_KEY = "catchers";
    public static final String USER_KEY = "item.user";
    public static final String TYPE_KEY = "type";
    public static final String INAPPROPRIATE_KEY = "inappropriate";
    public static final String TEXT_KEY = "text";
    /**
     * Computed in int arithmetic: 1000*60*60*24*14 = 1,209,600,000, which is below
     * Integer.MAX_VALUE, so it does not overflow before widening to long.
     */
    private static final long TWO_WEEKS_IN_MS = 1000 * 60 * 60 * 24 * 14;
    private static final int NUMBER_OF_NOTIFICATIONS_PER_QUERY = 100;

    private static NotificationManager getNotificationManager() {
        return (NotificationManager) HappyApp.instance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Edits only the local copy; the caller must save it. The system notification posted under
     * this event's objectId as tag with id 1 is cancelled first, even when the user is not a
     * catcher.
     */
    Event markAsCaught(User user) {

        List<User> catchers = getList(CATCHERS_KEY);

        getNotificationManager().cancel(getObjectId(), 1);

        if (catchers != null) {
            // With a single entry the whole field is removed without checking whose entry it is;
            // otherwise only the first entry whose objectId matches the user is removed, by id
            // rather than by reference, since included users may be distinct instances.
            if (catchers.size() == 1) {
                remove(CATCHERS_KEY);
            } else {
                for (User catcher : catchers) {
                    if (catcher.getObjectId().equals(user.getObjectId())) {
                        removeAll(CATCHERS_KEY, Arrays.asList(catcher));
                        break;
                    }
                }
            }
        }

        return this;
    }

    /**
     * On an array field, whereEqualTo matches events whose catchers array contains the user. Each
     * match is edited and saved on its own in the background; nothing waits for the saves, and a
     * failed find is only logged.
     */
    public static void markAsCaught(final User user, Item item) {

        ParseQuery<Event> q = ParseQuery.getQuery(Event.class);
        q.whereEqualTo(ITEM_KEY, item);
        q.whereEqualTo(CATCHERS_KEY, user);
        q.include(CATCHERS_KEY);
        q.findInBackground(new FindCallback<Event>() {
            @Override
            public void done(List<Event> events, ParseException e) {
                if (e == null) {
                    for (Event event : events) {
                        event.markAsCaught(user).saveInBackground();
                    }
                } else {
                    Timber.w(e, "Failed to find events to mark as caught: ");
                }
            }
        });
    }

    /**
     * Returns true when the user is not in catchers, i.e. has nothing left to see; an absent list
     * also counts as caught. If the list holds entries that are not User, the ClassCastException
     * is logged and the method answers true.
     */
    public boolean isCaught(User user) {

        boolean caught = true;

        try {
            List<User> catchers = getList(CATCHERS_KEY);

            if (catchers != null) {
                for (User catcher : catchers) {
                    if (catcher.getObjectId().equals(user.getObjectId())) {
                        caught = false;
                        break;
                    }
                }
            }
        } catch (ClassCastException e) {
            Timber.i(e, "isCaught check failed");
        }

        return caught;
    }

    public User getPitcher() {
        return (User) getParseUser(PITCHER_KEY);
    }

    public Item getItem() {
        return (Item) getParseObject(ITEM_KEY);
    }

    /**
     * Type.fromName throws a RuntimeException for an unknown name, and the switch throws
     * NullPointerException when the field is absent.
     */
    public Type getType() {
        return Type.fromName(getString(TYPE_KEY));
    }

    public String getText() {
        return getString(TEXT_KEY);
    }

    public Market getMarket() {
        return (Market) getParseObject(MARKET_KEY);
    }

    /**
     * Flags this event, sent as "commentId", through the cloud function; the Task completes with
     * null on success or with the ParseException.
     */
    public Task<Void> setInappropriate() {
        final Task<Void>.TaskCompletionSource tcs = Task.create();

        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", getObjectId());

        ParseCloud.callFunctionInBackground("setCommentAsInappropriate", params, new FunctionCallback<Event>() {
            @Override
            public void done(Event object, ParseException e) {
                if (e != null) {
                    tcs.setError(e);
                } else {
                    tcs.setResult(null);
                }
            }
        });

        return tcs.getTask();
    }

    /**
     * Lists the item's comments oldest first, skipping those flagged inappropriate;
     * whereNotEqualTo also keeps comments where the flag was never set. Pitcher and item, with its
     * second-hand and real-estate sub-objects, come back included so no extra fetch is needed to
     * display them.
     */
    public static Task<List<Event>> getComments(Item item) {
        final Task<List<Event>>.TaskCompletionSource tcs = Task.create();

        ParseQuery<Event> q = ParseQuery.getQuery(Event.class);
        q.whereEqualTo(Event.ITEM_KEY, item);
        q.whereEqualTo(Event.TYPE_KEY, Event.Type.Comment.getName());
        q.whereNotEqualTo(Event.INAPPROPRIATE_KEY, true);
        q.include(Event.PITCHER_KEY);
        q.include(Event.ITEM_KEY);
        q.include(Event.ITEM_REAL_ESTATE_KEY);
        q.include(Event.ITEM_SECOND_HAND_KEY);
        q.orderByAscending("createdAt");
        q.findInBackground(new FindCallback<Event>() {
            @Override
            public void done(List<Event> events, ParseException e) {
                if (e == null) {
                    tcs.setResult(events);
                } else {
                    tcs.setError(e);
                }
            }
        });

        return tcs.getTask();
    }

    /**
     * Returns at most 100 events the current user watches, created within the last 14 days, newest
     * first. The cutoff is taken from the device clock at call time.
     */
    public static Task<List<Event>> getNotifications() {
        final Task<List<Event>>.TaskCompletionSource tcs = Task.create();

        ParseQuery<Event> q = ParseQuery.getQuery(Event.class);
        q.include(Event.ITEM_KEY);
        q.include(Event.PITCHER_KEY);
        q.include(Event.CATCHERS_KEY);
        q.include(Event.MARKET_KEY);
        q.whereEqualTo(Event.WATCHERS_KEY, User.me());
        q.whereGreaterThanOrEqualTo("createdAt", new Date((new Date()).getTime() - TWO_WEEKS_IN_MS));
        q.orderByDescending("createdAt");
        q.setLimit(NUMBER_OF_NOTIFICATIONS_PER_QUERY);
        q.findInBackground(new FindCallback<Event>() {
            @Override
            public void done(List<Event> notifications, ParseException e) {
                if (e == null) {
                    tcs.setResult(notifications);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Fetches one event by id with the same includes as notifications plus the item's sub-objects.
     */
    private static void getEvent(String id, GetCallback<Event> callback) {
        ParseQuery<Event> query = ParseQuery.getQuery(Event.class);
        query.include(Event.ITEM_KEY);
        query.include(Event.PITCHER_KEY);
        query.include(Event.CATCHERS_KEY);
        query.include(Event.MARKET_KEY);
        query.include(Event.ITEM_REAL_ESTATE_KEY);
        query.include(Event.ITEM_SECOND_HAND_KEY);

        query.getInBackground(id, callback);
    }

    public static Task<Event> getEvent(String id) {
        final Task<Event>.TaskCompletionSource tcs = Task.create();
        getEvent(id, new GetCallback<Event>() {
            @Override
            public void done(Event event, ParseException e) {
                if (e == null) {
                    tcs.setResult(event);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Unlike markAsCaught(User, Item) this does not include catchers, so markAsCaught compares the
     * ids of unfetched pointers. The callback receives the find error or null, and is called after
     * the saves are started, not after they finish.
     */
    public static void markAllAsCaught(final User user, final SaveCallback callback) {
        ParseQuery<Event> q = ParseQuery.getQuery(Event.class);
        q.whereEqualTo(Event.CATCHERS_KEY, user);

        q.findInBackground(new FindCallback<Event>() {
            @Override
            public void done(List<Event> events, ParseException e) {
                if (e == null) {
                    for (Event event : events) {
                        event.markAsCaught(user).saveInBackground();
                    }
                }
                callback.done(e);
            }
        });
    }

    /**
     * UserEventHandler.comment runs before the cloud call and regardless of its result. The
     * session token is sent so the cloud function can act for the current user; on success the
     * Event is taken from a ScoreEventHandler built on the returned list.
     */
    public static Task<Event> addComment(User pitcher, Item item, String text) {

        final Task<Event>.TaskCompletionSource tcs = Task.create();

        UserEventHandler.comment(item);

        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        params.put("pitcherId", pitcher.getObjectId());
        params.put("itemId", item.getObjectId());
        params.put("sessionToken", User.me().getSessionToken());

        ParseCloud.callFunctionInBackground("addCommentOnAnItem", params, new FunctionCallback<List<ParseObject>>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    tcs.setError(e);
                } else {
                    ScoreEventHandler handler = new ScoreEventHandler(objects);
                    Event event = handler.getEvent();
                    tcs.setResult(event);
                }
            }
        });

        return tcs.getTask();
    }

    /**
     * Same pattern as addComment, with the current user as pitcher.
     */
    public static Task<Event> like(Item item) {

        final Task<Event>.TaskCompletionSource tcs = Task.create();

        UserEventHandler.like(item);

        HashMap<String, Object> params = new HashMap<>();
        params.put("pitcherId", User.me().getObjectId());
        params.put("itemId", item.getObjectId());
        params.put("sessionToken", User.me().getSessionToken());

        ParseCloud.callFunctionInBackground("likeAnItem", params, new FunctionCallback<List<ParseObject>>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    tcs.setError(e);
                } else {
                    ScoreEventHandler handler = new ScoreEventHandler(objects);
                    Event event = handler.getEvent();
                    tcs.setResult(event);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Any object returned by the cloud function is ignored; the Task only signals success or
     * failure.
     */
    public static Task<Void> unlike(Item item) {
        final Task<Void>.TaskCompletionSource tcs = Task.create();

        UserEventHandler.unlike(item);

        HashMap<String, Object> params = new HashMap<>();
        params.put("pitcherId", User.me().getObjectId());
        params.put("itemId", item.getObjectId());
        params.put("sessionToken", User.me().getSessionToken());

        ParseCloud.callFunctionInBackground("unlike", params, new FunctionCallback<Event>() {
            @Override
            public void done(Event object, ParseException e) {
                if (e != null) {
                    tcs.setError(e);
                } else {
                    tcs.setResult(null);
                }
            }
        });

        return tcs.getTask();
    }

    /**
     * Query only, not run: up to 300 of the current user's likes, newest first. Callers may add
     * constraints before finding.
     */
    public static ParseQuery<Event> getUserLikesQuery() {
        ParseQuery<Event> q = ParseQuery.getQuery(Event.class);
        q.include(Event.ITEM_KEY);
        q.include(Event.ITEM_REAL_ESTATE_KEY);
        q.include(Event.ITEM_SECOND_HAND_KEY);
        q.whereEqualTo(Event.PITCHER_KEY, User.me());
        q.setLimit(300);
        q.addDescendingOrder("createdAt");
        q.whereEqualTo(Event.TYPE_KEY, Type.Like.getName());
        return q;
    }


    /**
     * Like getUserLikesQuery but for comments, up to 350, and excluding ones flagged
     * inappropriate.
     */
    public static ParseQuery<Event> getUserCommentsQuery() {
        ParseQuery<Event> q = ParseQuery.getQuery(Event.class);
        q.include(Event.ITEM_KEY);
        q.include(Event.ITEM_REAL_ESTATE_KEY);
        q.include(Event.ITEM_SECOND_HAND_KEY);
        q.whereEqualTo(Event.PITCHER_KEY, User.me());
        q.setLimit(350);
        q.addDescendingOrder("createdAt");
        q.whereEqualTo(Event.TYPE_KEY, Type.Comment.getName());
        q.whereNotEqualTo(Event.INAPPROPRIATE_KEY, true);
        return q;
    }

    /**
     * Downloads the item only if its data is not already local; a failure is wrapped in a new
     * Exception with the ParseException as cause.
     */
    public Task<Item> fetchItem() {
        final Task<Item>.TaskCompletionSource tcs = Task.create();
        getItem().fetchIfNeededInBackground(new GetCallback<Item>() {
            @Override
            public void done(Item object, ParseException e) {
                if (e == null) {
                    tcs.setResult(object);
                } else {
                    tcs.setError(new Exception("Failed to fetch Item: " + e.getMessage(), e));
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Each Type is a single shared instance made in the static fields, so identity comparison also
     * works between these constants. Only six names have instances; the other *_VALUE numbers have
     * no Type and fromName rejects their names.
     */
    public static class Type {

        public static final String COMMENT_TAG = "comment";
        public static final Type Comment = Type.create(COMMENT_TAG, 0);

        public static final String LIKE_TAG = "like";
        public static final Type Like = Type.create(LIKE_TAG, 1);

        public static final String VIEW_TAG = "view";
        public static final Type View = Type.create(VIEW_TAG, 2);

        public static final String SHARE_TAG = "share";
        public static final Type Share = Type.create(SHARE_TAG, 3);

        public static final String UNLIKE_TAG = "unlike";
        public static final Type Unlike = Type.create(UNLIKE_TAG, 4);

        public static final String MARKET_TAG = "marketInvite";
        public static final Type Market = Type.create(MARKET_TAG, 13);

        public static final int COMMENT_VALUE = 0;
        public static final int LIKE_VALUE = 1;
        public static final int VIEW_VALUE = 2;
        public static final int SHARE_VALUE = 3;
        public static final int UNLIKE_VALUE = 4;
        public static final int MESSAGE_VALUE = 5;
        public static final int OFFER_VALUE = 6;
        public static final int FACEBOOK_FRIEND_SALE_VALUE = 7;
        public static final int BADGE_VALUE = 8;
        public static final int ITEM_UPDATE_VALUE = 9;
        public static final int ITEM_OF_THE_DAY_VALUE = 10;
        public static final int MESSAGE_OF_THE_DAY_VALUE = 11;
        public static final int SEARCH_OF_THE_DAY_VALUE = 12;
        public static final int MARKET_INVITE_VALUE = 13;
        public static final int PENDING_REQUEST_FOR_MARKET_VALUE = 14;
        public static final int APPROVED_FOR_MARKET_VALUE = 15;


        private String name;
        private int value;

        private static Type create(String name, int value) {
            Type type = new Type();
            type.name = name;
            type.value = value;

            return type;
        }

        public static Type fromName(String value) {
            Type type;

            switch (value) {
                case COMMENT_TAG:
                    type = Comment;
                    break;
                case LIKE_TAG:
                    type = Like;
                    break;
                case VIEW_TAG:
                    type = View;
                    break;
                case SHARE_TAG:
                    type = Share;
                    break;
                case UNLIKE_TAG:
                    type = Unlike;
                    break;
                case MARKET_TAG:
                    type = Market;
                    break;
                default:
                    throw new RuntimeException("Invalid Notification name: " + value);
            }

            return type;
        }

        private Type() {
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        /**
         * These overloads do not override Object.equals; a Type passed as Object still compares by
         * identity. equals(Type) compares the numbers, not the names.
         */
        public boolean equals(String type) {
            return name.equals(type);
        }

        public boolean equals(int type) {
            return value == type;
        }

        public boolean equals(Type type) {
            return value == type.value;
        }
    }
}
