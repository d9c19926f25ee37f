/*
 * Runs one sale page. It loads an item, either from the hosting activity or by id, fills the
 * fragment and the toolbar with its data, and answers the page's clicks and Otto bus events.
 * Control enters through onLoad, which registers on the bus and then either fetches the item
 * through getItem and gotItem or redraws the cached item and refreshes it. onSave unregisters. The
 * presenter caches the item, comments, location text and promotion in its fields, so a later load
 * reuses them instead of querying again. Likes go through a two-slot queue so only one like or
 * unlike request runs at a time. Actions that need a login are recorded in source and replayed by
 * handleIntentSource on the next load.
 */
package com.aldelia.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.SalePageActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.UserEventHandler;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.models.SecondHandStatus;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemView;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.BaseBlockUserDialog;
import com.aldelia.dialogs.BlockUserMessagesDialog;
import com.aldelia.dialogs.HappyProgressDialog;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.dialogs.PromotionTimeLeftDialog;
import com.aldelia.dialogs.ReportSaleDialog;
import com.aldelia.events.ItemViewedEvent;
import com.aldelia.events.PushNotificationCommentEvent;
import com.aldelia.fragments.SalePageFragment;
import com.aldelia.fragments.SalePageImageFragment;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.billing.Purchase;
import com.aldelia.util.billing.SkuDetails;
import com.aldelia.util.notifications.AbstractNotification;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.RefreshCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Scoped as a singleton, so its cached fields survive from onSave to the next onLoad. Asynchronous
 * callbacks re-check getFragment() for null because the fragment may be detached by the time a
 * task completes.
 */
@Singleton
public class SalePagePresenter extends FragmentPresenter<SalePageFragment> {

    /**
     * value is how much a pending action moves the displayed like count: +1 for Like, -1 for
     * Unlike and 0 for NoEvent. getLikeCount adds the values of both queue slots to the stored
     * count.
     */
    private enum LikeEvent {
        NoEvent(0),
        Like(1),
        Unlike(-1);

        private LikeEvent(int value) {
            this.value = value;
        }

        final private int value;
    }

    /**
     * The like or unlike whose request is running now. NoEvent means nothing is running, and the
     * next tap starts a request at once.
     */
    private LikeEvent currentLikeEvent = LikeEvent.NoEvent;
    /**
     * Holds at most one queued action to run after the current one succeeds. A further tap while
     * one is queued cancels it back to NoEvent.
     */
    private LikeEvent pendingLikeEvent = LikeEvent.NoEvent;

    private final SalePageFragment.SalePageFragmentArguments arguments;
    private final SalePageActionBar actionBar;
    private final HappyBus bus;
    private final Billing billing;
    private final FacebookController facebookController;
    private final Context context;
    private final DialogManagerController dialogManagerController;

    /**
     * Cached comment list. It is set by setComments and by push notifications. When it is null or
     * empty, the next setComments queries again.
     */
    private List<Event> comments;
    private Promotion promotion;
    private Item item;
    /**
     * Address text for the item's location. It stays null until a background lookup succeeds, and
     * while null every handleItem retries the lookup.
     */
    private String locationString;
    /**
     * The action that was cut short by a login requirement. It is set just before
     * StartLoginFragmentEvent is posted, and handleIntentSource consumes and clears it.
     */
    private IntentSource source;

    /**
     * Comments deleted on this page whose server-side refresh has not yet succeeded.
     * getCommentCount subtracts their number so the shown count drops immediately, before the
     * item's own count is updated.
     */
    private final Set<Event> inappropriateComments = new HashSet<>();

    @Inject
    public SalePagePresenter(final SalePageFragment.SalePageFragmentArguments arguments, final SalePageActionBar actionBar,
                             final HappyBus bus, final Billing billing, final FacebookController facebookController,
                             final Context context, final DialogManagerController dialogManagerController) {

        this.actionBar = actionBar;
        this.bus = bus;
        this.context = context;
        this.dialogManagerController = dialogManagerController;
        this.arguments = arguments;
        this.billing = billing;
        this.facebookController = facebookController;
    }

    /**
     * Undoes onLoad's bus registration and toolbar setup. The cached item, comments and like queue
     * are kept for the next load.
     */
    @Override
    public void onSave(final Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    /**
     * Sets up the toolbar and the bus subscription first, then draws the item. With no cached item
     * it starts a full load. Otherwise it redraws the cached data immediately, refreshes it in the
     * background, and replays any action saved before a login.
     */
    @Override
    public void onLoad(final Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        bus.register(this);
        if (item == null) {
            getItem();
        } else {
            handleItem();
            refreshItem();
            handleIntentSource();
        }
    }

    /**
     * Redraws the page on the UI thread once the refresh succeeds. onSuccess skips the
     * continuation on failure, so the cached data simply stays on screen.
     */
    private void refreshItem() {
        item.refreshItem().onSuccess(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> refreshTask) throws Exception {
                handleItem();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Copies every displayed field of item into the fragment and the toolbar, and does nothing
     * while the fragment is detached. Each run also has side effects: it may query comments,
     * location and the seller's other items, it clears this item's notifications, and for a
     * logged-in user it saves an item view.
     */
    private void handleItem() {

        final SalePageFragment salePageFragment = getFragment();

        if (salePageFragment != null) {
            salePageFragment.setItemNameText(item.getTitle());
            // A missing condition is shown as SlightlyUsed instead of being left blank.
            if (item.getCondition() != null) {
                salePageFragment.setConditionText(item.getCondition().getTitle());
            } else {
                salePageFragment.setConditionText(SecondHandCondition.SlightlyUsed.getTitle());
            }
            salePageFragment.setPriceText(item.getDisplayPrice(salePageFragment.getActivity()));
            salePageFragment.setUserImage(item.getUser());
            salePageFragment.setMedia(item.getMedia());
            // The like count includes in-flight and queued like actions, so a redraw during a like
            // does not jump back. For example, a stored count of 5 with current Like and pending
            // Unlike shows 5 + 1 - 1 = 5.
            salePageFragment.setInfoBar(item.getViewCount(), item.getTimestamp().getTime(), getLikeCount());
            salePageFragment.setSoldBanner(SecondHandStatus.fromName(item.getStatus()) == SecondHandStatus.Sold);
            salePageFragment.setStory(item.getStory());

            setLocation();
            setComments();

            // The seller's other items are loaded only when someone else's sale is being viewed.
            if (!isMySale()) {
                setMoreItems();
            }


            // A hot sale takes precedence and gets sticker layout 0. Otherwise layout 1 is set
            // only when getBargain exceeds getPrice: a bargain of 120 on a price of 100 gives 1.
            // When neither holds, setStickerLayout is not called at all.
            if (item.getHotSale()) {
                salePageFragment.setStickerLayout(0);
            } else if (item.getBargain() > item.getPrice()) {
                salePageFragment.setStickerLayout(1);
            }

            actionBar.showShareButton();
            // The owner gets the promotion button and the "me" layout, with follow and report
            // hidden. Other users get follow and report, with the follow state taken from iFollow,
            // which counts in-flight likes. The seller's name is set only when it is non-empty.
            if (isMySale()) {
                actionBar.showFollowButton(false);
                actionBar.showReportButton(false);
                handlePromotion();
                getFragment().showMeLayout(true);
            } else {
                actionBar.showFollowButton(true);
                actionBar.showReportButton(true);
                actionBar.updateFollowButton(iFollow());
                if (item.getUser().getName() != null && !item.getUser().getName().isEmpty()) {
                    salePageFragment.setName(item.getUser().getName());
                }
                getFragment().showMeLayout(false);
            }

            // Clear this item's notifications on entry to the sale page
            AbstractNotification.clearNotifications(context, 1, item.getObjectId());
            AbstractNotification.clearNotifications(context, 0, item.getObjectId());
            AbstractNotification.clearNotifications(context, 9, item.getObjectId());

            // Only logged-in users get an item view saved and the like button set from
            // UserEventHandler's stored like state. For logged-out users the button is left as it
            // was.
            if (User.isLoggedIn()) {
                final ItemView itemView = new ItemView();
                itemView.saveItemViewInBackgruond(User.me(), item);
                if (UserEventHandler.isLike(item)) {
                    getFragment().setLikeButton(true);
                } else {
                    getFragment().setLikeButton(false);
                }
            }

            // The main layout is switched only after all fields are filled, which replaces the
            // loading bar shown by getItem.
            salePageFragment.setMainLayout(SalePageFragment.MainLayout.SalePage);
        }
    }

    /**
     * Fetches the seller if needed, then runs Item.getUserQuery with the seller, this item's title
     * and 3, and shows the results under the seller's name. The callback-style find is bridged
     * into a Bolts task through a TaskCompletionSource, so a query error becomes a faulted task.
     */
    private void setMoreItems() {
        if (getFragment() != null) {
            item.getUser().fetchIfNeededInBackground(new GetCallback<User>() {
                @Override
                public void done(final User user, final ParseException e) {
                    // Checked again because the fetch callback can arrive after the fragment is
                    // gone. A fetch error stops here and shows nothing.
                    if (getFragment() != null && e == null) {
                        final Task<List<Item>>.TaskCompletionSource tcs = Task.create();
                        Item.getUserQuery(item.getUser(), item.getTitle(), 3).findInBackground(new FindCallback<Item>() {
                            @Override
                            public void done(final List<Item> items, final ParseException e) {
                                if (e == null) {
                                    tcs.setResult(items);
                                } else {
                                    tcs.setError(e);
                                }
                            }
                        });

                        tcs.getTask().continueWith(new Continuation<List<Item>, Task<List<Item>>>() {
                            @Override
                            public Task<List<Item>> then(final Task<List<Item>> task) throws Exception {
                                // Cancelled or faulted queries are dropped without a message,
                                // leaving the more-items section unchanged.
                                if (!task.isCancelled() && !task.isFaulted()) {
                                    if (getFragment() != null) {
                                        getFragment().showMoreItems(task.getResult(), user.getName());
                                    }
                                }
                                return null;
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Returns the cached promotion as an already-completed task, or queries the item's current
     * one. A null result leaves promotion null, so the next call queries again.
     */
    private Task<Promotion> fetchPromotion() {
        return promotion == null ? Promotion.getCurrent(item) : Task.forResult(promotion);
    }

    /**
     * On success it stores the promotion, which may be null, and updates the promote button. On
     * failure it only logs, and the button keeps its previous state.
     */
    private void handlePromotion() {
        fetchPromotion().continueWith(new Continuation<Promotion, Object>() {
            @Override
            public Object then(final Task<Promotion> promotionTask) throws Exception {
                if (promotionTask.isFaulted()) {
                    Timber.e(promotionTask.getError(), "Promotion.getCurrent failed");
                } else {
                    promotion = promotionTask.getResult();
                    setPromotionButton();
                }

                return null;
            }
        });
    }

    /**
     * The promote button shows its active state exactly when a promotion is cached.
     */
    private void setPromotionButton() {
        if (getFragment() != null) {
            getFragment().updatePromoteButton(promotion != null);
        }
    }

    /**
     * Uses the cached list when it is non-empty, otherwise queries the item's comments on the UI
     * thread. Comments are marked as caught for the logged-in user only when the fragment is
     * attached and there is at least one comment. An empty result caches an empty list, so the
     * next call queries again.
     */
    private void setComments() {
        if (comments == null || comments.isEmpty()) {
            Event.getComments(item).onSuccess(new Continuation<List<Event>, Object>() {
                @Override
                public Object then(Task<List<Event>> commentsTask) throws Exception {
                    comments = commentsTask.getResult();
                    if (getFragment() != null && !comments.isEmpty()) {
                        getFragment().setComments(comments);
                        if (User.isLoggedIn()) {
                            Event.markAsCaught(User.me(), item);
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            if (getFragment() != null) {
                getFragment().setComments(comments);
                if (User.isLoggedIn()) {
                    Event.markAsCaught(User.me(), item);
                }
            }
        }
    }

    /**
     * Looks up the address on a background thread, then caches and shows it on the UI thread. The
     * last flag is the result of comparing the price with 999: a price of 1000 passes true and 999
     * passes false. A failed lookup leaves locationString null, so the next handleItem tries
     * again.
     */
    private void setLocation() {
        if (locationString == null) {
            Task.callInBackground(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return HappyLocationOld.getLocationAddress(item.getLocation().getLatitude(),
                            item.getLocation().getLongitude(), false, item.getPrice() > 999);
                }
            }).onSuccess(new Continuation<String, Void>() {
                @Override
                public Void then(Task<String> addressTask) throws Exception {
                    locationString = addressTask.getResult();
                    if (getFragment() != null) {
                        getFragment().setLocationText(locationString);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            if (getFragment() != null) {
                getFragment().setLocationText(locationString);
            }
        }
    }

    /**
     * Expects item to be loaded, since it reads the item's id.
     */
    public void onClickEditSale() {
        bus.post(new HappyFragmentManager.StartItemEditFragmentEvent(item.getObjectId()));
    }

    /**
     * For a logged-in user the button is updated straight away from iLike, which already reflects
     * the queued action. Otherwise the action is saved in source and the login screen is
     * requested, so the like is replayed after login.
     */
    public void onClickLikeButton() {
        if (getFragment() != null) {
            if (User.isLoggedIn()) {
                handleLikeButton();
                getFragment().setLikeButton(iLike());
            } else {
                source = IntentSource.LikeButton;
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.LikeButton));
            }
        }
    }

    /**
     * A tap with nothing running starts the opposite of the stored like state. A tap while a
     * request runs queues the opposite of the current action, and a further tap cancels that
     * queue. Trace: an unliked item gives current Like; a second tap gives pending Unlike; a third
     * gives pending NoEvent. The follow button is refreshed afterwards because iFollow treats any
     * Like in either slot as following.
     */
    private void handleLikeButton() {
        if (currentLikeEvent == LikeEvent.NoEvent) {
            if (UserEventHandler.isLike(item)) {
                currentLikeEvent = LikeEvent.Unlike;
                handleUnlike();
            } else {
                currentLikeEvent = LikeEvent.Like;
                handleLike();
            }
        } else {
            if (pendingLikeEvent == LikeEvent.NoEvent) {
                pendingLikeEvent = currentLikeEvent == LikeEvent.Like ? LikeEvent.Unlike : LikeEvent.Like;
            } else {
                pendingLikeEvent = LikeEvent.NoEvent;
            }
        }

        actionBar.updateFollowButton(iFollow());
    }

    /**
     * Creates the like event, then refreshes the item so its counts come from the server. The
     * Capture carries the created event across the chain to publishLike. A failure in either step
     * runs handleLikeError, and all results are handled on the UI thread.
     */
    private void handleLike() {
        final Capture<Event> like = new Capture<>();
        Event.like(item).onSuccessTask(new Continuation<Event, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Event> like_) throws Exception {
                like.set(like_.getResult());
                return item.refreshItem();
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    // currentLikeEvent still names the action that failed, so the toast matches
                    // it.
                    handleLikeError(currentLikeEvent, task.getError());
                } else {
                    facebookController.publishLike(like.get());
                    handleLikeSuccess();
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Clears both slots, which also drops any queued action. The button then falls back through
     * iLike to UserEventHandler's stored state. Network errors get a toast but are not logged.
     */
    private void handleLikeError(final LikeEvent event, final Exception e) {
        currentLikeEvent = LikeEvent.NoEvent;
        pendingLikeEvent = LikeEvent.NoEvent;
        if (getFragment() != null) {
            if (event == LikeEvent.Like) {
                getFragment().showToast(R.string.like_failed_message, Toast.LENGTH_LONG);
            } else {
                getFragment().showToast(R.string.unlike_failed_message, Toast.LENGTH_LONG);
            }

            getFragment().setLikeButton(iLike());
        }

        if (!MiscUtil.isNetworkError(e)) {
            Timber.e(e, (event == LikeEvent.Like ? "Like" : "Unlike") + " Failed");
        }
    }

    /**
     * Records the finished action in UserEventHandler and in the item's watchers, then promotes
     * the queued action and starts it. Example: current Like with pending Unlike becomes current
     * Unlike and pending NoEvent, and handleUnlike runs. With nothing queued, current becomes
     * NoEvent and the chain ends.
     */
    private void handleLikeSuccess() {
        if (currentLikeEvent == LikeEvent.Like) {
            UserEventHandler.like(item);
            item.addWatcher(User.me());
        } else {
            UserEventHandler.unlike(item);
            item.removeWatcher(User.me());
        }

        currentLikeEvent = pendingLikeEvent;
        pendingLikeEvent = LikeEvent.NoEvent;

        if (currentLikeEvent == LikeEvent.Like) {
            handleLike();
        } else if (currentLikeEvent == LikeEvent.Unlike) {
            handleUnlike();
        }
    }

    /**
     * Mirrors handleLike: it deletes the like, refreshes the item, and on the UI thread either
     * reports the error or advances the queue. Nothing is published for an unlike.
     */
    private void handleUnlike() {

        Event.unlike(item).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> refreshTask) throws Exception {
                return item.refreshItem();
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    handleLikeError(currentLikeEvent, task.getError());
                } else {
                    handleLikeSuccess();
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Example: a stored count of 5 with current Unlike and pending NoEvent gives 5 - 1 + 0 = 4.
     */
    private int getLikeCount() {
        return item.getLikeCount() + currentLikeEvent.value + pendingLikeEvent.value;
    }

    /**
     * Example: a stored count of 10 with two deletions still unconfirmed gives 8.
     */
    private int getCommentCount() {
        return item.getCommentCount() - inappropriateComments.size();
    }

    /**
     * The queued action decides first, then the running one, then UserEventHandler's stored state.
     * Example: current Like with pending Unlike gives false, and current NoEvent with pending
     * NoEvent gives isLike(item).
     */
    private boolean iLike() {
        return pendingLikeEvent == LikeEvent.Like ||
                pendingLikeEvent != LikeEvent.Unlike && (currentLikeEvent == LikeEvent.Like ||
                        currentLikeEvent != LikeEvent.Unlike && UserEventHandler.isLike(item));
    }

    /**
     * Any Like in either slot counts as following. Otherwise it compares each watcher's id with
     * the current user's id, ignoring case. A logged-out user with no like in progress gets false.
     */
    private boolean iFollow() {
        if (pendingLikeEvent == LikeEvent.Like || currentLikeEvent == LikeEvent.Like) {
            return true;
        }
        if (User.isLoggedIn()) {
            for (User watcher : item.getWatchers()) {
                if (watcher.getObjectId().equalsIgnoreCase(User.me().getObjectId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs an analytics event with origin "Sale Page" before opening the private message dialog
     * addressed to the seller. Logged-out users are sent to login with the action saved for
     * replay.
     */
    public void onClickContactMe() {
        if (getFragment() != null) {
            if (User.isLoggedIn()) {
                final Map<String, Object> props = new HashMap<>();
                props.put("Origin", "Sale Page");
                MixPanelHandler.postEvent(MixPanelHandler.FEED_OPTIONS_SEND_MESSAGE, props);
                dialogManagerController.show(PrivateMessageDialog.create(item.getUser(), item));
            } else {
                source = IntentSource.ContactMeButton;
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ContactMeButton));
            }
        }
    }

    /**
     * Expects item to be loaded. Always false when logged out.
     */
    public boolean isMySale() {
        return User.isLoggedIn() && item.getUser().hasSameId(User.me());
    }

    /**
     * Shows the loading bar, then uses the item already held by the host activity, which is cast
     * to HappyActivity. Otherwise it loads the item by the id in the arguments. A load error or a
     * deleted item both end in handleItemError instead of a drawn page.
     */
    private void getItem() {
        if (getFragment() != null) {
            getFragment().setMainLayout(SalePageFragment.MainLayout.LoadingBar);
            if (((HappyActivity) getFragment().getActivity()).getCurrentItem() != null) {
                gotItem(((HappyActivity) getFragment().getActivity()).getCurrentItem());
            } else {
                Item.getItem(arguments.getItemId()).continueWith(new Continuation<Item, Object>() {
                    @Override
                    public Object then(final Task<Item> task) throws Exception {
                        if (task.isFaulted()) {
                            handleItemError(task.getError());
                        } else {
                            final Item item = task.getResult();
                            // A deleted item is turned into an error. Because its message is not a
                            // network error, it is logged and the Error layout is shown.
                            if (SecondHandStatus.fromName(item.getStatus()) == SecondHandStatus.Deleted) {
                                handleItemError(new Exception("Trying to show deleted item: " + item.getObjectId()));
                            } else {
                                gotItem(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        }
    }

    /**
     * Stores the item before anything else because isMySale and handleItem read the field. The
     * view count is incremented and saved only for other users' sales. ItemViewedEvent is posted
     * before drawing, and any action saved before login is replayed afterwards.
     */
    private void gotItem(final Item item) {
        this.item = item;

        if (!isMySale()) {
            item.incrementViewCount().saveInBackground();
        }

        bus.post(new ItemViewedEvent());
        handleItem();
        handleIntentSource();
    }


    /**
     * Network errors show the NoNetwork layout without logging. Any other error is logged with the
     * requested id and shows the Error layout. onClickRetry runs getItem again from either state.
     */
    private void handleItemError(final Exception e) {
        SalePageFragment.MainLayout mainLayout;
        if (MiscUtil.isNetworkError(e)) {
            mainLayout = SalePageFragment.MainLayout.NoNetwork;
        } else {
            Timber.e(e, "Failed to getItem: " + arguments.getItemId());
            mainLayout = SalePageFragment.MainLayout.Error;
        }

        if (getFragment() != null) {
            getFragment().setMainLayout(mainLayout);
        }
    }

    /**
     * Replays the saved action at most once: source is cleared after the switch whether or not the
     * action ran. Contact and follow are skipped on the user's own sale. A comment is re-sent only
     * if typed text is still in the fragment.
     */
    private void handleIntentSource() {
        if (source != null) {
            switch (source) {
                case LikeButton:
                    if (User.isLoggedIn()) {
                        onClickLikeButton();
                    }
                    break;
                case ContactMeButton:
                    if (User.isLoggedIn() && !isMySale()) {
                        onClickContactMe();
                    }
                    break;
                case FollowItem:
                    if (User.isLoggedIn() && !isMySale()) {
                        handleFollowClicked();
                    }
                    break;
                case CommentButton:
                    if (getFragment() != null && User.isLoggedIn() &&
                            !TextUtils.isEmpty(getFragment().getTypedComment())) {
                        onClickSendComment(getFragment().getTypedComment());
                    }
                    break;
            }
            source = null;
        }
    }

    /**
     * Toggles the current user in the item's watchers, updates the toolbar immediately, and saves
     * the whole item in the background. Logged-out users are sent to login with FollowItem saved
     * for replay.
     */
    private void handleFollowClicked() {
        if (getFragment() != null) {
            if (User.isLoggedIn()) {
                if (iFollow()) {
                    actionBar.updateFollowButton(false);
                    item.removeWatcher(User.me());
                } else {
                    actionBar.updateFollowButton(true);
                    item.addWatcher(User.me());
                }

                item.saveInBackground();

            } else {
                source = IntentSource.FollowItem;
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.FollowItem));
            }
        }
    }

    /**
     * Builds the second-hand builder from this item before posting the share event, so the share
     * flow starts from this item's data.
     */
    public void onSalePageRepost() {
        ItemSecondHandBuilder.create(item);
        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_RESHARE);
        bus.post(new HappyFragmentManager.StartShareEvent());
    }

    /**
     * Re-queries the comments and overwrites the cache. setComments then shows the new list when
     * it is non-empty, or queries once more when it is empty.
     */
    @Subscribe
    public void onPushNotificationCommentReceived(final PushNotificationCommentEvent event) {
        Event.getComments(item).onSuccess(new Continuation<List<Event>, Object>() {
            @Override
            public Object then(Task<List<Event>> commentsTask) throws Exception {
                comments = commentsTask.getResult();
                setComments();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    @Subscribe
    public void onSalePageActionBarReport(final SalePageActionBar.ActionBarReportEvent e) {
        if (getFragment() != null) {
            dialogManagerController.show(ReportSaleDialog.create());
        }
    }

    /**
     * Type 0 is reported as "Spam", and any other type as "Inappropriate".
     */
    @Subscribe
    public void onClickReportSaleSubmitted(final ReportSaleDialog.ReportSaleSubmittedEvent event) {
        if (event.getType() == 0) {
            Item.reportSale(item.getObjectId(), "Spam");
        } else {
            Item.reportSale(item.getObjectId(), "Inappropriate");
        }
    }

    @Subscribe
    public void onSalePageActionBarFollow(final SalePageActionBar.ActionBarFollowEvent e) {
        handleFollowClicked();
    }

    /**
     * The subject wraps the item title between two string resources. The text is a short URL built
     * from the item id, and the user picks the target app from a chooser.
     */
    @Subscribe
    public void onSalePageActionBarShare(final SalePageActionBar.ActionBarShareEvent e) {
        final SalePageFragment salePageFragment = getFragment();
        if (salePageFragment != null) {
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, salePageFragment.getString(R.string.share_text_1)
                    + " " + item.getTitle() + " " + salePageFragment.getString(R.string.share_text_2));
            share.putExtra(Intent.EXTRA_TEXT, MiscUtil.shortURL(item.getObjectId()));
            salePageFragment.startActivity(Intent.createChooser(share, "Share this AldeLia"));
        }
    }

    /**
     * Passes the item's stored coordinates to the map screen. Expects item and its location to be
     * loaded.
     */
    public void onClickLocation() {
        bus.post(new HappyFragmentManager.StartMapEvent(item.getLocation().getLatitude(), item.getLocation().getLongitude()));
    }

    public void onClickProfilePicture() {
        onClickProfilePicture(item.getUser().getObjectId());
    }

    /**
     * Also used with comment authors' ids, not only the seller's.
     */
    public void onClickProfilePicture(final String userId) {
        bus.post(new HappyFragmentManager.StartProfileEvent(userId));
    }

    public void onClickRetry() {
        getItem();
    }

    public void onClickBlockUser() {
        if (getFragment() != null) {
            dialogManagerController.show(BlockUserMessagesDialog.create());
        }
    }

    /**
     * Blocks the author of the comment currently selected in the fragment. Does nothing when no
     * comment is selected.
     */
    @Subscribe
    public void onClickBlockUserEvent(final BaseBlockUserDialog.OnClickBlockUserEvent event) {
        if (getFragment() != null) {
            final Event selectedComment = getFragment().getSelectedComment();
            if (selectedComment != null) {
                item.blockUser(selectedComment.getPitcher());
            }
        }
    }

    /**
     * Removes the comment from the list and the screen first, then marks it inappropriate on the
     * server. It stays in inappropriateComments until both setInappropriate and the item refresh
     * succeed, so the shown count remains reduced in the meantime. Expects comments to be loaded.
     */
    public void onClickDeleteComment(final Event comment) {
        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_REMOVE_COMMENT);
        inappropriateComments.add(comment);
        comments.remove(comment);
        if (getFragment() != null) {
            getFragment().deleteSelectedComment();
            // Removing the last comment hides the whole section instead of showing a count of
            // zero.
            if (comments.isEmpty()) {
                getFragment().hideCommentsSection();
            } else {
                getFragment().updateCommentsSectionCount(getCommentCount());
            }
        }

        comment.setInappropriate().onSuccess(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                item.refreshInBackground(new RefreshCallback() {
                    @Override
                    public void done(ParseObject parseObject, ParseException e) {
                        if (e == null) {
                            inappropriateComments.remove(comment);
                        }
                    }
                });
                return null;
            }
        });
    }

    /**
     * Shows a progress bar, adds the comment, then refreshes the item so its counts come from the
     * server. The Capture carries the created comment to the success handler. The bar is hidden on
     * the UI thread before either outcome is handled.
     */
    private void sendComment(final String comment) {
        if (getFragment() != null) {
            final Capture<Event> event = new Capture<>();
            getFragment().showCommentProgressBar();
            Event.addComment(User.me(), item, comment).onSuccessTask(new Continuation<Event, Task<Void>>() {
                @Override
                public Task<Void> then(Task<Event> addComment) throws Exception {
                    event.set(addComment.getResult());
                    return item.refreshItem();
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(final Task<Void> task) throws Exception {

                    if (getFragment() != null) {
                        getFragment().hideCommentProgressBar();
                    }

                    if (task.isFaulted()) {
                        handleSendCommentError(task.getError());
                    } else {
                        handleSendCommentSuccess(event.get());
                    }

                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * The list is created lazily because no comments may have been loaded yet. A successful
     * comment also makes the user a watcher and turns the follow button on. The full list is
     * redrawn and the input box cleared.
     */
    private void handleSendCommentSuccess(final Event comment) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.add(comment);

        actionBar.updateFollowButton(true);
        item.addWatcher(User.me());

        UserEventHandler.comment(item);
        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_COMMENT);

        if (getFragment() != null) {
            getFragment().setComments(comments);
            getFragment().clearCommentText();
        }
    }

    /**
     * Two exact server messages are mapped to specific block toasts. Network errors get a retry
     * toast without logging. Anything else is logged and shown as an unknown error.
     */
    private void handleSendCommentError(final Exception e) {
        if (getFragment() != null) {
            if ("User is blocked".equals(e.getMessage())) {
                getFragment().showToast(R.string.your_user_was_blocked_please_contact_support, Toast.LENGTH_LONG);
            } else if ("User is blocked to comment on a specific item".equals(e.getMessage())) {
                getFragment().showToast(R.string.blocked_from_commenting_on_this_item, Toast.LENGTH_LONG);
            } else if (MiscUtil.isNetworkError(e)) {
                getFragment().showToast(R.string.network_problem_try_again_later, Toast.LENGTH_LONG);
            } else {
                Timber.e(e, "Failed to addComment");
                getFragment().showToast(R.string.unknown_error_contact_support, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Logged-out users go to login with CommentButton saved. After login, handleIntentSource
     * re-sends whatever text is still typed in the fragment.
     */
    public void onClickSendComment(final String comment) {
        if (getFragment() != null) {
            if (User.isLoggedIn()) {
                sendComment(comment);
            } else {
                source = IntentSource.CommentButton;
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.CommentButton));
            }
        }
    }

    @Subscribe
    public void onClickSalePageImage(final SalePageImageFragment.SalePageImageClickedEvent event) {
        if (getFragment() != null) {
            getFragment().detachZoomImage(event.getImageId());
        }
    }

    /**
     * The real-estate selling types open the real-estate page, and every other type opens a
     * regular sale page for the clicked item id.
     */
    public void onItemClicked(final HappyActivity.SellingType sellingType, final String itemId) {
        if (sellingType != HappyActivity.SellingType.ForRentRealEstate &&
                sellingType != HappyActivity.SellingType.ForSaleEstate &&
                sellingType != HappyActivity.SellingType.ForRentRealEstate) {
            bus.post(new HappyFragmentManager.StartSalePageEvent(itemId));
        } else {
            bus.post(new HappyFragmentManager.StartRealEstatePageEvent(itemId));
        }

    }

    /**
     * Buys the chosen SKU and then consumes the purchase. On success it maps the SKU to a
     * promotion length and creates the promotion. An unrecognised SKU creates no promotion, but
     * the analytics event is still posted. The progress dialog is dismissed after failure,
     * cancellation or success alike.
     */
    @Subscribe
    public void onPromoteItemSelected(final PromoteDialog.PromoteItemSelectedEvent event) {
        if (getFragment() != null) {
            final HappyProgressDialog progressDialog = HappyProgressDialog.show(getFragment().getActivity());
            progressDialog.show();

            billing.buy(getFragment().getActivity(), event.getSku())
                    .onSuccessTask(new Continuation<Purchase, Task<Purchase>>() {
                        @Override
                        public Task<Purchase> then(final Task<Purchase> purchaseTask) throws Exception {
                            return billing.consume(purchaseTask.getResult());
                        }
                    })
                    .continueWith(new Continuation<Purchase, Object>() {
                        @Override
                        public Object then(final Task<Purchase> purchaseTask) throws Exception {
                            if (purchaseTask.isFaulted()) {
                                Timber.e(purchaseTask.getError(), "failed to buy an item");
                            } else if (!purchaseTask.isCancelled()) {
                                final Purchase purchase = purchaseTask.getResult();
                                Task<Promotion> promotionTask = null;

                                switch (purchase.getSku()) {
                                    case "promote_for_a_day":
                                        promotionTask = Promotion.create(item, Promotion.Length.Day);
                                        break;
                                    case "promote_for_three_days":
                                        promotionTask = Promotion.create(item, Promotion.Length.ThreeDays);
                                        break;
                                    case "promote_for_a_week":
                                        promotionTask = Promotion.create(item, Promotion.Length.Week);
                                        break;
                                }

                                final Map<String, Object> props = new HashMap<>();
                                props.put("sku", purchase.getSku());
                                MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_CONFIRMED, props);

                                if (promotionTask != null) {
                                    promotionTask.onSuccess(new Continuation<Promotion, Object>() {
                                        @Override
                                        public Object then(Task<Promotion> promotionTask) throws Exception {
                                            // Caching the new promotion first lets handlePromotion
                                            // reuse it through fetchPromotion instead of querying,
                                            // and then update the button.
                                            promotion = promotionTask.getResult();
                                            handlePromotion();
                                            return null;
                                        }
                                    });
                                }
                            }

                            progressDialog.dismiss();
                            return null;
                        }
                    });
        }
    }

    public void onClickPromoteEvent() {
        if (getFragment() != null) {
            if (promotion != null) {
                // Divides the remaining milliseconds by one day, drops the fraction, then adds
                // one. For example, 36 hours left gives 1 + 1 = 2 days, and 5 hours gives 0 + 1 =
                // 1.
                int days = (int) ((promotion.getEndsAt().getTime() - (new Date()).getTime()) / (24 * 60 * 60 * 1000)) + 1;
                dialogManagerController.show(PromotionTimeLeftDialog.create(days));
            } else {
                showPromoteDialog();
            }
        }
    }

    /**
     * Loads the promotion SKUs and builds a map from each SKU to its price text for PromoteDialog.
     * The progress dialog is dismissed before the result is checked. A failure is only logged, and
     * no dialog is shown.
     */
    private void showPromoteDialog() {
        if (getFragment() != null) {
            final HappyProgressDialog progressDialog = HappyProgressDialog.show(getFragment().getActivity());
            progressDialog.show();

            billing.getPromoteItems().continueWith(new Continuation<List<SkuDetails>, Object>() {
                @Override
                public Object then(final Task<List<SkuDetails>> task) throws Exception {
                    progressDialog.dismiss();
                    if (task.isFaulted()) {
                        Timber.e(task.getError(), "getPromoteItemsFailed");
                    } else {
                        final HashMap<String, String> promotionItems = new HashMap<>();
                        for (final SkuDetails skuDetails : task.getResult()) {
                            promotionItems.put(skuDetails.getSku(), skuDetails.getPrice());
                        }

                        if (getFragment() != null) {
                            dialogManagerController.show(PromoteDialog.create(promotionItems, false));
                        }
                    }

                    return null;
                }
            });
        }
    }
}
