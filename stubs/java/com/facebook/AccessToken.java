// Stand-in for com.facebook.AccessToken (the Facebook sign-in service is not rebuilt here): the token of the stand-in Facebook identity
// (stubs/signin.json), set by the ParseFacebookUtils stand-in when it logs in, links or restores a
// linked user, with the permissions granted so far. A token lasts 60 days.
package com.facebook;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import stubs.SignInFile;

public final class AccessToken {
    public static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(String token, String userId, Collection<String> permissions, Date expires) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** Renews the current token's lifetime while the stand-in identity still holds that token. */
    public static synchronized void refreshCurrentAccessTokenAsync() {
        AccessToken token = getCurrentAccessToken();
        JSONObject facebook = SignInFile.identity("facebook");
        if (token != null && facebook != null && token.getToken().equals(facebook.optString("token"))) {
            setCurrentAccessToken(new AccessToken(token.token, token.userId, token.permissions,
                    new Date(System.currentTimeMillis() + LIFETIME_MS)));
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
