/*
 * onLoad sets the title, clears the market's request notifications and calls loadRequests.
 * loadRequests shows a loading bar, fetches the pending members and swaps in the list, a
 * no-network view or an error view. Approving and ignoring both go through updateStatus, which
 * sends one user's id to the server. On success it reloads the list; on failure it restores the
 * list and shows a toast. Messaging and profile navigation are handed to the dialog manager and
 * the bus.
 */
package com.aldelia.presenters;

import android.os.Bundle;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.fragments.PendingRequestFragment;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.markets.MarketResponseHandler;
import com.aldelia.util.notifications.AbstractNotification;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * A market's join requests, for its admins: approve or ignore each, message the asker or open the
 * asker's profile.
 */
@Singleton
public class PendingRequestsPresnter extends FragmentPresenter<PendingRequestFragment> {

    /**
     * Supplies the market id used by every query and update here.
     */
    private final PendingRequestFragment.PendingRequestsFragmentArguments args;
    private final HappyBus bus;
    private final DialogManagerController dialogManagerController;
    private final TitleActionBar actionBar;

    @Inject
    public PendingRequestsPresnter(PendingRequestFragment.PendingRequestsFragmentArguments args, HappyBus bus,
                                   DialogManagerController dialogManagerController, TitleActionBar actionBar) {
        this.args = args;
        this.bus = bus;
        this.dialogManagerController = dialogManagerController;
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        PendingRequestFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        actionBar.setTitle(fragment.getString(R.string.pending_requests_title));
        // Clear this market's join request notifications on entry to its requests
        AbstractNotification.clearNotifications(fragment.getActivity(), 14, args.getMarketId());
        loadRequests();
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }

    /**
     * Each call resets the screen to the loading bar first, so the old list is hidden until the
     * new result arrives; updateStatus reuses it to refresh after a change.
     */
    private void loadRequests() {
        getFragment().setMainLayout(PendingRequestFragment.MainLayout.LoadingBar);
        // A pointer object carrying only the id is enough for the query; the market itself is not
        // fetched here.
        Market market = ParseObject.createWithoutData(Market.class, args.getMarketId());
        // continueWith runs on failure as well as success, and UI_THREAD_EXECUTOR lets the
        // callback change views.
        MarketMember.getPendingReqeusts(market).continueWith(new Continuation<List<MarketMember>, Void>() {
            @Override
            public Void then(Task<List<MarketMember>> task) throws Exception {
                PendingRequestFragment fragment = getFragment();
                // The fragment may have gone while the query ran; the result is then dropped.
                if (fragment == null) {
                    return null;
                }
                if (task.isFaulted()) {
                    // Network failures get their own layout; any other error is logged and shows
                    // the generic error layout.
                    if (MiscUtil.isNetworkError(task.getError())) {
                        fragment.setMainLayout(PendingRequestFragment.MainLayout.NoNetwork);
                    } else {
                        Timber.e(task.getError(), "Failed to load pending requests");
                        fragment.setMainLayout(PendingRequestFragment.MainLayout.Error);
                    }
                    return null;
                }
                fragment.setAdapter(task.getResult());
                fragment.setMainLayout(PendingRequestFragment.MainLayout.PendingRequests);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Approve passes the user in the approve list and null for reject; ignore does the opposite,
     * so each call changes one user.
     */
    public void approveRequest(MarketMember marketMember) {
        updateStatus(userIdOf(marketMember), null);
    }

    public void ignoreRequst(MarketMember marketMember) {
        updateStatus(null, userIdOf(marketMember));
    }

    /**
     * Wraps one member's user id in a list because the update takes lists of ids; a member whose
     * user id is "abc" gives ["abc"].
     */
    private static List<String> userIdOf(MarketMember member) {
        List<String> ids = new ArrayList<>();
        ids.add(member.getUser().getObjectId());
        return ids;
    }

    private void updateStatus(List<String> usersToApprove, List<String> usersToReject) {
        getFragment().setMainLayout(PendingRequestFragment.MainLayout.LoadingBar);
        MarketMember.updateUsersStatus(args.getMarketId(), usersToApprove, usersToReject, null, null, new FunctionCallback<MarketResponseHandler>() {
            @Override
            public void done(MarketResponseHandler result, ParseException e) {
                if (getFragment() == null) {
                    return;
                }
                // On failure the adapter still holds the old list, so the list layout comes back
                // with a toast. On success the whole list reloads, so the handled request drops
                // out.
                if (e != null) {
                    getFragment().setMainLayout(PendingRequestFragment.MainLayout.PendingRequests);
                    getFragment().showToast(R.string.error_at_market_action, Toast.LENGTH_SHORT);
                } else {
                    loadRequests();
                }
            }
        });
    }

    public void messageUser(User user) {
        dialogManagerController.show(PrivateMessageDialog.create(user, null));
    }

    public void goToProfile(String userId) {
        bus.post(new HappyFragmentManager.StartProfileEvent(userId));
    }
}
