/*
 * Maps the Parse Offer row, which ties a priced offer, with the pitcher's name, phone and email,
 * to an item and a conversation. The reads wrap Parse callbacks in Bolts Tasks that fail with the
 * ParseException. getOfferQuery returns a query that has not been run, for callers to extend or
 * execute.
 */
package com.aldelia.database.objects;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

@ParseClassName("Offer")
public class Offer extends ParseObject {

    private final static String TAG = Offer.class.getSimpleName();


    //region Fields

    private static final String CONVERSATION_KEY = "conversation";
    private static final String ITEM_KEY = "item";
    private static final String MESSAGE_KEY = "message";
    private static final String PRICE_KEY = "price";
    private static final String NAME_KEY = "pitcherName";
    private static final String PHONE_KEY = "pitcherPhone";
    private static final String EMAIL_KEY = "pitcherEmail";

    /**
     * Conversation and item fields are filled only when the offer is loaded through getOffer or
     * getConversation, which include both.
     */
    public Conversation getConversation(){return (Conversation)getParseObject(CONVERSATION_KEY);}

    public Item getItem(){return (Item)getParseObject(ITEM_KEY);}

    public String getText(){return getString(MESSAGE_KEY);}

    /**
     * getDouble returns a primitive, so this boxes it and never returns null.
     */
    public Double getPrice(){return getDouble(PRICE_KEY);}

    public String getPhoneNumber(){ return getString(PHONE_KEY);}

    public String getEmail(){ return getString(EMAIL_KEY);}

    public String getName() { return getString(NAME_KEY);}

    //endregion

    //region Queries.

    //region Query Limited Results
    private static void getOffer(String offerId, GetCallback<Offer> callback){
        ParseQuery<Offer> query = ParseQuery.getQuery(Offer.class);
        query.include(ITEM_KEY);
        query.include(CONVERSATION_KEY);
        // A fetch by id fails with a ParseException when no offer has that id, rather than giving
        // null.
        query.getInBackground(offerId,callback);
    }

    public static Task<Offer> getOffer(String offerId){
        final TaskCompletionSource<Offer> tcs = Task.create();

        getOffer(offerId, new GetCallback<Offer>() {
            @Override
            public void done(Offer offer, ParseException parseException) {
                if(parseException == null){
                    tcs.setResult(offer);
                }else{
                    tcs.setError(parseException);
                }
            }
        });
        return tcs.getTask();
    }
    //endregion

    //region Gets All Results
    private static void getConversation(Conversation conversation, FindCallback<Offer> callback){
        ParseQuery<Offer> q = ParseQuery.getQuery(Offer.class);
        q.whereEqualTo(CONVERSATION_KEY, conversation);
        q.include(ITEM_KEY);
        q.include(CONVERSATION_KEY);
        // Oldest offer first, by creation time.
        q.orderByAscending("createdAt");

        q.findInBackground(callback);
    }

    /*
    Returns the offers of the conversation, oldest first.
     */
    public static Task<List<Offer>> getConversation(Conversation conversation){
        final TaskCompletionSource<List<Offer>> tcs = Task.create();

        getConversation(conversation, new FindCallback<Offer>() {
            @Override
            public void done(List<Offer> offers, ParseException parseException) {
                if(parseException == null){
                    tcs.setResult(offers);
                }else {
                    tcs.setError(parseException);
                }
            }
        });
        return tcs.getTask();
    }

    //endregion

    public static ParseQuery<Offer> getOfferQuery(ParseQuery<Item> query){
        ParseQuery<Offer> q = ParseQuery.getQuery(Offer.class);
        // Matches offers whose item pointer is any row the given item query returns. Nothing runs
        // until the caller finds or counts with it.
        q.whereMatchesQuery(ITEM_KEY, query);
        return q;
    }

    //endregion
}
