/*
 * Maps the Parse Message row (pitcher, watcher, item, market, conversation and text) and handles
 * sending and reading messages. Sending goes through Parse Cloud functions, and the returned Task
 * resolves with null on success rather than with the created Message. Reading a conversation runs
 * a HappyQuery subclass such as ConversationQuery through the private getConversation, which
 * fetches at most one page of DEFAULT_LIMIT rows. When more rows are requested, the public
 * getConversation repeats that page fetch with a growing skip and collects the pages into one
 * list.
 */
package com.aldelia.database.objects;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ParseClassName("Message")
public class Message extends ParseObject {

    //region Entity Fields
    private static final String PITCHER_KEY = "pitcher";
    private static final String MARKET_KEY = "market";
    private static final String WATCHER_KEY = "watcher";
    private static final String ITEM_KEY = "item";
    private static final String TEXT_KEY = "text";
    private static final String CONVERSATION_KEY = "conversation";
    private static final String ITEM_REAL_ESTATE = "item.realEstateItem";
    private static final String ITEM_SECOND_HAND = "item.secondHandItem";

    public Market getMarket(){return (Market)getParseObject(MARKET_KEY);}

    public Message setMarket(Market market){ put(MARKET_KEY, market); return this;}

    public User getWatcher(){ return (User)getParseUser(WATCHER_KEY);}

    public User getPitcher(){ return (User)getParseUser(PITCHER_KEY);}

    /**
     * Item subtypes realEstateItem and secondHandItem are loaded only by queries that include
     * them, as every query in this class does.
     */
    public Item getItem() { return (Item)getParseObject(ITEM_KEY); }

    public String getText() { return getString(TEXT_KEY);}

    public Conversation getConversation() { return (Conversation)getParseObject(CONVERSATION_KEY);}
    //endregion

    //region Queries
    public static Task<Message> send(User sendTo, String message){
        return send(sendTo, null, message);
    }

    public static Task<Message> send(Item item, String message){
        // The recipient is the item's owner, and the item id is sent with the message.
        return send(item.getUser(), item, message);
    }

    public static Task<Message> sendToMarket(String marketId, String message){
        final TaskCompletionSource<Message> taskCompletionSource = Task.create();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("message", message);
        params.put("marketId", marketId);

        // Posts into the market's shared conversation; the cloud reply is discarded and the Task
        // resolves with null.
        ParseCloud.callFunctionInBackground("addMessageToMarketConversation", params, new FunctionCallback<List<ParseObject>>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if(e != null){
                    taskCompletionSource.setError(e);
                }
                else{
                    taskCompletionSource.setResult(null);
                }
            }
        });
        return taskCompletionSource.getTask();
    }

    private static Task<Message> send(User sendTo, Item item, String message){
        final TaskCompletionSource<Message> taskCompletionSource = Task.create();

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The recipient becomes the watcher. The sender is not sent by id but is identified by the
        // session token of the current user from User.me().
        params.put("watcherId", sendTo.getObjectId());
        params.put("processBadgesAndScore", true);
        params.put("text", message);
        params.put("sessionToken", User.me().getSessionToken());
        if(item != null) {
            params.put("itemId", item.getObjectId());
        }

        ParseCloud.callFunctionInBackground("sendMessage", params, new FunctionCallback<List<ParseObject>>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if(e != null){
                    taskCompletionSource.setError(e);
                }
                else{
                    // The reply is dropped and the Task carries null, so callers that need the
                    // Message must load it separately, for example with getMessage.
                    taskCompletionSource.setResult(null);
                }
            }
        });
        return taskCompletionSource.getTask();
    }

    public static Task<List<Message>> getConversation(final HappyQuery happyQuery){

        // Reads limit and skip once at the start, because the paging loop below rewrites them on
        // the HappyQuery. The caller's object is therefore left changed after a multi-page call.
        final int limit = happyQuery.getLimit();
        final int skip = happyQuery.getSkip();

        // Any limit up to one page, including the default 0, runs a single fetch, which always
        // asks for DEFAULT_LIMIT rows; for example, limit 5 still returns up to 20 messages.
        if(limit <= HappyQuery.DEFAULT_LIMIT){
            return getConversation(happyQuery.getQuery());
        }else{
            // Each page fetch is capped at 20 rows, so a larger limit is reached by repeating the
            // fetch.
            happyQuery.setLimit(HappyQuery.DEFAULT_LIMIT);

            // Fetches pages until the requested limit is reached or a page comes back empty
            final List<Message> messages = new ArrayList<>();
            final Capture<Boolean> noMoreItems = new Capture<>(false);
            // Held in a Capture so the continuation can chain itself after each page, which forms
            // a loop in the Task chain.
            final Capture<Continuation<List<Message>, Task<List<Message>>>> predicateContinuation = new Capture();
            predicateContinuation.set(new Continuation<List<Message>, Task<List<Message>>>() {
                @Override
                public Task<List<Message>> then(Task<List<Message>> ignored) throws Exception {
                    // Trace with limit 50, skip 10 and full pages: skips 10, 30 and 50 are
                    // fetched, and the list grows to 20, 40, then 60. The loop stops at 60 because
                    // the check runs only between whole pages.
                    if (messages.size() < limit && !noMoreItems.get()) {
                        happyQuery.setSkip(skip+messages.size());

                        return Message.getConversation(happyQuery.getQuery()).onSuccessTask(new Continuation<List<Message>, Task<List<Message>>>() {
                            @Override
                            public Task<List<Message>> then(Task<List<Message>> task) throws Exception {
                                // An empty page means there are no more rows, which ends the loop
                                // at the next check even if the list is below the limit.
                                if(task.getResult().isEmpty()){
                                    noMoreItems.set(true);
                                }
                                else{
                                    messages.addAll(task.getResult());
                                }
                                // The null Task only completes this step; the next round reads the
                                // shared list, not this value. A failed page skips the remaining
                                // onSuccessTask steps, so the whole call fails with that error.
                                return null;
                            }
                        }).onSuccessTask(predicateContinuation.get());
                    } else {
                        return Task.forResult(messages);
                    }
                }
            });


            // Starts the loop from an already finished task so the first limit check runs at once.
            return Task.forResult(null).continueWith(new Continuation<Object, List<Message>>() {
                @Override
                public List<Message> then(Task<Object> objectTask) throws Exception {
                    return null;
                }
            }).continueWithTask(predicateContinuation.get());
        }
    }

    /**
     * Selects a conversation's messages oldest first, including the item and both users. Ordering
     * by ascending createdAt keeps skip-based pages consecutive.
     */
    public static class ConversationQuery extends HappyQuery{

        private final Conversation conversation;
        public ConversationQuery(Conversation conversation){

            this.conversation = conversation;
        }

        @Override
        protected ParseQuery<Message> getQuery() {
            ParseQuery<Message> q = ParseQuery.getQuery(Message.class);
            q.whereEqualTo(CONVERSATION_KEY, this.conversation);
            q.include(ITEM_KEY);
            q.include(PITCHER_KEY);
            q.include(WATCHER_KEY);
            q.include(ITEM_REAL_ESTATE);
            q.include(ITEM_SECOND_HAND);
            q.include(CONVERSATION_KEY);
            // Skip 0 and a limit equal to DEFAULT_LIMIT are left unset. Any limit set here is
            // replaced with DEFAULT_LIMIT by the private getConversation before the fetch runs.
            if(this.skip != 0) {
                q.setSkip(this.skip);
            }
            if(this.limit != HappyQuery.DEFAULT_LIMIT) {
                q.setLimit(this.limit);
            }

            q.orderByAscending("createdAt");
            return q;
        }
    }

    public static abstract class HappyQuery {
        /**
         * Page size for every conversation fetch, and the threshold above which getConversation
         * switches to the multi-page loop.
         */
        public static final int DEFAULT_LIMIT = 20;
        int limit = 0;
        int skip = 0;

        public void setSkip(int skip){this.skip = skip;}

        public void setLimit(int limit){this.limit = limit;}

        public int getLimit(){return this.limit;}

        public int getSkip(){return this.skip;}

        abstract protected ParseQuery<Message> getQuery();
    }

    private static Task<List<Message>> getConversation(ParseQuery<Message> query) {

        final TaskCompletionSource<List<Message>> tcs = Task.create();

        // Overrides whatever limit the query had, so each call returns at most 20 rows.
        query.setLimit(HappyQuery.DEFAULT_LIMIT);
        query.include(ITEM_REAL_ESTATE);
        query.include(ITEM_SECOND_HAND);

        query.findInBackground(new FindCallback<Message>() {
            @Override
            public void done(List<Message> messages, ParseException parseException) {
                if(parseException == null) {
                    tcs.setResult(messages);
                } else{
                    tcs.setError(parseException);
                }
            }
        });

        return tcs.getTask();
    }
    public static Task<Message> getMessage(String id){
        final TaskCompletionSource<Message> tcs = Task.create();

        getMessage(id, new GetCallback<Message>() {
            @Override
            public void done(Message message, ParseException parseException) {
                if(parseException == null) {
                    tcs.setResult(message);
                }else{
                    tcs.setError(parseException);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Fetches by id with get, so an unknown id fails with a ParseException rather than resolving
     * to null. The watcher is not included, so its fields need a fetch before use.
     */
    private static void getMessage(String messageObjectId, GetCallback<Message> callback){
        ParseQuery<Message> query = ParseQuery.getQuery(Message.class);
        query.include(ITEM_KEY);
        query.include(PITCHER_KEY);
        query.include(CONVERSATION_KEY);
        query.include(MARKET_KEY);
        query.include(ITEM_REAL_ESTATE);
        query.include(ITEM_SECOND_HAND);

        query.getInBackground(messageObjectId,callback);
    }
    //endregion
}
