/*
 * Shows the offers of one conversation, named by the conversationId argument, as a list. Once the
 * activity exists the fragment shows a loader, then loads offers if User.me() returns a user, or
 * otherwise posts an event to go home. Loading is a chain of Bolts tasks: fetch the conversation,
 * fetch its offers, fill the list and mark the conversation read, and show a no-network panel if a
 * step failed. The same load reruns on retry and on offer push events received between onResume
 * and onPause.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.AnonymousConversationAdapter;
import com.aldelia.adapters.ConversationAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Offer;
import com.aldelia.database.objects.User;
import com.aldelia.events.PushNotificationOfferEvent;
import com.aldelia.presenters.OffersPresenter;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.notifications.AbstractNotification;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class OffersFragment extends InjectedFragment implements ConversationAdapter.ConversationAdapterListener {

    public static final String TAG = OffersFragment.class.getSimpleName();

    @Bind(R.id.no_network_layout)             RelativeLayout noNetworkLayout;
    @Bind(R.id.conversation_list_view)        ListView listView;
    @Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout progressBarLayout;
    @Bind(R.id.offer_title_text)              TextView helpTitle;
    @Bind(R.id.anonymous_title_layout_shadow)     RelativeLayout offerHeaderLayout;
    @Bind(R.id.tool_bar)

    Toolbar toolbar;

    @Inject OffersPresenter presenter;
    @Inject HappyBus bus;

    @Arg String conversationId;

    /**
     * OffersFragmentBuilder stores conversationId in the arguments bundle under the key
     * "conversationId", so it survives fragment re-creation.
     */
    public static OffersFragment create(String conversationId) {
        return OffersFragmentBuilder.newOffersFragment(conversationId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offers, container, false);
        ButterKnife.bind(this, rootView);
        MiscUtil.setRobotoLight(helpTitle);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Views are unbound before the superclass tears the view down, and the bound fields stay
        // null until the next onCreateView.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader is shown in both branches, so with no user it stays up while the home event
        // is handled.
        setupLoaderAnimation();
        if (User.me() != null) {
            setupAdapter();
        } else {
            bus.post(new HappyFragmentManager.StartHomeEvent());
        }
    }

    private void setupLoaderAnimation() {
        listView.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void setupAdapter() {
        progressBarLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        offerHeaderLayout.setVisibility(View.VISIBLE);

        // Carries the conversation from the first continuation to the second, which receives only
        // the offers list.
        final Capture<Conversation> conversation = new Capture<>();

        Conversation.getConversation(conversationId)
                .onSuccessTask(new Continuation<Conversation, Task<List<Offer>>>() {
            @Override
            public Task<List<Offer>> then(Task<Conversation> task) throws Exception {
                // Cancelling here skips the onSuccess step. The final continuation then returns
                // early, because a cancelled task is not faulted.
                if (!isVisible()) {
                    return Task.cancelled();
                }
                conversation.set(task.getResult());
                return Offer.getConversation(task.getResult());
            }
        }).onSuccess(new Continuation<List<Offer>, Void>() {
            @Override
            public Void then(Task<List<Offer>> task) throws Exception {
                if (!isVisible()) return null;

                List<Offer> offers = task.getResult();

                // The title is set only for two or more offers; for example, 3 offers gives "3 "
                // followed by the offers string. With one offer the title is left unchanged.
                if (offers.size() > 1) {
                    presenter.setActionBarTitle(offers.size() +  " " + getString(R.string.offers));
                }

                progressBarLayout.setVisibility(View.GONE);
                // A new adapter is built on every load, replacing the list from any earlier load.
                AnonymousConversationAdapter adapter = new AnonymousConversationAdapter(getActivity(), OffersFragment.this);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                MixPanelHandler.postEvent(MixPanelHandler.MESSAGING_OFFERS_LOADED);

                adapter.set(offers);
                adapter.notifyDataSetChanged();
                // getLastOffer().getItem() must not be null here. An exception in this step faults
                // the task, and the final continuation then shows the no-network panel.
                conversation.get().markAsRead();
                AbstractNotification.clearNotifications(getActivity(), 6,
                        conversation.get().getLastOffer().getItem().getObjectId());
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // Success and cancellation both end here with no view changes.
                if (!task.isFaulted()) {
                    return null;
                }
                // Network errors are not logged and other errors are. Both kinds show the same
                // no-network panel.
                if (!MiscUtil.isNetworkError(task.getError())) {
                    Timber.i(task.getError(), "setupAdapter failed");
                }
                noNetworkLayout.setVisibility(View.VISIBLE);
                offerHeaderLayout.setVisibility(View.GONE);
                progressBarLayout.setVisibility(View.GONE);
                return null;
            }
        });
    }

    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onItemClicked(final String itemId) {
        bus.post(new HappyFragmentManager.StartSalePageEvent(itemId));
    }

    @Override
    public void messagesLoaeded() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // While paused the fragment is not registered, so push events in that time trigger no
        // reload.
        bus.register(this);
    }

    @Override
    public void onUserClicked(final String userId) {

    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * The event's content is not read; each offer push reloads this conversation's offers in full.
     */
    @Subscribe public void onPushNotificationOfferReceived(final PushNotificationOfferEvent event) {
        setupAdapter();
    }

    @OnClick(R.id.no_network_retry)
    public void onClickRetry() {
        setupAdapter();
    }

    /**
     * Layered on the activity module and allowed to inject only OffersFragment; it adds no
     * bindings of its own.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = OffersFragment.class
    )
    public static class Module {
    }

}
