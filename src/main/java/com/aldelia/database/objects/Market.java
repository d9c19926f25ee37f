/*
 * Maps a Market record in the Parse backend to typed getters and setters, and wraps the Cloud Code
 * calls that search, create, resubmit, update, delete and join markets. Setters only record
 * changes on the object, except setStatus, which also saves in the background. Static calls either
 * return a bolts Task completed from a Parse callback or pass the Parse result on to the caller's
 * callback, logging errors that MiscUtil does not class as network errors. Privacy and status are
 * stored as tag strings and read back through the nested Pricacy and MarketStatus value classes.
 */
package com.aldelia.database.objects;

import android.content.Context;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyApp;
import com.aldelia.util.FindCallback;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.markets.MarketParams;
import com.aldelia.util.markets.MarketResponseHandler;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.RefreshCallback;
import com.parse.SaveCallback;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

@ParseClassName("Market")
public class Market extends ParseObject {
    /**
     * Column names in the Parse Market class, used by the accessors below and by queries in other
     * classes; several differ from their constant names, for example ICON_URL_KEY reads "iconName"
     * and TAGS_KEY reads "keywords".
     */
    public static final String NAME_KEY = "name";
    public static final String DESCRIPTION_KEY = "marketDescription";
    public static final String NEED_APPROVE_KEY = "needAdminApproveMembers";
    public static final String STATUS_KEY = "status";
    public static final String STATUS_MESSAGE_KEY = "statusMessage";
    public static final String OWNER_KEY = "owner";
    /**
     * Dotted include path, so that one query also fetches the owner member's user object.
     */
    public static final String OWNER_WITH_USER_KEY = "owner.user";
    public static final String ADMINS_KEY = "admins";
    public static final String CAN_RESUBMIT_TO_REVIEW_KEY = "canResubmitToReview";
    public static final String PRIVACY_KEY = "privacy";
    public static final String ICON_URL_KEY = "iconName";
    public static final String OBJECT_ID_BEFORE_UPLOAD_KEY = "objectIdBeforeUpload";
    public static final String EMAILS_SUFFIX_KEY = "organizationMailSuffixes";

    /**
     * A stored integer read through getInt; nothing in this class writes it.
     */
    public static final String MEMBERS_KEY = "numberOfMembers";
    public static final String ITEMS_KEY = "items";
    public static final String CONVERSATION_KEY = "conversation";
    public static final String TAGS_KEY = "keywords";


    // ===========================================================================================
    // Getters / Setters

    // Relations
    // -------------------------------------------------------------------------------------------

    public ParseRelation<Item> getItems() {
        // Returns the relation handle itself; the related Item objects are only loaded by running
        // a query built from it.
        return getRelation(ITEMS_KEY);
    }

    // Attributes
    // -------------------------------------------------------------------------------------------

    public Market setName(String name) {
        put(NAME_KEY, name);
        return this;
    }

    /**
     * Like the other plain setters, this only puts the value and returns this for chaining;
     * nothing reaches the server until a save.
     */
    public Market setKeyWords(List<String> tags) {
        put(TAGS_KEY, tags);
        return this;
    }

    public List<String> getKeyWords() {
        return getList(TAGS_KEY);
    }

    public String getName() {
        return getString(NAME_KEY);
    }

    public Market setDescription(String description) {
        put(DESCRIPTION_KEY, description);
        return this;
    }

    public String getDescription() {
        return getString(DESCRIPTION_KEY);
    }

    /**
     * Stores the tag string rather than the object, for example Pricacy.Close is written as
     * "close".
     */
    public Market setPrivacy(Pricacy privacy) {
        put(PRIVACY_KEY, privacy.toString());
        return this;
    }

    /**
     * Converts the stored tag back through Pricacy.fromString, so a missing value throws
     * NullPointerException from the string switch and an unknown tag throws RuntimeException.
     */
    public Pricacy getPrivacy() {
        return Pricacy.fromString(getString(PRIVACY_KEY));
    }

    public Market setStatus(MarketStatus status) {
        // Unlike the other setters this saves at once, so any values put earlier and not yet saved
        // go to the server in the same save.
        put(STATUS_KEY, status.toString());
        saveInBackground();
        return this;
    }

    public Market setStatus(MarketStatus status, SaveCallback saveCallback) {
        // Same as the one-argument form, but the caller learns through saveCallback when the
        // background save ends or fails.
        put(STATUS_KEY, status.toString());
        saveInBackground(saveCallback);
        return this;
    }

    public MarketStatus getMarketStatus() {
        return MarketStatus.fromString(getString(STATUS_KEY));
    }

    public Market setStatusMessage(String message) {
        put(STATUS_MESSAGE_KEY, message);
        return this;
    }

    // -------------------------------------------------------------------------------------------

    public MarketMember getOwner() {
        // Returns the pointer as stored; the owner's fields and its user are only filled in if
        // they were fetched, as getMarket does through OWNER_WITH_USER_KEY.
        return (MarketMember) getParseObject(OWNER_KEY);
    }

    public Conversation getConversation() {
        return (Conversation) getParseObject(CONVERSATION_KEY);
    }

    public Market setOwner(MarketMember owner) {
        put(OWNER_KEY, owner);
        return this;
    }

    public int getMemberCount() {
        return getInt(MEMBERS_KEY);
    }

    public Boolean isApprovelNeeded() {
        return getBoolean(NEED_APPROVE_KEY);
    }

    public Market setApprovelNeeded(Boolean needed) {
        put(NEED_APPROVE_KEY, needed);
        return this;
    }

    public List<MarketMember> getAdmins() {
        return getList(ADMINS_KEY);
    }

    public Market addAdmin(MarketMember member) {
        // Edits the list returned by getAdmins and puts it back so the change is recorded on the
        // object; nothing is saved here, and a market with no admins list fails at add.
        List<MarketMember> admins = getAdmins();
        admins.add(member);
        put(ADMINS_KEY, admins);
        return this;
    }

    // -------------------------------------------------------------------------------------------

    public String getIconURL() {
        return getString(ICON_URL_KEY);
    }

    public Market setIconURL(String iconURL) {
        put(ICON_URL_KEY, iconURL);
        return this;
    }

    public String getObjectIdBeforeUploadKey() {
        return getString(OBJECT_ID_BEFORE_UPLOAD_KEY);
    }

    public Boolean getCanResubmit() {
        return getBoolean(CAN_RESUBMIT_TO_REVIEW_KEY);
    }

    public Market setCanResbumit(Boolean canResbumit) {
        put(CAN_RESUBMIT_TO_REVIEW_KEY, canResbumit);
        return this;
    }

    // Class methods
    // ===========================================================================================

    public static void findMarkets(final MarketParams marketParams, final FindCallback callback) {
        // Runs the "searchForMarkets" Cloud function with the map built by marketParams; on
        // success the raw response map is wrapped in a MarketResponseHandler for the callback.
        ParseCloud.callFunctionInBackground("searchForMarkets", marketParams.getParams(), new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> object, ParseException e) {
                if (e != null) {
                    // Network failures are not logged, but every failure still reaches the
                    // callback with a null result and the exception.
                    if (!MiscUtil.isNetworkError(e)) {
                        Timber.i(e, "Failed to get markets");
                    }
                    callback.done(null, e);
                } else {
                    MarketResponseHandler handler = new MarketResponseHandler(object);
                    callback.done(handler, null);
                }
            }
        });
    }

    /**
     * Deletes through the "deleteMarket" Cloud function and never hands a result to the callback;
     * on success e is null, so the callback receives (null, null).
     */
    public static void deleteMarket(String marketId, final FunctionCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("marketId", marketId);
        ParseCloud.callFunctionInBackground("deleteMarket", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                if (e != null) {
                    if (!MiscUtil.isNetworkError(e)) {
                        Timber.i(e, "Failed to delete markets");
                    }
                    callback.done(null, e);
                } else {
                    callback.done(null, e);
                }
            }
        });
    }

    public static void createMarket(String name,
                                    String marketDescription,
                                    String privacy,
                                    boolean needAdminApproveMembers,
                                    List<String> tags,
                                    List<String> emailSuffixes,
                                    List<ParseGeoPoint> locationsToAdd,
                                    final FunctionCallback callback) {
        // The map keys are the parameter names the Cloud function reads; tags go under "tags", not
        // under the stored column name TAGS_KEY.
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("marketDescription", marketDescription);
        params.put("needAdminApproveMembers", needAdminApproveMembers);
        params.put("tags", tags);
        params.put("locationsToAdd", locationsToAdd);
        params.put("organizationMailSuffixes", emailSuffixes);
        params.put("privacy", privacy);

        // The Cloud function's result is typed as a Market and passed unchanged to the callback;
        // on error the callback gets null and the exception.
        ParseCloud.callFunctionInBackground("createNewMarketIfNeeded", params, new FunctionCallback<Market>() {
            @Override
            public void done(final Market result, ParseException e) {
                if (e != null) {
                    if (!MiscUtil.isNetworkError(e)) {
                        Timber.i(e, "Failed to get markets");
                    }
                    callback.done(null, e);
                } else {
                    callback.done(result, null);
                }
            }
        });
    }

    /**
     * Sends the same fields as createMarket plus marketId to the
     * "updateNotAuthorizedMarketAndAskForReview" Cloud function, which receives the edited data
     * and a review request in one call.
     */
    public static void resubmitMarket(String marketId,
                                      String name,
                                      String marketDescription,
                                      String privacy,
                                      boolean needAdminApproveMembers,
                                      List<String> tags,
                                      List<String> emailSuffixes,
                                      List<ParseGeoPoint> locationsToAdd,
                                      final FunctionCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("marketId", marketId);
        params.put("name", name);
        params.put("marketDescription", marketDescription);
        params.put("needAdminApproveMembers", needAdminApproveMembers);
        params.put("tags", tags);
        params.put("locationsToAdd", locationsToAdd);
        params.put("organizationMailSuffixes", emailSuffixes);
        params.put("privacy", privacy);

        ParseCloud.callFunctionInBackground("updateNotAuthorizedMarketAndAskForReview", params, new FunctionCallback<Market>() {
            @Override
            public void done(final Market result, ParseException e) {
                if (e != null) {
                    if (!MiscUtil.isNetworkError(e)) {
                        Timber.i(e, "Failed to get markets");
                    }
                    callback.done(null, e);
                } else {
                    callback.done(result, null);
                }
            }
        });
    }

    /**
     * Same parameter map as resubmitMarket, sent to the "updateMarket" Cloud function; the
     * returned Market is passed to the callback.
     */
    public static void updateMarket(String marketId,
                                    String name,
                                    String marketDescription,
                                    String privacy,
                                    boolean needAdminApproveMembers,
                                    List<String> tags,
                                    List<String> emailSuffixes,
                                    List<ParseGeoPoint> locationsToAdd,
                                    final FunctionCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("marketId", marketId);
        params.put("name", name);
        params.put("marketDescription", marketDescription);
        params.put("needAdminApproveMembers", needAdminApproveMembers);
        params.put("tags", tags);
        params.put("locationsToAdd", locationsToAdd);
        params.put("organizationMailSuffixes", emailSuffixes);
        params.put("privacy", privacy);

        ParseCloud.callFunctionInBackground("updateMarket", params, new FunctionCallback<Market>() {
            @Override
            public void done(Market market, ParseException e) {
                if (e != null) {
                    if (!MiscUtil.isNetworkError(e)) {
                        Timber.i(e, "Failed to get markets");
                    }
                    callback.done(null, e);
                } else {
                    callback.done(market, null);
                }
            }
        });
    }

    /**
     * Adapts the callback-based get to a bolts Task: the task completes with the fetched Market or
     * faults with the ParseException.
     */
    public static Task<Market> getMarket(String marketId) {
        final Task<Market>.TaskCompletionSource tcs = Task.create();
        ParseQuery<Market> q = ParseQuery.getQuery(Market.class);
        // Both includes load the admin members and the owner with its user in the same request, so
        // isAdmin and isOwner can follow those pointers on the result.
        q.include(ADMINS_KEY);
        q.include(OWNER_WITH_USER_KEY);
        q.getInBackground(marketId, new GetCallback<Market>() {
            @Override
            public void done(Market market, ParseException e) {
                if (e == null) {
                    tcs.setResult(market);
                } else {
                    tcs.setError(e);
                }
            }
        });

        return tcs.getTask();
    }

    /**
     * Returns null when Constants.SUPER is false, so callers must check for null before chaining
     * on the task.
     */
    public static Task<List<Market>> getAllMarketsSUPER() {
        Task<List<Market>> task = null;
        if (Constants.SUPER) {
            final Task<List<Market>>.TaskCompletionSource tcs = Task.create();
            ParseQuery<Market> q = ParseQuery.getQuery(Market.class);
            // Caps the result at 1000 markets; any beyond that are not returned.
            q.setLimit(1000);
            q.findInBackground(new com.parse.FindCallback<Market>() {
                @Override
                public void done(List<Market> markets, ParseException e) {
                    if (e == null) {
                        tcs.setResult(markets);
                    } else {
                        tcs.setError(e);
                    }
                }
            });
            task = tcs.getTask();
        }

        return task;
    }

    /**
     * Calls the "askToJoinAMarket" Cloud function and wraps its response map in a
     * MarketResponseHandler, as findMarkets does.
     */
    public static void askToJoin(String marketId, String email, final FunctionCallback<MarketResponseHandler> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("marketId", marketId);
        // The email is sent only when given, so a null email omits "emailValidation" from the
        // request.
        if (email != null)
            params.put("emailValidation", email);

        ParseCloud.callFunctionInBackground("askToJoinAMarket", params, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> object, ParseException e) {
                if (e != null) {
                    if (!MiscUtil.isNetworkError(e)) {
                        Timber.i(e, "Failed to join market because of network error");
                    }
                    callback.done(null, e);
                } else {
                    MarketResponseHandler handler = new MarketResponseHandler(object);
                    callback.done(handler, null);
                }
            }
        });
    }

    // Public methods
    // ===========================================================================================

    public Task<Void> refreshMarket() {
        // Reloads this object's fields from the server and completes the task with null on
        // success, or faults it with the ParseException.
        final Task<Void>.TaskCompletionSource tcs = Task.create();
        refreshInBackground(new RefreshCallback() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                if (e == null) {
                    tcs.setResult(null);
                } else {
                    tcs.setError(e);
                }
            }
        });

        return tcs.getTask();
    }

    public List<String> getEmailSuffixes() {
        return getList(EMAILS_SUFFIX_KEY);
    }

    public boolean isAdmin(User user) {
        // Matches by the user's objectId against each admin member's user, so it needs a non-null
        // admins list and a user pointer on every admin.
        List<MarketMember> admins = getAdmins();
        for (MarketMember admin : admins) {
            if (user.getObjectId().equals(admin.getUser().getObjectId()))
                return true;
        }

        return false;
    }

    public boolean isAdmin(MarketMember user) {
        // Matches MarketMember objectIds directly, so the member passed in must already have an
        // objectId.
        List<MarketMember> admins = getAdmins();
        for (MarketMember admin : admins) {
            if (user.getObjectId().equals(admin.getObjectId()))
                return true;
        }

        return false;
    }

    public boolean isOwner(User user) {
        // Needs the owner and its user pointer present; getMarket includes both.
        return user.getObjectId().equals(getOwner().getUser().getObjectId());
    }

    // Expanded classes
    // ===========================================================================================

    public static class Pricacy {
        /**
         * Value class standing in for an enum: the tag is what is stored in PRIVACY_KEY and the
         * resource id gives the localized label.
         */
        public static final String PUBILC_TAG = "public";
        private static final int PUBLIC_ID = R.string.market_public;

        public static final String SECRET_TAG = "secret";
        private static final int SECRET_ID = R.string.market_secret;

        public static final String CLOSE_TAG = "close";
        private static final int CLOSE_ID = R.string.market_close;

        /**
         * The constructor is private and create is only called here, so these three are the only
         * instances and fromString always returns one of them.
         */
        public static final Pricacy Public = Pricacy.create(PUBILC_TAG, PUBLIC_ID);
        public static final Pricacy Close = Pricacy.create(CLOSE_TAG, CLOSE_ID);
        public static final Pricacy Secret = Pricacy.create(SECRET_TAG, SECRET_ID);

        private String privacyStatus;
        private int displayId;

        // Constructor
        private Pricacy() {
        }

        public static Pricacy fromString(String pricacyStatus) {
            // A null argument throws NullPointerException from the string switch; any tag other
            // than the three throws RuntimeException.
            switch (pricacyStatus) {
                case PUBILC_TAG:
                    return Public;
                case CLOSE_TAG:
                    return Close;
                case SECRET_TAG:
                    return Secret;
                default:
                    throw new RuntimeException("Invalid market pricacy status received: " + pricacyStatus);
            }
        }

        // Util methods
        // ===========================================================================================
        @Override
        public String toString() {
            return this.privacyStatus;
        }

        /**
         * Looks up the label through the given Context, while toDisplay uses the application
         * instance from HappyApp.
         */
        public String toString(Context context) {
            return context.getResources().getString(displayId);
        }

        public String toDisplay() {
            Context context = HappyApp.instance();
            return context.getResources().getString(displayId);
        }

        private static Pricacy create(String privacy, int displayId) {
            Pricacy object = new Pricacy();
            object.privacyStatus = privacy;
            object.displayId = displayId;
            return object;
        }

        /**
         * These overload rather than override Object.equals, so collections and equals(Object)
         * still compare by identity, which holds for parsed values since only three instances
         * exist.
         */
        public boolean equals(String privacy) {
            return this.privacyStatus.equals(privacy);
        }

        public boolean equals(Pricacy pricacy) {
            return this.privacyStatus.equals(pricacy.privacyStatus);
        }
    }

    /**
     * Same pattern as Pricacy for the market's review state, with four instances keyed by the tag
     * stored in STATUS_KEY.
     */
    public static class MarketStatus {
        public static final String NOT_AUTHORIZED_TAG = "notAuthorized";
        public static final String WAITING_FOR_AUTHORIZATION_TAG = "waitingForAuthorization";
        public static final String AUTHORIZED_TAG = "authorized";
        public static final String DELETED_TAG = "deleted";

        private static final int NOT_AUTHORIZED_ID = R.string.status_not_authorized;
        private static final int WAITING_FOR_AUTHORIZATION_ID = R.string.status_waiting_for_authorization;
        private static final int AUTHORIZED_ID = R.string.status_authorized;
        private static final int DELETED_ID = R.string.status_deleted;

        public static final MarketStatus NotAuthorized = MarketStatus.create(NOT_AUTHORIZED_TAG, NOT_AUTHORIZED_ID);
        public static final MarketStatus WaitingForAuthorization = MarketStatus.create(WAITING_FOR_AUTHORIZATION_TAG, WAITING_FOR_AUTHORIZATION_ID);
        public static final MarketStatus Authorized = MarketStatus.create(AUTHORIZED_TAG, AUTHORIZED_ID);
        public static final MarketStatus Deleted = MarketStatus.create(DELETED_TAG, DELETED_ID);

        private String marketStatus;
        private int displayId;

        // Constructor
        private MarketStatus() {
        }

        /**
         * Returns one of the four shared instances; a null argument throws NullPointerException
         * and an unknown tag throws RuntimeException.
         */
        public static MarketStatus fromString(String marketStatus) {
            switch (marketStatus) {
                case NOT_AUTHORIZED_TAG:
                    return NotAuthorized;
                case WAITING_FOR_AUTHORIZATION_TAG:
                    return WaitingForAuthorization;
                case AUTHORIZED_TAG:
                    return Authorized;
                case DELETED_TAG:
                    return Deleted;
                default:
                    throw new RuntimeException("Invalid market status received: " + marketStatus);
            }
        }

        // Util methods
        // ===========================================================================================
        @Override
        public String toString() {
            return this.marketStatus;
        }

        /**
         * Resolves the label through the application Context from HappyApp.instance(), so it needs
         * the application to be running.
         */
        public String toDisplay() {
            Context context = HappyApp.instance();
            return context.getResources().getString(displayId);
        }

        private static MarketStatus create(String status, int displayId) {
            MarketStatus object = new MarketStatus();
            object.marketStatus = status;
            object.displayId = displayId;

            return object;
        }

        /**
         * Overloads that compare tags; equals(Object) and hashCode are not overridden.
         */
        public boolean equals(String marketStatus) {
            return this.marketStatus.equals(marketStatus);
        }

        public boolean equals(MarketStatus marketStatus) {
            return this.marketStatus.equals(marketStatus.marketStatus);
        }
    }
}
