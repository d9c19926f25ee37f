/*
 * Runs the notification drawer: it binds its views, gets its event bus by injection, fills a list
 * from a NotificationDrawerAdapter and relays user actions and drawer state as bus events.
 * Notifications are fetched at construction for a logged-in user, again on open when the list is
 * empty, and on each push notification event received while registered. After each fetch, the
 * new-events count is posted and either the list or the empty message is shown. Construction
 * registers the drawer on the bus and destroy unregisters it, so destroy must run when the drawer
 * is discarded.
 */
package com.aldelia.drawers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.adapters.NotificationDrawerAdapter;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.User;
import com.aldelia.events.PushNotificationCommentEvent;
import com.aldelia.events.PushNotificationLikeEvent;
import com.aldelia.events.PushNotificationMarketInviteEvent;
import com.aldelia.util.MiscUtil;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class NotificationDrawer implements NotificationDrawerAdapter.NotificationItemListener {
    @Bind(R.id.notification_drawer_layout) RelativeLayout layout;
    @Bind(R.id.notification_drawer_list) ListView list;
    @Bind(R.id.no_notification_layout) LinearLayout noNotificationLayout;
    @Bind(R.id.no_notification_title) TextView noNotificationTitle;
    @Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout progressBar;

    /**
     * Carries the adapter's new-events count after each fetch. It is an inner, not static, class,
     * so each instance also holds a reference to its drawer.
     */
    public class UncaughtAggregatedNotificationsEvent {
        private final int eventsCount;

        public UncaughtAggregatedNotificationsEvent(int eventsCount) {
            this.eventsCount = eventsCount;
        }

        public int getCount() {
            return this.eventsCount;
        }
    }

    public static class NotificationDrawerClosedEvent {

    }

    public static class NotificationDrawerOpenedEvent {

    }

    public static class NotificationDrawerMarketInviteEvent {
        private final Market market;

        NotificationDrawerMarketInviteEvent(Market market) {
            this.market = market;
        }

        public Market getMakret() {
            return this.market;
        }
    }

    /**
     * Carries the item id the adapter passed to onCommentClicked.
     */
    public static class NotificationDrawerCommentClickedEvent {
        private final String itemId;

        NotificationDrawerCommentClickedEvent(String itemId) {
            this.itemId = itemId;
        }

        public String getItemId() {
            return itemId;
        }
    }

    /**
     * Carries the item id the adapter passed to onLikeClicked.
     */
    public static class NotificationDrawerLikeClickedEvent {
        private final String itemId;

        NotificationDrawerLikeClickedEvent(String itemId) {
            this.itemId = itemId;
        }

        public String getItemId() {
            return itemId;
        }
    }

    private final NotificationDrawerAdapter adapter;

    /**
     * Stays null until inject runs in the constructor, and every post and the bus registration
     * depend on it.
     */
    @Inject HappyBus bus;

    NotificationDrawer(View view) {
        // Views are bound before anything else, because the following lines dereference list and
        // noNotificationTitle.
        ButterKnife.bind(this, view);
        // Injection must come before fetchNotifications and register, which both use bus.
        HappyApp.get(view.getContext()).inject(this);

        //Size the notification list relative to the screen width
        ViewGroup.LayoutParams notificationParams = list.getLayoutParams();
        notificationParams.width = MiscUtil.screenSize().x - 100;
        list.setLayoutParams(notificationParams);

        //Assign fonts
        MiscUtil.setRobotoLight(noNotificationTitle);

        // Passing this as the listener routes adapter clicks into onCommentClicked,
        // onMarketInvited and onLikeClicked below.
        adapter = new NotificationDrawerAdapter(this);
        list.setAdapter(adapter);

        if (User.isLoggedIn()) {
            fetchNotifications();
        }

        // Registration comes last, so push events are handled only once the adapter and views are
        // ready.
        bus.register(this);
    }

    /**
     * Unregistering before unbinding stops the push handlers, which touch the views, from running
     * against cleared fields.
     */
    void destroy() {
        bus.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * The root layout is the view that DrawerManager opens, closes, locks and matches by id.
     */
    View getMainView() {
        return layout;
    }

    /**
     * Shows the progress bar and hides the empty message while loading. continueWith runs the
     * continuation whether the fetch task succeeds or fails, so the spinner is hidden either way.
     */
    void fetchNotifications() {
        progressBar.setVisibility(View.VISIBLE);
        noNotificationLayout.setVisibility(View.GONE);
        adapter.fetchNotifications().continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                bus.post(new UncaughtAggregatedNotificationsEvent(adapter.getNewEventsCount()));

                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                showListOrEmptyMessage();

                return null;
            }
        });
    }

    /**
     * The empty message when nothing is loaded, otherwise the list.
     */
    private void showListOrEmptyMessage() {
        if (adapter.isEmpty()) {
            noNotificationLayout.setVisibility(View.VISIBLE);
        } else {
            noNotificationLayout.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }

    //****************************************************************************************
    //Notification Drawer Event Handling===========================
    //****************************************************************************************

    void onDrawerClosed() {
        // Closing the drawer is what marks the adapter's notifications as read, after which the
        // list redraws.
        bus.post(new NotificationDrawerClosedEvent());

        adapter.markAllAsRead();
        adapter.notifyDataSetChanged();
    }

    void onDrawerOpened() {
        // Refetches only when nothing is loaded; otherwise the drawer opens on the items it
        // already has.
        if (adapter.isEmpty()) {
            fetchNotifications();
        }

        bus.post(new NotificationDrawerOpenedEvent());
    }

    @Override
    public void onCommentClicked(String itemId) {
        bus.post(new NotificationDrawerCommentClickedEvent(itemId));
    }

    @Override
    public void onMarketInvited(Market market) {
        bus.post(new NotificationDrawerMarketInviteEvent(market));
    }

    @Override
    public void onLikeClicked(String itemId) {
        bus.post(new NotificationDrawerLikeClickedEvent(itemId));
    }

    /**
     * All three push handlers refresh in the same way, whatever the event contains.
     */
    @Subscribe
    public void onPushNotificationLikeReceived(PushNotificationLikeEvent event) {
        refreshDrawer();
    }

    @Subscribe
    public void onPushNotificationCommentReceived(PushNotificationCommentEvent event) {
        refreshDrawer();
    }

    @Subscribe
    public void onPushNotificationMarketInviteReceived(PushNotificationMarketInviteEvent event) {
        refreshDrawer();
    }

    /**
     * Unlike fetchNotifications, this shows no progress bar and runs its continuation on the UI
     * thread executor, so the adapter and views are updated on the main thread. The count event is
     * posted after the list has been redrawn.
     */
    private void refreshDrawer() {
        adapter.fetchNotifications().continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                adapter.notifyDataSetChanged();
                showListOrEmptyMessage();

                bus.post(new UncaughtAggregatedNotificationsEvent(adapter.getNewEventsCount()));

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
