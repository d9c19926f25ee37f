/*
 * Loads and shows a market, and runs leave and delete for it. loadMarket chains three steps on the
 * UI thread. The first fetches the market, fills the fragment and looks up the user's membership.
 * The second chooses the layout by that membership and, for admins, fetches the pending-request
 * count. The last shows that count or turns any earlier failure into the no-network or error
 * layout. Leave and delete confirmations arrive on the bus while the screen is registered, and
 * both end in onMarketLeftOrDeleted.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.actionBar.BasicTitleActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketLocation;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.DeleteSaleDialog;
import com.aldelia.events.LeaveMarketConfirmedEvent;
import com.aldelia.events.MarketDeletedOrLeftEvent;
import com.aldelia.fragments.MarketInfoFragment;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.markets.MarketResponseHandler;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * A market's details. Members also get invitations and leave (the owner: delete); admins get the
 * pending requests and editing. The market is reloaded on every load, so it is fresh after an edit.
 */
@Singleton
public class MarketInfoPresenter extends FragmentPresenter<MarketInfoFragment> {

    /**
     * Supplies the market id that every fetch and every navigation event here uses.
     */
    private final MarketInfoFragment.MarketInfoFragmentArguments args;
    private final BasicTitleActionBar actionBar;
    private final HappyBus bus;

    /**
     * Null until the first fetch succeeds; onClickOwner ignores clicks until then.
     */
    private Market market;

    @Inject
    public MarketInfoPresenter(MarketInfoFragment.MarketInfoFragmentArguments args, BasicTitleActionBar actionBar, HappyBus bus) {
        this.args = args;
        this.actionBar = actionBar;
        this.bus = bus;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        MarketInfoFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        // Registered before the load starts, and unregistered in onSave.
        bus.register(this);
        loadMarket();
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    private void loadMarket() {
        // The loading bar stays until a later step changes the layout.
        getFragment().setMainLayout(MarketInfoFragment.MainLayout.LoadingBar);
        Market.getMarket(args.getMarketId()).onSuccessTask(new Continuation<Market, Task<MarketMember>>() {
            @Override
            public Task<MarketMember> then(Task<Market> task) throws Exception {
                // Stored even when the fragment is gone, so the owner click has a market after the
                // view comes back.
                market = task.getResult();
                if (getFragment() != null) {
                    showMarket(getFragment(), market);
                }
                // A logged-out user gets a null member without a query, and the next step treats
                // that the same as a non-member.
                return User.isLoggedIn() ? MarketMember.getMarketMember(User.me(), market) : Task.<MarketMember>forResult(null);
            }
        }, Task.UI_THREAD_EXECUTOR).onSuccessTask(new Continuation<MarketMember, Task<Integer>>() {
            @Override
            public Task<Integer> then(Task<MarketMember> task) throws Exception {
                MarketInfoFragment fragment = getFragment();
                MarketMember member = task.getResult();
                if (fragment == null) {
                    // With no fragment the step returns a null count, which the last step ignores
                    // as well.
                    return Task.forResult(null);
                }
                // A missing membership, or any status other than Authorized, gets the basic view
                // only, and no admin count is fetched.
                if (member == null || member.getStatus() != MarketMember.MarketMemberStatus.Authorized) {
                    fragment.showOnlyBasicFunctionality();
                    return Task.forResult(null);
                }
                fragment.showInviteFriends();
                // The leave layout is told whether the current user owns the market.
                fragment.showLeaveMarketLayout(market.isOwner(User.me()));
                fragment.setMainLayout(MarketInfoFragment.MainLayout.MarketInfo);
                // Only admins trigger the pending-request query; others pass null, which the last
                // step skips.
                return market.isAdmin(member) ? MarketMember.getPendingReqeustsNumber(market) : Task.<Integer>forResult(null);
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Integer, Void>() {
            @Override
            public Void then(Task<Integer> task) throws Exception {
                MarketInfoFragment fragment = getFragment();
                if (fragment == null) {
                    return null;
                }
                // onSuccessTask passes a failure on without running its step, so a failure in any
                // of the three steps ends up here.
                if (task.isFaulted()) {
                    if (MiscUtil.isNetworkError(task.getError())) {
                        fragment.setMainLayout(MarketInfoFragment.MainLayout.NoNetwork);
                    } else {
                        Timber.e(task.getError(), "Failed to load market info");
                        fragment.setMainLayout(MarketInfoFragment.MainLayout.Error);
                    }
                } else if (task.getResult() != null) {
                    // A count of 0 is not null, so admins still get the tools layout; a count of 3
                    // is shown as "3".
                    fragment.showAdminToolsLayout(String.valueOf(task.getResult()));
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The text fields are set at once; the place name follows later from a background lookup.
     */
    private void showMarket(MarketInfoFragment fragment, Market market) {
        actionBar.setTitle(market.getName());
        fragment.setDescription(market.getDescription());
        fragment.setMarketType(market.getPrivacy().toDisplay());
        fragment.setOwnerDetails(market.getOwner().getUser());
        fragment.setNumberOfMembers(market.getMemberCount());

        // The place name is looked up off the main thread, from the market's first location.
        MarketLocation.getMarketLocations(market).onSuccess(new Continuation<List<MarketLocation>, String>() {
            @Override
            public String then(Task<List<MarketLocation>> task) throws Exception {
                // No locations, or a first location without coordinates, gives null, and the UI
                // step then sets nothing.
                if (task.getResult().isEmpty() || task.getResult().get(0).getLocation() == null) {
                    return null;
                }
                return HappyLocationOld.getLocationAddress(task.getResult().get(0).getLocation().getLatitude(),
                        task.getResult().get(0).getLocation().getLongitude(), true, false);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                // A faulted lookup also has a null result, so a failed lookup leaves the location
                // unset.
                if (task.getResult() != null && getFragment() != null) {
                    getFragment().setMarketLocation(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void onClickOwner() {
        if (market != null) {
            bus.post(new HappyFragmentManager.StartProfileEvent(market.getOwner().getUser().getObjectId()));
        }
    }

    public void onClickMembers() {
        // Navigation uses the id from the arguments, so it works before the market has loaded.
        bus.post(new HappyFragmentManager.StartMarketMemberEvent(args.getMarketId()));
    }

    public void startInviteFriends() {
        bus.post(new HappyFragmentManager.StartInviteFreindsEvent(args.getMarketId()));
    }

    public void onClickPendingRequests() {
        bus.post(new HappyFragmentManager.StartPendingRequestsEvent(args.getMarketId()));
    }

    public void startEditMarket() {
        bus.post(new HappyFragmentManager.StartCreateMarketEvent(args.getMarketId()));
    }

    @Subscribe
    public void onLeaveMarketConfirmed(LeaveMarketConfirmedEvent event) {
        // The loading bar covers the server call; onMarketLeftOrDeleted replaces it either way.
        getFragment().setMainLayout(MarketInfoFragment.MainLayout.LoadingBar);
        MarketMember.LeaveMarket(args.getMarketId(), new FunctionCallback<MarketResponseHandler>() {
            @Override
            public void done(MarketResponseHandler result, ParseException e) {
                // Leave and delete share the same ending, so their success and failure handling is
                // the same.
                onMarketLeftOrDeleted(e);
            }
        });
    }

    @Subscribe
    public void onDeleteMarketConfirmed(DeleteSaleDialog.DeleteSaleConfirmedEvent event) {
        getFragment().setMainLayout(MarketInfoFragment.MainLayout.LoadingBar);
        Market.deleteMarket(args.getMarketId(), new FunctionCallback<Object>() {
            @Override
            public void done(Object result, ParseException e) {
                onMarketLeftOrDeleted(e);
            }
        });
    }

    /**
     * On success the market's screens are closed and the main feed opens afresh, with a drawer
     * that no longer lists the market.
     */
    private void onMarketLeftOrDeleted(ParseException e) {
        // When the fragment is gone, nothing is shown and no navigation runs.
        if (getFragment() == null) {
            return;
        }
        if (e != null) {
            // On failure the info layout comes back over the loading bar, and the fragment reports
            // the failure.
            getFragment().setMainLayout(MarketInfoFragment.MainLayout.MarketInfo);
            getFragment().lastActionFailed();
        } else {
            // The removal is posted first, then the host, which must be a HappyActivity, pops its
            // fragments, and then the main screen and home are started on the emptied stack.
            bus.post(new MarketDeletedOrLeftEvent(args.getMarketId()));
            ((HappyActivity) getFragment().getActivity()).popFragments();
            bus.post(new HappyFragmentManager.StartMainScreenEvent());
            bus.post(new HappyFragmentManager.StartHomeEvent());
        }
    }
}
