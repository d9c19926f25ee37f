// Stand-in for com.facebook.FacebookRequestError (the Facebook sign-in service is not rebuilt here): why a Graph stand-in request failed.
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;
    private final FacebookException exception;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
        exception = new FacebookException(errorMessage);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public FacebookException getException() {
        return exception;
    }
}
