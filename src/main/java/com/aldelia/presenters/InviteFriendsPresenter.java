/*
 * Finds users for the market given in the injected arguments and invites the checked ones. The
 * action bar and the bus are set up in onLoad and released in onSave, so the invite event only
 * reaches this presenter while the screen is shown. findFriends starts a user search, and a
 * continuation on the UI thread fills the fragment's list, shows the no-results state, or reports
 * an error. When the invite event arrives, the users checked in the fragment's adapter are sent to
 * the market, and the fragment is told and its search field cleared.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.actionBar.InviteFriendsActionBar;
import com.aldelia.adapters.InviteFriendsAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.User;
import com.aldelia.events.InviteFriendsAddEvent;
import com.aldelia.fragments.InviteFreindsFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds users by name and invites the ones checked to the market when the action bar's invite
 * button is tapped.
 */
@Singleton
public class InviteFriendsPresenter extends FragmentPresenter<InviteFreindsFragment> {

    private final InviteFreindsFragment.InviteFriendsFragmentArguments args;
    private final InviteFriendsActionBar actionBar;
    private final HappyBus bus;

    @Inject
    public InviteFriendsPresenter(InviteFreindsFragment.InviteFriendsFragmentArguments args, InviteFriendsActionBar actionBar, HappyBus bus) {
        this.args = args;
        this.actionBar = actionBar;
        this.bus = bus;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        InviteFreindsFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        // Paired with the unregister in onSave; without it onInviteFriendsAdd would never be
        // called.
        bus.register(this);
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    /**
     * keywords are the lower-cased words typed; a user matches when the name holds all of them.
     */
    public void findFriends(List<String> keywords) {
        User.getUsersByKey(keywords).continueWith(new Continuation<List<User>, Void>() {
            @Override
            public Void then(Task<List<User>> task) throws Exception {
                InviteFreindsFragment fragment = getFragment();
                // The search can finish after the fragment is gone, when getFragment returns null;
                // the result is then dropped.
                if (fragment == null) {
                    return null;
                }
                if (task.isFaulted()) {
                    fragment.errorInSearch();
                } else if (task.getResult().isEmpty()) {
                    // The main layout is switched back before the no-results state is shown.
                    fragment.setMainLayout(InviteFreindsFragment.MainLayout.InviteFriends);
                    fragment.noResults();
                } else {
                    fragment.setAdapter(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Subscribe
    public void onInviteFriendsAdd(InviteFriendsAddEvent event) {
        InviteFriendsAdapter adapter = getFragment().getAdapter();
        // Nothing is sent when no search has produced an adapter yet, or when no user is checked.
        if (adapter == null || adapter.getInvitedUsersList().isEmpty()) {
            return;
        }
        // The checked list is copied before the call, and the fragment is told right after it
        // without waiting on any result of it.
        User.addUsersToMarket(args.getMarketId(), new ArrayList<>(adapter.getInvitedUsersList()));
        getFragment().usersWereAdded();
        getFragment().clearSearchField();
    }
}
