/*
 * Turns a pushed object id into an Android notification builder, with subclasses choosing the
 * object to load, its text, image, tap intent, settings switch and type number.
 * getNotificationBuilder chains three asynchronous steps (fetchObject, getText, getBitmap) and
 * hands their results to setupNotification, which adds the user's sound and light choices.
 * Subclasses can keep a history in a private preferences file under aggregator keys made of the
 * type number and an object id, so repeated events merge into one text. The static clear methods
 * delete those keys and cancel the shown notifications.
 */
package com.aldelia.util.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyPreferences;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import javax.inject.Inject;

public abstract class AbstractNotification<T> {

    /**
     * Opened in private mode both by each instance and by the static clear methods, so the
     * aggregator sets and counters written here are exactly what those methods remove.
     */
    private static final String NOTIFICATIONS_PREFERENCE_FILE = "com.aldelia.services.NotificationService";
    private static final int VIBRATION_NOTIFICATION_DURATION = 600; // milliseconds
    /**
     * Platform large-icon size in pixels, read once in the constructor and passed to getBitmapUrl
     * so the image is requested at that size.
     */
    private final int imageWidth;
    private final int imageHeight;
    private final String id;
    private final SharedPreferences preferences;
    private final Context context;
    String localTitle;
    /**
     * Set by subclasses inside getText, so it is null until the text step of
     * getNotificationBuilder has run, and it stays null for types that never set it.
     */
    private String aggregatorId;
    @Inject HappyPreferences happyPreferences;
    private final Vibrator vibrator;
    /**
     * Held in a field so the Picasso target stays reachable while the image loads; each getBitmap
     * call replaces it.
     */
    private Target target;
    /**
     * Left-to-right mark by default; several subclasses start their text with it through
     * getLanguageDirectionCharacter.
     */
    private String languageDirectionCharacter = "\u200E";

    AbstractNotification(Context context, String id) {
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        Resources res = context.getResources();
        imageWidth = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        imageHeight = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        this.id = id;
        preferences = context.getSharedPreferences(NOTIFICATIONS_PREFERENCE_FILE, Context.MODE_PRIVATE);

        // Hebrew locale uses the right-to-left mark
        if(Locale.getDefault().getLanguage().contains("iw"))
            languageDirectionCharacter = "\u200F";

        // Runs last in the constructor: happyPreferences is null until this call returns, so
        // nothing above it may read the settings.
        HappyApp.get(context).inject(this);
    }

    Context getContext() {
        return context;
    }

    /**
     * Subclasses return a fixed number; those that merge repeated events use the same number as
     * the prefix of their aggregator key.
     */
    public abstract int getNotificationType();

    public abstract boolean enabledInSettings();

    /**
     * Receives the id given to the constructor; some subclasses ignore it and load by an id of
     * their own.
     */
    protected abstract Task<T> fetchObject(String id);

    protected abstract String getBitmapUrl(T object, int width, int height);

    protected abstract Intent getIntent(T object);

    protected abstract Task<String> getText(T object);

    /**
     * Each onSuccessTask step runs only if the previous one succeeded, so a failed fetch, text or
     * image load makes the returned task fault with that error and no builder is made. The Capture
     * objects carry the fetched object and the text forward, because each continuation sees only
     * its predecessor's result.
     */
    public Task<NotificationCompat.Builder> getNotificationBuilder() {
        final Capture<T> object = new Capture<>();
        final Capture<String> text = new Capture<>();
        return fetchObject(id).onSuccessTask(new Continuation<T, Task<String>>() {
            @Override
            public Task<String> then(Task<T> task) throws Exception {
                object.set(task.getResult());
                return getText(task.getResult());
            }
        }).onSuccessTask(new Continuation<String, Task<Bitmap>>() {
            @Override
            public Task<Bitmap> then(Task<String> task) throws Exception {
                text.set(task.getResult());
                return getBitmap(object.get());
            }
        }).onSuccessTask(new Continuation<Bitmap, Task<NotificationCompat.Builder>>() {
            @Override
            public Task<NotificationCompat.Builder> then(Task<Bitmap> task) throws Exception {
                return Task.forResult(setupNotification(object.get(), text.get(), task.getResult()));
            }
        });
    }

    public void setTitle(String title)
    {
        localTitle = title;
    }

    /**
     * build the notification.
     * @param object data.
     * @param text the notification text.
     * @param bitmap the image bitmap.
     * @return the notification builder.
     */
    NotificationCompat.Builder setupNotification(T object, String text, Bitmap bitmap) {
        // The request code falls in 1000 to 4999 (nextInt(4000) gives 0 to 3999, plus 1000), so
        // notifications built at different times usually get distinct PendingIntents rather than
        // sharing one for an equal intent.
        Random rand = new Random();
        String title;
        if(localTitle == null)
            title = context.getString(R.string.app_name_aldelia);
        else
            title = localTitle;
        PendingIntent contentIntent = PendingIntent.getActivity(context, rand.nextInt(4000) + 1000,
                getIntent(object) , 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentIntent(contentIntent);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(text);
        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setStyle(style);
        notificationBuilder.setContentText(text);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification_logo);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setTicker(text);

        // Sound and lights follow the settings at the moment the builder is made; vibration is not
        // set on the builder but through vibrate.
        if(happyPreferences.getSettingsSound()) {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(soundUri);
        }

        if(happyPreferences.getSettingsBlinkLed()) {
            int blinkRate = 500;
            int green = 0xff00ff00;
            notificationBuilder.setLights(green, 1000 /* on */, blinkRate /* off */);
        }

        return notificationBuilder;
    }

    Task<Bitmap> getBitmap(T object) {
        final Task<Bitmap>.TaskCompletionSource tcs = Task.create();
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // This check keeps a second callback from completing the task again, which the
                // completion source would reject with an exception.
                if (!tcs.getTask().isCompleted()) {
                    tcs.setResult(bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (!tcs.getTask().isCompleted()) {
                    tcs.setError(new IOException("Failed to getItem media item."));
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // The URL comes from the subclass at the large-icon size; a failed load faults the task
        // with IOException and so faults the whole builder chain.
        Picasso.with(context).load(getBitmapUrl(object, imageWidth,imageHeight)).into(target);
        return tcs.getTask();
    }

    public void vibrate() {
        if(happyPreferences.getSettingsVibrate())
            vibrator.vibrate(VIBRATION_NOTIFICATION_DURATION);
    }

    protected HappyPreferences getHappyPreferences() {
        return happyPreferences;
    }


    /**
     * Adds value to the stored string set under key, starting from an empty set when the key is
     * missing. Adding a value already present leaves the set unchanged but still writes it back;
     * apply updates the in-memory preferences at once.
     */
    void addValueToSet(String key, String value) {
        // Copy, as the set returned by SharedPreferences must not be modified
        Set<String> valueSet = new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
        valueSet.add(value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, valueSet);
        editor.apply();
    }

    Set<String> getSet(String key) {
        return preferences.getStringSet(key, new HashSet<String>());
    }

    void incrementCounter(String key) {
        int currentValue = preferences.getInt(key, 0);
        currentValue += 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, currentValue);
        editor.apply();
    }

    int getCounter(String key) {
        return preferences.getInt(key, 0);
    }

    void setAggregatorId(String aggregatorId) {
        this.aggregatorId = aggregatorId;
    }

    public String getAggregatorId() {
        return aggregatorId;
    }

    /**
     * int plus String concatenates, so type 14 with id "m1" gives "14m1", the same shape
     * subclasses use for aggregator keys. Removing that key resets its history, and the same
     * string serves as the notification tag with the type as its id.
     */
    public static void clearNotifications(Context context, int notificationType, String messageId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATIONS_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(notificationType + messageId).apply();
        mNotificationManager.cancel(notificationType + messageId, notificationType);
    }

    /**
     * Clears every key in the notifications preference file, so all aggregator sets and counters
     * restart, then cancels every notification the app shows.
     */
    public static void clearAllNotifications(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATIONS_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
        mNotificationManager.cancelAll();
    }

    protected String getObjectId() {
        return id;
    }

    String getLanguageDirectionCharacter() {
        return languageDirectionCharacter;
    }
}
