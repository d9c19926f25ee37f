/*
 * Runs the housing feed screen: a toolbar action bar, a floating menu for posting listings,
 * navigation and notification drawers, a swipe-to-refresh container and one child slot showing a
 * map, a small list or a big list. onCreateView binds the views, builds the action bar, reads an
 * optional start screen from the arguments and calls initViews, which sets the title from
 * propertyType, creates the drawer manager and either asks the presenter for a location or calls
 * switchView. The injected presenter owns loading and the adapter; this fragment decides when to
 * load and with which flags. The fields data, noResultsLayout and mapSearchMode record an active
 * search, and checkForData and onBackPressed use them to decide whether Back clears that search or
 * is left to the activity.
 */
package com.aldelia.fragments;

import android.annotation.TargetApi;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.aldelia.R;
import com.aldelia.actionBar.RealEstateActionBar;
import com.aldelia.adapters.RealEstateAdapter;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateSearchData;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.InviteFriendsDialog;
import com.aldelia.drawers.DrawerManager;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.presenters.RealEstatePresenter;
import com.aldelia.util.InviteController;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RateUsController;
import com.aldelia.util.location.GeoLocationProvider;
import com.aldelia.widgets.CustomSwipeRefreshLayout;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the invite dialog callback, the swipe refresh listener and the activity's back press
 * listener.
 */
public class RealEstateFragment extends InjectedFragment implements InviteFriendsDialog.FreindsCallback,
        SwipeRefreshLayout.OnRefreshListener, HappyActivity.OnBackPressedListener {

    public static final String TAG = RealEstateFragment.class.getSimpleName();
    /**
     * Argument key whose string must match the name of a RealEstateActionBarState constant.
     */
    private static final String START_SCREEN_ARGUMENT = "startScreen";

    /**
     * The injected fields are package-private so the inject adapter can assign them in
     * injectMembers before the fragment uses them.
     */
    @Inject
    RealEstatePresenter presenter;
    @Inject
    GeoLocationProvider geoLocationProvider;
    @Inject
    HappyPreferences preferences;
    /**
     * Bound view fields are valid only between ButterKnife.bind in onCreateView and
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.real_estate_main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.home_start_selling_button)
    FloatingActionMenu newSaleButton;
    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;
    @Bind(R.id.drawer_layout)
    View drawerManagerView;
    @Bind(R.id.real_estate_swipe_refresh_layout)
    CustomSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.main_real_estate_view)
    FrameLayout mainFrameLayout;
    /**
     * Map position handed to the map fragment in switchView; it is applied after the search data's
     * location, so it wins when both are set.
     */
    public ParseGeoPoint lastMapLocation;
    /**
     * Child view that switchView shows; starts as MAP and can be replaced from the arguments or by
     * onClickSwitchViewButton.
     */
    RealEstateActionBar.RealEstateActionBarState screen = RealEstateActionBar.RealEstateActionBarState.MAP;
    /**
     * True while the map shows results set through setMapList; Back or mapSearchCancel clears it.
     */
    private boolean mapSearchMode = false;
    /**
     * Active search; non-null means a filter is applied, which decides whether checkForData,
     * onRefresh and updateLocation reload the plain feed.
     */
    private RealEstateSearchData data;
    private DrawerManager drawerManager;
    private RealEstateActionBar actionBar;
    /**
     * No-results view handed in by addNoResultsLayout; switchView and checkForData take it out of
     * mainFrameLayout and clear it.
     */
    private View noResultsLayout;
    /**
     * The three child fragments are created on first use in switchView and dropped in
     * onDestroyView, so a new view gets new instances.
     */
    private RealEstateMapFragment realEstateMapFragment;
    private RealEstateSmallFragment realEstateSmallFragment;
    private RealEstateBigFragment realEstateBigFragment;
    /**
     * Joined markets for the navigation drawer; null means not fetched, which onResume uses to
     * decide between fetching and clearing.
     */
    private List<Market> myMarkets;
    /**
     * Feed kind that initViews turns into a title and saved feed; Rent unless set before the view
     * is created.
     */
    private PropertyType propertyType = PropertyType.Rent;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_estate, container, false);
        ButterKnife.bind(this, view);
        // The action bar always starts in MAP state, even when the arguments pick another screen.
        actionBar = new RealEstateActionBar(getActivity(), toolbar, RealEstateActionBar.RealEstateActionBarState.MAP);

        if (getArguments() != null && getArguments().containsKey(START_SCREEN_ARGUMENT)) {
            try {
                // valueOf throws for a null or unknown name; the error is only logged and screen
                // keeps MAP. For example "SMALL_LIST" selects the small list.
                screen = RealEstateActionBar.RealEstateActionBarState.valueOf(getArguments().getString(START_SCREEN_ARGUMENT));
            } catch (Exception e) {
                Timber.w(e, "Failed to parse Start screen argument");
            }
        }

        // Must follow bind and the screen lookup, because initViews uses the bound views and
        // switchView reads screen.
        initViews();
        return view;
    }

    @Override
    Object getModule() {
        // Module declaring this fragment as an injection target.
        return new Module();
    }

    @Override
    RealEstatePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Result tells the activity whether Back was consumed here. Checks run in order: an open
        // floating menu closes first, then any open drawer closes, and only with both drawers
        // closed do the map and search states get the press.
        boolean handled = true;

        if (newSaleButton.isOpened()) {
            newSaleButton.close(true);
        } else if (!drawerManager.isDrawerOpen(DrawerManager.Drawer.Navigation) && !drawerManager.isDrawerOpen(DrawerManager.Drawer.Notification)) {
            // The map fragment gets the first chance; when it reports that it consumed Back,
            // nothing else changes.
            if (realEstateMapFragment != null && realEstateMapFragment.isVisible() && realEstateMapFragment.onBackPressed()) {
                // The map left drawing mode or map search.
            } else if (mapSearchMode) {
                // Leaving map search resets the map to its location and rebuilds it, restores the
                // action bar and clears any search data; Back counts as handled even when there
                // was no data.
                mapSearchMode = false;
                realEstateMapFragment.resetLocation();
                realEstateMapFragment.initializeView();
                disableSearchModeInActionBar();
                checkForData();
            } else {
                // With no search data checkForData returns false, so the activity handles Back
                // itself.
                handled = checkForData();
            }
        } else {
            drawerManager.closeDrawers();
        }

        return handled;
    }

    /**
     * Same exit from map search as Back, but the map keeps its current position and view.
     */
    public void mapSearchCancel() {
        mapSearchMode = false;
        disableSearchModeInActionBar();
        checkForData();
    }

    /**
     * Clears search data and reloads the unfiltered feed, returning false only when there was no
     * data to clear. When a no-results view is present it is removed, the adapter loader is shown
     * and loadMore is requested before the plain reload.
     */
    public boolean checkForData() {
        boolean handled = true;
        if (data != null && noResultsLayout != null) {
            mainFrameLayout.removeView(noResultsLayout);
            noResultsLayout = null;
            getAdapter().showLoader(true);
            loadMore();
            data = null;
            presenter.load(false, false, false);
        } else if (data != null) {
            data = null;
            presenter.load(false, false, false);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads only when no search is active; during a search the gesture does
        // nothing here. The second flag is true only when the adapter is not in its no-item-near
        // state, and the third is always true.
        if (data == null) {
            getAdapter().showLoader(false);
            presenter.load(false, !getAdapter().getNoItemNear(), true);
        }
    }

    @Override
    public void onClickInviteFriends() {
        MiscUtil.inviteFBfreinds(getActivity());
    }

    /**
     * Maps the four floating button ids to presenter actions, each run 320 ms later through a
     * Handler on the thread that handled the click; any other id is ignored.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Handler handler = new Handler();

            switch (v.getId()) {
                case R.id.fab_second_hand:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onClickNewSecondHandButton();
                        }
                    }, 320);
                    break;
                case R.id.fab_for_sale:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onClickNewRentRealEstate(PropertyType.ForSale);
                        }
                    }, 320);
                    break;
                case R.id.fab_for_rent:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onClickNewRentRealEstate(PropertyType.Rent);
                        }
                    }, 320);
                    break;
                case R.id.fab_roommates:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onClickNewRentRealEstate(PropertyType.Roommates);
                        }
                    }, 320);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Markets are fetched once after login; after logout they are dropped and the navigation
        // drawer is rebuilt without them. A logged-in user with markets already loaded triggers
        // neither branch.
        if (User.isLoggedIn() && myMarkets == null) {
            getMarkets();
        } else if (!User.isLoggedIn() && myMarkets != null) {
            myMarkets = null;
            drawerManager.setNavigationDrawer(null, NavigationDrawer.NavDrawerState.HOUSING);
        }

        // The notification drawer is set up again on every resume.
        drawerManager.setupNotificationDrawer();

        // At most one prompt per resume, and the invite prompt takes priority over the rating
        // prompt.
        if (InviteController.getInstance().shouldShow()) {
            InviteController.getInstance().show(this);
        } else if (RateUsController.getInstance().shouldShow()) {
            RateUsController.getInstance().show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The action bar and drawers are torn down with the view. Nulling drawerManager makes a
        // late getMarkets result skip the drawer rebuild, and dropping the child fragments makes
        // switchView create new ones for the next view.
        actionBar.destroy();
        ButterKnife.unbind(this);
        drawerManager.destroy();
        drawerManager = null;
        realEstateMapFragment = null;
        realEstateSmallFragment = null;
        realEstateBigFragment = null;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * On the map screen the view is only remembered, not added to the frame; in every case the
     * loader is hidden and the view is kept for later removal.
     */
    public void addNoResultsLayout(View layout) {
        if (screen != RealEstateActionBar.RealEstateActionBarState.MAP) {
            mainFrameLayout.addView(layout);
        }
        getAdapter().showLoader(false);
        noResultsLayout = layout;
    }

    public void onClickSwitchViewButton(RealEstateActionBar.RealEstateActionBarState state) {
        screen = state;
        switchView();
    }

    public static RealEstateFragment create() {
        return new RealEstateFragment();
    }

    public RealEstateAdapter getAdapter() {
        return presenter.getAdapter();
    }

    /**
     * Loads with the first flag set, unlike the reloads elsewhere in this class, which pass false
     * for it.
     */
    public void loadMore() {
        presenter.load(true, false, false);
    }

    public RealEstateActionBar getActionBar() {
        return actionBar;
    }

    /**
     * Toggles the notification drawer and keeps the action bar button's on or off state in step
     * with it.
     */
    public void onHomeActionBarNotificationButtonClicked() {
        if (drawerManager.isDrawerOpen(DrawerManager.Drawer.Notification)) {
            drawerManager.closeDrawer(DrawerManager.Drawer.Notification);
            actionBar.getNotificationsButton().setButtonOff();
        } else {
            drawerManager.openDrawer(DrawerManager.Drawer.Notification);
            actionBar.getNotificationsButton().setButtonOn();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void disableSearchModeInActionBar() {
        // setStatusBarColor exists only from Lollipop, so older devices skip it; the bar goes back
        // to dark green when search mode ends.
        if (Constants.SUPPORTS_LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.happy__dark_green));
        }
        actionBar.removeSearchLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showSearchModeInActionBar(boolean isLocationPresent) {
        // Search mode colors the status bar gray; disableSearchModeInActionBar and onPause set it
        // back.
        if (Constants.SUPPORTS_LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.gray_500));
        }
        actionBar.showSearchLayout(getActivity(), isLocationPresent);
    }

    public RealEstateSearchData getData() {
        return data;
    }

    public void setData(RealEstateSearchData data) {
        this.data = data;
    }

    public void onNotificationDrawerOpened() {
        actionBar.getNotificationsButton().setButtonOn();
    }

    public void onNotificationDrawerClosed() {
        actionBar.getNotificationsButton().setButtonOff();
        // Closing the drawer marks every event as seen through Parse; the badge is reset to 0 only
        // when the save succeeds and the fragment is still visible.
        Event.markAllAsCaught(User.me(), new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null && isVisible()) {
                    actionBar.getNotificationsButton().setNumber(0);
                }
            }
        });
    }

    public void loadNearViews() {
        // The presenter's running flag is cleared before a plain load.
        presenter.setIsRunning(false);
        presenter.load(false, false, false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onPause() {
        super.onPause();
        // Restores the default status bar color so a gray search color is not left on the activity
        // window.
        if (Constants.SUPPORTS_LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.happy__dark_green));
        }
    }

    /**
     * Passes the address to the location provider, then moves an existing map to it; without a map
     * it reloads only when no search is active. switchView then places the current screen's child,
     * which is also how a child first appears when initViews showed the location dialog instead.
     */
    public void updateLocation(Address address) {
        geoLocationProvider.addressReceived(address);

        if (realEstateMapFragment != null) {
            realEstateMapFragment.changeLocation(new ParseGeoPoint(address.getLatitude(), address.getLongitude()));
        } else {
            if (data == null) {
                presenter.load(false, false, false);
            }
        }
        switchView();
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public void onHomeActionBarDrawerButtonClicked() {
        if (drawerManager.isDrawerOpen(DrawerManager.Drawer.Navigation)) {
            drawerManager.closeDrawer(DrawerManager.Drawer.Navigation);
        } else {
            drawerManager.openDrawer(DrawerManager.Drawer.Navigation);
        }
    }

    public void onPushNotificationMessageReceived() {
        presenter.updateMessageCounter();
    }

    public void onPushNotificationOfferReceived() {
        presenter.updateMessageCounter();
    }

    public void setupAdapterFromMap(List<ItemRealEstate> objects) {
        // Results arriving while the fragment is hidden are dropped.
        if (!isVisible()) {
            return;
        }
        // With more loading and running both off, the list shows just the map's items; a null or
        // empty list falls back to a plain load instead.
        presenter.setHasMore(false);
        presenter.setIsRunning(false);
        if (objects == null || objects.isEmpty()) {
            presenter.load(false, false, false);
        } else {
            presenter.getAdapter().showNoItemNear(false);
            presenter.getAdapter().setItemList(objects);
        }

    }

    public void setLastMapLocation(ParseGeoPoint location) {
        lastMapLocation = location;
    }

    public void initViews() {
        // Comparing ordinals gives the same result as comparing the enum values; a type other than
        // these three leaves the title and saved feed unchanged.
        if (propertyType.ordinal() == PropertyType.ForSale.ordinal()) {
            actionBar.setTitle(getString(R.string.real_estate_for_sale_title));
            preferences.setSavedLastFeed(HappyActivity.REAL_ESTATE_SALE_FEED);
        } else if (propertyType.ordinal() == PropertyType.Rent.ordinal()) {
            actionBar.setTitle(getString(R.string.real_estate_for_rent_title));
            preferences.setSavedLastFeed(HappyActivity.REAL_ESTATE_RENT_FEED);
        } else if (propertyType.ordinal() == PropertyType.Roommates.ordinal()) {
            actionBar.setTitle(getString(R.string.real_estate_roommates_title));
            preferences.setSavedLastFeed(HappyActivity.REAL_ESTATE_ROOMMATES_FEED);
        }
        // Built with whatever myMarkets holds now, which may be null or still filling; getMarkets
        // rebuilds the drawer once its fetch finishes.
        drawerManager = DrawerManager.create(drawerManagerView, myMarkets, NavigationDrawer.NavDrawerState.HOUSING);

        // A missing point or one at exactly 0,0 counts as no location, so the dialog is shown and
        // no child view is placed; for example latitude 0.0 and longitude 0.0 opens the dialog.
        if (presenter.getHappyLocation().getGeoPoint() == null ||
                (presenter.getHappyLocation().getGeoPoint().getLatitude() == 0 && presenter.getHappyLocation().getGeoPoint().getLongitude() == 0)) {
            presenter.showLocationDialog();
        } else {
            switchView();
        }
        // These run whichever branch was taken above.
        setupSellButton();
        setNotificationButton();
        setupSwipeView();
    }

    public void onItemRealEstateClicked(String itemId, ItemRealEstate dataItem) {
        presenter.onItemRealEstateClicked(itemId, dataItem);
    }

    public void setupScrollingView(RecyclerView scrollingView) {
        swipeRefreshLayout.setView(scrollingView);
    }

    public void setupSwipeView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.happy_green);
        swipeRefreshLayout.setRefreshing(false);
    }

    public RealEstateActionBar.RealEstateActionBarState getScreen() {
        return screen;
    }

    /**
     * Requires realEstateMapFragment to exist; puts the given items on the map and marks map
     * search mode so Back and mapSearchCancel can leave it.
     */
    public void setMapList(List<ItemRealEstate> newList, ParseGeoPoint location) {
        showSearchModeInActionBar(false);
        realEstateMapFragment.setList(newList, location);
        mapSearchMode = true;
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Switches between the map, small list and big list views
     */
    private void switchView() {
        // Any no-results view is removed and the loader shown before the new child is placed.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (noResultsLayout != null) {
            mainFrameLayout.removeView(noResultsLayout);
            noResultsLayout = null;
            getAdapter().showLoader(true);
        }

        // For MAP, a search location is stored and search mode shown, then lastMapLocation
        // overrides it when set. Swipe refresh is enabled only for SMALL_LIST. Each case reuses
        // its existing child fragment and replaces the slot's content with it.
        switch (screen) {
            case MAP:
                if (realEstateMapFragment == null) {
                    realEstateMapFragment = new RealEstateMapFragment();
                }
                if (data != null) {
                    realEstateMapFragment.setStoredLocation(data.getLocation());
                    showSearchModeInActionBar(false);
                }
                if (lastMapLocation != null) {
                    realEstateMapFragment.setStoredLocation(lastMapLocation);
                }
                ft.replace(R.id.main_real_estate_view, realEstateMapFragment);
                swipeRefreshLayout.setEnabled(false);
                break;
            case SMALL_LIST:
                if (realEstateSmallFragment == null) {
                    realEstateSmallFragment = new RealEstateSmallFragment();
                }
                ft.replace(R.id.main_real_estate_view, realEstateSmallFragment);
                swipeRefreshLayout.setEnabled(true);
                break;
            case BIG_LIST:
                if (realEstateBigFragment == null) {
                    realEstateBigFragment = new RealEstateBigFragment();
                }
                ft.replace(R.id.main_real_estate_view, realEstateBigFragment);
                swipeRefreshLayout.setEnabled(false);
                break;
        }
        // commit schedules the transaction, so the new child is attached after this method returns
        // rather than at once.
        ft.commit();
    }

    /**
     * Sets up the floating sell menu and its buttons
     */
    private void setupSellButton() {
        // Adds four mini buttons in this order: second hand, roommates, rent and for sale. Each
        // click closes the menu with animation and calls the presenter 320 ms later through the
        // shared handler.
        FloatingActionButton buttonSecondHand = new FloatingActionButton(getActivity());
        buttonSecondHand.setLabelText(getString(R.string.sell_second_hand));
        buttonSecondHand.setImageResource(R.drawable.for_sale);
        buttonSecondHand.setButtonSize(FloatingActionButton.SIZE_MINI);
        buttonSecondHand.setColorNormalResId(R.color.gray_50);
        buttonSecondHand.setColorPressedResId(R.color.happy_indigo_900);
        buttonSecondHand.setColorRippleResId(R.color.happy_green_500);
        final Handler handler = new Handler();
        buttonSecondHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSaleButton.close(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onClickNewSecondHandButton();
                    }
                }, 320);
            }
        });
        newSaleButton.addMenuButton(buttonSecondHand);

        FloatingActionButton buttonRealEstateRoommates = new FloatingActionButton(getActivity());
        buttonRealEstateRoommates.setLabelText(getString(R.string.post_real_estate_roommates));
        buttonRealEstateRoommates.setImageResource(R.drawable.home_nonselected);
        buttonRealEstateRoommates.setButtonSize(FloatingActionButton.SIZE_MINI);
        buttonRealEstateRoommates.setColorNormalResId(R.color.gray_50);
        buttonRealEstateRoommates.setColorPressedResId(R.color.happy_indigo_900);
        buttonRealEstateRoommates.setColorRippleResId(R.color.happy_green_500);
        buttonRealEstateRoommates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSaleButton.close(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onClickNewRentRealEstate(PropertyType.Roommates);
                    }
                }, 320);
            }
        });
        newSaleButton.addMenuButton(buttonRealEstateRoommates);

        FloatingActionButton buttonRealEstateRent = new FloatingActionButton(getActivity());
        buttonRealEstateRent.setLabelText(getString(R.string.post_real_estate_for_rent));
        buttonRealEstateRent.setImageResource(R.drawable.home_nonselected);
        buttonRealEstateRent.setButtonSize(FloatingActionButton.SIZE_MINI);
        buttonRealEstateRent.setColorNormalResId(R.color.gray_50);
        buttonRealEstateRent.setColorPressedResId(R.color.happy_indigo_900);
        buttonRealEstateRent.setColorRippleResId(R.color.happy_green_500);
        buttonRealEstateRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSaleButton.close(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onClickNewRentRealEstate(PropertyType.Rent);
                    }
                }, 320);
            }
        });
        newSaleButton.addMenuButton(buttonRealEstateRent);

        FloatingActionButton buttonRealEstateForSale = new FloatingActionButton(getActivity());
        buttonRealEstateForSale.setLabelText(getString(R.string.post_real_estate_for_sale));
        buttonRealEstateForSale.setImageResource(R.drawable.home_nonselected);
        buttonRealEstateForSale.setButtonSize(FloatingActionButton.SIZE_MINI);
        buttonRealEstateForSale.setColorNormalResId(R.color.gray_50);
        buttonRealEstateForSale.setColorPressedResId(R.color.happy_indigo_900);
        buttonRealEstateForSale.setColorRippleResId(R.color.happy_green_500);
        buttonRealEstateForSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSaleButton.close(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onClickNewRentRealEstate(PropertyType.ForSale);
                    }
                }, 320);
            }
        });
        newSaleButton.addMenuButton(buttonRealEstateForSale);

        newSaleButton.setMenuButtonColorNormalResId(R.color.happy_indigo_500);
        newSaleButton.setMenuButtonColorPressedResId(R.color.happy_indigo_900);
        newSaleButton.setMenuButtonColorRippleResId(R.color.happy_green_500);
        // Touching outside an open menu closes it.
        newSaleButton.setClosedOnTouchOutside(true);
        // The menu's own background darkens while it is open and turns transparent when it closes.
        newSaleButton.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    newSaleButton.setBackgroundResource(R.color.black_with_weak_strong_channel_for_feed);
                } else {
                    newSaleButton.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    /**
     * Method to get the markets that a user joined
     */
    private void getMarkets() {
        // myMarkets becomes an empty list before the async fetch, so onResume does not start a
        // second fetch while this one is pending.
        myMarkets = new ArrayList<>();
        final Task<List<MarketMember>> task = MarketMember.getMyMarkets(User.me(), false);
        // The continuation runs on the UI thread, so adding to myMarkets and rebuilding the drawer
        // happen there.
        task.continueWith(new Continuation<List<MarketMember>, Object>() {
            @Override
            public Object then(Task<List<MarketMember>> task) throws Exception {
                // On failure or cancel the list stays empty and the drawer is not rebuilt.
                if (task.isFaulted() || task.isCancelled()) return null;

                String name;
                for (MarketMember marketMember : task.getResult()) {
                    if (marketMember != null) {
                        name = marketMember.getMarket().getMarketStatus().toString();
                        // Markets whose status text is "deleted" are skipped, as are null entries.
                        if (!name.equals("deleted")) {
                            myMarkets.add(marketMember.getMarket());
                        }
                    }
                }
                // Without a view the drawer is built from myMarkets in the next initViews.
                if (drawerManager != null) {
                    updateSideDrawer(0);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Replaces the drawer manager with one built from the current markets and unlocks the drawers.
     */
    private void updateSideDrawer(int selectedMarketLocal) {
        drawerManager.destroy();
        drawerManager = DrawerManager.create(drawerManagerView, myMarkets, NavigationDrawer.NavDrawerState.HOUSING);
        drawerManager.unlockDrawers();
    }

    /**
     * Hides the notifications button for guests, otherwise shows the unread conversations count
     */
    private void setNotificationButton() {
        // Guests get no notifications button. For a logged-in user the unread conversation count
        // is fetched and put on the messages button, only when the call succeeded and the fragment
        // is still visible.
        if (!User.isLoggedIn()) {
            actionBar.getNotificationsButton().setVisibility(View.GONE);
        } else {
            Conversation.getUnreadConversationsCount(new CountCallback() {
                @Override
                public void done(int count, ParseException e) {
                    if (e == null && isVisible()) {
                        actionBar.getMessagesButton().setNumber(count);
                    }
                }
            });

        }
    }

    /**
     * The module extends the activity module's graph and declares this fragment as its injection
     * target.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = {RealEstateFragment.class}
    )
    public static class Module {
    }
}
