/*
 * Maps the Parse MarketMember row, which links a User to a Market with a membership status, a join
 * date and a mute flag, and provides the queries and cloud calls around it. The read queries wrap
 * Parse callbacks in Bolts TaskCompletionSources. Each returns a Task that fails with the
 * ParseException or succeeds with the rows. The admin, leave and status-update calls go through
 * Parse Cloud functions instead, and pass a MarketResponseHandler built from the reply to a
 * callback. Status is stored as a tag string and turned back into one of the shared
 * MarketMemberStatus constants on read, where an unknown tag throws.
 */
package com.aldelia.database.objects;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.markets.MarketResponseHandler;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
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

@ParseClassName("MarketMember")
public class MarketMember extends ParseObject {

    /**
     * Column names of the Parse MarketMember class. The status column holds a MarketMemberStatus
     * tag string such as "pending", and objectId is the built-in Parse id column used for lookups
     * by id.
     */
    private static final String  JOINEDAT_KEY = "joinedAt";
    private static final String  EMAIL_KEY =  "emailValidation";
    private static final String USER_KEY = "user";
    private static final String MARKET_KEY = "market";
    private static final String STATUS_KEY = "status";
    private static final String MUTE_KEY = "muteNotifications";
    private static final String OBJECT_ID_KEY = "objectId";

    public Date getJoinDate(){return getDate(JOINEDAT_KEY);}

    /**
     * Only sets the value locally, as setUser and setMarket also do, so nothing is stored until
     * the object is saved. The status and mute setters below save at once.
     */
    public MarketMember setJoinDate(Date date){put(JOINEDAT_KEY, date); return this;}

    /**
     * The user's fields are filled only when the query that loaded this row included the user key,
     * as the lookups and member queries below do.
     */
    public User getUser(){return (User) getParseObject(USER_KEY);}

    public MarketMember setUser(User user){put(USER_KEY, user); return this;}

    /**
     * Turns the stored tag back into a shared constant. A row with no status gives fromString a
     * null, which the string switch rejects with a NullPointerException, and an unrecognised tag
     * throws RuntimeException.
     */
    public MarketMemberStatus getStatus(){return MarketMemberStatus.fromString(getString(STATUS_KEY));}

    /**
     * Writes the tag and starts a background save at once, with the save result going to callback.
     * It returns this before the save finishes, so the row may not be stored yet.
     */
    public MarketMember setStatus(MarketMemberStatus status, SaveCallback callback){ put(STATUS_KEY, status.toString()); saveInBackground(callback); return this;}

    /**
     * Same as above, but the caller cannot learn whether the save worked.
     */
    public MarketMember setStatus(MarketMemberStatus status){ put(STATUS_KEY, status.toString()); saveInBackground(); return this;}

    /**
     * Also saves at once in the background, so each toggle is a separate save request.
     */
    public MarketMember setMute(boolean mute){ put(MUTE_KEY, mute); saveInBackground(); return this;}

    public boolean getMute(){return getBoolean(MUTE_KEY);}

    /**
     * Market fields are loaded only when the query included the market key, as getMyMarkets does;
     * the other queries here include only the user.
     */
    public Market getMarket(){return (Market)getParseObject(MARKET_KEY);}

    public MarketMember setMarket(Market market){ put(MARKET_KEY, market); return this;}

    //region Queries

    /*
    Returns the requested MarketMember for User and Market
     */
    public static Task<MarketMember> getMarketMember(User user, Market market){

        final TaskCompletionSource<MarketMember> tcs = Task.create();

        // Filters on both pointers, so the pair identifies one membership. If several rows match,
        // only the first one returned is kept, since no sort order is set.
        ParseQuery<MarketMember> q = ParseQuery.getQuery(MarketMember.class);
        q.whereEqualTo(USER_KEY, user);
        q.whereEqualTo(MARKET_KEY, market);
        // Including the user fetches the whole User with the row, so getUser() can be read without
        // a second fetch.
        q.include(USER_KEY);
        q.findInBackground(new FindCallback<MarketMember>() {
            @Override
            public void done(List<MarketMember> member, ParseException e) {
                if(e == null){
                    // No membership resolves the Task with null rather than an error, so callers
                    // test for null to tell a non-member apart from a failed request.
                    if(member.isEmpty())
                        tcs.setResult(null);
                    else
                        tcs.setResult(member.get(0));
                }else
                    tcs.setError(e);
            }
        });
        return tcs.getTask();
    }

    /*
    Returns the MarketMember with the given object id
     */
    public static Task<MarketMember> getMarketMember(String marketMemberId){

        final TaskCompletionSource<MarketMember> tcs = Task.create();

        ParseQuery<MarketMember> q = ParseQuery.getQuery(MarketMember.class);
        // Uses find on objectId instead of get, so an unknown id resolves to null instead of
        // failing the Task.
        q.whereEqualTo(OBJECT_ID_KEY, marketMemberId);
        q.include(USER_KEY);
        q.findInBackground(new FindCallback<MarketMember>() {
            @Override
            public void done(List<MarketMember> member, ParseException e) {
                if(e == null){
                    if(member.isEmpty())
                        tcs.setResult(null);
                    else
                        tcs.setResult(member.get(0));
                }else
                    tcs.setError(e);
            }
        });
        return tcs.getTask();
    }

    /*
    Returns the authorized members of the market, or null if there are none
     */
    public static Task<List<MarketMember>> getMarketMembers(Market market){

        final TaskCompletionSource<List<MarketMember>> tcs = Task.create();

        ParseQuery<MarketMember> q = ParseQuery.getQuery(MarketMember.class);
        q.whereEqualTo(MARKET_KEY, market);
        // Only Authorized rows are returned; pending, blocked or removed members are left out.
        q.whereContainedIn(STATUS_KEY, Arrays.asList(MarketMemberStatus.Authorized.toString()));
        q.include(USER_KEY);
        q.findInBackground(new FindCallback<MarketMember>() {
            @Override
            public void done(List<MarketMember> member, ParseException e) {
                if(e == null){
                    // An empty result becomes null, so callers must check for null before
                    // iterating, unlike getMyMarkets, which passes an empty list through.
                    if(member.isEmpty())
                        tcs.setResult(null);
                    else
                        tcs.setResult(member);
                }else
                    tcs.setError(e);
            }
        });
        return tcs.getTask();
    }

    /*
    Returns Markets associated with the user
     */
    public static Task<List<MarketMember>> getMyMarkets(User user, boolean isSharingEnabled){

        final TaskCompletionSource<List<MarketMember>> tcs = Task.create();

        ParseQuery<MarketMember> q = ParseQuery.getQuery(MarketMember.class);
        // Including the market lets callers read each membership's Market without another fetch.
        q.include(MARKET_KEY);
        q.whereEqualTo(USER_KEY, user);
        // With sharing enabled only Authorized memberships are listed; otherwise Pending requests
        // are listed too. For example, a user with one authorized and one pending row gets one
        // result in the first case and two in the second.
        if(isSharingEnabled) {
            q.whereContainedIn(STATUS_KEY, Arrays.asList(MarketMemberStatus.Authorized.toString()));
        } else {
            q.whereContainedIn(STATUS_KEY, Arrays.asList(MarketMemberStatus.Pending.toString(), MarketMemberStatus.Authorized.toString()));
        }

        q.findInBackground(new FindCallback<MarketMember>() {
            @Override
            public void done(List<MarketMember> marketMembers, ParseException e) {
                if(e == null) {
                    // An empty list is passed on as it is, never as null.
                    tcs.setResult(marketMembers);
                }else
                    tcs.setError(e);
            }
        });
        return tcs.getTask();
    }


    /**
     * Holds paging state for a subclass that builds an Item query; skip and limit stay 0 until
     * set. Its DEFAULT_LIMIT of 100 is separate from the 20 used by Message.HappyQuery.
     */
    public static abstract class HappyQuery {
        public static final int DEFAULT_LIMIT = 100;
        int limit = 0;
        int skip = 0;

        public void setSkip(int skip){this.skip = skip;}

        public void setLimit(int limit){this.limit = limit;}

        public int getLimit(){return this.limit;}

        public int getSkip(){return this.skip;}

        abstract protected ParseQuery<Item> getQuery();
    }

    /*
    Return number of pending requests for the market
     */
    public static Task<Integer> getPendingReqeustsNumber(Market market){
        final TaskCompletionSource<Integer> tcs = Task.create();

        // Counts on the server with the same status and market filters as getPendingReqeusts,
        // without downloading the rows.
        ParseQuery<MarketMember> q = ParseQuery.getQuery(MarketMember.class);
        q.include(USER_KEY);
        q.whereContainedIn(STATUS_KEY, Arrays.asList(MarketMemberStatus.Pending.toString()));
        q.whereEqualTo(MARKET_KEY, market);
        q.countInBackground(new CountCallback() {
            @Override
            public void done(int i, ParseException e) {
                if(e == null){
                    tcs.setResult(i);
                }else {
                    tcs.setError(e);
                }
            }
        });

        return tcs.getTask();
    }

    /*
    Return list of pending requests for the market
     */
    public static Task<List<MarketMember>> getPendingReqeusts(Market market){
        final TaskCompletionSource<List<MarketMember>> tcs = Task.create();

        ParseQuery<MarketMember> q = ParseQuery.getQuery(MarketMember.class);
        q.include(USER_KEY);
        q.whereContainedIn(STATUS_KEY, Arrays.asList(MarketMemberStatus.Pending.toString()));
        q.whereEqualTo(MARKET_KEY, market);
        // Newest join requests come first, ordered by joinedAt.
        q.addDescendingOrder(JOINEDAT_KEY);
        q.findInBackground(new FindCallback<MarketMember>() {
            @Override
            public void done(List<MarketMember> marketMembers, ParseException e) {
                if(e == null){
                    tcs.setResult(marketMembers);
                }else {
                    tcs.setError(e);
                }
            }
        });

        return tcs.getTask();
    }

    /*
    Adds MarketMember as admin for his/hers associated market
     */
    public static void makeAdmin(MarketMember marketMember, Market market, final com.aldelia.util.FindCallback callback){
        // Sends ids rather than objects: the market's objectId and the objectId of the member's
        // user. If marketMember has no user pointer set, getUser() returns null and the next line
        // throws.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("marketId", market.getObjectId());
        params.put("adminUserId", marketMember.getUser().getObjectId());

        ParseCloud.callFunctionInBackground("addMarketAdmin", params, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> objects, ParseException e) {
                if(e != null){
                    // Network failures are passed on without logging; any other error is logged at
                    // info level. In both cases the callback is called once, with a null handler
                    // and the exception.
                    if(!MiscUtil.isNetworkError(e))
                        Timber.i(e, "Failed to add admin");
                    callback.done(null, e);
                }
                else{
                    // On success the raw reply map is wrapped in a MarketResponseHandler for the
                    // caller to read.
                    MarketResponseHandler responseHandler = new MarketResponseHandler(objects);
                    callback.done(responseHandler, null);
                }
            }
        });
    }

    /*
    Removes admin rights for market member with the market object
     */
    public static void removeAdmin(MarketMember marketMember, Market market, final com.aldelia.util.FindCallback callback){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("marketId", market.getObjectId());
        // Same parameters as makeAdmin; only the cloud function name differs.
        params.put("adminUserId", marketMember.getUser().getObjectId());

        ParseCloud.callFunctionInBackground("removeMarketAdmin", params, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> objects, ParseException e) {
                if(e != null){
                    if(!MiscUtil.isNetworkError(e))
                        Timber.i(e, "Failed to remove admin");
                    callback.done(null, e);
                }
                else{
                    MarketResponseHandler responseHandler = new MarketResponseHandler(objects);
                    callback.done(responseHandler, null);
                }
            }
        });
    }

    /*
    Remove Autherized user from market
     */
    public static void LeaveMarket(String marketId, final FunctionCallback callback){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the market id is sent; no user id is passed, so the leaving user is not chosen by
        // this call's parameters.
        params.put("marketId", marketId);

        ParseCloud.callFunctionInBackground("leaveAMarket", params, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> objects, ParseException e) {
                if(e != null){
                    if(!MiscUtil.isNetworkError(e))
                        Timber.i(e, "Failed to update status");
                    // The callback is a raw FunctionCallback. On success it receives the
                    // MarketResponseHandler as its result object; on failure it receives null and
                    // the error.
                    callback.done(null, e);
                }
                else{
                    MarketResponseHandler responseHandler = new MarketResponseHandler(objects);
                    callback.done(responseHandler, null);
                }
            }
        });
    }

    /*
    Update user members status
     */
    public static void updateUsersStatus(String marketId, List<String> usersToApprove, List<String> usersToReject,
                                         List<String> usersToBlock, List<String> usersToRemove, final FunctionCallback callback){

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Each id list is sent as given, so one request can carry approvals, rejections, blocks
        // and removals together.
        params.put("marketId", marketId);
        params.put("userIdsToApprove", usersToApprove);
        params.put("userIdsToReject", usersToReject);
        params.put("userIdsToBlock ", usersToBlock);
        params.put("userIdsToRemove", usersToRemove);

        ParseCloud.callFunctionInBackground("updateUsersMembershipStatus", params, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> objects, ParseException e) {
                if(e != null){
                    if(!MiscUtil.isNetworkError(e))
                        Timber.i(e, "Failed to update status");
                    callback.done(null, e);
                }
                else{
                    MarketResponseHandler responseHandler = new MarketResponseHandler(objects);
                    callback.done(responseHandler, null);
                }
            }
        });
    }

    //endregion


    //region Class
    //represents the different status that the user can have with a market
    public static class MarketMemberStatus{
        /**
         * Tags are the exact strings stored in the status column and matched by fromString. Each
         * is paired below with a string resource id that is used only for display.
         */
        public static final String PENDING_TAG= "pending";
        public static final String AUTHORIZED_TAG = "authorized";  //the user is authorized to see items in that market
        public static final String REJECTED_TAG = "rejected";   //the user have join request but it was rejected
        public static final String REMOVED_BY_ADMIN_TAG = "removedByAdmin"; // the user was authorized but his right were revoked by admin
        public static final String REMOVED_BY_USER_TAG = "removedByUser";
        public static final String BLOCKED_TAG = "blocked";
        public static final String CANCELD_BY_USER_TAG = "cancelledByUser"; //means the user was pending but removed his request for membership
        public static final String INVITED_TAG = "invited"; //means an admin have invited this user, but he haven't reponed yet

        private static final int PENDING_ID = R.string.pending;
        private static final int AUTHORIZED_ID = R.string.authorized;
        private static final int REJECTED_ID = R.string.rejected;
        private static final int REMOVED_BY_ADMIN_ID = R.string.removed_by_admin;
        private static final int REMOVED_BY_USER_ID = R.string.removed_by_user;
        private static final int BLOCKED_ID = R.string.blocked;
        private static final int CANCELD_ID = R.string.canceld;
        private static final int INVITED_ID = R.string.invited;

        /**
         * These are the only instances: the constructor is private and create runs once per status
         * here. So fromString always returns one of these eight objects, and == works on the
         * values it returns.
         */
        public static final MarketMemberStatus Pending = create(PENDING_TAG, PENDING_ID);
        public static final MarketMemberStatus Authorized = create(AUTHORIZED_TAG, AUTHORIZED_ID);
        public static final MarketMemberStatus Rejected = create(REJECTED_TAG, REJECTED_ID);
        public static final MarketMemberStatus RemovedByAdmin = create(REMOVED_BY_ADMIN_TAG, REMOVED_BY_ADMIN_ID);
        public static final MarketMemberStatus RemovedByUser = create(REMOVED_BY_USER_TAG, REMOVED_BY_USER_ID);
        public static final MarketMemberStatus Blocked = create(BLOCKED_TAG, BLOCKED_ID);
        public static final MarketMemberStatus Cancled = create(CANCELD_BY_USER_TAG, CANCELD_ID);
        public static final MarketMemberStatus Invited = create(INVITED_TAG, INVITED_ID);

        private String marketMemberStatus;
        private int displayId;

        public static MarketMemberStatus fromString(String marketMemberStatus){
            MarketMemberStatus status;
            switch (marketMemberStatus){
                case PENDING_TAG:
                   status = Pending;
                   break;
                case AUTHORIZED_TAG:
                    status = Authorized;
                   break;
                case REJECTED_TAG:
                    status = Rejected;
                   break;
                case REMOVED_BY_ADMIN_TAG:
                    status = RemovedByAdmin;
                   break;
                case REMOVED_BY_USER_TAG:
                    status = RemovedByUser;
                   break;
                case INVITED_TAG:
                   status = Invited;
                   break;
                case BLOCKED_TAG:
                    status = Blocked;
                   break;
                case CANCELD_BY_USER_TAG:
                    status = Cancled;
                   break;
                default:
                   throw new RuntimeException("Invalid market member status received: " + marketMemberStatus);
            }
            return status;
        }

        private MarketMemberStatus() {}

        /**
         * Returns the stored tag, which is what setStatus writes and what the queries pass to
         * whereContainedIn.
         */
        public String toString(){return marketMemberStatus;}

        /**
         * Looks up the resource text at call time through the app instance, so the label follows
         * the current locale; for example, Pending maps to R.string.pending.
         */
        public String toDisplay(){
            return HappyApp.instance().getResources().getString(displayId);
        }

        private static MarketMemberStatus create(String status, int displayId) {
            MarketMemberStatus object = new MarketMemberStatus();
            object.marketMemberStatus = status;
            object.displayId = displayId;
            return object;
        }

        /**
         * Compares the tag with a raw string, such as a value read from the status column. This
         * overloads Object.equals rather than overriding it.
         */
        public boolean equals(String marketStatus){ return marketMemberStatus.equals(marketStatus);}

        /**
         * Compares tags, so two different objects with the same tag match. Because every status is
         * a shared constant, the result agrees with ==.
         */
        public boolean equals(MarketMemberStatus marketLocationStatus){ return marketMemberStatus.equals(marketLocationStatus.marketMemberStatus);}
    }
    //endregion

}
