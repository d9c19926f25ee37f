// Stand-in for com.google.android.gms.auth.GoogleAuthException (Google Play services client, not
// usable here): thrown by the GoogleAuthUtil stand-in for an account it does not know.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
