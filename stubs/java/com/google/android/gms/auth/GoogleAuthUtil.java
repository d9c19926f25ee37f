// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (Google Play services client, not usable
// here): answers for the stand-in Google account of stubs/signin.json ("google" entry: email is the
// account name, id the account id, token the OAuth token).
package com.google.android.gms.auth;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;

import stubs.SignInFile;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    /** The account's token; the stand-in gives the same token for every scope. */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        return account(accountName).optString("token");
    }

    public static String getAccountId(Context context, String accountName)
            throws IOException, GoogleAuthException {
        return account(accountName).optString("id");
    }

    private static JSONObject account(String accountName) throws GoogleAuthException {
        JSONObject google = SignInFile.identity("google");
        if (google == null || accountName == null || !accountName.equalsIgnoreCase(google.optString("email"))) {
            throw new GoogleAuthException("BadUsername");
        }
        return google;
    }
}
