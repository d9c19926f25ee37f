/*
 * Drives the real-estate feed for one fragment. loadPage builds an area query around the search
 * location or the device location and fetches PAGE_SIZE listings at a time. It tracks loadedCount,
 * hasMore and a generation counter, so stale pages are dropped. Results go into the adapter, and
 * on a search also into the no-results layout or the map markers. getItems serves the map's own
 * area queries without touching the adapter. The other methods answer bus events between onLoad
 * and onSave, start new listings after a camera-permission check, and route row menus and drawer
 * items to dialogs or navigation events.
 */
package com.aldelia.presenters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.HomeActionBar;
import com.aldelia.actionBar.RealEstateActionBar;
import com.aldelia.adapters.RealEstateAdapter;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateSearchData;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.OngoingSaleDialog;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.dialogs.ReportSaleDialog;
import com.aldelia.dialogs.SelectLocationDialog;
import com.aldelia.dialogs.WhatsNewDialog;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.drawers.NotificationDrawer;
import com.aldelia.events.ItemCreatedEvent;
import com.aldelia.events.PushNotificationMessageEvent;
import com.aldelia.events.PushNotificationOfferEvent;
import com.aldelia.fragments.RealEstateFragment;
import com.aldelia.util.FeedOptionsPopup;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.location.HappyLocation;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Loads the real-estate listings of the fragment's property type, page by page, into one adapter
 * shared by the small and big lists, and answers the action bar, drawers and list rows. Not a
 * singleton: each RealEstateFragment keeps its own presenter, and so its own feed, while it is on
 * the back stack. The children reach the adapter from their onCreateView, before onLoad.
 */
public class RealEstatePresenter extends FragmentPresenter<RealEstateFragment>
        implements RealEstateAdapter.RealEstateAdapterListener, RealEstateAdapter.MoreOptionsListener,
        FeedOptionsPopup.FeedOptionsMenuListener {

    /**
     * A full page means there may be more; a page shorter than this ends the feed.
     */
    private static final int PAGE_SIZE = ItemRealEstate.HappyQuery.DEFAULT_LIMIT;
    /**
     * Listings this close count as near; with none, the feed says so and shows the nearest ones.
     */
    private static final int NEAR_KILOMETERS = RealEstateSearchData.Distance.TwentyFiveKilometers.getValue();

    private final HappyBus bus;
    private final HappyLocation happyLocation;
    private final DialogManagerController dialogManagerController;

    /**
     * Created on the first getAdapter call, which may come from a child view before onLoad, and
     * reused after that.
     */
    private RealEstateAdapter adapter;
    /**
     * Guards the first load, so later onLoad calls only re-register and refresh the message count.
     */
    private boolean loaded;
    /**
     * True while a page query is outstanding; next-page loads are skipped while it is set.
     */
    private boolean isRunning;
    /**
     * Counts loads; a page that comes in after a newer load started, or after the running load was
     * dropped, is ignored.
     */
    private int loadGeneration;
    /**
     * Stays true until a page comes back shorter than PAGE_SIZE; a failed page leaves it as it
     * was.
     */
    private boolean hasMore = true;
    /**
     * Listings in the adapter from this presenter's pages; the skip of the next page.
     */
    private int loadedCount;

    @Inject
    public RealEstatePresenter(HappyBus bus, HappyLocation happyLocation, DialogManagerController dialogManagerController) {
        this.bus = bus;
        this.happyLocation = happyLocation;
        this.dialogManagerController = dialogManagerController;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Pairs with the unregister in onSave, so the @Subscribe handlers below run only in
        // between.
        bus.register(this);
        // The first load checks for near listings; a search shows its own area instead.
        if (!loaded) {
            loaded = true;
            // more and refresh are false because this is a fresh first page with no spinner to
            // stop.
            load(false, getFragment().getData() == null, false);
        }
        // Runs on every onLoad, not just the first, so returning to the screen updates the unread
        // count.
        updateMessageCounter();
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
    }

    public RealEstateAdapter getAdapter() {
        if (adapter == null) {
            // The presenter serves as both adapter listeners. The loader row is on from the start,
            // so an empty list shows it until the first page arrives.
            adapter = new RealEstateAdapter(new ArrayList<ItemRealEstate>(), bus, this, this);
            adapter.showLoader(true);
        }
        return adapter;
    }

    public HappyLocation getHappyLocation() {
        return happyLocation;
    }

    public void showLocationDialog() {
        dialogManagerController.show(SelectLocationDialog.create());
    }

    /**
     * false drops the running load, so the next one starts at once.
     */
    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
        if (!isRunning) {
            // Bumping the generation makes the running query's callback fail its generation check,
            // so its page is ignored and isRunning stays false.
            loadGeneration++;
        }
    }

    /**
     * The loader row shows only while there are more pages.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore) {
            // This only hides the loader; passing true does not show it here, and the next page's
            // result sets it again.
            getAdapter().showLoader(false);
        }
    }

    /**
     * Loads the first page, or with more the next one. With nearOnly the page is limited to near
     * listings; when there are none it says so and loads the nearest ones instead. A search limits
     * the page to its area and filters, and on the map its results become the markers. refresh
     * ends the pull-to-refresh spinner once the page is in. Nothing runs before onLoad; a first
     * page replaces a running load, a next page waits for it.
     */
    public void load(boolean more, boolean nearOnly, boolean refresh) {
        loadPage(more, nearOnly, refresh, false);
    }

    /**
     * noItemNear is true only on the fallback first page after a near-only page came back empty;
     * it goes to the adapter's showNoItemNear.
     */
    private void loadPage(final boolean more, final boolean nearOnly, final boolean refresh, final boolean noItemNear) {
        final RealEstateFragment fragment = getFragment();
        // Next pages are dropped while a load runs or after the last page. A first page is not
        // blocked by isRunning; it replaces the running load through loadGeneration.
        if (fragment == null || (more && (isRunning || !hasMore))) {
            return;
        }
        final RealEstateSearchData data = fragment.getData();
        // A search location wins over the device location; with neither, the spinner is stopped
        // and nothing loads.
        final ParseGeoPoint center = data != null && data.getLocation() != null ? data.getLocation() : happyLocation.getGeoPoint();
        if (center == null) {
            fragment.getSwipeLayout().setRefreshing(false);
            return;
        }
        // Radius in kilometres: the search distance when there is a search, else NEAR_KILOMETERS
        // for a near-only load, else 0.
        double radius = data != null ? data.getDistance().getValue() : (nearOnly ? NEAR_KILOMETERS : 0);
        ItemRealEstate.AreaQuery query = new ItemRealEstate.AreaQuery(fragment.getPropertyType(), center, radius, data);
        query.setLimit(PAGE_SIZE);
        // Next pages skip what is already loaded. After two full pages, loadedCount is 2 ×
        // PAGE_SIZE, and the third page starts there.
        query.setSkip(more ? loadedCount : 0);

        isRunning = true;
        // This load's own generation. Any later load, or setIsRunning(false), increments the field
        // and turns this callback into a no-op.
        final int generation = ++loadGeneration;
        ItemRealEstate.getItems(query).continueWith(new Continuation<List<ItemRealEstate>, Object>() {
            @Override
            public Object then(Task<List<ItemRealEstate>> task) throws Exception {
                // A stale callback also leaves isRunning alone, since the newer load owns it.
                if (generation != loadGeneration) {
                    return null;
                }
                // Cleared before the fragment check, so a page arriving while paused still
                // unblocks later loads.
                isRunning = false;
                RealEstateFragment fragment = getFragment();
                if (refresh && fragment != null) {
                    fragment.getSwipeLayout().setRefreshing(false);
                }
                // On failure the loader row is hidden and the list redrawn with its old items;
                // hasMore and loadedCount keep their values.
                if (task.isFaulted()) {
                    getAdapter().showLoader(false);
                    getAdapter().notifyDataSetChanged();
                    return null;
                }
                List<ItemRealEstate> list = task.getResult();
                // An empty near-only first page retries once with nearOnly false and noItemNear
                // true; the retry has nearOnly false, so it cannot loop.
                if (nearOnly && !more && list.isEmpty() && fragment != null) {
                    loadPage(false, false, refresh, true);
                    return null;
                }
                // The adapter outlives the view, so a page that comes in while paused is kept.
                hasMore = list.size() == PAGE_SIZE;
                // A first page resets the count to its size, and a next page adds to it. After a
                // full first page, a second page of 7 gives PAGE_SIZE + 7, and hasMore turns
                // false.
                loadedCount = (more ? loadedCount : 0) + list.size();
                if (!more) {
                    // Only first pages set the banner, so the flag set by a fallback page holds
                    // through its later pages.
                    getAdapter().showNoItemNear(noItemNear);
                }
                getAdapter().showLoader(hasMore);
                getAdapter().addItems(list, more);

                // Search extras apply only to a first page: an empty one inflates the no-results
                // layout, and on the map screen the list and centre go to setMapList.
                if (fragment != null && data != null && !more) {
                    if (list.isEmpty()) {
                        fragment.addNoResultsLayout(LayoutInflater.from(fragment.getActivity())
                                .inflate(R.layout.real_estate_no_results, null));
                    } else if (fragment.getScreen() == RealEstateActionBar.RealEstateActionBarState.MAP) {
                        fragment.setMapList(list, center);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Listings within radiusMeters of center, with the search's filters if one is shown. Called off
     * the main thread by the map; the callback runs on the main thread.
     */
    public void getItems(ParseGeoPoint center, int radiusMeters, int limit, final FindCallback<ItemRealEstate> callback) {
        // Without a fragment the callback is never called.
        final RealEstateFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        ItemRealEstate.AreaQuery query = new ItemRealEstate.AreaQuery(fragment.getPropertyType(), center,
                radiusMeters / 1000.0, fragment.getData());
        query.setLimit(limit);
        ItemRealEstate.getItems(query).continueWith(new Continuation<List<ItemRealEstate>, Object>() {
            @Override
            public Object then(Task<List<ItemRealEstate>> task) throws Exception {
                Exception error = task.getError();
                // A non-Parse error is wrapped in a ParseException to fit the callback's type; on
                // success the error is null and passed as null.
                callback.done(task.getResult(), error == null || error instanceof ParseException
                        ? (ParseException) error : new ParseException(error));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void updateMessageCounter() {
        // Logged-out users have no conversations to count, so the badge is left as it is.
        if (!User.isLoggedIn()) {
            return;
        }
        Conversation.getUnreadConversationsCount(new CountCallback() {
            @Override
            public void done(int count, ParseException e) {
                // A failed count, or a fragment that has gone, leaves the old number.
                if (e == null && getFragment() != null) {
                    getFragment().getActionBar().getMessagesButton().setNumber(count);
                }
            }
        });
    }

    @Override
    public void onItemRealEstateClicked(String itemRealEstateId, ItemRealEstate item) {
        bus.post(new HappyFragmentManager.StartRealEstatePageEvent(itemRealEstateId));
    }

    @SuppressLint("NewApi")
    public void onClickNewSecondHandButton() {
        // Both new-listing paths need a fragment and camera permission; when permission is
        // missing, hasCameraPermission has already asked for it.
        if (getFragment() == null || !hasCameraPermission()) {
            return;
        }
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("Origin", "RealEstate");
        MixPanelHandler.postEvent(MixPanelHandler.NEW_SALE_START, props);

        ItemSecondHandBuilder builder = ItemSecondHandBuilder.getCurrentBuilder();
        // A builder holding media means a sale is in progress; the user is asked about it.
        if (builder == null || builder.getMediaCount() == 0) {
            bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.SecondHand));
        } else {
            dialogManagerController.show(OngoingSaleDialog.create(HappyActivity.SellingType.SecondHand));
        }
    }

    public void onClickNewRentRealEstate(PropertyType propertyType) {
        if (getFragment() == null || !hasCameraPermission()) {
            return;
        }
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("Origin", "RealEstate");
        MixPanelHandler.postEvent(MixPanelHandler.NEW_SALE_START, props);

        // ForSale and Roommates map to their own selling types; Rent and any other property type
        // fall through to ForRentRealEstate.
        HappyActivity.SellingType sellingType = propertyType == PropertyType.ForSale ? HappyActivity.SellingType.ForSaleEstate
                : propertyType == PropertyType.Roommates ? HappyActivity.SellingType.RoommatesRealEstate
                : HappyActivity.SellingType.ForRentRealEstate;
        ItemRealEstateBuilder builder = ItemRealEstateBuilder.getCurrentBuilder();
        if (builder == null || builder.getMediaCount() == 0) {
            bus.post(new HappyActivity.StartSellingEvent(sellingType));
        } else {
            dialogManagerController.show(OngoingSaleDialog.create(sellingType));
        }
    }

    /**
     * Before M the camera is granted at install. Otherwise, without it, it is asked for and the
     * user taps again once it is granted.
     */
    @SuppressLint("NewApi")
    private boolean hasCameraPermission() {
        // The runtime check runs only where SUPPORTS_M holds. When it asks, this method returns
        // false at once, and the answer goes to the activity under
        // CAMERA_REQUEST_CODE_ASK_PERMISSIONS.
        if (Constants.SUPPORTS_M && getFragment().getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            getFragment().getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, HappyActivity.CAMERA_REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void feedOptionsClicked(final Item item, final View moreOptionsView) {
        // The owner is fetched first, for the popup's own-item check.
        item.getUser().fetchIfNeededInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                // A failed fetch, or a fragment that has gone, shows no popup.
                if (e == null && getFragment() != null) {
                    new FeedOptionsPopup(getFragment().getActivity(), moreOptionsView, item,
                            FeedOptionsPopup.FEED_STATE_NORAML_USER, RealEstatePresenter.this).show();
                }
            }
        });
    }

    @Override
    public void onItemClickedForMoreOptions(int action, Item item) {
        if (getFragment() == null) {
            return;
        }
        // Action codes not listed here do nothing.
        switch (action) {
            case FeedOptionsPopup.FEED_ACTION_SEND_MESSAGE:
                dialogManagerController.show(PrivateMessageDialog.create(item.getUser(), item));
                break;
            case FeedOptionsPopup.FEED_ACTION_REPORT:
                dialogManagerController.show(ReportSaleDialog.create(item));
                break;
            case FeedOptionsPopup.FEED_ACTION_SHARE_ITEM:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // The subject joins share_text_1, the item title and share_text_2 with spaces; the
                // body is the item's short URL.
                i.putExtra(Intent.EXTRA_SUBJECT, getFragment().getString(R.string.share_text_1) + " " + item.getTitle()
                        + " " + getFragment().getString(R.string.share_text_2));
                i.putExtra(Intent.EXTRA_TEXT, MiscUtil.shortURL(item.getObjectId()));
                getFragment().startActivity(Intent.createChooser(i, "Share this AldeLia"));
                break;
            case FeedOptionsPopup.FEED_ACTION_LIKE_ITEM:
                Event.like(item);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves the menu click unconsumed.
        return false;
    }

    //
    // Bus events
    //
    @Subscribe
    public void onStateChanged(RealEstateActionBar.RealEstateStateChangeEvent event) {
        // This handler and those below use getFragment() without a null check; they are registered
        // only between onLoad and onSave.
        getFragment().onClickSwitchViewButton(event.getState());
    }

    /**
     * The exit button of the action bar's search layout acts as back: it leaves drawing or map
     * search, or drops the search results.
     */
    @Subscribe
    public void onSearchBackClicked(RealEstateActionBar.RealEstateSearchBackClicked event) {
        getFragment().onBackPressed();
    }

    @Subscribe
    public void onNearEndOfData(RealEstateAdapter.NearEndOfDataEvent event) {
        getFragment().loadMore();
    }

    @Subscribe
    public void onItemCreated(ItemCreatedEvent event) {
        // A new listing reloads the first page only for the plain feed; a shown search keeps its
        // results.
        if (getFragment().getData() == null) {
            load(false, false, false);
        }
    }

    @Subscribe
    public void onAdvancedSearchClicked(HomeActionBar.ActionBarOpenAdvancedSearchEvent event) {
        // Passes the current search and property type, so the search screen starts from them.
        bus.post(new HappyFragmentManager.StartRealEstateSearchEvent(getFragment().getData(), getFragment().getPropertyType()));
    }

    @Subscribe
    public void onMessageButtonClicked(HomeActionBar.ActionBarMessageClickedEvent event) {
        MixPanelHandler.postEvent(MixPanelHandler.HOME_MESSAGES_OPENED);
        // Here the login test is whether User.me() is non-null.
        if (User.me() != null) {
            bus.post(new HappyFragmentManager.StartMessageBoardEvent());
        } else {
            bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.MessageBoardButton));
        }
    }

    @Subscribe
    public void onNotificationButtonClicked(HomeActionBar.ActionBarNotificationClickedEvent event) {
        getFragment().onHomeActionBarNotificationButtonClicked();
    }

    @Subscribe
    public void onDrawerButtonClicked(HomeActionBar.ActionBarDrawerClickedEvent event) {
        getFragment().onHomeActionBarDrawerButtonClicked();
    }

    @Subscribe
    public void onNotificationDrawerOpened(NotificationDrawer.NotificationDrawerOpenedEvent event) {
        getFragment().onNotificationDrawerOpened();
    }

    @Subscribe
    public void onNotificationDrawerClosed(NotificationDrawer.NotificationDrawerClosedEvent event) {
        getFragment().onNotificationDrawerClosed();
    }

    @Subscribe
    public void onEventCounterUpdate(NotificationDrawer.UncaughtAggregatedNotificationsEvent event) {
        getFragment().getActionBar().getNotificationsButton().setNumber(event.getCount());
    }

    @Subscribe
    public void onNotificationDrawerLikeClicked(NotificationDrawer.NotificationDrawerLikeClickedEvent event) {
        bus.post(new HappyFragmentManager.StartSalePageEvent(event.getItemId()));
    }

    @Subscribe
    public void onNotificationDrawerCommentClicked(NotificationDrawer.NotificationDrawerCommentClickedEvent event) {
        bus.post(new HappyFragmentManager.StartSalePageEvent(event.getItemId()));
    }

    @Subscribe
    public void onNotificationDrawerMarketInviteClicked(NotificationDrawer.NotificationDrawerMarketInviteEvent event) {
        bus.post(new HappyFragmentManager.StartHomeEvent(event.getMakret()));
    }

    @Subscribe
    public void onPushNotificationMessageReceived(PushNotificationMessageEvent event) {
        getFragment().onPushNotificationMessageReceived();
    }

    @Subscribe
    public void onPushNotificationOfferReceived(PushNotificationOfferEvent event) {
        getFragment().onPushNotificationOfferReceived();
    }

    @Subscribe
    public void updateLocation(BaseLocationDialog.AddressSelectedEvent event) {
        getFragment().updateLocation(event.getAddress());
    }

    @Subscribe
    public void onClickReportSaleSubmitted(ReportSaleDialog.ReportSaleSubmittedEvent event) {
        // Type 0 reports spam; any other value reports inappropriate content.
        Item.reportSale(event.getItem().getObjectId(), event.getType() == 0 ? "Spam" : "Inappropriate");
    }

    @Subscribe
    public void onNavigationItemClicked(NavigationDrawer.ChildNavigationItemClickEvent event) {
        // POST_* items start a new listing through the permission and ongoing-sale checks;
        // REAL_ESTATE_* items open the feed of that type; anything else is ignored.
        switch (event.getChildType()) {
            case POST_SECOND_HAND:
                onClickNewSecondHandButton();
                break;
            case POST_REAL_ESTATE_RENT:
                onClickNewRentRealEstate(PropertyType.Rent);
                break;
            case POST_REAL_ESTATE_FOR_SALE:
                onClickNewRentRealEstate(PropertyType.ForSale);
                break;
            case POST_REAL_ESTATE_ROOMMATES:
                onClickNewRentRealEstate(PropertyType.Roommates);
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
            default:
                break;
        }
    }

    /**
     * As on the main screen; the main-feed item goes back to it.
     */
    @Subscribe
    public void onNavigationItemClicked(NavigationDrawer.NavigationItemClickEvent event) {
        // Static items are matched by type; a type not listed does nothing.
        if (event.getItem() instanceof NavigationDrawer.StaticNavigationItem) {
            NavigationDrawer.StaticNavigationItemType type = ((NavigationDrawer.StaticNavigationItem) event.getItem()).type;
            if (type == NavigationDrawer.StaticNavigationItemType.SETTINGS) {
                bus.post(new HappyFragmentManager.StartUserSettingsEvent());
            } else if (type == NavigationDrawer.StaticNavigationItemType.SUPPORT) {
                MiscUtil.callSupport(getFragment().getActivity());
            } else if (type == NavigationDrawer.StaticNavigationItemType.WHATS_NEW) {
                dialogManagerController.show(WhatsNewDialog.create());
            } else if (type == NavigationDrawer.StaticNavigationItemType.INVITE) {
                MiscUtil.inviteFBfreinds(getFragment().getActivity());
            } else if (type == NavigationDrawer.StaticNavigationItemType.MAIN_FEED) {
                bus.post(new HappyFragmentManager.StartMainScreenEvent());
            } else if (type == NavigationDrawer.StaticNavigationItemType.CREATE_MARKET) {
                bus.post(new HappyFragmentManager.StartCreateMarketEvent(null));
            } else if (type == NavigationDrawer.StaticNavigationItemType.FIND_MARKET) {
                MixPanelHandler.postEvent(MixPanelHandler.MARKETS_MARKETS_SEARCH);
                bus.post(new HappyFragmentManager.StartFindMarketEvent());
            } else if (type == NavigationDrawer.StaticNavigationItemType.LIKES) {
                bus.post(new HappyFragmentManager.StartLikesEvent());
            } else if (type == NavigationDrawer.StaticNavigationItemType.FOR_SALE) {
                bus.post(new HappyFragmentManager.StartHomeEvent());
            }
        } else if (event.getItem() instanceof NavigationDrawer.DynamicNavigationItem) {
            NavigationDrawer.DynamicNavigationItem item = (NavigationDrawer.DynamicNavigationItem) event.getItem();
            if (item.type == NavigationDrawer.DynamicNavigationItemType.PROFILE) {
                // The sign-in row (1) sends a logged-out user to login.
                if (User.isLoggedIn()) {
                    // A logged-in user opens their own profile whichever profile row was tapped.
                    bus.post(new HappyFragmentManager.StartProfileEvent(User.me().getObjectId()));
                } else if (item.getUserProfile() == 1) {
                    bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ProfileDrawer));
                }
            } else if (item.type == NavigationDrawer.DynamicNavigationItemType.MARKET) {
                MixPanelHandler.postEvent(MixPanelHandler.MARKETS_OPEN_FROM_DRAWER);
                // A market not yet authorized opens the create-market screen with its id.
                if (item.getMarket().getMarketStatus().toString().equalsIgnoreCase("notAuthorized")) {
                    bus.post(new HappyFragmentManager.StartCreateMarketEvent(item.getMarket().getObjectId()));
                } else {
                    bus.post(new HappyFragmentManager.StartHomeEvent(item.getMarket()));
                }
            }
        }
    }
}
