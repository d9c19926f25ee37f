/*
 * Static helpers for the app: they validate email strings, format numbers and prices, convert area
 * units, and build intents for the browser, dialer, email, and the Facebook app or web page. They
 * also check the network, set typefaces and layout animations, read screen and bar sizes, write
 * relative-time text, pick a storage directory and switch the UI language. Many of them read
 * resources or system services from HappyApp.instance() rather than from a passed Context, so the
 * application object must exist before they are called. A few methods combine others:
 * checkNetworkStatus uses networkAvailable and showNoNetworkDialog, setStatusBarColor uses the two
 * bar-height readers, and getFilesDir prefers getExternalFilesDir.
 * HappyLanguage.fromLanguageString and changeLanguage map between language codes and enum entries
 * in opposite directions.
 */
package com.aldelia.util;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.aldelia.R;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyApp;
import com.aldelia.dialogs.SelectLocationDialog;
import com.aldelia.util.location.HappyLocation;
import com.parse.ParseException;

import java.io.File;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MiscUtil {
    public static final int ROTATION_BASE = 0;
    public static final int ROTATION_COUNTER_CLOCKWISE_90DEG = 1;
    public static final int ROTATION_UPSIDE_DOWN = 2;
    public static final int ROTATION_CLOCKWISE_90DEG = 3;

    /**
     * Exactly one of two things happens: a SelectLocationDialog is shown through the given
     * controller, or, when a location is already known, only the MixPanelHandler event is posted.
     */
    public static void checkForLocation(HappyLocation myLocation, DialogManagerController mDialogManagerController) {
        if (!myLocation.isLocationAvailable()) {
            mDialogManagerController.show(SelectLocationDialog.create());
        }
        else {
            MixPanelHandler.postEvent(MixPanelHandler.LOCATION_DIALOG_NOT_NEEDED);
        }
    }

    public static boolean isValidEmail(String email) {
        String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The null check comes before matches(), so null gives false instead of throwing.
        return email != null && email.matches(emailRegex);
    }

    public static boolean isValidOrgEmail(List<String> orgEmails, String email) {
        boolean isValid;
        for (String orgEmail : orgEmails) {
            // Each suffix is appended to the local-part pattern and matched against the whole
            // string, so the email must end exactly with that suffix after '@'. The first match
            // returns true, and an empty list gives false.
            String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + orgEmail;
            isValid = email != null && email.matches(emailRegex);
            if (isValid){
                return true;
            }
        }
        return false;
    }

    public static boolean isValidEmailSuffix(String orgEmail) {
        // Uses the same domain rules as the part after '@' in isValidEmail, and matches() requires
        // the whole string to fit.
        String emailRegex = "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return orgEmail != null && orgEmail.matches(emailRegex);
    }

    public static boolean isInt(double value) {
        // NaN fails the equality test and infinities are excluded explicitly, so only finite whole
        // numbers return true.
        return value == Math.floor(value) && !Double.isInfinite(value);
    }


    public static String doubleToString(double value) {
        // Whole values go through BigDecimal to avoid the ".0" and the exponent: 3.0 gives "3" and
        // 1.0E20 gives "100000000000000000000", while 2.5 gives "2.5".
        if (isInt(value))
            return new BigDecimal(value).toPlainString();
        else
            return Double.toString(value);
    }

    /**
     * 10.764 square feet per square metre, rounded to the nearest metre: 100 sqft gives 9 (from
     * 9.29).
     */
    public static int convertToMetersFromSQFT(int sqft) {
        return (int) Math.round(sqft / 10.764);
    }

    public static int convertToSQFTfromMeters(int meters) {
        // Truncates, so 9 m² gives 96 sqft, which convertToMetersFromSQFT turns back into 9 m².
        return (int) (meters * 10.764);
    }


    public static void callSupport(Context mContext) {

        String url = "http://support.shop.example/";

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is needed because the given Context may not be an Activity.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(browserIntent);
    }

    public static void startPhoneCall(Context context, String phoneNumber) {
        String uri = "tel:" + phoneNumber;
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to press
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    public static void startEmail(Context context, String title, String email) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to email apps, and EXTRA_EMAIL must be a
        // String array.
        send.setType("message/rfc822");
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(Intent.createChooser(send, "Send Email"));
    }

    /**
     * Checks for network status
     *
     * @param activity - the reference to the activity
     * @return <code>true</code> if network is available
     * <code>false</code> otherwise
     */
    public static boolean checkNetworkStatus(Activity activity) {
        final boolean result;
        // The dialog is shown asynchronously, so the caller gets false at once while the dialog is
        // still on screen.
        if (!networkAvailable(activity)) {
            showNoNetworkDialog(activity);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /* the price need to be double format*/
    public static String priceAsFormattedString(double price) {
        String formatted = "0";
        try {
            // The pattern has no fraction digits, so DecimalFormat rounds half-even to a whole
            // number and groups by the default locale: 1234567.89 gives "1,234,568" in an English
            // locale.
            NumberFormat formatter = new DecimalFormat("###,###,###");
            String purePrice = String.valueOf(price);
            if (TextUtils.isEmpty(purePrice))
                formatted = "0";
            else
                formatted = formatter.format(price);
        } catch (NumberFormatException ex) {
            formatted = "0";
        }
        return formatted;
    }

    /*
    apply layout animation on layouts
    this method used in some adapters/fragments/activities that containg Frame/Linear Layout
    and when new items add/remove this animations will apear
    */
    @SuppressLint("NewApi")
    public static void setupLayoutAnimations(ViewGroup mList, boolean isUse) {
        if (mList != null) {
            if (isUse) {
                // A new LayoutTransition is created on every call, replacing any earlier one on
                // the group.
                LayoutTransition p = new LayoutTransition();
                // by default layout transitions are only happened at appear/disappear events

                if (Constants.SUPPORTS_JELLY_BEAN) {
                    // enableTransitionType exists only from API 16, hence the guard; CHANGING
                    // animates children whose bounds change without being added or removed.
                    p.enableTransitionType(LayoutTransition.CHANGING);
                }
                mList.setLayoutTransition(p);


            } else {
                // Passing null removes any transition, so later changes happen instantly.
                mList.setLayoutTransition(null);
            }
        }
    }

    public static void inviteFBfreinds(Activity activity) {
        String appLinkUrl, previewImageUrl;

        appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
        previewImageUrl = "http://res.shop.example/image/upload/cdn/misc/big-logo-invite.png";

        // When the invite dialog cannot be shown, the method does nothing.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(activity, content);
        }
    }

    private static String setPriceAsString(Double price) {
        NumberFormat formatter = new DecimalFormat("###,###,###");
        // The pattern has no decimal part, so any '.' comes from a locale that groups with dots:
        // "1.234.567" becomes "1,234,567".
        return formatter.format(price).replace(".", ",");
    }

    public static void setRobotoLight(TextView tv) {
        try {
            // The typeface is loaded from assets on every call; any failure is swallowed and the
            // view keeps its current font.
            Typeface type = Typeface.createFromAsset(HappyApp.instance().getAssets(), "fonts/Roboto-Light.ttf");
            tv.setTypeface(type);
            int currentFlag = tv.getPaintFlags();
            // The OR keeps the existing paint flags and adds subpixel positioning and
            // anti-aliasing.
            int newFlag = currentFlag | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
            tv.setPaintFlags(newFlag);
        } catch (Exception e) {

        }
    }

    public static void setRobotoMedium(TextView tv) {
        try {
            Typeface type = Typeface.createFromAsset(HappyApp.instance().getAssets(), "fonts/Roboto-Medium.ttf");
            tv.setTypeface(type);
            int currentFlag = tv.getPaintFlags();
            int newFlag = currentFlag | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
            tv.setPaintFlags(newFlag);
        } catch (Exception e) {

        }
    }

    /**
     * Same flag handling as the Roboto helpers, but with a typeface supplied by the caller.
     */
    public static void setTypeFace(TextView tv, Typeface type) {
        try {
            tv.setTypeface(type);
            int currentFlag = tv.getPaintFlags();
            int newFlag = currentFlag | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
            tv.setPaintFlags(newFlag);
        } catch (Exception e) {

        }
    }

    /**
     * Button overload of setRobotoMedium with the same steps.
     */
    public static void setRobotoMedium(Button btn) {
        try {
            Typeface type = Typeface.createFromAsset(HappyApp.instance().getAssets(), "fonts/Roboto-Medium.ttf");
            btn.setTypeface(type);
            int currentFlag = btn.getPaintFlags();
            int newFlag = currentFlag | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
            btn.setPaintFlags(newFlag);
        } catch (Exception e) {

        }
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params don't carry margins are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);

            // requestLayout makes the parent measure again so the new margins take effect.
            v.requestLayout();
        }
    }

    public static String listToString(List<String> stringList, String separator) {
        StringBuilder sb = new StringBuilder();
        // Every element is followed by the separator, the last one too: ["a","b"] with "," gives
        // "a,b,", and an empty list gives "".
        for (String s : stringList) {
            sb.append(s);
            sb.append(separator);
        }
        return (sb.toString());
    }

    public static String shortURL(String url) {
        // Prepends the site's item path to the given value.
        url = "http://www.shop.example/items/" + url;
        return url;
    }

    public static String priceToString(Double price) {
        return setPriceAsString(price);
    }

    private static boolean networkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService (
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null and so false; otherwise the network must be both available
        // and connected.
        return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
    }

    private static void showNoNetworkDialog(final Activity activity) {
        // Not cancelable: pressing OK finishes the activity, so the user cannot dismiss the dialog
        // and stay.
        new AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage("No available networks detected. Please check your network connection.")
            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            })
            .show();
    }

    public static int convertDpToPixel(int dp) {
        Resources resources = HappyApp.instance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // dp is multiplied by the display density and then truncated: 3 dp at density 1.5 gives
        // 4.5, then 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static Point screenSize() {
        WindowManager wm = (WindowManager) HappyApp.instance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // The size is in pixels, as reported by Display.getSize for the default display.
        display.getSize(size);
        return size;
    }

    public static int screenOrientation() {
        // A square screen counts as portrait, because only a strictly larger width gives
        // landscape.
        return screenSize().x > screenSize().y ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    // Returns the size of the actionbar + notification bar  in pixels
    public static int getTopBarSizeInPx(Context context) {
        // Each dimension is truncated to an int before the two are added.
        return (int) context.getResources().getDimension(R.dimen.notification_bar_height)
                + (int) context.getResources().getDimension(R.dimen.actionbar_height);
    }

    public static void setStatusBarColor(Activity activity, View statusBar, int color){
        //make the status bar translucent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = activity.getWindow();
            // A translucent status bar lets content draw behind it, so statusBar is sized to cover
            // that area.
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int actionBarHeight = getActionBarHeight();
            int statusBarHeight = getStatusBarHeight();
            //action bar height plus status bar height
            statusBar.getLayoutParams().height = actionBarHeight + statusBarHeight;
            statusBar.setBackgroundColor(color);
        }
    }

    public static String timeDifference(long timestampDifference, boolean isComment){
        Resources res = HappyApp.instance().getResources();
        // The given value is treated as a millisecond time, and the difference is whole seconds
        // elapsed since it. A time in the future gives a negative value, which lands in the
        // under-two-seconds branch.
        Long difference = (new Date().getTime() - timestampDifference) / 1000;

        String ret; // The string to return

        // First, try to check in seconds, minutes and hours
        if(difference < 60){
            if(difference < 2)
                ret = res.getString(R.string.posted_time_one_second_ago);
            else
                ret = difference.toString() + " " + res.getString(R.string.posted_time_seconds_ago);
            return ret;
        }

        // Integer division moves to minutes: 5400 s gives 90 minutes, which is not under 60, so
        // the code goes on to hours.
        difference = difference / 60;
        if(difference < 60){
            if(difference < 2)
                ret = res.getString(R.string.posted_time_one_minute_ago);
            else
                ret = difference.toString() + " " + res.getString(R.string.posted_time_minutes_ago);
            return ret;
        }

        difference = difference / 60;
        // Continuing that example, 90 minutes gives 1 hour, so the one-hour string is used,
        // prefixed with the "added" text unless isComment is true.
        if(difference < 24){
            if(difference < 2)
                ret = res.getString(R.string.posted_time_one_hour_ago);
            else
                ret = difference.toString() + " " + res.getString(R.string.posted_time_hours_ago);

            // Only the hour and day forms get this prefix; the seconds and minutes forms never do.
            if(!isComment)
                ret = res.getString(R.string.posted_time_added) + " " + ret;

            return ret;
        }

        // Next, take the number of days
        difference = difference / 24;
        if(difference < 30){
            if(difference < 2)
                ret = res.getString(R.string.posted_time_one_day_ago);
            else
                ret = difference.toString() + " " + res.getString(R.string.posted_time_days_ago);

            if(!isComment)
                ret = res.getString(R.string.posted_time_added) + " " + ret;

            return ret;
        }

        // Otherwise, print the full date
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampDifference);
        Date date = cal.getTime();

        // The month name follows the default locale, as in "Mar 5, 2021" in English.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        if(isComment) {
            ret = sdf.format(date);
        }
        else{
            ret = res.getString(R.string.posted_time_added_on_the) + " " + sdf.format(date);
        }

        return ret;
    }

    public static int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize attribute and converts its packed dimension to pixels
        // with the display metrics.
        HappyApp.instance().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        return TypedValue.complexToDimensionPixelSize(tv.data, HappyApp.instance().getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // The platform dimension is looked up by name; getIdentifier returns 0 when it is absent,
        // so the result stays 0.
        int resourceId = HappyApp.instance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = HappyApp.instance().getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static File getFilesDir() {
        File filesDir = null;
        Context context = HappyApp.instance();
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so external storage is tried only
        // when it is readable and writable.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // Try external storage directory.
            filesDir = getExternalFilesDir(context);
        }
        // A null from the external attempt, whether the storage was unmounted or the directory
        // could not be created, falls back to internal storage.
        if (filesDir == null) {
            // Fall back to the internal storage directory.
            filesDir = context.getFilesDir();
            if (filesDir == null) {
                // Both locations failed, so the method throws instead of returning null.
                throw new RuntimeException("getFilesDir failed");
            }
        }
        return filesDir;
    }

    private static File getExternalFilesDir(Context context) {
        // Uses the app's external pictures directory, creating it if needed; it yields null when
        // it is absent or cannot be created.
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // If the dir does not exist, try to create it.
        if (filesDir != null && !filesDir.exists() && !filesDir.mkdirs()) {
            // Unsuccessful creating the dir.
            filesDir = null;
        }
        return filesDir;
    }

    /**
     * This enum represents the languages available in the application
     * and their display names.
     * Use the fromLanguageString static method to get the correct HappyLanguage
     * enum entry by providing the appropriate language code.
     */
    public enum HappyLanguage {
        ENGLISH {
            @Override
            public String getName() {
                // Each name is read from resources when called, so it follows the language
                // currently applied.
                return HappyApp.instance().getString(R.string.english);
            }
        },
        HEBREW {
            @Override
            public String getName() {
                return HappyApp.instance().getString(R.string.hebrew);
            }
        },
        SPANISH {
            @Override
            public String getName() {
                return HappyApp.instance().getString(R.string.spanish);
            }
        },
        FRENCH {
            @Override
            public String getName() {
                return HappyApp.instance().getString(R.string.french);
            }
        },
        ITALIAN {
            @Override
            public String getName() {
                return HappyApp.instance().getString(R.string.italien);
            }
        },
        RUSSIAN {
            @Override
            public String getName() {
                return HappyApp.instance().getString(R.string.russian);
            }
        };

        // Returns the HappyLanguage according to the given language code.
        // If the language string is not found, English will be returned
        public static HappyLanguage fromLanguageString(String languageString) {
            HappyLanguage result;

            // The code must not be null, because a switch on a null String throws
            // NullPointerException. Unknown codes map to ENGLISH, and Hebrew is matched as "iw",
            // the code java.util.Locale uses for it.
            switch (languageString){
                case "iw":
                    result = HEBREW;
                    break;
                case "en":
                    result = ENGLISH;
                    break;
                case "fr":
                    result = FRENCH;
                    break;
                case "es":
                    result = SPANISH;
                    break;
                case "it":
                    result = ITALIAN;
                    break;
                case "ru":
                    result = RUSSIAN;
                    break;
                default:
                    result = ENGLISH;
            }

            return result;
        }

        public abstract String getName();
    }

  public static void changeLanguage(HappyLanguage language, Activity activity) {
        Locale locale = new Locale("en");

        // Reverses fromLanguageString, turning each entry back into its language code, with "iw"
        // for Hebrew.
        switch (language) {
            case ENGLISH:
                locale = new Locale("en");
                break;
            case HEBREW:
                locale = new Locale("iw");
                break;
            case SPANISH:
                locale = new Locale("es");
                break;
            case FRENCH:
                locale = new Locale("fr");
                break;
            case ITALIAN:
                locale = new Locale("it");
                break;
            case RUSSIAN:
                locale = new Locale("ru");
                break;
        }

        // Sets both the JVM default locale and the base context's resource configuration; strings
        // already on screen are not reloaded by this method.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Split a phrase into a list of words
     * @param phrase Sentence to split
     * @return List of words
     */
    public static List<String> buildTextList(String phrase) {
        List<String> text = new ArrayList<>();
        // Splits on single spaces, so runs of spaces produce empty tokens, which are then dropped:
        // "Fresh  Apples " gives ["fresh","apples"].
        String[] textArray = phrase.split(" ");
        for (String word: textArray) {
            // Lower-casing uses Locale.ENGLISH, so the words don't depend on the device language.
            word = word.trim().toLowerCase(Locale.ENGLISH);
            if (!word.isEmpty()) {
                text.add(word);
            }
        }

        return text;
    }

    /**
     * Check whether an exception is network-related
     * @param e Exception that occurred
     * @return True if network related, else false
     */
    public static boolean isNetworkError(Exception e) {
        boolean networkError = false;

        // A null exception matches no instanceof test and gives false.
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            networkError = true;
        } else if (e instanceof ParseException) {
            ParseException pe = (ParseException) e;
            // Among Parse errors, only CONNECTION_FAILED counts as a network error.
            if (pe.getCode() == ParseException.CONNECTION_FAILED) {
                networkError = true;
            }
        }
        return  networkError;
    }

    public static boolean isTablet() {
        // The value comes from a boolean resource, so it is chosen by the resource qualifiers of
        // the current configuration.
        return HappyApp.instance().getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * get facebook intent
     * @param context in order to Determines if a package is installed
     * @param facebookId
     */
    public static Intent getFBIntent(Context context, String facebookId){
        Intent intent;
        try {
            // getPackageInfo throws when the Facebook app is not installed; the catch then builds
            // a web profile intent instead of an app profile intent.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            String facebookUrl = "fb://profile/" + facebookId;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        } catch (Exception e) {
            String facebookUrl = "https://www.facebook.com/" + facebookId;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        }
        return intent;
    }

}
