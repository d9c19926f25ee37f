/*
 * Holds app-wide constants: platform-level flags fixed when the class loads, digit and length
 * limits for input, and request codes and ids.
 */
package com.aldelia.core;

import android.os.Build;

public final class Constants {

    /**
     * Each flag compares the running SDK level with a release code; on API 21 SUPPORTS_LOLLIPOP is
     * true and SUPPORTS_M is false.
     */
    public static final boolean SUPPORTS_JELLY_BEAN = Build.VERSION.SDK_INT >= Build
            .VERSION_CODES.JELLY_BEAN;
    public static final boolean SUPPORTS_JELLY_BEAN_MR1 = Build.VERSION.SDK_INT >= Build
            .VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean SUPPORTS_JELLY_BEAN_MR2 = Build.VERSION.SDK_INT >= Build
            .VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean SUPPORTS_LOLLIPOP = Build.VERSION.SDK_INT >= Build
            .VERSION_CODES.LOLLIPOP;
    public static final boolean SUPPORTS_M = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final int PHONE_NUMBER_DIGITS_LIMIT = 14;
    public static final int IMAGE_SIZE = 1024;
    public static final String gooleAnylitcsString = "UA-XXXXXXXX-X";
    public static final int DEFAULT_TIME_FOR_ANIMATION = 180;
    /**
     * Digit caps for the matching numeric input fields, for example at most 11 digits for a
     * real-estate price.
     */
    public static final int MAXIMUM_DIGITS_FOR_REAL_ESTATE_PRICE = 11;
    public static final int MAXIMUM_DIGITS_FOR_HOA = 6;
    public static final int MAXIMUM_DIGITS_FIR_REAL_ESTATE_SIZE = 6;
    public static final int MAXIMUM_DIGITS_FOR_CITY_TAX = 6;
    public static final int MAXIMUM_DIGITS_FOR_RENT = 8;
    public static final String CURRENCY_SYMBOLS_LIST = "currency.json";
    public static final int NOTIFICATION_ID_SALE = 2;
    public static final int VALUE_NOT_SET = -99;
    public static final int ITEM_NAME_LIMIT = 45;
    public static final int ITEM_DESCRIPTION_LIMIT = 500;
    /**
     * These request codes differ from each other, so returned results can be told apart.
     */
    public static final int GPLUS_PICK_ACCOUNT_REQUEST_CODE = 1003;
    public static final int RECOVER_PLAY_SERVICES_REQUEST_CODE = 1004;
    public static final int MY_ACTIVITYS_AUTH_REQUEST_CODE = 1010;
    public static final int FACEBOOK_LOGIN_REQUEST_CODE = 1054;
    /**
     * Both parse the literal "false", so DEBUG and SUPER are always false.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean SUPER = Boolean.parseBoolean("false");
}
