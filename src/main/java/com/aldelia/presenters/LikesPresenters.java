/*
 * Handles the liked-items screen's clicks and the navigation drawer that the fragment hosts. The
 * bus is registered in onLoad and unregistered in onSave, so both drawer handlers run only while
 * the screen is up. Item clicks are routed by selling type to the real-estate page or the sale
 * page. "Contact me" opens a private-message dialog for a logged-in user and the login screen
 * otherwise. Drawer entries become screen events posted on the bus, a dialog, or a helper call
 * that needs the activity.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.dialogs.WhatsNewDialog;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.fragments.LikesFragment;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Presents the liked-items list: opens an item's page, messages its seller, and answers the
 * navigation drawer the fragment hosts. The fragment loads the list itself.
 */
@Singleton
public class LikesPresenters extends FragmentPresenter<LikesFragment> {

    private final HappyBus bus;
    private final DialogManagerController dialogManagerController;

    @Inject
    public LikesPresenters(HappyBus bus, DialogManagerController dialogManagerController) {
        this.bus = bus;
        this.dialogManagerController = dialogManagerController;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Registration makes the two @Subscribe handlers below live until onSave.
        bus.register(this);
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
    }

    /**
     * Real-estate rows arrive with the real-estate object's id and open its page; the rest open the
     * sale page.
     */
    public void itemClicked(HappyActivity.SellingType type, String itemId) {
        // Only these three real-estate types go to the real-estate page; every other type,
        // including SecondHand, opens the sale page.
        if (type == HappyActivity.SellingType.ForRentRealEstate ||
                type == HappyActivity.SellingType.ForSaleEstate ||
                type == HappyActivity.SellingType.RoommatesRealEstate) {
            bus.post(new HappyFragmentManager.StartRealEstatePageEvent(itemId));
        } else {
            bus.post(new HappyFragmentManager.StartSalePageEvent(itemId));
        }
    }

    public void onContactMeClicked(Item item) {
        if (User.isLoggedIn()) {
            dialogManagerController.show(PrivateMessageDialog.create(item.getUser(), item));
        } else {
            // The login request is tagged with ContactMeButton as its source.
            bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ContactMeButton));
        }
    }

    @Subscribe
    public void onNavigationItemClicked(NavigationDrawer.ChildNavigationItemClickEvent event) {
        // The "post" children start selling with the matching selling type. The browsing children
        // open the real-estate screen filtered by the matching PropertyType.
        switch (event.getChildType()) {
            case POST_SECOND_HAND:
                bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.SecondHand));
                break;
            case POST_REAL_ESTATE_RENT:
                bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.ForRentRealEstate));
                break;
            case POST_REAL_ESTATE_FOR_SALE:
                bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.ForSaleEstate));
                break;
            case POST_REAL_ESTATE_ROOMMATES:
                bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.RoommatesRealEstate));
                break;
            case REAL_ESTATE_RENT:
                bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.Rent));
                break;
            case REAL_ESTATE_FOR_SALE:
                bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.ForSale));
                break;
            case REAL_ESTATE_ROOMMATES:
                bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.Roommates));
                break;
            // Child types not listed here do nothing on this screen.
            default:
                break;
        }
    }

    /**
     * Same targets as the other screens' drawers; the likes row itself is this screen and does
     * nothing.
     */
    @Subscribe
    public void onNavigationItemClicked(NavigationDrawer.NavigationItemClickEvent event) {
        // An item is handled only when it is a static or a dynamic entry; any other kind of item
        // is ignored.
        if (event.getItem() instanceof NavigationDrawer.StaticNavigationItem) {
            switch (((NavigationDrawer.StaticNavigationItem) event.getItem()).type) {
                case MAIN_FEED:
                    bus.post(new HappyFragmentManager.StartMainScreenEvent());
                    break;
                case FOR_SALE:
                    // FOR_SALE opens home without a market, unlike a market entry, which passes
                    // its market.
                    bus.post(new HappyFragmentManager.StartHomeEvent());
                    break;
                case CREATE_MARKET:
                    // A null id opens the create-market form empty, unlike the not-authorized
                    // market case below, which passes that market's id.
                    bus.post(new HappyFragmentManager.StartCreateMarketEvent(null));
                    break;
                case FIND_MARKET:
                    // The analytics event is posted before the navigation event.
                    MixPanelHandler.postEvent(MixPanelHandler.MARKETS_MARKETS_SEARCH);
                    bus.post(new HappyFragmentManager.StartFindMarketEvent());
                    break;
                case SETTINGS:
                    bus.post(new HappyFragmentManager.StartUserSettingsEvent());
                    break;
                case SUPPORT:
                    // SUPPORT and INVITE need the hosting activity, so they act directly instead
                    // of posting on the bus.
                    MiscUtil.callSupport(getFragment().getActivity());
                    break;
                case WHATS_NEW:
                    dialogManagerController.show(WhatsNewDialog.create());
                    break;
                case INVITE:
                    MiscUtil.inviteFBfreinds(getFragment().getActivity());
                    break;
                default:
                    break;
            }
        } else if (event.getItem() instanceof NavigationDrawer.DynamicNavigationItem) {
            NavigationDrawer.DynamicNavigationItem item = (NavigationDrawer.DynamicNavigationItem) event.getItem();
            if (item.type == NavigationDrawer.DynamicNavigationItemType.PROFILE) {
                // A logged-in user opens their own profile. A logged-out user is sent to login
                // only when getUserProfile() returns 1; any other value does nothing.
                if (User.isLoggedIn()) {
                    bus.post(new HappyFragmentManager.StartProfileEvent(User.me().getObjectId()));
                } else if (item.getUserProfile() == 1) {
                    bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ProfileDrawer));
                }
            } else if (item.type == NavigationDrawer.DynamicNavigationItemType.MARKET) {
                // Every market entry is logged, whatever its status.
                MixPanelHandler.postEvent(MixPanelHandler.MARKETS_OPEN_FROM_DRAWER);
                // A market still awaiting authorization opens its create-market form.
                if (item.getMarket().getMarketStatus().toString().equalsIgnoreCase("notAuthorized")) {
                    bus.post(new HappyFragmentManager.StartCreateMarketEvent(item.getMarket().getObjectId()));
                } else {
                    bus.post(new HappyFragmentManager.StartHomeEvent(item.getMarket()));
                }
            }
        }
    }
}
