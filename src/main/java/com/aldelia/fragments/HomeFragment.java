/*
 * Shows the home feed: a grid whose adapter is swapped between a proximity feed, a single market's
 * feed, text search, category or advanced search, and likes. The current adapter type decides the
 * toolbar look, the drawer state and whether the market header is shown. Callers pick the mode
 * before the view exists through setMarket, setText, setSearchData or setCategory, and onCreate
 * falls back to the proximity feed. onCreateView builds the views and registers on the bus, and
 * onDestroyView undoes both. Loading runs through load, reLoad and loadMore, which wait on the
 * adapter's Bolts tasks and switch among the Home, Loading and NoNetwork overlays. Most navigation
 * is done by posting events on the bus rather than opening screens directly.
 */
package com.aldelia.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.aldelia.R;
import com.aldelia.actionBar.HomeActionBar;
import com.aldelia.actionBar.HomeActionBar.ActionBarCloseAdvancedSearchEvent;
import com.aldelia.actionBar.HomeActionBar.ActionBarCloseSearchEvent;
import com.aldelia.actionBar.HomeActionBar.ActionBarDrawerClickedEvent;
import com.aldelia.actionBar.HomeActionBar.ActionBarMessageClickedEvent;
import com.aldelia.actionBar.HomeActionBar.ActionBarNotificationClickedEvent;
import com.aldelia.actionBar.HomeActionBar.ActionBarOpenAdvancedSearchEvent;
import com.aldelia.actionBar.HomeActionBar.ActionBarOpenSearchEvent;
import com.aldelia.actionBar.HomeActionBar.ActionBarStartSearchEvent;
import com.aldelia.actionBar.HomeActionBar.Type;
import com.aldelia.adapters.AdvancedFeedAdapter;
import com.aldelia.adapters.BaseFeedAdapter;
import com.aldelia.adapters.CategoryFeedAdapter;
import com.aldelia.adapters.LocationAwareAdapter;
import com.aldelia.adapters.MarketFeedAdapter;
import com.aldelia.adapters.MyLikesAdapter;
import com.aldelia.adapters.ProximityFeedAdapter;
import com.aldelia.adapters.TextFeedAdapter;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyActivity.SellingType;
import com.aldelia.core.HappyActivity.StartSellingEvent;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager.StartAdvancedSearchEvent;
import com.aldelia.core.HappyFragmentManager.StartConversationFragmentEvent;
import com.aldelia.core.HappyFragmentManager.StartCreateMarketEvent;
import com.aldelia.core.HappyFragmentManager.StartFindMarketEvent;
import com.aldelia.core.HappyFragmentManager.StartHomeEvent;
import com.aldelia.core.HappyFragmentManager.StartLikesEvent;
import com.aldelia.core.HappyFragmentManager.StartLoginFragmentEvent;
import com.aldelia.core.HappyFragmentManager.StartMainScreenEvent;
import com.aldelia.core.HappyFragmentManager.StartMarketInfoEvent;
import com.aldelia.core.HappyFragmentManager.StartMessageBoardEvent;
import com.aldelia.core.HappyFragmentManager.StartPendingRequestsEvent;
import com.aldelia.core.HappyFragmentManager.StartProfileEvent;
import com.aldelia.core.HappyFragmentManager.StartRealEstateEvent;
import com.aldelia.core.HappyFragmentManager.StartSalePageEvent;
import com.aldelia.core.HappyFragmentManager.StartUserSettingsEvent;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.Category;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.SecondHandStatus;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.Market.MarketStatus;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.MarketMember.MarketMemberStatus;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.AvoidUserDialog;
import com.aldelia.dialogs.BaseBlockUserDialog;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.ChooseSortingOrderDialog;
import com.aldelia.dialogs.ChooseSortingOrderDialog.SortingOrderSelectedEvent;
import com.aldelia.dialogs.DeleteSaleDialog;
import com.aldelia.dialogs.HomeHelpDialog;
import com.aldelia.dialogs.InviteFriendsDialog;
import com.aldelia.dialogs.OngoingSaleDialog;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.dialogs.ReportSaleDialog;
import com.aldelia.dialogs.ReportSaleDialog.ReportSaleSubmittedEvent;
import com.aldelia.dialogs.WhatsNewDialog;
import com.aldelia.drawers.DrawerManager;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.drawers.NotificationDrawer;
import com.aldelia.events.ItemCreatedEvent;
import com.aldelia.events.LeaveMarketConfirmedEvent;
import com.aldelia.events.MarketDeletedOrLeftEvent;
import com.aldelia.events.PushNotificationMessageEvent;
import com.aldelia.events.PushNotificationOfferEvent;
import com.aldelia.presenters.HomePresenter;
import com.aldelia.util.FeedOptionsPopup;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.HeaderGridView;
import com.aldelia.util.IntentSource;
import com.aldelia.util.InviteController;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.RateUsController;
import com.aldelia.util.RemoteImage;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.location.GeoLocationProvider;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.util.markets.MarketResponseHandler;
import com.aldelia.widgets.CategoriesView;
import com.aldelia.widgets.HappyProgressBar;
import com.parse.CountCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import timber.log.Timber;

import static com.aldelia.drawers.NavigationDrawer.DynamicNavigationItemType.MARKET;
import static com.aldelia.drawers.NavigationDrawer.DynamicNavigationItemType.PROFILE;
import static com.aldelia.drawers.NavigationDrawer.StaticNavigationItemType.CREATE_MARKET;
import static com.aldelia.drawers.NavigationDrawer.StaticNavigationItemType.FIND_MARKET;
import static com.aldelia.drawers.NavigationDrawer.StaticNavigationItemType.INVITE;
import static com.aldelia.drawers.NavigationDrawer.StaticNavigationItemType.LIKES;
import static com.aldelia.drawers.NavigationDrawer.StaticNavigationItemType.MAIN_FEED;
import static com.aldelia.drawers.NavigationDrawer.StaticNavigationItemType.SETTINGS;
import static com.aldelia.drawers.NavigationDrawer.StaticNavigationItemType.SUPPORT;
import static com.aldelia.drawers.NavigationDrawer.StaticNavigationItemType.WHATS_NEW;

/*
 * Components:
 * <ul>
 * <li>{@link HomeActionBar}</li>
 * <li>{@link NavigationDrawer}</li>
 * <li>{@link SwipeRefreshLayout}</li>
 * <li>{@link HeaderGridView}</li>
 * <li>{@link GeoLocationProvider}</li>
 * <li>{@link ProximityFeedAdapter}</li>
 * <li>{@link MarketFeedAdapter}</li>
 * <li>{@link AdvancedFeedAdapter}</li>
 * <li>{@link CategoryFeedAdapter}</li>
 * <li>{@link TextFeedAdapter}</li>
 * <li>{@link RelativeLayout}</li>
 * <li>{@link HappyProgressBar}</li>
 * <li>{@link CategoriesView}</li>
 * <li>{@link FloatingActionMenu}</li>
 * </ul>
 */
public class HomeFragment extends InjectedFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseFeedAdapter.FeedAdapterListener,
        HappyActivity.OnBackPressedListener,
        HappyProgressBar.VerticalAnimCallback,
        CategoriesView.CategoriesViewListener,
        InviteFriendsDialog.FreindsCallback, BaseFeedAdapter.MoreOptionsListener,
        FeedOptionsPopup.FeedOptionsMenuListener {

	public static final String TAG = HomeFragment.class.getSimpleName();

	/**
	 * Filled by the injector through the Module returned from getModule; the bus, location and
	 * preferences objects are shared with the rest of the app rather than owned here.
	 */
	@Inject HappyPreferences preferences;
	@Inject DialogManagerController dialogManagerController;
	@Inject FacebookController facebookController;
	@Inject
	HappyCurrency currency;
	@Inject
	SoftKeyboard softKeyboard;
	@Inject
	GeoLocationProvider geoLocationProvider;
	/**
	 * Current position holder, handed to location-aware adapters in load(), copied into category
	 * searches and reported on the user by setLastKnownLocation.
	 */
	@Inject HappyLocation location;
    @Inject
    HomePresenter presenter;

	/**
	 * Market whose feed is shown, or null for the general feed. Many branches test it to choose
	 * market or general behaviour, and setMarketPictureState(View.GONE) resets it to null.
	 */
	private Market market;
	/**
	 * Current feed adapter. Whenever the mode changes it is replaced, reattached to mFeedView and
	 * loaded; setters may set it before the view exists, and onCreate only fills it when still
	 * null.
	 */
	private BaseFeedAdapter adapter;

	/**
	 * Becomes true after the last device location has been stored on the user, so later
	 * setNotificaionButton calls skip the background address lookup.
	 */
	private boolean sentLocal = false;
	/**
	 * End index (first visible plus visible count) from the previous scroll callback; onScroll
	 * acts only when this value changes.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Counts redirects to user settings caused by a missing name or email; capped at three per
	 * fragment instance.
	 */
	private int noNameCounter = 0;

	/**
	 * Owner of the feed item chosen for 'avoid user', held until the dialog confirms through
	 * OnClickBlockUserEvent, which uses it and resets it.
	 */
	private User currentUserToBlock = null;
	/**
	 * Category requested through setCategory before the view exists; onCreateView applies it once
	 * and then clears it.
	 */
	private Category category = null;

	/**
	 * Views bound by ButterKnife in onCreateView and unbound in onDestroyView; code that touches
	 * them must run between those two calls.
	 */
	@Bind(R.id.drawer_layout) View drawerManagerView;
	@Bind(R.id.home_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.home_main_container) RelativeLayout homeMainContainer;
	@Bind(R.id.home_grid_view) HeaderGridView mFeedView;
	@Bind(R.id.home_bottom_progress_bar) HappyProgressBar bottomBar;
	@Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout progressBar;
	@Bind(R.id.no_network_layout) RelativeLayout noNetworkLayout;
	@Bind(R.id.main_layout) RelativeLayout mainLayout;
	@Bind(R.id.home_tool_bar_background) View toolbarBackground;
	@Bind(R.id.home_tool_bar_shadow) View toolBarShadow;
	@Bind(R.id.home_start_selling_button) FloatingActionMenu newSaleButton;
	@Bind(R.id.fab_second_hand) FloatingActionButton secondHandButton;
	@Bind(R.id.fab_for_sale) FloatingActionButton forSaleButton;
	@Bind(R.id.fab_for_rent) FloatingActionButton forRentButton;
	@Bind(R.id.fab_roommates) FloatingActionButton forRoommatesButton;
	@Bind(R.id.home_categories_view) CategoriesView categoriesView;
	@Bind(R.id.home_sorting_icon) ImageView sortingIcon;
	@Bind(R.id.home_sorting_text) TextView sortingTitle;
	@Bind(R.id.home_sorting_layout) RelativeLayout sortingLayout;
	@Bind(R.id.home_tool_bar) Toolbar toolbar;

	@Inject HappyBus bus;

	/**
	 * Wrapper around the toolbar that also records the current mode; its getType result drives
	 * back handling, the Likes check in the drawer and the 'Markets' analytics property.
	 */
	private HomeActionBar homeActionBar;
	/**
	 * Header with market picture, name, info icon and join or chat controls; inflated once per
	 * view and attached to the grid only in market mode.
	 */
	private LinearLayout marketHeader;
	private TextView marketInfoButton;
	private TextView marketInfoTextView;
	private EditText marketInfoEditText;

	/**
	 * Filters for category or advanced search, non-null while that mode is active. Each sort
	 * change rebuilds it through its Builder, and a non-null market id limits the search to one
	 * market's items.
	 */
	private AdvancedFeedAdapter.Data advancedData;

	/**
	 * Last join state applied by setJoinStatus; onClickJoin reads it to choose between sending a
	 * join request and offering to cancel one.
	 */
	private JoinStatus marketMemberStatus;
	private HomeHelpDialog homeHelpDialog;
	/**
	 * Scroll distance over which the toolbar fades in over the market picture: 68% of the picture
	 * height, e.g. 607 px gives 412 after the int cast.
	 */
	private int boundY;
	/**
	 * Height of the market picture at a 16:9 ratio, computed in onCreate by findHeightForPicture.
	 */
	private int marketPictureHeight;
	/**
	 * Markets the user belongs to, listed in the navigation drawer. Null means not loaded:
	 * onResume fetches it for a logged-in user and drops it after logout.
	 */
	private List<Market> myMarkets;
	/**
	 * Grid scroll listener: it reports flinging to the adapter, starts paging near the end of the
	 * loaded items, and swaps the sell menu button for the bottom progress bar while a page loads.
	 */
	private final AbsListView.OnScrollListener onScrollCustomListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The adapter's flinging flag is true only during SCROLL_STATE_FLING and false for
			// idle or touch scrolling.
			if (adapter != null) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
					adapter.setFlinging(true);
				else
					adapter.setFlinging(false);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Scroll events can arrive while the fragment is hidden; skipping them keeps a hidden
			// feed from paging.
			if (!isVisible())
				return;

            // A burst of callbacks at the same position is handled once, so paging and bar
            // toggling are not repeated.
            if (lastVisibleItem != (firstVisibleItem + visibleItemCount)) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                // Paging starts when the end index passes three quarters of the loaded count: with
                // 40 items, once it exceeds 30 (40*3/4 in integer math). isRunning blocks a second
                // request while one is in flight.
                if (adapter != null && !adapter.isRunning() && adapter.hasMoreItems()
                        && lastVisibleItem > totalItemCount * 3 / 4) {
                    loadMore();
                }

                // With the menu button showing and a load running, reaching the last cell (end
                // index equal to the total or one past it) hides the button and shows the bottom
                // bar. Feeds that fit on one screen, where total equals visible, are left alone.
                if (!newSaleButton.isMenuButtonHidden()) {
                    if (adapter != null && adapter.isRunning() && totalItemCount != visibleItemCount) {
                        if (adapter.hasMoreItems()
                                && (lastVisibleItem == totalItemCount || (lastVisibleItem - 1) == totalItemCount))
                            showBottomProgressBar();
                    }
                } else {
                    // Once the button is hidden, scrolling away from the end hides the bottom bar;
                    // the button returns through happyProgressBarDown, the callback registered on
                    // bottomBar.
                    if (lastVisibleItem != totalItemCount && (lastVisibleItem - 1) != totalItemCount && bottomBar.isVisible()) {
                        bottomBar.hideBottomProgressBar();
                    }
                }
            }
		}
	};

	// new sale buttons open their screen after the menu closing animation
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Each case posts its action on a Handler with a 320 ms delay; the ids belong to the
			// four floating buttons wired in setupSellButton.
			Handler handler = new Handler();
			switch (view.getId()) {
				case R.id.fab_second_hand:
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							onClickNewSecondHandButton();
						}
					}, 320L);
					break;
				case R.id.fab_for_sale:
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							onClickNewRentRealEstate(PropertyType.ForSale);
						}
					}, 320L);
					break;
				case R.id.fab_for_rent:
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							onClickNewRentRealEstate(PropertyType.Rent);
						}
					}, 320L);
					break;
				case R.id.fab_roommates:
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							onClickNewRentRealEstate(PropertyType.Roommates);
						}
					}, 320L);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Owns the navigation and notification drawers. Created in onCreateView, rebuilt by
	 * updateSideDrawer, and destroyed and nulled in onDestroyView, so callbacks that outlive the
	 * view find it null.
	 */
	private DrawerManager drawerManager;
    /**
     * Tree scroll listener that fades the toolbar over the market picture; setBelowToolbar(false)
     * adds it and setBelowToolbar(true) removes it.
     */
    ViewTreeObserver.OnScrollChangedListener listener;

    /**
     * Builds the screen for the mode left in adapter, market and advancedData. It binds views,
     * builds the market header, may redirect to settings, creates drawers and toolbar, and picks
     * the toolbar layout by adapter type. It then registers on the bus and attaches the adapter.
     * It runs again on every view recreation, reusing fields that survive.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		ButterKnife.bind(this, view);

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.happy_green);
		swipeRefreshLayout.setRefreshing(false);

		// Inflated with a null parent because setMarketPictureState later adds it to the grid as a
		// header, not to this layout.
		marketHeader = (LinearLayout) inflater.inflate(R.layout.home_market_layout, null);
		marketInfoButton = (TextView) marketHeader.findViewById(R.id.market_layout_button);
		marketInfoEditText = (EditText) marketHeader.findViewById(R.id.market_layout_info_edit_text);
		marketInfoTextView = (TextView) marketHeader.findViewById(R.id.market_layout_info_text_view);

        // The info icon opens the market info screen; it is reachable only while the header is
        // attached, which happens only with market set.
        marketHeader.findViewById(R.id.market_layout_info_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bus.post(new StartMarketInfoEvent(true, market.getObjectId()));
			}
		});

		MiscUtil.setRobotoMedium(marketInfoButton);
		MiscUtil.setRobotoMedium(marketInfoTextView);

        // A logged-in user missing a name or an email is sent to settings, at most three times per
        // instance. The toast appears only from the second redirect on, after settings were
        // already shown once.
        if (User.isLoggedIn() && noNameCounter < 3
                && (User.me().getName() == null || User.me().getName().isEmpty() || User.me().getEmail() == null || User.me().getEmail().isEmpty())) {
            if (noNameCounter > 0)
                showToast(R.string.new_sale_share_no_email, Toast.LENGTH_LONG);
            noNameCounter++;
            bus.post(new StartUserSettingsEvent());
        }
        marketInfoEditText.addTextChangedListener(new SearchWatcher(marketInfoButton));
        // Drawer state follows the mode: FOR_SALE for the general feed, OTHER for a market.
        // myMarkets may still be null until getMarkets finishes and rebuilds the drawers.
        drawerManager = DrawerManager.create(drawerManagerView, myMarkets,
                market == null ? NavigationDrawer.NavDrawerState.FOR_SALE : NavigationDrawer.NavDrawerState.OTHER);

        homeActionBar = new HomeActionBar(getActivity(), toolbar);
        ((HappyActivity) getActivity()).setSupportActionBar(toolbar);

        if (Constants.SUPER)
			homeActionBar.changeBackgroundColor(R.color.red);

		boundY = (int)((double) findHeightForPicture() * 0.68);

        // scrollY counts two grid positions per row height and adds the first child's offset above
        // the top. Example: position 4, top -50 and row height 300 give 50 + 2*300 = 650, and with
        // boundY 412 the alpha ratio is about 1.58.
        listener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (market != null && mFeedView != null && mFeedView.getChildAt(0) != null) {
                    int scrollY = -mFeedView.getChildAt(0).getTop() + mFeedView.getFirstVisiblePosition() / 2 *
                            mFeedView.getChildAt(0).getHeight();

                    double ratio = (double)scrollY / boundY;
                    toolbarBackground.setAlpha((float) ratio);
                    toolBarShadow.setAlpha((float) ratio);
                }
            }
        };

		// The toolbar look comes from the adapter type chosen before the view was built. Search,
		// category and likes modes sit below the toolbar, while market mode overlaps it so the
		// picture shows under a fading bar. Any other adapter, including the default proximity
		// feed, gets the plain bar and the notification button.
		if (adapter instanceof CategoryFeedAdapter) {
            setBelowToolbar(true);
            homeActionBar.applyTitleWithoutAnimation();
        } else if (adapter instanceof TextFeedAdapter) {
            setBelowToolbar(true);
            homeActionBar.setSearch(((TextFeedAdapter) adapter).getText());

            homeActionBar.applyTitleWithoutAnimation();
        } else if (adapter instanceof AdvancedFeedAdapter) {
            setBelowToolbar(true);
            sortingLayout.setVisibility(View.VISIBLE);
            updateSortingOrderUI(advancedData.getSort());
            // Exactly one category shows its title in the bar; none or several show the generic
            // results title.
            if (advancedData.getCategories() != null && advancedData.getCategories().size() == 1) {
                homeActionBar.showAdvancedSearch(((Category) advancedData.getCategories().get(0)).getTitle());
            } else
                homeActionBar.showAdvancedSearch(getResources().getString(R.string.search_result));
        } else if (adapter instanceof MarketFeedAdapter) {
            // market is set here, because every path that installs a MarketFeedAdapter also sets
            // market.
            homeActionBar.showMarketBar(market.getName());
            setBelowToolbar(false);
            drawerManager.unlockDrawers();
        } else if (adapter instanceof MyLikesAdapter) {
            setBelowToolbar(true);
			homeActionBar.showMyLikesBar();
			drawerManager.unlockDrawers();
		} else {
            setBelowToolbar(true);
			homeActionBar.disableMarketBar();
			setNotificaionButton();
		}
		// Applied only now, because onCategoryClicked needs the sort row, the grid and the
		// toolbar.
		if (category != null) {
			onCategoryClicked(category);
			category = null;
		}

        categoriesView.setOnCategoryClickedListener(this);
		setupSellButton();
		bottomBar.setCallbacks(HomeFragment.this);
		bottomBar.setBackgroundColor().initHide();
		bus.register(this); // will unregister onDestroyView

        setMarketImage();

		// A market-scoped advanced search must first fetch the market for its item query, so the
		// adapter is attached asynchronously and the sort restarts at Time. Every other mode
		// attaches the existing adapter at once.
		if (advancedData != null && advancedData.getMarketId() != null)
			createAdvancedFeedSearchForMarket(Item.Sort.Time);
        else
			mFeedView.setAdapter(adapter);

        // Records the second-hand feed as the last feed shown.
        preferences.setSavedLastFeed(HappyActivity.SECOND_HAND_FEED);

		mFeedView.setOnScrollListener(onScrollCustomListener);
		return view;
	}

    /**
     * Keeps an adapter chosen by a setter called before creation and otherwise starts with the
     * proximity feed. The picture height is computed once here for the current screen size and
     * orientation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (adapter == null)
			adapter = new ProximityFeedAdapter(this, this);

        marketPictureHeight = findHeightForPicture();
	}

    /**
     * Fetches the item's owner first so its object id can be compared, and shows the menu only if
     * that fetch succeeds. Delete rights, passed as 1 to FeedOptionsPopup, exist only inside a
     * market, for its admin or for the item's owner.
     */
    @Override
    public void feedOptionsClicked(final Item item, final View view) {
        item.getUser().fetchIfNeededInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                if (e == null) {
                    boolean canDelete = false;
                    if (isMarketAdmin && market != null)
                        canDelete = true;
                    else if (User.isLoggedIn() && item.getUser().getObjectId().equalsIgnoreCase(User.me().getObjectId()) && market != null) {
                        canDelete = true;
                    }
                    PopupMenu menu = new FeedOptionsPopup(getActivity(), view, item, canDelete ? 1 : 0, HomeFragment.this);
                    menu.show();
                }
            }
        });
    }

    /**
     * Adapter callback at the end of a load; stops the pull-to-refresh spinner.
     */
    @Override
	public void loadCompleted() {
        swipeRefreshLayout.setRefreshing(false);
	}

    @Override
    public void onItemClickedForMoreOptions(int action, final Item item) {
        if (!isVisible())
            return;
        // Action codes come from the options popup; the test actions 6 and 7 do something only
        // when Constants.SUPER is set.
        switch (action) {
            case 0://remove sale from market
                // Removal takes two saves in sequence: the item drops the market from its
                // relation, then the market drops the item. The loading overlay stays until the
                // second save ends, and a failure at either step is only logged.
                setMainLayout(MainLayout.Loading);
                item.getRelationalMarkets().remove(market);
                item.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            market.getItems().remove(item);
                            market.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    if (e == null) {
                                        adapter.reLoad();
                                        // If one cell remains after the reload, StartHomeEvent is
                                        // posted for the same market.
                                        if (adapter.getCount() == 1) {
                                            bus.post(new StartHomeEvent(market));
                                        }
                                    } else  {
                                        Timber.w("Failed to remove item from market: " + e.toString());
                                    }
                                    setMainLayout(MainLayout.Home);
                                }
                            });
                        } else {
                            Timber.w("Failed to remove item from market: " + e.toString());
                            setMainLayout(MainLayout.Home);
                        }
                    }
                });
                break;
            case 1: //avoid user
                // Held until the avoid-user dialog answers with OnClickBlockUserEvent.
                currentUserToBlock = item.getUser();

                dialogManagerController.show(AvoidUserDialog.create());
                break;
            case 2:
                // Guests are sent to login with the ContactMeButton source instead of opening the
                // message dialog.
                if (User.isLoggedIn()) {
                    Map<String, Object> props = new HashMap<>();
                    props.put("Origin", "Home");

                    MixPanelHandler.postEvent(MixPanelHandler.FEED_OPTIONS_SEND_MESSAGE, props);

                    dialogManagerController.show(PrivateMessageDialog.create(item.getUser(), item));
                } else
                    loginToAldeLia(IntentSource.ContactMeButton);
                break;
            case 3:
                dialogManagerController.show(ReportSaleDialog.create(item));
                break;
            case 4://share
                // Plain-text share: the subject wraps the item title between two localized
                // strings, and the body is a short link built from the object id.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text_1) + " " + item.getTitle() + " " + getString(R.string.share_text_2));
                i.putExtra(Intent.EXTRA_TEXT, MiscUtil.shortURL(item.getObjectId()));
                startActivity(Intent.createChooser(i, "Share this AldeLia"));
                break;
            case 5://like
                handleLike(item);
                break;
            case 6://test - make private
                if (Constants.SUPER)
                    item.setStatus(SecondHandStatus.Private).saveInBackground();
                break;
            case 7://test - block user
                if (Constants.SUPER)
                    item.getUser().fetchInBackground(new GetCallback<User>() {
                        @Override
                        public void done(User user, ParseException e) {
                            user.blockUser().saveInBackground();
                        }
                    });
                break;
            default:
                break;
        }
    }

    /**
     * Three Bolts steps: create the like event, refresh the item from the server, then on the UI
     * thread add the current user as a watcher. onSuccessTask skips the refresh if the like fails,
     * and the last step skips the watcher when either earlier step faulted.
     */
    private void handleLike(final Item item) {
        final Capture<Event> like = new Capture<>();

        Event.like(item)
                .onSuccessTask(new Continuation<Event, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Event> task) throws Exception {
                        like.set(task.getResult());
                        return item.refreshItem();
                    }
                })
                .continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        if (!task.isFaulted()) {
                            item.addWatcher(User.me());
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns false, so this listener claims no popup menu click.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    /**
     * Undoes onCreateView: the fade listener is removed before ButterKnife clears mFeedView, the
     * drawers are destroyed and nulled, and the bus is unregistered so no event reaches unbound
     * views.
     */
    @Override
	public void onDestroyView() {
		super.onDestroyView();
        homeActionBar.destroy();
        mFeedView.getViewTreeObserver().removeOnScrollChangedListener(listener);
		ButterKnife.unbind(this);

        drawerManager.destroy();
        drawerManager = null;

        bus.unregister(this);
	}


	/**
	 * The item is stored on the activity while the posted event carries only its id.
	 */
	@Override
    public void itemClicked(SellingType type, String itemId, Item item) {
		((HappyActivity) getActivity()).setCurrentItem(item);
		bus.post(new StartSalePageEvent(itemId));
	}

	/**
	 * Turns a category tap into a worldwide advanced search sorted by time, using the current
	 * currency code and location. Any open search bar is closed first, and the bar then shows the
	 * category title.
	 */
	@Override
	public void onCategoryClicked(Category category) {
		category.postEvent();

        playCloseSearchAnimation(false);
		List<Category> list = new ArrayList<>();
		list.add(category);
		advancedData = new AdvancedFeedAdapter.Data.Builder()
                .setCategories(list)
                .setSort(Item.Sort.Time)
                .setDistance(AdvancedSearchFragment.Distance.WorldWide)
                .setCurrency(currency.getCode())
                .setLocation(location.getGeoPoint())
                .build();
        sortingLayout.setVisibility(View.VISIBLE);
		// Going through the sort handler sets the sort icon and label to Time and builds a
		// Time-sorted adapter from advancedData.
		sortingOrderSelected(new SortingOrderSelectedEvent(Item.Sort.Time));

		// A market id leads to the asynchronous market lookup; otherwise a fresh adapter is
		// attached and loaded and the keyboard hidden.
		if (advancedData.getMarketId() != null)
			createAdvancedFeedSearchForMarket(Item.Sort.Time);
        else {
			adapter = new AdvancedFeedAdapter(this, this, advancedData);
			mFeedView.setAdapter(adapter);
			load();
			removeKeyboard();
		}
		homeActionBar.showAdvancedSearch(category.getTitle());
	}

    /**
     * In market mode it sizes the header picture to marketPictureHeight, loads the market icon at
     * screen width by that height with a placeholder, and fills the header through
     * setMarketLayout. In the general feed it only enables layout animations on the container.
     */
    private void setMarketImage() {
        if (market != null) {

            ImageView marketMainPicture = (ImageView) marketHeader.findViewById(R.id.market_main_picture);

            marketMainPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickMarketPicture();
                }
            });
            ViewGroup.LayoutParams params = marketMainPicture.getLayoutParams();
            params.height = marketPictureHeight;

            marketMainPicture.setLayoutParams(params);

            int y = marketPictureHeight;
            int x = MiscUtil.screenSize().x;

            Picasso.with(getActivity())
                    .load(RemoteImage.url(market.getIconURL(), x, y))
                    .placeholder(R.drawable.profile_background)
                    .into(marketMainPicture);

            setMarketLayout(market);

        } else
            MiscUtil.setupLayoutAnimations(homeMainContainer, true);
    }

    /**
     * Back handling in priority order: close an open sell menu, dismiss the help overlay and mark
     * the first feed as seen, close any open drawer, or else step back from search, likes or
     * market mode to the base feed. Returns false when the bar is already Main and no drawer is
     * open, letting the activity handle back.
     */
    @Override
	public boolean onBackPressed() {
        boolean consumed = true;

		if (newSaleButton.isOpened())
			newSaleButton.close(true);
		else if (homeHelpDialog != null) {
			preferences.setFirstFeedLoaded();
			homeHelpDialog.dismiss();
			homeHelpDialog = null;
		} else if (!drawerManager.isDrawerOpen(DrawerManager.Drawer.Navigation)
                && !drawerManager.isDrawerOpen(DrawerManager.Drawer.Notification)) {
            // Leaving market mode removes the header, and setMarketPictureState(View.GONE) also
            // sets market to null, so the checks below then treat the screen as the general feed.
            if (homeActionBar.getType() == Type.Market) {

                setMarketPictureState(View.GONE);
                MiscUtil.setupLayoutAnimations(homeMainContainer, true);
            }
            if (homeActionBar.getType() != Type.Main) {
                sortingLayout.setVisibility(View.GONE);
                advancedData = null;
                // Search state and the advanced-search bar are reset except when the bar is in
                // Market mode.
                if (homeActionBar.getType() != Type.Market) {
                    disableSearch();
                    homeActionBar.disableAdvancedSearch();
                }
				if (market == null) {
                    setBelowToolbar(true);
                    homeActionBar.disableMarketBar();
                    setJoinStatus(JoinStatus.NonMarket);
				} else
                    setBelowToolbar(false);
				// A proximity feed is already the base feed and is kept. Any other adapter is
				// replaced by the market feed when a market remains, or else by the proximity
				// feed, and is then loaded.
				if (!(adapter instanceof ProximityFeedAdapter)) {
					if (market != null) {
						adapter = new MarketFeedAdapter(this, this, market);
                        homeActionBar.showMarketBar(market.getName());

                        setMarketLayout(market);
                        // drawerManager is null after onDestroyView; returning false here also
                        // skips attaching and loading the new adapter.
                        if (drawerManager == null) return false;
                        drawerManager.unlockDrawers();
					} else {
						adapter = new ProximityFeedAdapter(this, this);
					}
					mFeedView.setAdapter(adapter);
					load();
				}
			} else
				consumed = false;
		} else
            drawerManager.closeDrawers();

		return consumed;

	}

	/**
	 * Refreshes what may have changed while away: adapter orientation and unseen list, location
	 * check, feed, drawers, market list, message badge, prompts and help overlay. The feed is
	 * updated only when no load is running and a location is available. In the general feed the
	 * toolbar is forced opaque and the header removed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		adapter.orientationChanged();
		adapter.initNotSeenList();
		preferences.clearNotifications();
        MiscUtil.checkForLocation(location, dialogManagerController);

        if (!adapter.isRunning() && location.isLocationAvailable())
			updateFeed();

		drawerManager.unlockDrawers();

		if (adapter instanceof TextFeedAdapter || adapter instanceof CategoryFeedAdapter)
			playOpenSearchAnimation();

        // Markets are fetched once per login: a logged-in user with no list triggers getMarkets,
        // and after logout the list is dropped and the drawer rebuilt without markets.
        if (User.isLoggedIn() && myMarkets == null) {
            getMarkets();
        } else if (!User.isLoggedIn() && myMarkets != null) {
			myMarkets = null;
            drawerManager.setNavigationDrawer(null, NavigationDrawer.NavDrawerState.FOR_SALE);
		}

		setNotificaionButton();

        // At most one prompt per resume, and the invite prompt comes before the rate prompt.
        if (InviteController.getInstance().shouldShow())
			InviteController.getInstance().show(this);
		else if (RateUsController.getInstance().shouldShow())
			RateUsController.getInstance().show();

        showHelpScreenIfNeeded();

		if (market == null) {
            toolbarBackground.setAlpha(1);
            toolBarShadow.setAlpha(1);

            setMarketPictureState(View.GONE);
            MiscUtil.setupLayoutAnimations(homeMainContainer, true);
		}
	}

	/**
	 * Replaces the join button with grey 'request sent' text; tapping it opens DeleteSaleDialog
	 * with the cancel-join text.
	 */
	private void setWaitingForAuthorization() {
		marketInfoTextView.setVisibility(View.VISIBLE);
		marketInfoButton.setVisibility(View.GONE);
		marketInfoTextView.setTextColor(getResources().getColor(R.color.gray_500));
		marketInfoTextView.setText(getString(R.string.join_request_sent));
		marketInfoTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogManagerController.show(DeleteSaleDialog.create(getResources().getString(R.string.cancel_join_request), true));
			}
		});
	}

	/**
	 * Admin variant of the header text: hides the email field, then shows 'N pending request' when
	 * the count is above zero and hides it for zero or null. A failed count leaves the text view
	 * as it was.
	 */
	private void setPedningRequests() {
		marketInfoEditText.setVisibility(View.GONE);
		MarketMember.getPendingReqeustsNumber(market).continueWith(new Continuation<Integer, Object>() {
			@Override
			public Object then(Task<Integer> task) throws Exception {
				if (!task.isFaulted()) {
					if (task.getResult() != null && task.getResult() > 0) {
						marketInfoTextView.setText(task.getResult() + " " + getResources().getString(R.string.pending_request));
						marketInfoTextView.setVisibility(View.VISIBLE);
					} else
						marketInfoTextView.setVisibility(View.GONE);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);

	}

	/**
	 * bottomBar calls this after its animation; the sell menu button hidden by
	 * showBottomProgressBar comes back only if the fragment is still visible.
	 */
	@Override
	public void happyProgressBarDown() {
		if (isVisible())
			newSaleButton.showMenuButton(true);
	}

	/**
	 * The help overlay is dismissed rather than kept across a pause; onResume shows it again until
	 * the first feed is marked as seen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (homeHelpDialog != null) {
			homeHelpDialog.dismiss();
			homeHelpDialog = null;
		}
		removeKeyboard();

	}

	/**
	 * Pull-to-refresh: logs whether a market feed was refreshed, then loads or reloads through
	 * updateFeed.
	 */
	@Override
	public void onRefresh() {
		Map<String, Object> props = new HashMap<>();
		props.put("Markets", homeActionBar.getType() == Type.Market);

		MixPanelHandler.postEvent(MixPanelHandler.HOME_PULLED_TO_REFRESH, props);

		updateFeed();
	}

	@Override
	public void onClickInviteFriends() {
		MiscUtil.inviteFBfreinds(getActivity());
	}

	/**
	 * Guests get no notifications button. For a user, the unread conversation count goes to the
	 * messages button, but only if the fragment is still visible when the count arrives, and the
	 * last location is reported.
	 */
	private void setNotificaionButton() {

		if (!User.isLoggedIn())
			homeActionBar.getNotificationsButton().setVisibility(View.GONE);
		else {
			Conversation.getUnreadConversationsCount(new CountCallback() {
				@Override
				public void done(int count, ParseException e) {
					if (e == null && isVisible())
						homeActionBar.getMessagesButton().setNumber(count);
				}
			});

			setLastKnownLocation();
		}
	}

	/**
	 * Needs a known country code and runs until one success sets sentLocal. The address is looked
	 * up off the main thread, then language, country, coordinates rounded to three places and the
	 * address are stored on the user on the UI thread. A failed lookup leaves sentLocal false, so
	 * a later call tries again.
	 */
	private void setLastKnownLocation() {
		if (location.getCountryCode() != null && !sentLocal)

			Task.callInBackground(new Callable<String>() {
				@Override
				public String call() throws Exception {
					return HappyLocationOld.getLocationAddress(location.getGeoPoint().getLatitude(), location.getGeoPoint().getLongitude(), true,
							true);
				}
			}).onSuccess(new Continuation<String, Void>() {
				@Override
				public Void then(Task<String> task) throws Exception {
					if (!task.isCancelled() && !task.isFaulted()) {
						sentLocal = true;
						User.me().setLastDeviceLocal(getResources().getConfiguration().locale.getLanguage(), location.getCountryCode(),
								round(location.getGeoPoint().getLatitude(), 3), round(location.getGeoPoint().getLongitude(), 3), task.getResult());
					}
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Rounds by scaling with a power of ten and Math.round, which rounds halves toward positive
	 * infinity. Example: round(32.08571, 3) uses factor 1000, Math.round(32085.71) = 32086, result
	 * 32.086. Negative places throw, and scaled values beyond the long range saturate in
	 * Math.round.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, places);
		long tmp = Math.round(value * factor);
		return (double) tmp / factor;
	}

	/**
	 * 16:9 height from the screen height on landscape tablets and from the width otherwise.
	 * Example: a 1080 px wide phone gives 1080*9/16 = 607 in integer math.
	 */
	private int findHeightForPicture() {

		if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet())
			return MiscUtil.screenSize().y * 9 / 16;
		else
			return MiscUtil.screenSize().x * 9 / 16;

	}

	/**
	 * Drawers stay locked while the search bar is open; the category view appears only after the
	 * bar animation ends and only if the fragment is still visible.
	 */
	private void playOpenSearchAnimation() {
		drawerManager.lockDrawers();

		homeActionBar.animateOpenSearch(new HomeActionBar.HomeActionBarAnimationListener() {
			@Override
			public void done() {
				if (isVisible())
					categoriesView.show();
			}
		});
	}

	/**
	 * Reverse of the open animation: categories hide after the bar closes, and disableMarket also
	 * clears the market bar. Drawers are not unlocked here.
	 */
	private void playCloseSearchAnimation(final boolean disableMarket) {
		homeActionBar.animateCloseSearch(new HomeActionBar.HomeActionBarAnimationListener() {
			@Override
			public void done() {
				if (isVisible()) {
					categoriesView.hide();
					if (disableMarket)
						homeActionBar.disableMarketBar();
				}
			}
		});
	}

	/**
	 * Shows the help overlay until preferences record that the first feed was seen; the reference
	 * is kept so back and pause can dismiss it.
	 */
	private void showHelpScreenIfNeeded() {
		if (!preferences.getFirstFeedLoaded()) {
			homeHelpDialog = HomeHelpDialog.create();
			dialogManagerController.show(homeHelpDialog);
		}
	}

	/**
	 * Refreshes content in place. Success while visible ends in dataSetReceived; a network error
	 * shows a toast and stops the spinner on the UI thread.
	 */
	private void reLoad() {
		adapter.reLoad().continueWith(new Continuation<Void, Void>() {
			@Override
			public Void then(Task<Void> task) throws Exception {
				if (!task.isFaulted() && isVisible())
					dataSetReceived();
				else if (task.isFaulted() && MiscUtil.isNetworkError(task.getError())) {
					showToast(R.string.network_problem_try_again_later, Toast.LENGTH_SHORT);
					swipeRefreshLayout.setRefreshing(false);

				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Hides overlays, clears the typed search and closes the search bar, also clearing the market
	 * bar once the animation ends.
	 */
	private void disableSearch() {
		setMainLayout(MainLayout.Home);

		homeActionBar.clearSearch();
		playCloseSearchAnimation(true);
	}

	/**
	 * The phrase becomes a term list through MiscUtil.buildTextList, and a new TextFeedAdapter
	 * over it is attached and loaded.
	 */
	private void startSearch(String phrase) {
		adapter = new TextFeedAdapter(this, this, MiscUtil.buildTextList(phrase));

		mFeedView.setAdapter(adapter);

		load();
	}

	/**
	 * Fresh layout params replace any earlier rule. Below the toolbar the bar is opaque and the
	 * fade listener removed; aligned to the toolbar's top, the market picture sits under a bar
	 * that fades in on scroll.
	 */
	private void setBelowToolbar(boolean below) {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (below) {
			p.addRule(RelativeLayout.BELOW, R.id.home_tool_bar);
            mFeedView.getViewTreeObserver().removeOnScrollChangedListener(listener);
            toolbarBackground.setAlpha(1);
            toolBarShadow.setAlpha(1);
        } else {
			p.addRule(RelativeLayout.ALIGN_TOP, R.id.home_tool_bar);
            mFeedView.getViewTreeObserver().addOnScrollChangedListener(listener);
        }
		homeMainContainer.setLayoutParams(p);
	}

	/**
	 * Logs a paging event, for search or plain feed, then asks the adapter for the next page. A
	 * network error shows a toast, and the bottom bar is hidden after any outcome.
	 */
	private void loadMore() {
		Map<String, Object> props = new HashMap<>();
		props.put("Markets", homeActionBar.getType() == Type.Market);

		if (adapter instanceof TextFeedAdapter)
			MixPanelHandler.postEvent(MixPanelHandler.HOME_LOADED_MORE_SEARCH_FEED, props);
		else
            MixPanelHandler.postEvent(MixPanelHandler.HOME_LOADED_MORE_FEED, props);

        adapter.loadMore().continueWith(new Continuation<Void, Void>() {
			@Override
			public Void then(Task<Void> task) throws Exception {
				if (task.isFaulted() && MiscUtil.isNetworkError(task.getError())) {
					showToast(R.string.network_problem_try_again_later, Toast.LENGTH_SHORT);
				}
				if (bottomBar.isVisible())
					bottomBar.hideBottomProgressBar();
				return null;
			}
		});
	}

	/**
	 * Saves and restores the grid's scroll state so a caller can bring the feed back to the same
	 * place; both need the view to exist.
	 */
	public Parcelable getFeedState() {
		return mFeedView.onSaveInstanceState();
	}

	public void setFeedState(Parcelable feedState) {
		mFeedView.onRestoreInstanceState(feedState);
	}

	private void removeKeyboard() {
		softKeyboard.hide(getView());
	}

	/**
	 * An empty adapter gets a full load with the loading overlay; one with content is refreshed in
	 * place through reLoad.
	 */
	void updateFeed() {

		if (adapter.isEmpty())
			load();
		else
            reLoad();
	}

	/**
	 * Swaps the sell menu button for the bottom progress bar while a page loads.
	 */
	private void showBottomProgressBar() {
		newSaleButton.hideMenuButton(true);
		bottomBar.showBottomProgressBar();
	}

	private void openMessageBoard() {
		bus.post(new StartMessageBoardEvent());
	}

	/**
	 * Home hides both overlays; NoNetwork and Loading each show only their own layout.
	 */
	public void setMainLayout(MainLayout layout) {
		noNetworkLayout.setVisibility(layout == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(layout == MainLayout.Loading ? View.VISIBLE : View.GONE);
	}

	/**
	 * Prepares a text search before the view exists, with '#' characters stripped; onCreateView
	 * then fills the search bar from the adapter's text.
	 */
	public void setText(String text) {
		text = text.replace("#", "");
		adapter = new TextFeedAdapter(this, this, MiscUtil.buildTextList(text));
	}

    /**
     * Prepares an advanced search; advancedData is kept for the sort row, the toolbar title and a
     * market-scoped lookup in onCreateView.
     */
    public void setSearchData(AdvancedFeedAdapter.Data data) {
		adapter = new AdvancedFeedAdapter(this, this, data);
		advancedData = data;
	}

	/**
	 * Prepares a market feed; onCreateView shows the market bar and setMarketImage fills the
	 * header.
	 */
	public void setMarket(Market market) {
		adapter = new MarketFeedAdapter(this, this, market);
		this.market = market;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	/**
	 * Full load behind the loading overlay with the sell button visible. Location-aware adapters
	 * get the current location first. On success while visible, dataSetReceived clears the
	 * overlay; on a network error the sell button hides and the no-network layout, whose retry
	 * button calls load again, is shown.
	 */
	private void load() {
        setMainLayout(MainLayout.Loading);
		noNetworkLayout.setVisibility(View.GONE);
		newSaleButton.setVisibility(View.VISIBLE);

		if (adapter instanceof LocationAwareAdapter)
			((LocationAwareAdapter) adapter).setLocation(location);

        adapter.load().continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (!task.isFaulted() && isVisible())
                    dataSetReceived();
                else if (task.isFaulted() && MiscUtil.isNetworkError(task.getError())) {
                    newSaleButton.setVisibility(View.GONE);
                    setMainLayout(MainLayout.NoNetwork);
                }
                return null;
            }
        });
	}

	/**
	 * Common end of load and reLoad: hides overlays and stops the spinner. For a text search it
	 * also logs either no results, with a toast, or the number of results.
	 */
	private void dataSetReceived() {
        setMainLayout(MainLayout.Home);

        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        if (adapter instanceof TextFeedAdapter) {
            if (adapter.isEmpty()) {
                MixPanelHandler.postEvent(MixPanelHandler.HOME_NO_SEARCH_RESULTS);
                showToast(R.string.no_results, Toast.LENGTH_SHORT);
            } else {
                Map<String, Object> props = new HashMap<>();
                props.put("Number of results", adapter.getCount());
                props.put("Markets", homeActionBar.getType() == Type.Market ? true : false);

                MixPanelHandler.postEvent(MixPanelHandler.HOME_FOUND_SEARCH_RESULTS, props);
            }
        }
	}

	/**
	 * VISIBLE attaches the header and writes the market name, backing out through onBackPressed if
	 * addHeaderView returns false. GONE removes the header, clears market and isMarketAdmin, and
	 * makes the toolbar opaque again. Other values do nothing.
	 */
	private void setMarketPictureState(int state) {
		if (state == View.VISIBLE) {
			if (!mFeedView.addHeaderView(marketHeader))
			    onBackPressed();
			else {
				TextView marketName = (TextView) marketHeader.findViewById(R.id.market_name);
				marketName.setText(market.getName());
			}

		} else if (state == View.GONE) {
		    market = null;
		    isMarketAdmin = false;
			mFeedView.removeHeaderView(marketHeader);
            toolbarBackground.setVisibility(View.VISIBLE);
            toolbarBackground.setAlpha(1);
            toolBarShadow.setVisibility(View.VISIBLE);
            toolBarShadow.setAlpha(1);
		}
	}

	/**
	 * Resets the adapter's unseen list before handing over to login with the given source.
	 */
	private void loginToAldeLia(IntentSource source) {
		adapter.initNotSeenList();
		bus.post(new StartLoginFragmentEvent(source));
	}

	/**
	 * Wires the four floating buttons to onClickListener, darkens the feed behind the menu while
	 * it is open, and closes the menu on a touch outside.
	 */
	private void setupSellButton() {
		secondHandButton.setOnClickListener(onClickListener);
		forRoommatesButton.setOnClickListener(onClickListener);
		forSaleButton.setOnClickListener(onClickListener);
		forRentButton.setOnClickListener(onClickListener);

		newSaleButton.setMenuButtonColorNormalResId(R.color.happy_indigo_500);
		newSaleButton.setMenuButtonColorPressedResId(R.color.happy_indigo_900);
		newSaleButton.setMenuButtonColorRippleResId(R.color.happy_green_500);
		newSaleButton.setClosedOnTouchOutside(true);

		newSaleButton.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean opened) {
				if (opened)
					newSaleButton.setBackgroundResource(R.color.black_with_weak_strong_channel_for_feed);
				else
					newSaleButton.setBackgroundResource(R.color.transparent);
			}
		});
	}

	/**
	 * Maps each sort to its icon and label; any other value leaves the row unchanged.
	 */
	private void updateSortingOrderUI(Item.Sort sort) {
		switch (sort) {
			case Time: {
				sortingIcon.setImageResource(R.drawable.sort_new);
				sortingTitle.setText(getResources().getString(R.string.sorting_order_new));
				break;
			}
			case Popularity: {
				sortingIcon.setImageResource(R.drawable.sort_popular);
				sortingTitle.setText(getResources().getString(R.string.sorting_order_popular));
				break;
			}
			case PriceDescending: {
				sortingIcon.setImageResource(R.drawable.sort_high_price);
				sortingTitle.setText(getResources().getString(R.string.sorting_order_high_to_low));
				break;
			}
			case PriceAscending: {
				sortingIcon.setImageResource(R.drawable.sort_low_price);
				sortingTitle.setText(getResources().getString(R.string.sorting_order_low_to_high));
				break;
			}
			case Hot: {
				sortingIcon.setImageResource(R.drawable.hotsales);
				sortingTitle.setText(getResources().getString(R.string.sorting_order_hot_sales));
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Copies advancedData with the new sort, keeps the copy, and returns an adapter over it.
	 */
	private AdvancedFeedAdapter createAdvancedFeedAdapter(Item.Sort sort) {

        AdvancedFeedAdapter.Data.Builder builder = new AdvancedFeedAdapter.Data.Builder(advancedData);
        advancedData = builder.setSort(sort).build();
		return new AdvancedFeedAdapter(this, this, advancedData);
	}

    /**
     * Stores the new sort, then fetches the market by id to build the adapter. On success market
     * is set and the feed loads; on failure the overlay clears and the previous adapter stays.
     */
    private void createAdvancedFeedSearchForMarket(Item.Sort sort) {
        setMainLayout(MainLayout.Loading);

        AdvancedFeedAdapter.Data.Builder builder = new AdvancedFeedAdapter.Data.Builder(advancedData);
        advancedData = builder.setSort(sort).build();

        Market.getMarket(advancedData.getMarketId()).continueWith(new Continuation<Market, Object>() {
			@Override
            public Object then(Task<Market> task) throws Exception {
				if (!task.isCancelled() && !task.isFaulted()) {
					market = task.getResult();
                    // This constructor adds the market's item relation query, so results come only
                    // from that market.
                    adapter = new AdvancedFeedAdapter(HomeFragment.this, HomeFragment.this, advancedData, task.getResult().getItems().getQuery());
                    mFeedView.setAdapter(adapter);
					load();
				} else
					setMainLayout(MainLayout.Home);
				return null;
			}
		});
	}

	/**
	 * The address must end in one of the market's allowed suffixes before a join request is sent
	 * with it; otherwise a toast explains.
	 */
	public void orgJoinRequestClicked(String email) {
		if (MiscUtil.isValidOrgEmail(market.getEmailSuffixes(), email)) {
			onClickJoin(email);
		} else
			showToast(R.string.email_sufix_wrong, Toast.LENGTH_SHORT);
	}

	/**
	 * Member view of the header button: opens the market's conversation, passing an empty string
	 * as the second argument.
	 */
	private void setMarketLayoutChatButton() {
        marketInfoButton.setText(R.string.chat_button);
        marketInfoButton.setTextColor(getResources().getColor(R.color.happy_indigo_500));
        marketInfoButton.setVisibility(View.VISIBLE);
        marketInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bus.post(new StartConversationFragmentEvent(market.getConversation().getObjectId(), ""));
			}
		});
	}

	/**
	 * Applies a join state to the header controls while a market is shown and does nothing
	 * otherwise, so NonMarket only matters when market is null. Markets that are NotAuthorized or
	 * WaitingForAuthorization hide all three controls and leave marketMemberStatus unchanged.
	 */
	public void setJoinStatus(final JoinStatus status) {

		if (market != null) {

			if (market.getMarketStatus() == Market.MarketStatus.NotAuthorized || market.getMarketStatus() == Market.MarketStatus.WaitingForAuthorization) {
                marketInfoButton.setVisibility(View.GONE);
                marketInfoEditText.setVisibility(View.GONE);
                marketInfoTextView.setVisibility(View.GONE);
            } else if (status == JoinStatus.Member) {
				marketInfoEditText.setVisibility(View.GONE);
				setMarketLayoutChatButton();
				marketMemberStatus = JoinStatus.Member;
			} else if (status == JoinStatus.RequsetSent) {
				marketMemberStatus = JoinStatus.RequsetSent;
				marketInfoEditText.setVisibility(View.GONE);
				setWaitingForAuthorization();
			} else if (status == JoinStatus.NotMember) {
                marketInfoButton.setText(R.string.join_button);
				// Markets with email suffixes need an address: the field is shown and the button
				// starts grey until SearchWatcher sees a valid email.
				if (market.getEmailSuffixes() != null && !market.getEmailSuffixes().isEmpty()) {// join by email
                    marketInfoTextView.setVisibility(View.GONE);
                    marketInfoEditText.setVisibility(View.VISIBLE);
                    marketInfoButton.setVisibility(View.VISIBLE);
                    marketInfoButton.setTextColor(getResources().getColor(R.color.gray_500));
				} else {
                    marketInfoEditText.setVisibility(View.GONE);
                    marketInfoTextView.setVisibility(View.GONE);
                    marketInfoButton.setTextColor(getResources().getColor(R.color.happy_indigo_500));
                    marketInfoButton.setVisibility(View.VISIBLE);
				}

                // The mode is checked again at tap time: suffix markets validate the typed address
                // and then its suffix, while others join without an email.
                marketInfoButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (market.getEmailSuffixes() != null && !market.getEmailSuffixes().isEmpty()) {
							if (marketInfoEditText.getText() != null) {
								if (MiscUtil.isValidEmail(marketInfoEditText.getText().toString()))
									orgJoinRequestClicked(marketInfoEditText.getText().toString());
								else
									showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);
							}
						} else
							onClickJoin(null);
					}
				});

				marketMemberStatus = JoinStatus.NotMember;
            }
		}
	}

	/**
	 * Guests go to login. Non-members send a join request with the optional email: Authorized
	 * makes them a member, and Pending or the cancelledByUser status marks the request as sent.
	 * Both outcomes add the market to the drawer, while anything else or an error shows a toast. A
	 * pending request offers cancellation, and members get no action.
	 */
	public void onClickJoin(final String email) {

		if (!User.isLoggedIn())
			loginToAldeLia(IntentSource.DontCare);
		else if (marketMemberStatus == JoinStatus.NotMember) {

			setMainLayout(MainLayout.Loading);

			Market.askToJoin(market.getObjectId(), email, new FunctionCallback<MarketResponseHandler>() {
				@Override
				public void done(MarketResponseHandler result, ParseException exception) {
					if (exception == null) {
						if (result.getMarketMember().getStatus().equals(MarketMember.MarketMemberStatus.Authorized)) {
							setJoinStatus(JoinStatus.Member);
							addMarketToDrawer();
						} else if (result.getMarketMember().getStatus().equals(MarketMember.MarketMemberStatus.Pending)
                                || result.getMarketMember().getStatus().equals("cancelledByUser")) {
							if (email != null)
								showToast(R.string.email_varification_message, Toast.LENGTH_SHORT);
							setJoinStatus(JoinStatus.RequsetSent);
							addMarketToDrawer();
						} else
							showToast(R.string.error_at_market_action, Toast.LENGTH_SHORT);
					} else
						showToast(R.string.error_at_market_action, Toast.LENGTH_SHORT);

					setMainLayout(MainLayout.Home);
				}
			});
		} else if (marketMemberStatus == JoinStatus.RequsetSent)
            dialogManagerController.show(DeleteSaleDialog.create(getResources().getString(R.string.cancel_join_request), true));


	}

	/**
	 * Adds the market once and rebuilds the drawers; relies on myMarkets having been created by
	 * getMarkets.
	 */
	private void addMarketToDrawer() {
        if (!myMarkets.contains(market))
			myMarkets.add(market);
		updateSideDrawer(0);
	}

	/**
	 * The drawers are rebuilt rather than updated: the old manager is destroyed and a new FOR_SALE
	 * one is created from myMarkets and unlocked.
	 */
	private void updateSideDrawer(int state) {
        drawerManager.destroy();
        drawerManager = DrawerManager.create(drawerManagerView, myMarkets, NavigationDrawer.NavDrawerState.FOR_SALE);
        drawerManager.unlockDrawers();
	}

	/**
	 * Acts only when the id matches the market on screen, which must be set; the drawers are
	 * rebuilt without it.
	 */
	private void removeMarketFromDrawer(String marketId) {
		if (market.getObjectId().equals(marketId)) {
			myMarkets.remove(market);
			updateSideDrawer(0);

		}
	}

	/**
	 * Replaces myMarkets with an empty list at once, so onResume does not start a second fetch,
	 * then fills it on the UI thread from the user's memberships. Null entries and markets whose
	 * status reads 'deleted' are skipped.
	 */
	private void getMarkets() {
		myMarkets = new ArrayList<>();
		MarketMember.getMyMarkets(User.me(), false).continueWith(new Continuation<List<MarketMember>, Object>() {
			@Override
			public Object then(Task<List<MarketMember>> task) throws Exception {
				if (!task.isFaulted() && !task.isCancelled()) {
					for (MarketMember member : task.getResult())
						if (member != null && !member.getMarket().getMarketStatus().toString().equals("deleted"))
							myMarkets.add(member.getMarket());

					// Without a view the drawer is built from myMarkets in the next onCreateView.
					if (drawerManager != null)
						updateSideDrawer(0);

				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Admin view: the button reads as chat and the pending requests are counted, and tapping the
	 * count opens the pending requests screen. The button's click listener comes from
	 * setJoinStatus(Member), which setMarketLayout calls right after.
	 */
	private void setMarketAdminTextView() {

        marketInfoButton.setText(getString(R.string.chat_button));
        marketInfoButton.setTextColor(getResources().getColor(R.color.happy_indigo_500));
        marketInfoButton.setVisibility(View.VISIBLE);

		setPedningRequests();

        marketInfoTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bus.post(new StartPendingRequestsEvent(market.getObjectId()));
			}
		});
	}

	/**
	 * True while the shown market is an authorized market the user administers; set in
	 * setMarketLayout, cleared with the header, and read by feedOptionsClicked to allow delete.
	 */
	boolean isMarketAdmin = false;

	/**
	 * The parameter shadows the field. The header is attached first, then membership is looked up
	 * on the UI thread. Admins of an authorized market get the admin view; otherwise Pending maps
	 * to RequsetSent, Authorized to Member, and null or other statuses to NotMember. A cancelled
	 * or failed lookup backs out through onBackPressed, and guests become NotMember at once.
	 */
	private void setMarketLayout(final Market market) {
		setMainLayout(MainLayout.Loading);
		isMarketAdmin = false;

		if (market != null)
			setMarketPictureState(View.VISIBLE);
		else
			setMarketPictureState(View.GONE);

        if (User.isLoggedIn())
			MarketMember.getMarketMember(User.me(), market).continueWith(new Continuation<MarketMember, Object>() {
				@Override
				public Object then(Task<MarketMember> task) throws Exception {
					if (!task.isCancelled() && !task.isFaulted()) {
						if (task.getError() == null) {
							MarketMember marketMemeber = task.getResult();
							if (marketMemeber != null) {
								if (market.isAdmin(marketMemeber) && market.getMarketStatus() == MarketStatus.Authorized) {
									isMarketAdmin = true;
									setMarketAdminTextView();
									setJoinStatus(JoinStatus.Member);
								} else {
									MarketMember.MarketMemberStatus status = marketMemeber.getStatus();
									if (status == null)
										setJoinStatus(JoinStatus.NotMember);
									else if (status == MarketMemberStatus.Pending)
										setJoinStatus(JoinStatus.RequsetSent);
									else if (status == MarketMemberStatus.Authorized)
										setJoinStatus(JoinStatus.Member);
									else
										setJoinStatus(JoinStatus.NotMember);
								}
							} else
								setJoinStatus(JoinStatus.NotMember);
						}
					} else {
						onBackPressed();
					}
					setMainLayout(MainLayout.Home);
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		else {
			setJoinStatus(JoinStatus.NotMember);
			setMainLayout(MainLayout.Home);
		}
	}

	/**
	 * Same destination as the header's info icon.
	 */
	public void onClickMarketPicture() {
		bus.post(new StartMarketInfoEvent(true, market.getObjectId()));
	}

    /**
     * The chosen order comes back on the bus as SortingOrderSelectedEvent.
     */
    @OnClick(R.id.home_sorting_layout)
    public void onClickSortingLayout(View view) {
        dialogManagerController.show(ChooseSortingOrderDialog.create());
    }

    /**
     * Retry button on the no-network layout.
     */
    @OnClick(R.id.retry_loading_button_try_again_button)
    public void onClickRetry() {
        load();
    }

    /**
     * Ignored unless resumed, since it may run from the 320 ms delayed post. On Android M and
     * later, a missing camera permission is requested with the activity's request code and the
     * flow stops. A saved draft with media opens OngoingSaleDialog instead of a new sale.
     */
    @SuppressLint("NewApi")
	private void onClickNewSecondHandButton() {
		if (!isResumed())
			return;

        if (Constants.SUPPORTS_M) {
            int cameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, HappyActivity.CAMERA_REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
        }

		Map<String, Object> props = new HashMap<>();
		props.put("Origin", "Home");
		props.put("type", "SecondHand");

		MixPanelHandler.postEvent(MixPanelHandler.NEW_SALE_START, props);
		final ItemSecondHandBuilder itemSecondHandBuilder = ItemSecondHandBuilder.getCurrentBuilder();
		if (itemSecondHandBuilder == null || itemSecondHandBuilder.getMediaCount() == 0)
			bus.post(new StartSellingEvent(SellingType.SecondHand));
		else
			dialogManagerController.show(OngoingSaleDialog.create(SellingType.SecondHand));
	}

    /**
     * Same permission and draft checks as the second-hand flow, without the resumed check. The
     * property type maps to a selling type twice: by name for the ongoing-sale dialog and by
     * ordinal for the start event.
     */
    @SuppressLint("NewApi")
	public void onClickNewRentRealEstate(PropertyType type) {
        if (Constants.SUPPORTS_M) {
            int cameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, HappyActivity.CAMERA_REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
        }

		Map<String, Object> props = new HashMap<>();
		props.put("Origin", "Home");
		props.put("type", "RealEstate");

		MixPanelHandler.postEvent(MixPanelHandler.NEW_SALE_START, props);
		final ItemRealEstateBuilder itemRealEstateBuilder = ItemRealEstateBuilder.getCurrentBuilder();

		SellingType sellType = null;

		if (type.getName().equalsIgnoreCase(PropertyType.ForSale.getName()))
			sellType = SellingType.ForSaleEstate;
		else if (type.getName().equalsIgnoreCase(PropertyType.Rent.getName()))
			sellType = SellingType.ForRentRealEstate;
		else if (type.getName().equalsIgnoreCase(PropertyType.Roommates.getName()))
			sellType = SellingType.RoommatesRealEstate;

		if (itemRealEstateBuilder == null || itemRealEstateBuilder.getMediaCount() == 0) {
			if (type.ordinal() == PropertyType.Rent.ordinal())
				bus.post(new StartSellingEvent(SellingType.ForRentRealEstate));
			else if (type.ordinal() == PropertyType.ForSale.ordinal())
				bus.post(new StartSellingEvent(SellingType.ForSaleEstate));
			else if (type.ordinal() == PropertyType.Roommates.ordinal())
				bus.post(new StartSellingEvent(SellingType.RoommatesRealEstate));
		} else
			dialogManagerController.show(OngoingSaleDialog.create(sellType));

	}

	//
	// Events Watch section
	//
	@Subscribe
	public void onNavigationDrawerClosed(NavigationDrawer.NavigationDrawerClosedEvent event) {
        // The bus handlers below run only between onCreateView and onDestroyView. This one keeps
        // the toolbar's drawer button in step with the drawer.
        homeActionBar.setDrawerButtonOff();
	}

	@Subscribe
	public void onNotificationDrawerLikeClicked(NotificationDrawer.NotificationDrawerLikeClickedEvent event) {
        bus.post(new StartSalePageEvent(event.getItemId()));
	}

	@Subscribe
	public void onNotificationDrawerCommentClicked(NotificationDrawer.NotificationDrawerCommentClickedEvent event) {
        bus.post(new StartSalePageEvent(event.getItemId()));
	}

    @Subscribe
    public void onNotificationDrawerMarketInviteClicked(NotificationDrawer.NotificationDrawerMarketInviteEvent event) {
        bus.post(new StartHomeEvent(event.getMakret()));
    }

	/**
	 * The help overlay reference is dropped without dismissing, then the sell menu opens.
	 */
	@Subscribe
	public void helpScreenNewSaleClicked(HomeHelpDialog.HomeHelpScreenNewSaleClickedEvent event) {
		homeHelpDialog = null;
		newSaleButton.open(true);
	}

	@Subscribe
	public void helpScreenStartSearchAnimation(HomeHelpDialog.HomeHelpScreenStartSearchAnimationEvent event) {
		homeHelpDialog = null;
		playOpenSearchAnimation();
	}

	/**
	 * Leave-market confirmation: on success the market leaves the drawer and the header returns to
	 * NotMember. The overlay clears either way.
	 */
	@Subscribe
	public void onClickConfirmDeleteSale(LeaveMarketConfirmedEvent event) {
		if (User.isLoggedIn()) {
			setMainLayout(MainLayout.Loading);
			MarketMember.LeaveMarket(market.getObjectId(), new FunctionCallback<MarketResponseHandler>() {
				@Override
				public void done(MarketResponseHandler object, ParseException e) {
					if (e == null) {
						removeMarketFromDrawer(market.getObjectId());
						setJoinStatus(JoinStatus.NotMember);
					}
					setMainLayout(MainLayout.Home);
				}
			});
		}
	}

	/**
	 * Rebuilds the feed for the chosen sort and expects advancedData to be set. Global searches
	 * get a new adapter at once. Market searches reuse the market's item query when market is
	 * known, or else fetch the market first.
	 */
	@Subscribe
	public void sortingOrderSelected(SortingOrderSelectedEvent event) {
		updateSortingOrderUI(event.getSort());
		if (advancedData.getMarketId() == null) {
			adapter = createAdvancedFeedAdapter(event.getSort());

			mFeedView.setAdapter(adapter);
			load();
		} else {
			if (market != null) {
                AdvancedFeedAdapter.Data.Builder builder = new AdvancedFeedAdapter.Data.Builder(advancedData);
                advancedData = builder.setSort(event.getSort()).build();
                adapter = new AdvancedFeedAdapter(this, this, advancedData, market.getItems().getQuery());
				mFeedView.setAdapter(adapter);
				load();
			} else
				createAdvancedFeedSearchForMarket(event.getSort());
		}
	}

	/**
	 * A newly created item triggers an in-place refresh.
	 */
	@Subscribe
	public void onItemCreated(ItemCreatedEvent event) {
		reLoad();
	}

	/**
	 * Toggles the notification drawer and the button state together.
	 */
	@Subscribe
	public void onHomeActionBarNotificationButtonClicked(ActionBarNotificationClickedEvent event) {
		if (drawerManager.isDrawerOpen(DrawerManager.Drawer.Notification)) {
            drawerManager.closeDrawer(DrawerManager.Drawer.Notification);
            homeActionBar.getNotificationsButton().setButtonOff();
        } else {
            drawerManager.openDrawer(DrawerManager.Drawer.Notification);
            homeActionBar.getNotificationsButton().setButtonOn();
        }
	}

	@Subscribe
	public void onNotificationDrawerOpened(NotificationDrawer.NotificationDrawerOpenedEvent event) {
        homeActionBar.getNotificationsButton().setButtonOn();
	}

	/**
	 * Closing the drawer marks all events as caught for the user, and the badge is zeroed only
	 * when that save succeeds and the fragment is visible.
	 */
	@Subscribe
	public void onNotificationDrawerClosed(NotificationDrawer.NotificationDrawerClosedEvent event) {
        homeActionBar.getNotificationsButton().setButtonOff();

		Event.markAllAsCaught(User.me(), new SaveCallback() {
			@Override
			public void done(ParseException e) {
				if (e == null) {
					if (isVisible())
                        homeActionBar.getNotificationsButton().setNumber(0);
				}
			}
		});
	}

	/**
	 * A chosen address updates the location provider, then the feed loads if empty or reloads,
	 * unless a load is already running.
	 */
	@Subscribe
	public void updateLocation(BaseLocationDialog.AddressSelectedEvent event) {
		if (isVisible()) {
			geoLocationProvider.addressReceived(event.getAddress());
			if (!adapter.isRunning())
				if (adapter.getCount() == 0)
					load();
				else
					reLoad();
		}
	}

	@Subscribe
	public void onHomeActionBarDrawerButtonClicked(ActionBarDrawerClickedEvent event) {
		if (drawerManager.isDrawerOpen(DrawerManager.Drawer.Navigation))
            drawerManager.closeDrawer(DrawerManager.Drawer.Navigation);
		else
            drawerManager.openDrawer(DrawerManager.Drawer.Navigation);
	}

	/**
	 * Message and offer pushes both refresh the unread conversation badge.
	 */
	@Subscribe
	public void onPushNotificationMessageReceived(PushNotificationMessageEvent event) {
		updateMessageCounter();
	}

	@Subscribe
	public void onPushNotificationOfferReceived(PushNotificationOfferEvent event) {
		updateMessageCounter();
	}

	@Subscribe
	public void onMarketDeletedOrLeft(MarketDeletedOrLeftEvent event) {
		removeMarketFromDrawer(event.marketId);
	}

	private void updateMessageCounter() {
		Conversation.getUnreadConversationsCount(new CountCallback() {
			@Override
			public void done(int count, ParseException e) {
				if (e == null && isVisible())
                    homeActionBar.getMessagesButton().setNumber(count);
			}
		});
	}

	@Subscribe
	public void onEventCounterUpdate(NotificationDrawer.UncaughtAggregatedNotificationsEvent event) {
        homeActionBar.getNotificationsButton().setNumber(event.getCount());
	}

	/**
	 * Opens advanced search with the current filters and, inside a market, its id.
	 */
	@Subscribe
	public void onHomeActionBarAdvancedSearchClicked(ActionBarOpenAdvancedSearchEvent event) {

		Map<String, Object> props = new HashMap<>();
		props.put("Markets", homeActionBar.getType() == Type.Market);

		MixPanelHandler.postEvent(MixPanelHandler.ADVANCED_SEARCH_OPENED, props);

        String marketId = null;
		if (market != null)
			marketId = market.getObjectId();
		bus.post(new StartAdvancedSearchEvent(advancedData, marketId));

	}

	/**
	 * Leaving advanced search returns to the market feed with its header when market is set, or
	 * else to the proximity feed, and loads it.
	 */
	@Subscribe
	public void onHomeActionBarCloseAdvancedSearchClicked(ActionBarCloseAdvancedSearchEvent event) {

		advancedData = null;
		sortingLayout.setVisibility(View.GONE);

		if (market != null) {
			adapter = new MarketFeedAdapter(HomeFragment.this, HomeFragment.this, market);
            homeActionBar.showMarketBar(market.getName());
            setMarketLayout(market);
            drawerManager.unlockDrawers();
		} else {
			adapter = new ProximityFeedAdapter(HomeFragment.this, HomeFragment.this);
		}
		mFeedView.setAdapter(adapter);

		load();
	}

	/**
	 * Guests, with no User.me(), are sent to login instead of the message board.
	 */
	@Subscribe
	public void onHomeActionBarMessageButtonClicked(ActionBarMessageClickedEvent event) {

		MixPanelHandler.postEvent(MixPanelHandler.HOME_MESSAGES_OPENED);

        if (User.me() != null)
			openMessageBoard();
		else
			loginToAldeLia(IntentSource.MessageBoardButton);
	}

	@Subscribe
	public void onHomeActionBarOpenSearchButtonClicked(ActionBarOpenSearchEvent event) {
		Map<String, Object> props = new HashMap<>();
		props.put("Markets", homeActionBar.getType() == Type.Market);

		MixPanelHandler.postEvent(MixPanelHandler.HOME_CLICK_SEARCH_BUTTON, props);

			playOpenSearchAnimation();
	}

	/**
	 * Closing search follows the same path as the back key.
	 */
	@Subscribe
	public void onHomeActionBarCloseSearchButtonClicked(ActionBarCloseSearchEvent event) {
		onBackPressed();
	}

	/**
	 * The typed text starts a new TextFeedAdapter search and the keyboard is hidden.
	 */
	@Subscribe
	public void onHomeActionBarStartSearchButtonClicked(ActionBarStartSearchEvent event) {
		Map<String, Object> props = new HashMap<>();
		props.put("Markets", homeActionBar.getType() == Type.Market);

		MixPanelHandler.postEvent(MixPanelHandler.HOME_START_SEARCH, props);

		startSearch(event.getText());
		removeKeyboard();

	}

	/**
	 * Report type 0 is sent as spam, and any other type as inappropriate.
	 */
	@Subscribe
	public void onClickReportSaleSubmitted(ReportSaleSubmittedEvent event) {

        if (event.getType() == 0)
			Item.reportSale(event.getItem().getObjectId(), "Spam");
		else
			Item.reportSale(event.getItem().getObjectId(), "Inappropriate");
	}

	/**
	 * The user is hidden both on the account and in the adapter, and the list is cleared and
	 * reloaded with the spinner on. The pending user is then reset, and a confirmation with no
	 * pending user does nothing.
	 */
	@Subscribe
	public void OnClickBlockUserEvent(BaseBlockUserDialog.OnClickBlockUserEvent event) {
		if (currentUserToBlock != null) {
			Map<String, Object> props = new HashMap<>();
			props.put("User", currentUserToBlock.getObjectId());

			MixPanelHandler.postEvent(MixPanelHandler.FEED_OPTIONS_AVOID_USER, props);

            User.me().notSeeUser(currentUserToBlock);

            adapter.avoidUser(currentUserToBlock);

			swipeRefreshLayout.setRefreshing(true);
            adapter.clearAllItems();
            adapter.reLoad();
            if (adapter.getCount() == 1)
                bus.post(new StartHomeEvent(market));
            currentUserToBlock = null;
		}
	}

    /**
     * Posting entries start a new sale of that kind, and browsing entries open the real estate
     * feed for a property type; other child types are ignored.
     */
    @Subscribe
    public void onNavigationItemClicked(NavigationDrawer.ChildNavigationItemClickEvent event) {
        if (event.getChildType() == NavigationDrawer.ChildNavigationType.POST_SECOND_HAND) {
            onClickNewSecondHandButton();
        } else if (event.getChildType() == NavigationDrawer.ChildNavigationType.POST_REAL_ESTATE_RENT) {
            onClickNewRentRealEstate(PropertyType.Rent);
        } else if (event.getChildType() == NavigationDrawer.ChildNavigationType.POST_REAL_ESTATE_FOR_SALE) {
            onClickNewRentRealEstate(PropertyType.ForSale);
        } else if (event.getChildType() == NavigationDrawer.ChildNavigationType.POST_REAL_ESTATE_ROOMMATES) {
            onClickNewRentRealEstate(PropertyType.Roommates);
        } else if (event.getChildType() == NavigationDrawer.ChildNavigationType.REAL_ESTATE_ROOMMATES) {
            bus.post(new StartRealEstateEvent(PropertyType.Roommates));
        } else if (event.getChildType() == NavigationDrawer.ChildNavigationType.REAL_ESTATE_FOR_SALE) {
            bus.post(new StartRealEstateEvent(PropertyType.ForSale));
        } else if (event.getChildType() == NavigationDrawer.ChildNavigationType.REAL_ESTATE_RENT) {
            bus.post(new StartRealEstateEvent(PropertyType.Rent));
        }
    }

	/**
	 * Static entries are compared by event id, and Likes is skipped when the Likes bar already
	 * shows. Profile entries open the user's profile, and the entry with getUserProfile() == 1
	 * sends guests to login. Market entries open that market's feed.
	 */
	@Subscribe
    public void onNavigationItemClicked(NavigationDrawer.NavigationItemClickEvent event) {
        if (event.getItem() instanceof NavigationDrawer.LabelNavigationItem)
			; // ignore label header clicks (not clickable)
		else if (event.getItem() instanceof NavigationDrawer.StaticNavigationItem) {
            if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == SETTINGS.getEventID()) {// start settings
                bus.post(new StartUserSettingsEvent());
            } else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == SUPPORT.getEventID()) {
                MiscUtil.callSupport(getActivity());
            } else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == WHATS_NEW.getEventID()) {
                dialogManagerController.show(WhatsNewDialog.create());
            } else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == INVITE.getEventID()) {
                MiscUtil.inviteFBfreinds(getActivity());
            } else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == MAIN_FEED.getEventID()) {
                bus.post(new StartMainScreenEvent());
            } else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == CREATE_MARKET.getEventID()) {
                bus.post(new StartCreateMarketEvent(null));
            } else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == FIND_MARKET.getEventID()) {
                MixPanelHandler.postEvent(MixPanelHandler.MARKETS_MARKETS_SEARCH);
                bus.post(new StartFindMarketEvent());
            } else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == LIKES.getEventID() &&
                    homeActionBar.getType() != HomeActionBar.Type.Likes)
					bus.post(new StartLikesEvent());
		} else {//dynamic
			if (((NavigationDrawer.DynamicNavigationItem) event.getItem()).type.getEventID() == PROFILE.getEventID()) {
				if (((NavigationDrawer.DynamicNavigationItem) event.getItem()).getUserProfile() == 1)//login button
					if (User.isLoggedIn())
						bus.post(new StartProfileEvent(User.me().getObjectId()));
					else
						loginToAldeLia(IntentSource.ProfileDrawer);
				else {
					if (User.isLoggedIn())
						bus.post(new StartProfileEvent(User.me().getObjectId()));
				}
			} else if (((NavigationDrawer.DynamicNavigationItem) event.getItem()).type.getEventID() == MARKET.getEventID()) {
				MixPanelHandler.postEvent(MixPanelHandler.MARKETS_OPEN_FROM_DRAWER);
				// not yet authorized markets open the create market screen
				if (((NavigationDrawer.DynamicNavigationItem) event.getItem()).getMarket().getMarketStatus().toString().equalsIgnoreCase("notAuthorized"))
					bus.post(new StartCreateMarketEvent(((NavigationDrawer.DynamicNavigationItem) event.getItem()).getMarket().getObjectId()));
				else
					bus.post(new StartHomeEvent(((NavigationDrawer.DynamicNavigationItem) event.getItem()).getMarket()));
			}
		}
	}

    /**
     * Supplies the injection module to the base class.
     */
    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Empty module whose annotation adds this fragment as an injection target on top of
     * HappyActivity.Module.
     */
    @dagger.Module(addsTo = HappyActivity.Module.class, injects = { HomeFragment.class })
	public static class Module {
	}

	/**
	 * Header join states; NonMarket is set when leaving market mode and changes nothing in the
	 * header.
	 */
	public enum JoinStatus {
		NotMember, RequsetSent, Member, NonMarket
	}

	/**
	 * Overlay choices for setMainLayout.
	 */
	public enum MainLayout {
		Home, NoNetwork, Loading
	}

	/**
	 * Colours the join button as the email field changes: trimmed text longer than six characters
	 * that passes isValidEmail turns it indigo, and anything else grey.
	 */
	private class SearchWatcher implements TextWatcher {
		TextView addEmailButton;

		public SearchWatcher(TextView addEmailButton) {
			this.addEmailButton = addEmailButton;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().trim().length() > 6 && MiscUtil.isValidEmail(s.toString().trim()))
				addEmailButton.setTextColor(getResources().getColor(R.color.happy_indigo_500));
			else
				addEmailButton.setTextColor(getResources().getColor(R.color.gray_500));
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
