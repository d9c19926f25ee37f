/*
 * Backs the create or edit market form. With no market id in the arguments the form starts empty.
 * With an id, the market is loaded once, its fields are copied into the fragment, isResubmit is
 * set, and its first location is turned into an address in the background. A place picked in the
 * location dialog also sets the address; its event arrives over the bus between onLoad and onSave.
 * The fragment reads the address through getAddress and addAddressToTags.
 */
package com.aldelia.presenters;

import android.location.Address;
import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketLocation;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.ChangeMarketLocationDialog;
import com.aldelia.fragments.CreateMarketFragment;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Create or edit market form. It keeps the market's address and, when editing, fills the form from
 * the stored market; the fragment itself publishes.
 */
@Singleton
public class CreateMarketPresenter extends FragmentPresenter<CreateMarketFragment> {

    /**
     * True for an edited market that was not authorized and may go back to review; the fragment
     * then publishes by resubmitting instead of updating.
     */
    public boolean isResubmit = false;

    private final CreateMarketFragment.CreateMarketFragmentArguments args;
    private final HappyBus bus;
    private final DialogManagerController dialogManagerController;
    private final TitleActionBar actionBar;

    /**
     * Set by a picked place or, when editing, by the market's geocoded location if no place was
     * picked first. A pick always replaces it.
     */
    private Address address;
    /**
     * The edited market, once loaded; it is loaded once so a later resume keeps what was typed.
     */
    private Market market;

    @Inject
    public CreateMarketPresenter(CreateMarketFragment.CreateMarketFragmentArguments args, HappyBus bus,
                                 DialogManagerController dialogManagerController, TitleActionBar actionBar) {
        this.args = args;
        this.bus = bus;
        this.dialogManagerController = dialogManagerController;
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        CreateMarketFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        bus.register(this);

        if (args.getMarketId() == null) {
            actionBar.setTitle(fragment.getString(R.string.drawer_create_market));
        } else {
            actionBar.setTitle(fragment.getString(R.string.edit_market));
            if (market == null) {
                loadMarket(args.getMarketId());
            }
        }
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    private void loadMarket(String marketId) {
        getFragment().setMainLayout(CreateMarketFragment.MainLayout.LoadingBar);
        Market.getMarket(marketId).continueWith(new Continuation<Market, Void>() {
            @Override
            public Void then(Task<Market> task) throws Exception {
                CreateMarketFragment fragment = getFragment();
                // The fragment can be gone when the load ends. The market is then not stored, so
                // the next onLoad loads it again.
                if (fragment == null) {
                    return null;
                }
                if (task.isFaulted()) {
                    if (MiscUtil.isNetworkError(task.getError())) {
                        fragment.setMainLayout(CreateMarketFragment.MainLayout.NoNetwork);
                    } else {
                        Timber.e(task.getError(), "Failed to load market");
                        fragment.setMainLayout(CreateMarketFragment.MainLayout.Error);
                    }
                    return null;
                }
                market = task.getResult();
                fragment.setMarketName(market.getName());
                fragment.setMarketDescription(market.getDescription());
                fragment.setTagWords(market.getKeyWords());
                fragment.setPrivacyState(market.getPrivacy().toDisplay());
                List<String> emailSuffixes = market.getEmailSuffixes();
                if (emailSuffixes != null && !emailSuffixes.isEmpty()) {
                    // Type 1 is chosen when the market has email suffixes and type 0 otherwise,
                    // and an empty list counts as none.
                    fragment.setMarketType(1);
                    fragment.setEmailLayout(emailSuffixes);
                } else {
                    fragment.setMarketType(0);
                }
                fragment.setAdminApprovalSwitch(market.isApprovelNeeded());
                // Both conditions must hold. A not-authorized market whose getCanResubmit is false
                // is updated, and any other status never resubmits.
                isResubmit = market.getMarketStatus() == Market.MarketStatus.NotAuthorized && market.getCanResubmit();
                fragment.setPublishText(fragment.getString(isResubmit ? R.string.market_resubmit : R.string.update));
                // Started before the form is shown and not awaited, so the location text fills in
                // when the geocode ends.
                loadAddress(market);
                fragment.setMainLayout(CreateMarketFragment.MainLayout.CreateMarket);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Reverse-geocodes the market's first location off the main thread. A place picked meanwhile
     * is kept.
     */
    private void loadAddress(Market market) {
        MarketLocation.getMarketLocations(market).onSuccess(new Continuation<List<MarketLocation>, Address>() {
            @Override
            public Address then(Task<List<MarketLocation>> task) throws Exception {
                // No locations, or a first location without a point, gives a null address, and the
                // form keeps its text.
                if (task.getResult().isEmpty() || task.getResult().get(0).getLocation() == null) {
                    return null;
                }
                return HappyLocationOld.getAddress(task.getResult().get(0).getLocation().getLatitude(),
                        task.getResult().get(0).getLocation().getLongitude(), null);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Address, Void>() {
            @Override
            public Void then(Task<Address> task) throws Exception {
                // A failed lookup leaves no result, so nothing changes. The address == null test
                // keeps a place the user picked while the lookup ran.
                if (task.getResult() != null && address == null && getFragment() != null) {
                    setAddress(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void setAddress(Address address) {
        this.address = address;
        getFragment().setLocationText(HappyLocationOld.getAddressLine(address, true, false));
    }

    public void onClickLocation() {
        dialogManagerController.show(ChangeMarketLocationDialog.create());
    }

    @Subscribe
    public void onAddressSelected(BaseLocationDialog.AddressSelectedEvent event) {
        setAddress(event.getAddress());
    }

    /**
     * Null until a place is picked or, when editing, the market's place is found.
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Adds the address's city and region to the given tags, so a search by place finds the market.
     */
    public void addAddressToTags(List<String> tags) {
        if (address == null) {
            return;
        }
        // City and region are each added when present and not already a tag. For example, tags
        // [garden] with locality Springfield and admin area Ohio become [garden, Springfield,
        // Ohio]. The list passed in is changed in place.
        for (String place : new String[]{address.getLocality(), address.getAdminArea()}) {
            if (place != null && !tags.contains(place)) {
                tags.add(place);
            }
        }
    }

    public void onClickDiscardButton() {
        getFragment().goBack();
    }
}
