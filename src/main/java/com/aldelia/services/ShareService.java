/*
 * Runs, as an Android started service, the publishing of an item whose ItemBuilder is found by the
 * key in the start intent. It saves the user's email, uploads images, creates or updates the item,
 * makes sure its first image is on disk, posts to Twitter and Facebook, then shows a done
 * notification. The steps run as a chain of Bolts tasks, and the builder's share step records
 * progress, so a retry skips most stages already passed. A single notification id shows progress,
 * the result, or an error with an action and a cancel button that restart this service with flag
 * extras. The builder is cancelled on success or on explicit cancel and kept after a failure.
 */
package com.aldelia.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import bolts.AggregateException;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.TwitterController;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.database.ItemBuilder;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.events.ItemCreatedEvent;
import com.aldelia.util.CreateCallback;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.aldelia.util.UpdateCallback;
import com.aldelia.util.image.HappyImage;
import com.parse.ParseException;
import com.parse.SaveCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Meant to be started, not bound: onBind returns null.
 */
public class ShareService extends Service {
    private static final String TAG = ShareService.class.getSimpleName();

    public static final String ITEM_KEY_EXTRA =
            "com.aldelia.services.ShareService.ITEM_KEY_EXTRA";
    /**
     * Int extra holding a HappyActivity.SellingType ordinal; it picks the builder class and the
     * page opened from the done notification.
     */
    public static final String ITEM_TYPE_EXTYA =
            "com.aldelia.services.ShareService.ITEM_TYPE";
    /**
     * Set only on the cancel action built in handleNotification; makes onStartCommand cancel
     * instead of sharing.
     */
    private static final String CANCEL_FLAG_EXTRA =
            "com.aldelia.services.ShareService.CANCEL_FLAG_EXTRA";
    /**
     * Set on the blocked-user action intent; onStartCommand then calls support and cancels.
     */
    private static final String CONTACT_US_FLAG_EXTRA =
            "com.aldelia.services.ShareService.CONTACT_US_FLAG_EXTRA";

    /**
     * Ordered stages matching the builder's stored share step; a stage whose value the stored step
     * has passed is skipped on a later start. SHARE_STEP_DONE is also the progress maximum, so a
     * stored step of 3 shows 50%.
     */
    private static final int SHARE_STEP_UPDATING_USER   = 0;
    private static final int SHARE_STEP_UPLOADING_IMAGES = 1;
    private static final int SHARE_STEP_UPLOADING_ITEM   = 2;
    private static final int SHARE_STEP_FETCH_IMAGE     = 3;
    private static final int SHARE_STEP_SHARING_TO_TWITTER = 4;
    private static final int SHARE_STEP_SHARING_TO_FACEBOOK = 5;
    private static final int SHARE_STEP_DONE     = 6;

    @Inject HappyBus bus;
    @Inject FacebookController facebookController;
    @Inject TwitterController twitterController;
    @Inject GplusController gplusController;

    /**
     * Loaded on each start command from the item key; every stage reads its data and share step
     * from it.
     */
    private ItemBuilder itemBuilder;
    /**
     * Null until the item upload stage yields an Item; the share stages and finalizeNotification
     * depend on it.
     */
    private Item item;
    private int itemType;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Kept in a field because Picasso holds targets only weakly, so a target held only in a local
     * variable could be collected before the image arrives.
     */
    private Target target;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the @Inject fields before any start command uses bus or the controllers.
        HappyApp.get(this).inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String mItemKey = intent.getStringExtra(ITEM_KEY_EXTRA);
        // When no type extra is given, the builder is looked up as second-hand. The retry, cancel
        // and contact-us intents carry the key and the type.
        itemType = intent.getIntExtra(ITEM_TYPE_EXTYA,HappyActivity.SellingType.SecondHand.ordinal());

        // Without a key there is no builder to work on, so the service stops at once.
        if (mItemKey == null) {
            Timber.i("ShareService started without item key");
            stopSelf();
        } else {

            // Any type other than second-hand, including an unknown ordinal, is looked up as a
            // real-estate builder.
            if (itemType == HappyActivity.SellingType.SecondHand.ordinal()) {
                itemBuilder = ItemSecondHandBuilder.get(mItemKey);
            } else {
                itemBuilder = ItemRealEstateBuilder.get(mItemKey);
            }

            if (itemBuilder == null) {
                Timber.i("ShareService could not find itemBuilder");
                stopSelf();
            } else {
                // Fetched before the branches because cancel and every notification method use it.
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Cancel wins over contact-us, and a share runs only when neither flag is set.
                // setupNotification must come before share, since the progress, done and error
                // notifications all write into notificationBuilder.
                if (intent.getBooleanExtra(CANCEL_FLAG_EXTRA, false)) {
                    cancel();
                } else if (intent.getBooleanExtra(CONTACT_US_FLAG_EXTRA, false)) {
                    MiscUtil.callSupport(this);
                    cancel();
                } else {
                    setupNotification();
                    share();
                }

            }
        }
        // A killed run is not restarted by the system; work only resumes when the service is
        // started again, for example by the retry action.
        return START_NOT_STICKY;
    }

    /**
     * A fresh builder is made on every share start, so actions added by an earlier error
     * notification don't carry over into a retry.
     */
    private void setupNotification() {
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification_logo);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(getResources().getString(R.string.sale_notification_title_in_progress));
    }

    private void updateNotification() {
        int currentState = itemBuilder.getShareStep();
        // With a stored step of 4 the text reads part1, 66%, part2: 4/6*100 is 66.67, cut to 66 by
        // the int cast.
        notificationBuilder.setProgress(SHARE_STEP_DONE, currentState, false);
        String part1 = getResources().getString(R.string.sale_notification_text_in_progress_part1);
        String part2 = getResources().getString(R.string.sale_notification_text_in_progress_part2);
        notificationBuilder.setContentText(part1+" "+(int)(((double)currentState/SHARE_STEP_DONE)*100)+"% "+part2);
        notificationManager.notify(Constants.NOTIFICATION_ID_SALE, notificationBuilder.build());
    }

    /**
     * Clears the progress bar, posts ItemCreatedEvent, and picks where a tap leads: a Google+
     * share intent when the builder asks for one and it can be built, otherwise the item's own
     * page.
     */
    private void finalizeNotification() {
        notificationBuilder.setProgress(0, 0, false).setContentTitle(getResources().getString(R.string.sale_notification_title_done));
        Intent intent = null;
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bus.post(new ItemCreatedEvent());

        if (itemBuilder.getShareToGplus()) {
            intent = gplusController.buildShareIntent(item);
            if (intent != null) {
                notificationBuilder.setContentText(getResources().getString(R.string.sale_notification_text_done_google_share));
                bigTextStyle.bigText(getResources().getString(R.string.sale_notification_text_done_google_share));
            } else {
                Timber.i("Failed building ShareIntent for Google+");
            }
        }

        // Reached when Google+ was not requested or its intent could not be built; the page
        // depends on itemType, second-hand going to the sale page and the three real-estate types
        // to the real-estate page.
        if (intent == null) {
            notificationBuilder.setContentText(getResources().getString(R.string.sale_notification_text_done));
            bigTextStyle.bigText(getResources().getString(R.string.sale_notification_text_done));
            if (itemType == HappyActivity.SellingType.SecondHand.ordinal()) {
                intent = HappyActivity.getStartSalePageIntent(this, item.getObjectId());
            } else if (itemType == HappyActivity.SellingType.ForSaleEstate.ordinal() || itemType == HappyActivity.SellingType.ForRentRealEstate.ordinal() || itemType == HappyActivity.SellingType.RoommatesRealEstate.ordinal()) {
                intent = HappyActivity.getStartRealEstatePage(this,item.getItemRealEstate().getObjectId());
            }
        }

        notificationBuilder.setStyle(bigTextStyle);

        // nextInt(4000) + 1000 gives a request code from 1000 to 4999, so with flags 0 this rarely
        // matches an earlier PendingIntent whose stale extras would otherwise be reused.
        PendingIntent pIntent = PendingIntent.getActivity(this, new Random().nextInt(4000) + 1000, intent, 0);
        notificationBuilder.setContentIntent(pIntent);
        notificationManager.notify(Constants.NOTIFICATION_ID_SALE, notificationBuilder.build());
    }

    /**
     * The retry action restarts this service with the same key and type and no flag, so
     * onStartCommand runs share again and the stored step skips finished stages. The empty text
     * leaves only the title visible.
     */
    private void failNotification() {

        Intent actionIntent = new Intent(this, ShareService.class);
        actionIntent.putExtra(ITEM_KEY_EXTRA, itemBuilder.getItemKey());
        actionIntent.putExtra(ITEM_TYPE_EXTYA, itemType);
        Builder dataBuilder = new Builder();
        dataBuilder.setTitle(getResources().getString(R.string.sale_notification_title_error))
                .setText("")
                .setActionButtonText(getResources().getString(R.string.retry))
                .setActionIntent(actionIntent)
                .setActionIconRes(R.drawable.notification_retry);
        handleNotification(dataBuilder.build());
    }

    /**
     * Its action carries CONTACT_US_FLAG_EXTRA, so tapping it calls support and then cancels the
     * share.
     */
    private void blockedUserNotification() {

        Intent actionIntent = new Intent(this, ShareService.class);
        actionIntent.putExtra(ITEM_KEY_EXTRA, itemBuilder.getItemKey());
        actionIntent.putExtra(ITEM_TYPE_EXTYA, itemType);
        actionIntent.putExtra(CONTACT_US_FLAG_EXTRA, true);
        Builder dataBuilder = new Builder();
        dataBuilder.setTitle(getResources().getString(R.string.blocked_user))
                .setText(getResources().getString(R.string.share_service_as_blocked_user))
                .setActionButtonText(getResources().getString(R.string.contact_us))
                .setActionIntent(actionIntent)
                .setActionIconRes(R.drawable.notification_contact_us);
        handleNotification(dataBuilder.build());
    }

    @SuppressLint("InlinedApi")
    private void handleNotification(NotificationData notificationData) {

        Intent cancelIntent = new Intent(this, ShareService.class);
        cancelIntent.putExtra(CANCEL_FLAG_EXTRA, true);
        cancelIntent.putExtra(ITEM_KEY_EXTRA, itemBuilder.getItemKey());
        cancelIntent.putExtra(ITEM_TYPE_EXTYA, itemType);
        PendingIntent cPendingIntent = PendingIntent.getService(this, new Random().nextInt(4000) + 1000, cancelIntent, 0);
        // Separate random request codes matter here: both intents target this service and differ
        // only in extras, which PendingIntent matching ignores, so a shared code would make the
        // second action reuse the first one's extras.
        PendingIntent actionPIntent = PendingIntent.getService(this, new Random().nextInt(4000) + 1000, notificationData.actionIntent, 0);


        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(notificationData.title);
        bigTextStyle.bigText(notificationData.text);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentTitle(notificationData.title);
        notificationBuilder.setContentText(notificationData.text);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.addAction(notificationData.actionIconRes, notificationData.actionButtonText, actionPIntent);
        notificationBuilder.addAction(R.drawable.notification_cancel, getResources().getString(R.string.cancel), cPendingIntent);
        // Priority is only set where Constants reports Jelly Bean support.
        if (Constants.SUPPORTS_JELLY_BEAN) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        notificationManager.notify(Constants.NOTIFICATION_ID_SALE, notificationBuilder.build());
    }

    /**
     * Discards the builder's stored work, removes the sale notification and stops the service.
     * notificationManager must already be set, as onStartCommand does before every call here.
     */
    private void cancel() {
        if (itemBuilder != null) {
            itemBuilder.cancel();
        }
        notificationManager.cancel(Constants.NOTIFICATION_ID_SALE);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Chains the stages with onSuccessTask, so a fault in any stage skips all later ones and
     * reaches the final continueWith with that error. Each stage advances the stored step and
     * refreshes progress before starting its work.
     */
    private void share() {

        // Remembers the current step so a failure can be logged with it
        final Capture<String> step = new Capture<>();

        Log.e(TAG, "Updating user");
        // The user stage calls no incrementShareStep; the stored step starts wherever the builder
        // left it.
        updateUser().onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                Log.e(TAG, "Uploading images");
                step.set("Uploading images");
                incrementShareStep(SHARE_STEP_UPLOADING_IMAGES);
                updateNotification();
                return uploadImages();
            }
        }).onSuccessTask(new Continuation<Void, Task<Item>>() {
            @Override
            public Task<Item> then(Task<Void> task) throws Exception {
                Log.e(TAG, "Uploading item");
                step.set("Uploading item");
                incrementShareStep(SHARE_STEP_UPLOADING_ITEM);
                updateNotification();
                return uploadItem();
            }
        }).onSuccessTask(new Continuation<Item, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Item> task) throws Exception {
                Promotion.Length promotionLength = itemBuilder.getPromotionLength();
                // After the increment above, a stored step still at or below 2 means this run
                // created or updated the item, so the promotion is only made then; a retry that
                // merely fetched the item makes none.
                if (promotionLength != null && itemBuilder.getShareStep() <= SHARE_STEP_UPLOADING_ITEM) {
                    Promotion.create(task.getResult(),promotionLength);
                }

                Log.e(TAG, "fetching image");
                step.set("fetching image");
                incrementShareStep(SHARE_STEP_FETCH_IMAGE);
                updateNotification();
                // The only place item is set; every later stage reads it.
                item = task.getResult();
                return  fetchImage();
            }
        }).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                Log.e(TAG, "share to twitter");
                step.set("share to twitter");
                incrementShareStep(SHARE_STEP_SHARING_TO_TWITTER);
                updateNotification();
                return shareToTwitter();
            }
        }).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                Log.e(TAG, "share to facebook");
                step.set("share to facebook");
                incrementShareStep(SHARE_STEP_SHARING_TO_FACEBOOK);
                updateNotification();
                return shareToFacebook();
            }
        }).onSuccess(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                Log.e(TAG, "Share saved successfully. Finalizing");
                incrementShareStep(SHARE_STEP_DONE);
                finalizeNotification();
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if(task.isFaulted()) {
                    // Network errors end quietly: no error notification, and the builder keeps its
                    // step for a later start.
                    if (!MiscUtil.isNetworkError(task.getError())) {
                        // AggregateException errors are logged one by one and show no
                        // notification.
                        if (task.getError() instanceof AggregateException) {
                            AggregateException aggregateException = (AggregateException) task.getError();
                            for (Exception e : aggregateException.getErrors()) {
                                Timber.e(e, "Share failed on step = " + step.get());
                            }
                        } else {
                            Timber.w(task.getError(), "Share failed on step = " + step.get());
                            // The blocked-user case is recognised only by this exact message text.
                            if ("User is blocked".equals(task.getError().getMessage())) {
                                blockedUserNotification();
                            } else {
                                Timber.w(task.getError(), "Share failed on step = " + step.get());
                                failNotification();
                            }
                        }
                    }
                } else {
                    // Done; on failure the builder is kept intact for a possible retry.
                    itemBuilder.cancel();
                }
                stopSelf();
                return null;
            }
        });
    }

    /**
     * Advances the builder only when the requested stage is ahead of the stored step. On a retry
     * resumed at step 3, the calls for stages 1 and 2 do nothing, and stage 4 advances it.
     */
    private void incrementShareStep(int step) {
        if (step > itemBuilder.getShareStep()) {
            itemBuilder.incrementShareStep();
        }
    }

    /**
     * Saves the builder's email on the current user only while the stored step is 0 and an email
     * was given; otherwise an already-finished task lets the chain go on. The Parse save callback
     * completes a TaskCompletionSource, bridging it into Bolts.
     */
    private Task<Void> updateUser() {
        Task<Void> task;
        String email = itemBuilder.getEmail();
        if (itemBuilder.getShareStep() <= SHARE_STEP_UPDATING_USER && email != null) {
            final Task<Void>.TaskCompletionSource tcs = Task.create();
            final User user = User.me();
            // The email is set only when it differs, but the user is saved either way.
            if (user.getEmail() == null || !email.equals(user.getEmail())) {
                user.setEmail(email,true);
            }

            user.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e != null) {
                        tcs.setError(e);
                    } else {
                        tcs.setResult(null);
                    }

                }
            });
            task = tcs.getTask();
        } else {
            task = Task.forResult(null);
        }
        return task;
    }

    /**
     * Starts one upload per media id in parallel and waits for all of them; an empty media list
     * gives a task that is already done. Skipped on a reshare or once the stored step has passed
     * 1.
     */
    Task<Void> uploadImages() {
        Task<Void> task;
        if (itemBuilder.getShareStep() <= SHARE_STEP_UPLOADING_IMAGES && !itemBuilder.getReshare()) {
            List<Task<Void>> tasks = new ArrayList<>();
            List<String> mediaList = itemBuilder.getMediaList();
            for (String mediaId : mediaList) {
                tasks.add(HappyImage.create(mediaId).upload());
            }
            task = Task.whenAll(tasks);
        } else {
            task = Task.forResult(null);
        }
        return task;
    }

    /**
     * Past the upload stage the item already exists, so it is loaded by the object id saved in
     * createItem; a reshare updates the item, and otherwise a new one is created.
     */
    private Task<Item> uploadItem() {
        Task<Item> task;
        if (itemBuilder.getShareStep() > SHARE_STEP_UPLOADING_ITEM) {
            task = fetchItem();
        } else if (itemBuilder.getReshare()) {
            task = updateItem();
        } else {
            task = createItem();
        }
        return task;
    }

    private Task<Item> fetchItem() {
        return Item.getItem(itemBuilder.getObjectId());
    }

    private Task<Item> updateItem() {
        final Task<Item>.TaskCompletionSource tcs = Task.create();
        Item.update(itemBuilder, new UpdateCallback<Item>() {
            @Override
            public void done(Item item, ParseException e) {
                if (e == null) {
                    tcs.setResult(item);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    private Task<Item> createItem() {
        final Task<Item>.TaskCompletionSource tcs = Task.create();
        Item.create(itemBuilder, new CreateCallback<Item>() {
            @Override
            public void done(Item item, ParseException e) {
                if (e == null) {
                    // Saving the object id lets a retry resumed past step 2 load this item through
                    // fetchItem.
                    itemBuilder.setObjectId(item.getObjectId());
                    tcs.setResult(item);
                } else {
                    tcs.setError(e);
                }
            }
        });
        return tcs.getTask();
    }

    /**
     * Makes sure the first media image is on local disk, downloading it only when the file is
     * missing. No stored-step check guards it, so it runs on every attempt, and an empty media
     * list makes get(0) throw, which faults the chain at this stage.
     */
    private Task<Void> fetchImage() {
        Task task;
        if (HappyImage.create(itemBuilder.getMediaList().get(0)).getFile().exists()) {
            task = Task.forResult(null);
        } else {
            task = fetchImageFromRemote(itemBuilder.getMediaList().get(0));
        }
        return task;
    }

    /**
     * Bridges Picasso's callbacks into a task: a loaded bitmap is saved and completes the task,
     * while a failed load faults it.
     */
    private Task<Void> fetchImageFromRemote(String mediaId) {
        String url = RemoteImage.url(mediaId);
        final Task<Void>.TaskCompletionSource tcs = Task.create();
        target = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // The completion check keeps a second callback from setting the task twice, which
                // a TaskCompletionSource refuses by throwing.
                if (tcs != null && tcs.getTask() != null && !tcs.getTask().isCompleted()) {
                    // Saves under the builder's first media id, the same id fetchImage passes in
                    // and checks on disk.
                    HappyImage.create(itemBuilder.getMediaList().get(0)).save(bitmap);
                    tcs.setResult(null);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (tcs != null && tcs.getTask() != null && !tcs.getTask().isCompleted()) {
                    tcs.setError(new RuntimeException("onBitmapFailed called from Picasso"));
                }

            }
        };

        Picasso.with(this)
                .load(url)
                .into(target);

        return tcs.getTask();
    }

    /**
     * Runs only while the stored step is at or below 5 and the builder asks for Facebook; the
     * story kind depends on whether the item links a real-estate record.
     */
    private Task<Void> shareToFacebook() {
        Task<Void> task;
        if (itemBuilder.getShareStep() <= SHARE_STEP_SHARING_TO_FACEBOOK && itemBuilder.getShareToFacebook()) {
            try {
                // Any exception while refreshing the item or its real-estate record is only
                // logged, and publishing still goes on with the data the item holds.
                item.fetchIfNeeded();
                item.getItemRealEstate().fetchIfNeeded();
            } catch (Exception e) {
                Timber.e("Could not fetch data here");
            }
            if (item.getItemRealEstate()!= null) {
                task = facebookController.publishRealEstateStory(item);
            }
            else {
                task = facebookController.publishStory(item);
            }
        } else {
            task = Task.forResult(null);
        }
        return task;
    }

    private Task<Void> shareToTwitter() {
        Task<Void> task;
        // Runs only while the stored step is at or below 4 and the builder asks for Twitter;
        // otherwise the chain goes on at once.
        if (itemBuilder.getShareStep() <= SHARE_STEP_SHARING_TO_TWITTER && itemBuilder.getShareToTwitter()) {
            task = twitterController.shareItem(item);
        } else {
            task = Task.forResult(null);
        }
        return task;
    }

    /**
     * Fixed values for one error notification: its title, text and single action, read by
     * handleNotification.
     */
    private static class NotificationData {
        private final String title;
        private final String text;
        private final String actionButtonText;
        private final Intent actionIntent;
        private final int actionIconRes;

        private NotificationData(Builder builder) {
            this.title = builder.title;
            this.text = builder.text;
            this.actionButtonText = builder.actionButtonText;
            this.actionIntent = builder.actionIntent;
            this.actionIconRes = builder.actionIconRes;
        }
    }

    /**
     * Setter chain used by failNotification and blockedUserNotification; any field not set stays
     * null, or 0 for the icon.
     */
    private static class Builder {
        private String title;
        private String text;
        private String actionButtonText;
        private Intent actionIntent;
        private int actionIconRes;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setActionButtonText(String actionButtonText) {
            this.actionButtonText = actionButtonText;
            return this;
        }

        public Builder setActionIntent(Intent actionIntent) {
            this.actionIntent = actionIntent;
            return this;
        }

        public Builder setActionIconRes(int actionIconRes) {
            this.actionIconRes = actionIconRes;
            return this;
        }

        public NotificationData build() {
            return new NotificationData(this);
        }
    }
}
