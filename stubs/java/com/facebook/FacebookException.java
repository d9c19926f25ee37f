// Stand-in for com.facebook.FacebookException (the Facebook sign-in service is not rebuilt here): the failure a Graph stand-in error carries.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
