/*
 * Extends the Parse user record with profile fields, social-network identities and per-user
 * relations, and adds static helpers for the logged-in user and for user lookups. Plain setters
 * only put values locally and return this for chaining, so a caller must save afterwards.
 * setLastDeviceLocal and the relation editors save immediately in the background. Server reads
 * wrap Parse callbacks in Bolts tasks that finish with the result or the ParseException, while the
 * cloud-function calls pass no callback and report nothing back. equals, hashCode and isContained
 * compare object ids; compareTo compares display names.
 */
package com.aldelia.database.objects;

import bolts.Task;

import com.aldelia.core.Constants;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@ParseClassName("_User")
public class User extends ParseUser implements Comparable<User> {

    private static final List<User> friends = null;

    @Override
    public int compareTo(User another) {
        // Orders users by display name, ignoring case by upper-casing in the default locale; for
        // example "ann" sorts before "Bob" because "ANN" < "BOB". Users with equal names compare
        // as 0 even when their ids differ, unlike equals.
        String groupName1 = this.getName().toUpperCase(Locale.getDefault());
        String groupName2 = another.getName().toUpperCase(Locale.getDefault());
        return groupName1.compareTo(groupName2);
    }

    /**
     * Each constant's name is the text kept in the status field, as blockUser() writes it.
     */
    public enum Status {
        Unverified {
            @Override
            public String getName() {
                return "Unverified";
            }
        },
        Verified {
            @Override
            public String getName() {
                return "Verified";
            }
        },
        Blocked {
            @Override
            public String getName() {
                return "Blocked";
            }
        },
        Undefined {
            @Override
            public String getName() {
                return "Undefined";
            }
        };

        public abstract String getName();

        /**
         * Compares names ignoring case, which for these constants gives the same answer as
         * comparing the constants themselves.
         */
        public boolean isEqual(Status status) {
            return this.getName().equalsIgnoreCase(status.getName());
        }

        /**
         * Matches case-insensitively, so "verified" and "VERIFIED" both give Verified; any other
         * non-null text, including "Undefined", falls through to Undefined.
         */
        public static Status fromName(String name) {
            Status status = Undefined;
            if (name.equalsIgnoreCase(Unverified.getName())) {
                status = Unverified;
            } else if (name.equalsIgnoreCase(Verified.getName())) {
                status = Verified;
            } else if (name.equalsIgnoreCase(Blocked.getName())) {
                status = Blocked;
            }
            return status;
        }
    }

    /**
     * The email lives under this custom key, not in ParseUser's built-in email field; setEmail and
     * getEmail are overridden to use it.
     */
    private static final String EMAIL_KEY = "iEmail";
    private static final String STATUS_KEY = "status";
    private static final String NAME_KEY = "name";
    private static final String NAME_KEYWORDS_KEY = "nameKeywords";

    private static final String FACEBOOK_ID_KEY = "facebookId";
    private static final String FACEBOOK_VERIFIED_KEY = "facebookVerified";

    private static final String TWITTER_ID_KEY = "twitterId";
    private static final String TWITTER_SCREEN_NAME_KEY = "twitterScreenName";
    private static final String TWITTER_VERIFIED_KEY = "twitterVerified";
    private static final String TWITTER_DEFAULT_PROFILE_IMAGE_KEY = "twitterDefaultProfileImage";

    private static final String GPLUS_ID_KEY = "gplusId";
    private static final String GENDER_KEY = "gender";
    private static final String DONT_SHOW_RATE_US_POPUP_KEY = "dontShowRateUsPopup";
    private static final String DONT_SHOW_INVITE_POPUP_KEY = "dontShowInvitePopup";
    private static final String SHARE_LIKES_KEY = "shareLikes";
    private static final String SHARE_COMMENTS_KEY = "shareComments";

    private static final String LOCAL_KEY = "lastDeviceLocal";
    private static final String COUNTRY_CODE_KEY = "ISOcountryCode";
    private static final String LAST_KNOWN_LAT_KEY = "LastKnownLat";
    private static final String LAST_KNOWN_LON_KEY = "LastKnownLon";
    private static final String LAST_KNOWN_STRING_ADDRESS_KEY = "LastKnownAddress";

    private static final String BLOCKED_USERS_KEY = "blockedUsers";
    private static final String NOT_SEEN_USER_KEY = "notSeenList";

    private static final String FRIENDS_KEY = "friends";

    public User setEmail(String iEmail, boolean iOverwrite) {
        // Only fills an empty email unless overwrite is requested. For example, with "a@x" stored,
        // setEmail("b@x", false) keeps "a@x" and setEmail("b@x", true) stores "b@x". Null or empty
        // input is still ignored by setEmail.
        if (this.getEmail() == null || iOverwrite) {
            setEmail(iEmail);
        }
        return this;
    }

    public void setLastDeviceLocal(String iLocal, String countryCode, double iLastKnownLatitude, double iLastKnownLongitude, String iAddressString) {
        // Unlike the chained setters, this one saves right away in the background with no
        // callback, so completion is not reported to the caller.
        put(LOCAL_KEY, iLocal);
        put(COUNTRY_CODE_KEY, countryCode);
        put(LAST_KNOWN_LAT_KEY, iLastKnownLatitude);
        put(LAST_KNOWN_LON_KEY, iLastKnownLongitude);
        put(LAST_KNOWN_STRING_ADDRESS_KEY, iAddressString);
        saveInBackground();
    }

    /**
     * getDouble returns a primitive that is boxed here; an absent field reads as 0.
     */
    public Double getLastKnownLat() {
        return this.getDouble(LAST_KNOWN_LAT_KEY);
    }

    public Double getLastKnownLon() {
        return this.getDouble(LAST_KNOWN_LON_KEY);
    }

    public String getLastKnownAddress() {
        return this.getString(LAST_KNOWN_STRING_ADDRESS_KEY);
    }


    @Override
    public void setEmail(String email) {
        // Null or empty values leave the previous email in place instead of clearing it.
        if (email != null && !email.isEmpty()) {
            put(EMAIL_KEY, email);
        }
    }

    public User setEmailWithUser(String iEmail) {
        if (iEmail != null && !iEmail.isEmpty()) {
            this.put(EMAIL_KEY, iEmail);
        }
        return this;
    }

    @Override
    public String getEmail() {
        return this.getString(EMAIL_KEY);
    }

    Status getStatus() {
        return Status.fromName(getString(STATUS_KEY));
    }

    public User blockUser() {
        // Only has an effect when Constants.SUPER is set; it marks this user Blocked locally and
        // doesn't save. It is separate from blockUser(User), which edits the blocked-users
        // relation.
        if (Constants.SUPER) {
            put(STATUS_KEY, Status.Blocked.getName());
        }
        return this;
    }

    public User setName(String name) {
        // The keyword list stored beside the name is what getUsersByKey searches, so names must go
        // through this setter to stay searchable.
        this.put(NAME_KEY, name);
        List<String> tags = MiscUtil.buildTextList(name);
        this.put(NAME_KEYWORDS_KEY, tags);

        return this;
    }

    public String getName() {
        return this.getString(NAME_KEY);
    }

    User setFacebookId(String iFacebookId) {
        this.put(FACEBOOK_ID_KEY, iFacebookId);
        return this;
    }

    User setFacebookVerified(boolean iFacebookVerified) {
        this.put(FACEBOOK_VERIFIED_KEY, iFacebookVerified);
        return this;
    }

    User setTwitterVerified(boolean iTwitterVerified) {
        this.put(TWITTER_VERIFIED_KEY, iTwitterVerified);
        return this;
    }

    User setTwitterDefaultImage(boolean iDefaultProfileImage) {
        this.put(TWITTER_DEFAULT_PROFILE_IMAGE_KEY, iDefaultProfileImage);
        return this;
    }

    public String getFacebookId() {
        return this.getString(FACEBOOK_ID_KEY);
    }

    User setTwitterId(String iTwitterId) {
        this.put(TWITTER_ID_KEY, iTwitterId);
        return this;
    }

    User setTwitterScreenName(String iTwitterScreenName) {
        this.put(TWITTER_SCREEN_NAME_KEY, iTwitterScreenName);
        return this;
    }

    public String getTwitterId() {
        return this.getString(TWITTER_ID_KEY);
    }

    public User setGplusId(String iGplusId) {
        this.put(GPLUS_ID_KEY, iGplusId);
        return this;
    }

    public String getGplusId() {
        return this.getString(GPLUS_ID_KEY);
    }

    public User setGender(String iGender) {
        this.put(GENDER_KEY, iGender);
        return this;
    }

    public String getGender() {
        return this.getString(GENDER_KEY);
    }

    public User setDontShowRateUsPopup() {
        this.put(DONT_SHOW_RATE_US_POPUP_KEY, true);
        return this;
    }

    public boolean getDontShowRateUsPopup() {
        return this.getBoolean(DONT_SHOW_RATE_US_POPUP_KEY);
    }

    public User setDontShowInvitePopup() {
        this.put(DONT_SHOW_INVITE_POPUP_KEY, true);
        return this;
    }

    public boolean getDontInvitePopup() {
        return this.getBoolean(DONT_SHOW_INVITE_POPUP_KEY);
    }

    public User setShareLikes(boolean iShare) {
        this.put(SHARE_LIKES_KEY, iShare);
        return this;
    }

    public boolean getShareLikes() {
        return this.getBoolean(SHARE_LIKES_KEY);
    }

    public User setShareComments(boolean iShare) {
        this.put(SHARE_COMMENTS_KEY, iShare);
        return this;
    }

    public boolean getShareComments() {
        return this.getBoolean(SHARE_COMMENTS_KEY);
    }

    public static User me() {
        return (User) ParseUser.getCurrentUser();
    }

    public User updateFromFacebook(JSONObject graphUser) throws JSONException {
        // JSONObject.get and getBoolean throw JSONException for a missing key. A missing id, name,
        // verified or gender key therefore propagates out of the method, leaving the fields set
        // before it in place.
        setFacebookId(String.valueOf(graphUser.get("id")));
        setName(String.valueOf(graphUser.get("name")));
        setFacebookVerified(graphUser.getBoolean("verified"));
        try {
            // Email is optional: a missing key throws inside this try and is only logged, and the
            // update goes on to gender.
            setEmail(String.valueOf(graphUser.get("email")));
        } catch (JSONException e) {
            Timber.tag("updateFromFacebook").e("user did not allow email address from facebook");
        }
        setGender(String.valueOf(graphUser.get("gender")));


        return this;
    }

    public User updateFromTwitter(twitter4j.User twitterUser) {
        setTwitterId(String.valueOf(twitterUser.getId()));
        // A null name or screen name leaves the stored value as it was; the id and both flags are
        // always overwritten.
        if (twitterUser.getName() != null) {
            setName(twitterUser.getName());
        }
        if (twitterUser.getScreenName() != null) {
            setTwitterScreenName(twitterUser.getScreenName());
        }
        setTwitterVerified(twitterUser.isVerified());
        setTwitterDefaultImage(twitterUser.isDefaultProfileImage());

        return this;
    }

    /**
     * Shorthand for the full overload with a radius of 0.
     */
    public String profilePictureUrl(int iHigh, int iWidth, int iBorder) {
        return profilePictureUrl(iHigh, iWidth, 0, iBorder);
    }

    public String profilePictureUrl(int iHigh, int iWidth, int iRadius, int iBorder) {
        String avatarUrl = null;
        // Try Facebook ID
        String facebookId = getString(FACEBOOK_ID_KEY);
        // Provider precedence is Facebook, then Twitter, then the gplus id. The first id present
        // picks the URL builder, and when none is present the result is null.
        if (facebookId != null) {
            avatarUrl = RemoteImage.facebookUrl(facebookId, iHigh, iWidth, iRadius, iBorder);
        } else {
            // Fallback on Twitter ID
            String twitterId = getString(TWITTER_ID_KEY);
            if (twitterId != null) {
                avatarUrl = RemoteImage.twitterUrl(twitterId, iHigh, iWidth, iRadius, iBorder);
            } else {
                // Fallback on Gplus ID
                String gplusId = getString(GPLUS_ID_KEY);
                if (gplusId != null) {
                    avatarUrl = RemoteImage.gplusUrl(gplusId, iHigh, iWidth, iRadius, iBorder);
                }
            }
        }
        return avatarUrl;
    }

    /**
     * Reads the relation from the server, so a user added with blockUser(User) appears here only
     * once that background save has finished.
     */
    public Task<List<User>> getBlockedUsers() {
        Task<List<User>>.TaskCompletionSource tcs = Task.create();

        ParseRelation<User> relation = getRelation(BLOCKED_USERS_KEY);
        ParseQuery<User> query = relation.getQuery();
        query.findInBackground(new FindCallback<User>() {
            @Override
            public void done(List<User> blockedUserList, ParseException e) {
                if (e == null) {
                    tcs.setResult(blockedUserList);
                } else {
                    tcs.setError(e);
                }
            }
        });

        return tcs.getTask();
    }

    public Task<List<User>> getNotSeenUsers() {
        Task<List<User>>.TaskCompletionSource tcs = Task.create();

        ParseRelation<User> relation = getRelation(NOT_SEEN_USER_KEY);
        ParseQuery<User> query = relation.getQuery();
        query.findInBackground(new FindCallback<User>() {
            @Override
            public void done(List<User> notSeenUserList, ParseException e) {
                if (e == null) {
                    tcs.setResult(notSeenUserList);
                } else {
                    tcs.setError(e);
                }
            }
        });

        return tcs.getTask();
    }

    /**
     * Adds the user to the not-seen relation and saves the whole record in the background, so
     * other unsaved changes made with the setters are saved too.
     */
    public void notSeeUser(User userToNotSee) {
        ParseRelation<User> relation = getRelation(NOT_SEEN_USER_KEY);
        relation.add(userToNotSee);
        saveInBackground();
    }

    public void seeUser(User userToSee) {
        ParseRelation<User> relation = getRelation(NOT_SEEN_USER_KEY);
        relation.remove(userToSee);
        saveInBackground();
    }

    /**
     * Same as seeUser(User), except the callback is invoked when the save finishes or fails.
     */
    public void seeUser(User iUserToSee, SaveCallback iSaveCallback) {
        ParseRelation<User> relation = getRelation(NOT_SEEN_USER_KEY);
        relation.remove(iUserToSee);
        saveInBackground(iSaveCallback);
    }

    public void blockUser(User userToBlock) {
        ParseRelation<User> relation = getRelation(BLOCKED_USERS_KEY);
        relation.add(userToBlock);
        saveInBackground();
    }

    public void unBlockUser(User userToUnBlock) {
        ParseRelation<User> relation = getRelation(BLOCKED_USERS_KEY);
        relation.remove(userToUnBlock);
        saveInBackground();
    }

    public void unBlockUser(User userToUnBlock, SaveCallback saveCallback) {
        ParseRelation<User> relation = getRelation(BLOCKED_USERS_KEY);
        relation.remove(userToUnBlock);
        saveInBackground(saveCallback);
    }

    /**
     * Linear scan that stops at the first user whose object id matches ignoring case; an empty
     * list gives false.
     */
    public static boolean isContained(List<User> userList, User iUserTocheck) {
        boolean isContained = false;
        for (User user : userList) {
            if (user.getObjectId().equalsIgnoreCase(iUserTocheck.getObjectId())) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    public void insertFriendList(List<String> facebookFriends) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends this user's id and the given Facebook ids to the cloud function
        // connectMyFacebookFriends. With no callback the outcome is not reported, and the user
        // must already be saved for getObjectId to return an id.
        params.put("userId", getObjectId());
        params.put("facebookIds", facebookFriends);
        ParseCloud.callFunctionInBackground("connectMyFacebookFriends", params, null);

    }

    /**
     * Static: it acts on the given market id and invitee ids, not on any user instance, through
     * the inviteToJoinAMarket cloud function.
     */
    public static void addUsersToMarket(String iMarketId, List<String> iInviteeUserIds) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("marketId", iMarketId);
        params.put("inviteeUserIds", iInviteeUserIds);
        ParseCloud.callFunctionInBackground("inviteToJoinAMarket", params, null);
    }

    /**
     * Callback form of getUser: the callback receives the fetched user or the ParseException.
     */
    public static void get(String iUserId, GetCallback<User> iUser) {
        ParseQuery<User> userQuery = ParseQuery.getQuery(User.class);
        userQuery.getInBackground(iUserId, iUser);
    }

    public static Task<User> getUser(String iUserId) {
        Task<User>.TaskCompletionSource tcs = Task.create();
        ParseQuery<User> userQuery = ParseQuery.getQuery(User.class);
        userQuery.getInBackground(iUserId, new GetCallback<User>() {
            @Override
            public void done(User user, ParseException e) {
                if (e == null) {
                    tcs.setResult(user);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    public Task<List<User>> getFriends() {
        Task<List<User>> results;

        if (friends != null) {
            results = Task.forResult(friends);
        } else {
            final Task<List<User>>.TaskCompletionSource tcs = Task.create();

            // Loads the friends relation from the server and completes the task with the list or
            // the error.
            ParseRelation<User> relation = getRelation(FRIENDS_KEY);
            ParseQuery<User> query = relation.getQuery();
            query.findInBackground(new FindCallback<User>() {
                @Override
                public void done(List<User> badges, ParseException e) {
                    if (e == null) {
                        tcs.setResult(badges);
                    } else {
                        tcs.setError(e);
                    }
                }
            });

            results = tcs.getTask();
        }

        return results;
    }

    // Searching

    public static Task<List<User>> getUsersByKey(List<String> keyWords) {
        Task<List<User>>.TaskCompletionSource tcs = Task.create();

        ParseQuery<User> q = ParseQuery.getQuery(User.class);
        // whereContainsAll requires a user's name keywords to include every given keyword, so
        // adding words narrows the result; for example ["ann","lee"] matches only users whose
        // keyword list holds both.
        q.whereContainsAll(NAME_KEYWORDS_KEY, keyWords);
        q.findInBackground(new FindCallback<User>() {
            @Override
            public void done(List<User> users, ParseException error) {
                if (error == null) {
                    tcs.setResult(users);
                } else {
                    tcs.setError(error);
                }
            }
        });

        return tcs.getTask();
    }

    public static boolean isLoggedIn() {
        User user = me();
        return (user != null);
    }

    /**
     * Checks login first so that isLinked is never asked about a null user.
     */
    public static boolean isLoggedInToFacebook() {
        if (!isLoggedIn()) {
            return false;
        } else {
            return ParseFacebookUtils.isLinked(me());
        }
    }

    public static boolean isLoggedInToTwitter() {
        return isLoggedIn() && ParseTwitterUtils.isLinked(me());
    }

    public static boolean isLoggedInToGplus() {
        if (!isLoggedIn()) {
            return false;
        }

        // Checks the linked auth data under the provider name "google".
        return me().isLinked("google");
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;
        // Two users are equal when their object ids match ignoring case; anything that isn't a
        // User, including null, is unequal.
        if (object!=null && object instanceof User) {
            sameSame = this.getObjectId().equalsIgnoreCase(((User) object).getObjectId());
        }
        return sameSame;
    }

    @Override
    public int hashCode() {
        String id = getObjectId();
        // Lowercasing with Locale.ROOT makes ids that differ only in letter case, which equals
        // treats as matching, share a hash; an unsaved user with no id hashes to 0.
        return id == null ? 0 : id.toLowerCase(Locale.ROOT).hashCode();
    }
}
