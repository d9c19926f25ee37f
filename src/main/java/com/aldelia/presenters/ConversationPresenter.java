/*
 * Drives one conversation screen: it loads the conversation by the id in the arguments, builds the
 * message list through the fragment, and sets the action bar for either a market chat or a private
 * chat. In a market chat the title comes from the market and the block state from the user's mute
 * flag there. In a private chat the title comes from the arguments or the other user, and the
 * block state from the user's blocked list. The blocked flag, written only by setBlockButton,
 * decides whether the button undoes at once or opens a confirm dialog, whose confirm comes back
 * over the bus. Sending picks the market or private send and maps each failure to a toast.
 */
package com.aldelia.presenters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.ConversationActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.BaseBlockUserDialog;
import com.aldelia.dialogs.BlockUserMessagesDialog;
import com.aldelia.dialogs.MuteMarketChatDialog;
import com.aldelia.events.PushNotificationMessageEvent;
import com.aldelia.fragments.ConversationFragment;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.notifications.AbstractNotification;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * One conversation: a private chat with another user, or a market's chat. Sends messages, marks
 * the conversation read, and blocks the other user (or mutes the market chat) from the action bar.
 */
@Singleton
public class ConversationPresenter extends FragmentPresenter<ConversationFragment> {

    private final ConversationFragment.ConversationFragmentArguments arguments;
    private final ConversationActionBar actionBar;
    private final HappyBus bus;
    private final DialogManagerController dialogManagerController;
    private final Context context;

    /**
     * Null until the first load succeeds. Once it is set, onLoad redraws it instead of fetching
     * again.
     */
    private Conversation conversation;
    /**
     * The current user's membership in a market chat's market, null in a private chat.
     */
    private MarketMember marketMember;
    /**
     * The other user is blocked, or the market chat is muted.
     */
    private boolean blocked;

    @Inject
    public ConversationPresenter(ConversationFragment.ConversationFragmentArguments arguments, ConversationActionBar actionBar,
                                 HappyBus bus, DialogManagerController dialogManagerController, Context context) {
        this.arguments = arguments;
        this.actionBar = actionBar;
        this.bus = bus;
        this.dialogManagerController = dialogManagerController;
        this.context = context;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        // Registered here and dropped in onSave, so action bar, dialog and push events are handled
        // only while the screen is loaded.
        bus.register(this);
        if (conversation == null) {
            loadConversation();
        } else {
            // The view may have been recreated, so the list gets a new adapter.
            showConversation();
        }
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    private void loadConversation() {
        getFragment().setMainLayout(ConversationFragment.MainLayout.LoadingBar);
        Conversation.getConversation(arguments.getConversationId()).continueWith(new Continuation<Conversation, Void>() {
            @Override
            public Void then(Task<Conversation> task) throws Exception {
                // Every failure goes to handleError, which picks the layout to show.
                if (task.isFaulted()) {
                    handleError(task.getError());
                } else {
                    conversation = task.getResult();
                    // The conversation is kept even if the fragment is gone, so the next onLoad
                    // can show it without loading.
                    if (getFragment() != null) {
                        showConversation();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void handleError(Exception e) {
        ConversationFragment.MainLayout mainLayout;
        if (MiscUtil.isNetworkError(e)) {
            mainLayout = ConversationFragment.MainLayout.NoNetwork;
        } else {
            // Network failures are not logged; any other failure is logged with the conversation
            // id.
            Timber.e(e, "Failed to get conversation: " + arguments.getConversationId());
            mainLayout = ConversationFragment.MainLayout.Error;
        }
        // Called from an async callback, so the fragment may already be detached.
        if (getFragment() != null) {
            getFragment().setMainLayout(mainLayout);
        }
    }

    private void showConversation() {
        ConversationFragment fragment = getFragment();
        fragment.createAdapter(conversation);
        // The warning shows until onClickCloseWarning stores the hide flag on the conversation.
        if (!conversation.hideScammersWarning()) {
            fragment.showScammersLayout();
        }

        Market market = conversation.getMarket();
        if (market != null) {
            actionBar.setMarketConversation();
            actionBar.setMarketChatTitle(market.getName());
            // The result can be null when the user has no membership in the market. The button and
            // the blocked flag are then left as they were.
            MarketMember.getMarketMember(User.me(), market).onSuccess(new Continuation<MarketMember, Void>() {
                @Override
                public Void then(Task<MarketMember> task) throws Exception {
                    marketMember = task.getResult();
                    if (marketMember != null) {
                        setBlockButton(marketMember.getMute());
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            String pitcherName = arguments.getPitcherName();
            // A name passed in the arguments wins, and an empty or null one falls back to the
            // other user's name.
            actionBar.setTitle(TextUtils.isEmpty(pitcherName) ? getOtherUser().getName() : pitcherName);
            User.me().getBlockedUsers().onSuccess(new Continuation<List<User>, Void>() {
                @Override
                public Void then(Task<List<User>> task) throws Exception {
                    // Blocked when the other user is in the current user's blocked list.
                    setBlockButton(User.isContained(task.getResult(), getOtherUser()));
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private User getOtherUser() {
        return conversation.getOtherUser(User.me());
    }

    private void setBlockButton(boolean blocked) {
        // The field is set even without a fragment, so the next button click acts on the right
        // state. Only the visible button needs the fragment.
        this.blocked = blocked;
        if (getFragment() != null) {
            actionBar.setBlockUserButton(blocked ? ConversationActionBar.BlockButtonState.Blocked
                    : ConversationActionBar.BlockButtonState.Unblocked);
        }
    }

    private void setBlocked(boolean block) {
        // A market chat is muted on the membership loaded in showConversation, and a private chat
        // blocks or unblocks the other user. The button is updated right after the call.
        if (conversation.getMarket() != null) {
            marketMember.setMute(block);
        } else if (block) {
            User.me().blockUser(getOtherUser());
        } else {
            User.me().unBlockUser(getOtherUser());
        }
        setBlockButton(block);
    }

    /**
     * The messages finished loading: the conversation is read now.
     */
    public void handleSuccess() {
        conversation.markAsRead();
        // Only a private chat clears notifications, keyed by the other user's id.
        if (conversation.getMarket() == null) {
            AbstractNotification.clearNotifications(context, 5, getOtherUser().getObjectId());
        }
    }

    public void onClickUser(String userId) {
        bus.post(new HappyFragmentManager.StartProfileEvent(userId));
    }

    /**
     * A real-estate item opens its own page, by its real-estate id.
     */
    public void onClickItem(final String itemId) {
        // The item is fetched first to learn whether it is real estate. A failed fetch opens
        // nothing.
        Item.getItem(itemId).onSuccess(new Continuation<Item, Void>() {
            @Override
            public Void then(Task<Item> task) throws Exception {
                Item item = task.getResult();
                if (item.getItemRealEstate() != null) {
                    bus.post(new HappyFragmentManager.StartRealEstatePageEvent(item.getItemRealEstate().getObjectId()));
                } else {
                    bus.post(new HappyFragmentManager.StartSalePageEvent(itemId));
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void onClickSendMessage(String text) {
        getFragment().showBottomLoadingBar();
        // A market chat sends to the market by its id, and a private chat sends to the other user.
        Task<Message> send = conversation.getMarket() != null
                ? Message.sendToMarket(conversation.getMarket().getObjectId(), text)
                : Message.send(getOtherUser(), text);
        send.continueWith(new Continuation<Message, Void>() {
            @Override
            public Void then(Task<Message> task) throws Exception {
                ConversationFragment fragment = getFragment();
                if (fragment != null) {
                    fragment.hideBottomLoadingBar();
                    Exception error = task.getError();
                    // On success the input box is emptied and the list is refreshed to show the
                    // new message.
                    if (error == null) {
                        MixPanelHandler.postEvent(MixPanelHandler.MESSAGING_SENT);
                        fragment.setMessageEditText("");
                        fragment.updateAdapter();
                    } else if ("User is blocked".equals(error.getMessage())) {
                        fragment.showToast(R.string.your_user_was_blocked_please_contact_support, Toast.LENGTH_LONG);
                    } else if (("450: Pitcher was blocked by watcher. " +
                            "Can't send private message from blocked user.").equals(error.getMessage())) {
                        fragment.showToast(R.string.user_chosen_not_to_receive_pm, Toast.LENGTH_LONG);
                    } else if (MiscUtil.isNetworkError(error)) {
                        fragment.showToast(R.string.network_problem_try_again_later, Toast.LENGTH_LONG);
                    } else {
                        Timber.i(error, "Message send failed");
                        fragment.showToast(R.string.unknown_error_contact_support, Toast.LENGTH_LONG);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void onClickRetry() {
        loadConversation();
    }

    public void onClickCloseWarning() {
        conversation.setHideScammersWarning(true).saveInBackground();
        getFragment().hideScammersWarninglayout();
    }

    /**
     * Blocking (muting) asks first; unblocking (unmuting) does not.
     */
    @Subscribe
    public void onClickBlockUserButton(ConversationActionBar.ActionBarBlockUserClickEvent event) {
        // Unblocking or unmuting happens at once. Otherwise the dialog for the chat type asks
        // first, and its confirm comes back as OnClickBlockUserEvent.
        if (blocked) {
            setBlocked(false);
        } else if (conversation.getMarket() != null) {
            dialogManagerController.show(MuteMarketChatDialog.create());
        } else {
            dialogManagerController.show(BlockUserMessagesDialog.create());
        }
    }

    @Subscribe
    public void onClickBlockUserEvent(BaseBlockUserDialog.OnClickBlockUserEvent event) {
        // Comes from the block or mute dialog's confirm; setBlocked picks block or mute by the
        // chat type.
        setBlocked(true);
    }

    /**
     * A new message may belong to this conversation: the conversation is fetched again (for its
     * read state) and the messages reloaded.
     */
    @Subscribe
    public void onPushNotificationMessageReceived(PushNotificationMessageEvent event) {
        // Ignored until the conversation has loaded. Any push message triggers the refetch, not
        // only one for this conversation, and a failed fetch keeps the old conversation without
        // notice.
        if (conversation != null) {
            Conversation.getConversation(conversation.getObjectId()).onSuccess(new Continuation<Conversation, Void>() {
                @Override
                public Void then(Task<Conversation> task) throws Exception {
                    conversation = task.getResult();
                    if (getFragment() != null) {
                        getFragment().updateAdapter();
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }
}
