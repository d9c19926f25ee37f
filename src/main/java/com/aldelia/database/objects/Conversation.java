package com.aldelia.database.objects;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse object for a chat. The catcher field holds the participant with something unread; clearing
 * it is how a conversation becomes read.
 */
@ParseClassName("Conversation")
public class Conversation extends ParseObject {
    private static final String LAST_MESSAGE_KEY = "lastMessage";
    private static final String LAST_OFFER_KEY = "lastOffer";
    private static final String PARTICIPANTS_KEY = "participants";
    private static final String CATCHER_KEY = "catcher";
    private static final String MARKET_KEY = "market";
    private static final String HIDE_SCAMMERS_WARNING_KEY = "hideScammersWarning";
    private static final String TIMESTAMP_KEY = "timestamp";

    public Message getLastMessage() {
        return (Message) getParseObject(LAST_MESSAGE_KEY);
    }

    public Offer getLastOffer() {
        return (Offer) getParseObject(LAST_OFFER_KEY);
    }

    public User getCatcher() {
        return (User) getParseUser(CATCHER_KEY);
    }

    public Market getMarket() {
        return (Market) getParseObject(MARKET_KEY);
    }

    public Conversation setMarket(Market market) {
        put(MARKET_KEY, market);
        return this;
    }

    public boolean hideScammersWarning() {
        return getBoolean(HIDE_SCAMMERS_WARNING_KEY);
    }

    public Conversation setHideScammersWarning(Boolean hideWarning) {
        put(HIDE_SCAMMERS_WARNING_KEY, hideWarning);
        return this;
    }

    /**
     * Counts conversations whose catcher is the current user.
     */
    public static void getUnreadConversationsCount(final CountCallback callback) {
        ParseQuery<Conversation> q = ParseQuery.getQuery(Conversation.class);
        q.whereEqualTo(Conversation.CATCHER_KEY, User.me());
        q.countInBackground(callback);
    }

    /**
     * Loads one conversation with its pointer fields fetched, so the getters return filled objects
     * rather than bare pointers.
     */
    private static void get(String objectID, GetCallback<Conversation> callback) {
        ParseQuery<Conversation> q = ParseQuery.getQuery(Conversation.class);
        q.include(Conversation.PARTICIPANTS_KEY);
        q.include(Conversation.LAST_MESSAGE_KEY);
        q.include(Conversation.LAST_OFFER_KEY);
        q.include(Conversation.CATCHER_KEY);
        q.include(Conversation.MARKET_KEY);

        q.getInBackground(objectID, callback);
    }

    public List<User> getParticipants() {
        return getList(PARTICIPANTS_KEY);
    }

    /**
     * Only the current user can clear the mark; a conversation caught by someone else is left as
     * is. The save is not awaited and its errors are not reported.
     */
    public void markAsRead() {
        if (getCatcher() != null && getCatcher().hasSameId(User.me())) {
            remove(CATCHER_KEY);
            saveInBackground();
        }
    }

    public static Task<Conversation> getConversation(String objectID) {
        final Task<Conversation>.TaskCompletionSource tcs = Task.create();
        Conversation.get(objectID, new GetCallback<Conversation>() {
            @Override
            public void done(Conversation conversation, ParseException e) {
                if (e == null) {
                    tcs.setResult(conversation);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Returns the first participant whose id differs from user. Throws when the list is empty and
     * also when every participant shares user's id.
     */
    public User getOtherUser(User user) {
        List<User> participants = getList(PARTICIPANTS_KEY);

        for (User participant : participants) {
            if (!participant.hasSameId(user)) {
                return participant;
            }
        }

        throw new RuntimeException("No participants in conversation");
    }

    /**
     * Conversations the current user takes part in, newest timestamp first. The dotted includes
     * also fetch the last message's watcher, item and pitcher and the last offer's item.
     */
    public static class ConversationsQuery extends HappyQuery {
        protected ParseQuery<Conversation> getQuery() {
            ParseQuery<Conversation> privateMessageQuery = ParseQuery.getQuery(Conversation.class);
            privateMessageQuery.whereEqualTo(Conversation.PARTICIPANTS_KEY, User.me());

            List<ParseQuery<Conversation>> queries = new ArrayList<>();
            queries.add(privateMessageQuery);

            ParseQuery<Conversation> mainQuery;
            mainQuery = ParseQuery.or(queries);
            mainQuery.include(Conversation.PARTICIPANTS_KEY);
            mainQuery.include(Conversation.LAST_MESSAGE_KEY);
            mainQuery.include(Conversation.LAST_MESSAGE_KEY + ".watcher");
            mainQuery.include(Conversation.LAST_MESSAGE_KEY + ".item");
            mainQuery.include(Conversation.LAST_MESSAGE_KEY + ".pitcher");
            mainQuery.include(Conversation.LAST_OFFER_KEY);
            mainQuery.include(Conversation.LAST_OFFER_KEY + ".item");
            mainQuery.orderByDescending(Conversation.TIMESTAMP_KEY);

            // A zero skip and the default limit are left unset; getConversations(ParseQuery) then
            // sets its own limit.
            if (skip != 0) {
                mainQuery.setSkip(skip);
            }

            if (limit != DEFAULT_LIMIT) {
                mainQuery.setLimit(limit);
            }

            return mainQuery;
        }
    }

    /**
     * A limit up to DEFAULT_LIMIT, including the unset 0, takes one request; a larger limit pages
     * until it is reached. The paging path changes happyQuery's limit and skip and does not
     * restore them.
     */
    public static Task<List<Conversation>> getConversations(HappyQuery happyQuery) {
        final int limit = happyQuery.getLimit();
        final int skip = happyQuery.getSkip();
        Task<List<Conversation>> result;
        if (limit <= HappyQuery.DEFAULT_LIMIT) {
            result = Conversation.getConversations(happyQuery.getQuery());
        } else {
            // getQuery leaves this limit unset, so each page holds up to 25 rows. For limit 40 and
            // skip 0: skip 0 yields 25, skip 25 yields 25 more, and all 50 are returned, since the
            // list is not trimmed to limit.
            happyQuery.setLimit(HappyQuery.DEFAULT_LIMIT);
            final List<Conversation> conversations = new ArrayList<>();

            // Shared across pages so an empty page stops the paging loop
            final Capture<Boolean> noMoreItems = new Capture<>(false);
            // Held in a Capture so the continuation can chain itself after each page.
            final Capture<Continuation<List<Conversation>, Task<List<Conversation>>>> continuation = new Capture<>();
            continuation.set(new Continuation<List<Conversation>, Task<List<Conversation>>>() {
                @Override
                public Task<List<Conversation>> then(Task<List<Conversation>> task) throws Exception {
                    Task nextTask;
                    // Stops on reaching limit or after an empty page; a short non-empty page does
                    // not stop it, so one more request follows.
                    if (conversations.size() >= limit || noMoreItems.get()) {
                        nextTask = Task.forResult(conversations);
                    } else {
                        happyQuery.setSkip(skip + conversations.size());
                        // A failed page skips the rest of the chain and fails the returned task.
                        nextTask = Conversation.getConversations(happyQuery.getQuery())
                                .onSuccessTask(new Continuation<List<Conversation>, Task<List<Conversation>>>() {
                                    @Override
                                    public Task<List<Conversation>> then(Task<List<Conversation>> task) throws Exception {
                                        if (task.getResult().isEmpty()) {
                                            noMoreItems.set(true);
                                        } else {
                                            conversations.addAll(task.getResult());
                                        }

                                        // The value is unused; the next pass reads the shared
                                        // list.
                                        return null;
                                    }
                                }).onSuccessTask(continuation.get());
                    }
                    return nextTask;
                }
            });

            // Starts the loop from a completed task; the first pass always requests, as the list
            // is empty.
            result = Task.forResult(null)
                    .continueWith(new Continuation<Object, List<Conversation>>() {
                        @Override
                        public List<Conversation> then(Task<Object> task) throws Exception {
                            return null;
                        }
                    })
                    .continueWithTask(continuation.get());
        }

        return result;
    }

    public static Task<List<Conversation>> getConversations(ParseQuery<Conversation> q) {
        final Task<List<Conversation>>.TaskCompletionSource tcs = Task.create();

        // Replaces any limit already on q, so every call returns at most 25 rows.
        q.setLimit(25);
        q.findInBackground(new FindCallback<Conversation>() {
            @Override
            public void done(List<Conversation> conversations, ParseException e) {
                if (e == null) {
                    tcs.setResult(conversations);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    public abstract static class HappyQuery {
        public static final int DEFAULT_LIMIT = 10;

        /**
         * 0 means unset and leads getConversations to a single request.
         */
        int limit = 0;
        int skip = 0;

        public void setSkip(int skip) {
            this.skip = skip;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getLimit() {
            return this.limit;
        }

        public int getSkip() {
            return this.skip;
        }

        protected abstract ParseQuery<Conversation> getQuery();
    }
}
