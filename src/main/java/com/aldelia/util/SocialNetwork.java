package com.aldelia.util;

/**
 * The networks a user can log in with and share to.
 */
public enum SocialNetwork {
    Facebook,
    GooglePlus,
    Twitter
}
