// Stand-in for com.parse.twitter.Twitter (the Twitter sign-in service is not rebuilt here): the
// consumer key and secret the app set up, and the tokens of the signed-in stand-in Twitter identity.
package com.parse.twitter;

public class Twitter {
    private final String consumerKey;
    private final String consumerSecret;
    private String authToken;
    private String authTokenSecret;
    private String userId;
    private String screenName;

    public Twitter(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public synchronized String getAuthToken() {
        return authToken;
    }

    public synchronized void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public synchronized String getAuthTokenSecret() {
        return authTokenSecret;
    }

    public synchronized void setAuthTokenSecret(String authTokenSecret) {
        this.authTokenSecret = authTokenSecret;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getScreenName() {
        return screenName;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
