/*
 * Keeps an in-memory cache of the object ids of items the current user has liked or commented on,
 * filled by two background Parse queries and then updated locally by like, unlike and comment.
 * Each public method first runs build when no instance exists, and build does nothing until
 * User.me() returns non-null.
 */
package com.aldelia.core;

import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Handle User Events for liking and commenting
 *
 */
public class UserEventHandler {

    /**
     * Stays null while no user is signed in, so each public call retries build.
     */
    private static UserEventHandler instance;
    private final Set<String> likedItems;
    private final Set<String> commentedItems;

    private UserEventHandler() {
        this.likedItems = new HashSet<>();
        this.commentedItems = new HashSet<>();
    }

    private static void build() {
        // The instance is assigned before the queries start, so later calls read and write the
        // sets while results may still be arriving, and lookups see only what has been added so
        // far.
        if (User.me() != null && instance == null) {
            instance = new UserEventHandler();
            ParseQuery<Event> qLikes = Event.getUserLikesQuery();
            qLikes.findInBackground(new FindCallback<Event>() {
                @Override
                public void done(List<Event> list, ParseException e) {
                    // On success each event's item id is added; errors with code 101 and network
                    // errors are dropped without logging, and any other error is logged.
                    if (e == null) {
                        for (Event like : list) {
                            instance.likedItems.add(like.getItem().getObjectId());
                        }
                    } else if (e.getCode() != 101 && !MiscUtil.isNetworkError(e)) {
                        Timber.w(e, "Failed to get Likes UserEventQuery");
                    }
                }
            });
            ParseQuery<Event> qComment = Event.getUserCommentsQuery();
            qComment.findInBackground(new FindCallback<Event>() {
                @Override
                public void done(List<Event> list, ParseException e) {
                    if (e == null) {
                        for (Event comment : list) {
                            instance.commentedItems.add(comment.getItem().getObjectId());
                        }
                    } else if (e.getCode() != 101 && !MiscUtil.isNetworkError(e)) {
                        Timber.w(e, "Failed to get Comments UserEventQuery");
                    }
                }
            });
        }
    }

    /**
     * Check if the user has liked an item
     * Will build starter set if needed
     */
    public static boolean isLike(Item item) {

        boolean liked = false;

        // The call that creates the instance returns false without looking, even if the id would
        // later be present.
        if (instance == null) {
            build();
        } else {
            liked = instance.likedItems.contains(item.getObjectId());
        }

        return liked;
    }

    /**
     * Check if the user has commented on an item
     * Will build starter set if needed
     */
    public static boolean isCommented(Item item) {

        boolean commented = false;

        if (instance == null) {
            build();
        } else {
            commented = instance.commentedItems.contains(item.getObjectId());
        }

        return commented;
    }

    public static void like(Item item) {
        // Without an instance this call only runs build and does not record the item itself;
        // repeated adds are harmless since the field is a set.
        if (instance != null) {
            instance.likedItems.add(item.getObjectId());
        } else {
            build();
        }
    }

    public static void unlike(Item item) {
        if (instance != null) {
            instance.likedItems.remove(item.getObjectId());
        } else {
            build();
        }
    }

    public static void comment(Item item) {
        if (instance != null) {
            instance.commentedItems.add(item.getObjectId());
        } else {
            build();
        }
    }
}
