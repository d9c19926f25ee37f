/*
 * Lists a market's members and applies the member actions that the current user's role allows.
 * loadMembers fetches the market and then its members, and on the UI thread sets the fragment's
 * popup mode from the user's role before filling the list. Popup choices arrive in onMenuClicked.
 * Admin changes, removals and blocks call the server and all end in onMemberActionDone, which
 * reloads everything on success. The market field is shared by isAdmin and the admin toggle, so
 * both use the market from the latest load.
 */
package com.aldelia.presenters;

import android.os.Bundle;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.BasicTitleActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.fragments.MarketMemberFragment;
import com.aldelia.util.FindCallback;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.markets.MarketResponseHandler;
import com.aldelia.util.markets.MembersPopup;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * A market's member list. The fragment's popup mode follows the current user's role: owners may
 * make and revoke admins, admins may remove and block members, members may only message.
 */
@Singleton
public class MarketMemberPresnter extends FragmentPresenter<MarketMemberFragment> {

    private final MarketMemberFragment.MarketMemberFragmentArguments args;
    private final HappyBus bus;
    private final DialogManagerController dialogManagerController;
    private final BasicTitleActionBar actionBar;

    /**
     * Null until the first load succeeds; isAdmin answers false until then.
     */
    private Market market;

    @Inject
    public MarketMemberPresnter(MarketMemberFragment.MarketMemberFragmentArguments args, HappyBus bus,
                                DialogManagerController dialogManagerController, BasicTitleActionBar actionBar) {
        this.args = args;
        this.bus = bus;
        this.dialogManagerController = dialogManagerController;
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        MarketMemberFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        actionBar.setTitle(fragment.getString(R.string.market_members));
        // This presenter never registers on the bus; all its input comes as direct calls from the
        // fragment.
        loadMembers();
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }

    /**
     * Reloads the market too, since its admins change with the member actions.
     */
    private void loadMembers() {
        getFragment().setMainLayout(MarketMemberFragment.MainLayout.LoadingBar);
        // This step has no executor, so it runs wherever the market fetch completes. It only
        // stores the market and starts the member query.
        Market.getMarket(args.getMarketId()).onSuccessTask(new Continuation<Market, Task<List<MarketMember>>>() {
            @Override
            public Task<List<MarketMember>> then(Task<Market> task) throws Exception {
                market = task.getResult();
                return MarketMember.getMarketMembers(market);
            }
        }).continueWith(new Continuation<List<MarketMember>, Void>() {
            @Override
            public Void then(Task<List<MarketMember>> task) throws Exception {
                MarketMemberFragment fragment = getFragment();
                if (fragment == null) {
                    return null;
                }
                // A failure in either the market or the member query arrives here.
                if (task.isFaulted()) {
                    if (MiscUtil.isNetworkError(task.getError())) {
                        fragment.setMainLayout(MarketMemberFragment.MainLayout.NoNetwork);
                    } else {
                        Timber.e(task.getError(), "Failed to load market members");
                        fragment.setMainLayout(MarketMemberFragment.MainLayout.Error);
                    }
                    return null;
                }
                User me = User.me();
                // Owner is checked before admin, so an owner who is also an admin gets OWNER_MODE.
                // A logged-out user, whose me is null, gets MEMBER_MODE.
                if (me != null && market.isOwner(me)) {
                    fragment.type = MembersPopup.OWNER_MODE;
                } else if (me != null && market.isAdmin(me)) {
                    fragment.type = MembersPopup.ADMIN_MODE;
                } else {
                    fragment.type = MembersPopup.MEMBER_MODE;
                }
                // getMarketMembers gives null for a market without authorized members.
                List<MarketMember> members = task.getResult() != null ? task.getResult() : Collections.<MarketMember>emptyList();
                fragment.setAdapter(members);
                // With a null result the list is empty and the count shown is 0.
                fragment.setNumberOfMembers(members.size());
                fragment.setMainLayout(MarketMemberFragment.MainLayout.MarketMembers);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public boolean isAdmin(MarketMember member) {
        // False while no market is loaded, so the menu then treats every member as a non-admin.
        return market != null && market.isAdmin(member);
    }

    public void onMenuClicked(int itemId, MarketMember member) {
        switch (itemId) {
            case MembersPopup.VIEW_PROFILE:
                bus.post(new HappyFragmentManager.StartProfileEvent(member.getUser().getObjectId()));
                break;
            case MembersPopup.MAKE_ADMIN:
                // The loading bar stays until onMemberActionDone either reloads or restores the
                // list.
                getFragment().setMainLayout(MarketMemberFragment.MainLayout.LoadingBar);
                FindCallback adminCallback = new FindCallback() {
                    @Override
                    public void done(MarketResponseHandler result, ParseException e) {
                        onMemberActionDone(e);
                    }
                };
                // The same menu entry makes an admin or revokes one.
                if (isAdmin(member)) {
                    MarketMember.removeAdmin(member, market, adminCallback);
                } else {
                    MarketMember.makeAdmin(member, market, adminCallback);
                }
                break;
            case MembersPopup.REMOVE_MEMBER:
                // updateStatus takes the block list first and the remove list second; removing
                // passes null for blocking, and blocking does the reverse.
                updateStatus(null, userIdOf(member));
                break;
            case MembersPopup.BLOCK_MEMBER:
                updateStatus(userIdOf(member), null);
                break;
            case MembersPopup.SEND_MESSAGE:
                // The message is sent with no item attached.
                dialogManagerController.show(PrivateMessageDialog.create(member.getUser(), null));
                break;
        }
    }

    /**
     * Wraps one member's user id in a list, the form that updateStatus takes.
     */
    private static List<String> userIdOf(MarketMember member) {
        List<String> ids = new ArrayList<>();
        ids.add(member.getUser().getObjectId());
        return ids;
    }

    private void updateStatus(List<String> usersToBlock, List<String> usersToRemove) {
        getFragment().setMainLayout(MarketMemberFragment.MainLayout.LoadingBar);
        MarketMember.updateUsersStatus(args.getMarketId(), null, null, usersToBlock, usersToRemove, new FunctionCallback<MarketResponseHandler>() {
            @Override
            public void done(MarketResponseHandler result, ParseException e) {
                onMemberActionDone(e);
            }
        });
    }

    private void onMemberActionDone(ParseException e) {
        if (getFragment() == null) {
            return;
        }
        // On failure the old list comes back unchanged, with a short toast.
        if (e != null) {
            getFragment().setMainLayout(MarketMemberFragment.MainLayout.MarketMembers);
            getFragment().showToast(R.string.error_at_market_action, Toast.LENGTH_SHORT);
        } else {
            // On success both the market and the members are reloaded, which also updates the role
            // mode and the admin flags the menu reads.
            loadMembers();
        }
    }
}
