/*
 * Runs the message board. onLoad sets up the action bar and the bus, then either creates an
 * adapter and watches its load through handleLoad, or refreshes the adapter that already exists.
 * Message and offer push events refresh the adapter while the screen is registered. A click on a
 * conversation marks it read and opens either the offers screen or the conversation screen. Start
 * selling checks the camera permission, logs the start, and either begins a new sale or offers the
 * one still in progress.
 */
package com.aldelia.presenters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.ConversationActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.OngoingSaleDialog;
import com.aldelia.events.PushNotificationMessageEvent;
import com.aldelia.events.PushNotificationOfferEvent;
import com.aldelia.fragments.MessageBoardFragment;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Message board: loads the conversation list through the fragment's adapter and opens a
 * conversation, or the offers screen for a conversation of offers from buyers without an account.
 */
@Singleton
public class MessageBoardPresenter extends FragmentPresenter<MessageBoardFragment> {

    private final HappyBus bus;
    private final DialogManagerController dialogManagerController;
    private final ConversationActionBar actionBar;

    @Inject
    public MessageBoardPresenter(HappyBus bus, DialogManagerController dialogManagerController, ConversationActionBar actionBar) {
        this.bus = bus;
        this.dialogManagerController = dialogManagerController;
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        MessageBoardFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        actionBar.setTitle(fragment.getString(R.string.layout_messages));
        // Registered before loading; the push handlers below run only until onSave unregisters.
        bus.register(this);

        // A recreated view (back from a conversation) has a list without an adapter.
        if (fragment.getAdapter() == null) {
            fragment.setMainLayout(MessageBoardFragment.MainLayout.LoadingBar);
            handleLoad(fragment.createAdapter());
        } else {
            fragment.updateAdapter();
        }
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    /**
     * A successful load switches the fragment to the list or the empty layout itself; only a
     * failure is handled here.
     */
    private void handleLoad(Task<Void> load) {
        load.continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted() && getFragment() != null) {
                    if (MiscUtil.isNetworkError(task.getError())) {
                        getFragment().setMainLayout(MessageBoardFragment.MainLayout.NoNetwork);
                    } else {
                        Timber.e(task.getError(), "Failed to load conversations");
                        getFragment().setMainLayout(MessageBoardFragment.MainLayout.Error);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void onClickConversation(Conversation conversation) {
        // The conversation is marked read before either screen opens.
        conversation.markAsRead();
        // A conversation with a last offer opens the offers screen, keyed by the conversation's
        // id.
        if (conversation.getLastOffer() != null) {
            bus.post(new HappyFragmentManager.StartOffersFragmentEvent(conversation.getObjectId()));
        } else {
            // A market chat has no single other user; the conversation screen shows the market's name.
            String pitcherName = conversation.getMarket() != null ? "" : conversation.getOtherUser(User.me()).getName();
            bus.post(new HappyFragmentManager.StartConversationFragmentEvent(conversation.getObjectId(), pitcherName));
        }
    }

    @SuppressLint("NewApi")
    public void onClickStartSelling() {
        // When Constants.SUPPORTS_M holds, a missing camera permission is requested and this tap
        // ends, so the user taps again once it is granted.
        if (Constants.SUPPORTS_M) {
            int hasCameraPermission = getFragment().getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                getFragment().getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, HappyActivity.CAMERA_REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
        }

        Map<String, Object> props = new HashMap<String, Object>();
        // The origin tells the analytics event that the sale was started from the messages screen.
        props.put("Origin", "Messages");
        MixPanelHandler.postEvent(MixPanelHandler.NEW_SALE_START, props);

        ItemSecondHandBuilder itemSecondHandBuilder = ItemSecondHandBuilder.getCurrentBuilder();
        // A builder with no media counts as no sale in progress and a fresh sale starts; with 2
        // media items the ongoing-sale dialog is shown.
        if (itemSecondHandBuilder == null || itemSecondHandBuilder.getMediaCount() == 0) {
            bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.SecondHand));
        } else {
            dialogManagerController.show(OngoingSaleDialog.create(HappyActivity.SellingType.SecondHand));
        }
    }

    public void onClickRetry() {
        getFragment().setMainLayout(MessageBoardFragment.MainLayout.LoadingBar);
        // Retry builds a new adapter and tracks its load, just as the first load does.
        handleLoad(getFragment().createAdapter());
    }

    @Subscribe
    public void onPushNotificationMessageReceived(PushNotificationMessageEvent event) {
        // Refreshes the existing adapter; it runs only while the screen is registered on the bus.
        getFragment().updateAdapter();
    }

    @Subscribe
    public void onPushNotificationOfferReceived(PushNotificationOfferEvent event) {
        getFragment().updateAdapter();
    }
}
