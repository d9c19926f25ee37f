/*
 * Runs the main screen fragment. It turns button taps and drawer, action-bar and push events into
 * bus events that open other screens or start a sale, and it shows dialogs through the dialog
 * manager. onLoad registers the presenter on the bus and onSave unregisters it, so the @Subscribe
 * handlers only fire between those two calls. The hot-sales carousel depends on a location:
 * setHotSaleViewPager reposts itself every second until HappyLocation has a geo point, then
 * queries items and hands them to the fragment. Starting a sale first checks the camera
 * permission, then either starts selling or offers the unfinished draft.
 */
package com.aldelia.presenters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.actionBar.HomeActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.HappyPreferences;
import com.aldelia.core.TransitionAnimationFactory;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.MainScreenCategory;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateCategory;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemSecondHand;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.LanguagePickerDialog;
import com.aldelia.dialogs.OngoingSaleDialog;
import com.aldelia.dialogs.WhatsNewDialog;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.drawers.NotificationDrawer;
import com.aldelia.events.PushNotificationMessageEvent;
import com.aldelia.events.PushNotificationOfferEvent;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.location.GeoLocationProvider;
import com.aldelia.util.location.HappyLocation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class MainScreenPresenter extends FragmentPresenter<MainScreenFragment> {

	public static final String TAG = MainScreenPresenter.class.getSimpleName();

	private final HappyBus bus;
	private DialogManagerController dialogManagerController;
	private HappyPreferences preferences;
	private HappyLocation happyLocation;
	private GeoLocationProvider geoLocationProvider;
	/**
	 * new Handler() binds to the Looper of the thread that builds the presenter, so the retry
	 * runnable runs on that same thread.
	 */
	private Handler handler = new Handler();
	/**
	 * A single shared instance, so that removeCallbacks in setHotSaleViewPager can cancel a retry
	 * that is still pending.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setHotSaleViewPager();
		}
	};

	@Inject
	public MainScreenPresenter(HappyBus bus, DialogManagerController dialogManagerController, HappyLocation happyLocation, HappyPreferences preferences, GeoLocationProvider geoLocationProvider) {
		this.bus = bus;
		this.happyLocation = happyLocation;
		this.dialogManagerController = dialogManagerController;
		this.preferences = preferences;
		this.geoLocationProvider = geoLocationProvider;
	}

	@Override
	public void onSave(Bundle outState) {
		// Pairs with register in onLoad; after this, no @Subscribe method below is called until
		// the next onLoad.
		bus.unregister(this);
	}

	@Override
	public void onLoad(Bundle savedInstanceState) {
		bus.register(this);

		// The fragment may not be attached yet; without it there is nothing to fill, so loading is
		// skipped.
		if (getFragment() != null) {
			setHotSaleViewPager();
			getFragment().setMainLayout(MainScreenFragment.MainLayout.MainScreen);
		}
	}

	/**
	 * NewApi is suppressed because Activity.checkSelfPermission and requestPermissions only exist
	 * from API 23; the calls are guarded by Constants.SUPPORTS_M.
	 */
	@SuppressLint("NewApi")
	public void onClickNewSecondHandButton() {

		// When the camera permission is missing, the request is made and the method returns, so
		// nothing below runs on this tap.
		if (Constants.SUPPORTS_M) {
			int hasCameraPermission = getFragment().getActivity().checkSelfPermission(Manifest.permission.CAMERA);
			if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
				getFragment().getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, HappyActivity.CAMERA_REQUEST_CODE_ASK_PERMISSIONS);
				return;
			}
		}

		Map<String, Object> props = new HashMap<String, Object>();
		props.put("Origin", "Home");
		props.put("Origin", "SecondHand");
		MixPanelHandler.postEvent(MixPanelHandler.NEW_SALE_START, props);

		// Draft check: a current builder with at least one media counts as an unfinished sale and
		// triggers OngoingSaleDialog; a null builder or one with zero media starts a new
		// SecondHand sale.
		ItemSecondHandBuilder itemSecondHandBuilder = ItemSecondHandBuilder.getCurrentBuilder();
		if (itemSecondHandBuilder == null || itemSecondHandBuilder.getMediaCount() == 0) {
			bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.SecondHand));
		} else {
			dialogManagerController.show(OngoingSaleDialog.create(HappyActivity.SellingType.SecondHand));
		}
	}

	@SuppressLint("NewApi")
	public void onClickNewRentRealEstate(PropertyType propertyType) {

		if (Constants.SUPPORTS_M) {
			int hasCameraPermission = getFragment().getActivity().checkSelfPermission(Manifest.permission.CAMERA);
			if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
				getFragment().getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, HappyActivity.CAMERA_REQUEST_CODE_ASK_PERMISSIONS);
				return;
			}
		}

		Map<String, Object> props = new HashMap<String, Object>();
		props.put("Origin", "Main Screen");
		props.put("Origin", "RealEstate");
		MixPanelHandler.postEvent(MixPanelHandler.NEW_SALE_START, props);

		ItemRealEstateBuilder realEstateBuilder = ItemRealEstateBuilder.getCurrentBuilder();
		if (realEstateBuilder == null || realEstateBuilder.getMediaCount() == 0) {
			// Matched by ordinal; a PropertyType other than the three listed posts no event.
			if (propertyType.ordinal() == PropertyType.Rent.ordinal()) {
				bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.ForRentRealEstate));
			} else if (propertyType.ordinal() == PropertyType.ForSale.ordinal()) {
				bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.ForSaleEstate));
			} else if (propertyType.ordinal() == PropertyType.Roommates.ordinal()) {
				bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.RoommatesRealEstate));
			}
		} else {
			// For a PropertyType outside the three listed, sellingType stays null and create
			// receives null.
			HappyActivity.SellingType sellingType = null;
			if (propertyType.ordinal() == PropertyType.Rent.ordinal()) {
				sellingType = HappyActivity.SellingType.ForRentRealEstate;
			} else if (propertyType.ordinal() == PropertyType.ForSale.ordinal()) {
				sellingType = HappyActivity.SellingType.ForSaleEstate;
			} else if (propertyType.ordinal() == PropertyType.Roommates.ordinal()) {
				sellingType = HappyActivity.SellingType.RoommatesRealEstate;
			}
			dialogManagerController.show(OngoingSaleDialog.create(sellingType));
		}
	}

	/**
	 * Each known category logs DASHBOARD_STARTED with a Category label and opens real estate with
	 * the matching PropertyType. For example, Rooms logs "Roommates" and opens
	 * PropertyType.Roommates. Any other value does nothing, not even the analytics event.
	 */
	public void onRealEstateClick(RealEstateCategory category) {
		Map<String, Object> props = new HashMap<String, Object>();
		if (category == RealEstateCategory.ForRent) {
			props.put("Category", "ForRent");
			MixPanelHandler.postEvent(MixPanelHandler.DASHBOARD_STARTED, props);
			bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.Rent));
		} else if (category == RealEstateCategory.ForSale) {
			props.put("Category", "ForSale");
			MixPanelHandler.postEvent(MixPanelHandler.DASHBOARD_STARTED, props);
			bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.ForSale));
		} else if (category == RealEstateCategory.Rooms) {
			props.put("Category", "Roommates");
			MixPanelHandler.postEvent(MixPanelHandler.DASHBOARD_STARTED, props);
			bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.Roommates));
		}
	}

	public void onSecondHandClick(MainScreenCategory category) {
		Map<String, Object> props = new HashMap<String, Object>();
		// EveryThing opens home with the appear animation under the label "Location Based"; every
		// other category passes itself to StartHomeEvent and logs its own title.
		if (category.equals(MainScreenCategory.EveryThing)) {
			props.put("Category", "Location Based");
			MixPanelHandler.postEvent(MixPanelHandler.DASHBOARD_STARTED, props);
			bus.post(new HappyFragmentManager.StartHomeEvent(TransitionAnimationFactory.createAppearAnim()));
		} else {
			props.put("Category", category.getTitle());
			MixPanelHandler.postEvent(MixPanelHandler.DASHBOARD_STARTED, props);
			bus.post(new HappyFragmentManager.StartHomeEvent(category));
		}
	}

	public void openMessageBoard() {
		bus.post(new HappyFragmentManager.StartMessageBoardEvent());
	}

	public void loginToAldeLia(IntentSource source) {
		bus.post(new HappyFragmentManager.StartLoginFragmentEvent(source));
	}

	/**
	 * Lets callers post any object on this presenter's bus without holding the bus themselves.
	 */
	public void useBus(Object object) {
		bus.post(object);
	}

	/**
	 * Runs only while the shown flag is unset and the country is known; setting the flag
	 * afterwards limits the picker to one showing. Example: country code "IL" with a device locale
	 * country of "US" gives create(true), while locale country "IL" gives create(false); both
	 * comparisons ignore case.
	 */
	private void languagePickerSetup() {
		if (!preferences.isLanguageDialogShown() && happyLocation.getCountry() != null) {
			if (happyLocation.getCountryCode().equalsIgnoreCase("il") && !Locale.getDefault().getCountry().equalsIgnoreCase("il")) {
				dialogManagerController.show(LanguagePickerDialog.create(true));
			} else {
				dialogManagerController.show(LanguagePickerDialog.create(false));
			}
			preferences.setLanguageDialogShown();
		}
	}

	/**
	 * Reached from onLoad, from the retry runnable and from updateLocation. If the fragment is
	 * gone, nothing is scheduled, which also ends the retry loop.
	 */
	public void setHotSaleViewPager() {
		if (getFragment() != null) {
			// Runs on every retry, so the picker can appear once the country becomes known, even
			// before a geo point exists.
			languagePickerSetup();
			if (happyLocation.getGeoPoint() == null) {
				// No geo point yet, so retry in 1000 ms; this repeats every second until a point
				// appears or the fragment goes away.
				handler.postDelayed(runnable, 1000);
			} else {
				// A point exists now, so any pending retry is dropped; this keeps a call from
				// updateLocation from leaving a second query queued.
				handler.removeCallbacks(runnable);

				Item.getHotSales(happyLocation.getGeoPoint(), 5).continueWith(new Continuation<List<ItemSecondHand>, Object>() {
					@Override
					public Object then(Task<List<ItemSecondHand>> task) throws Exception {
						// isCompleted is also true for faulted or cancelled tasks, where getResult
						// is null. The fragment is checked again because it may have been detached
						// while the query ran.
						if (task.isCompleted() && task.getResult() != null && getFragment() != null) {
							List<String> itemIds = new ArrayList<String>();
							List<String> mediaList = new ArrayList<String>();
							// Builds two lists aligned by index with the result list: entry i
							// holds item i's object id and the first entry of its media list.
							for (ItemSecondHand item : task.getResult()) {
								itemIds.add(item.getItem().getObjectId());
								mediaList.add(item.getItem().getMedia().get(0));
							}
							getFragment().setMedia(itemIds, mediaList, task.getResult());
						}
						return null;
					}
				});
			}
		}
	}

	@Subscribe
	public void onNavigationItemClicked(NavigationDrawer.ChildNavigationItemClickEvent event) {
		// Posting entries reuse the button methods, so they go through the same permission gate
		// and draft dialog. Browsing entries open the real-estate screen directly.
		if (event.getChildType() == NavigationDrawer.ChildNavigationType.POST_SECOND_HAND)
			onClickNewSecondHandButton();
		else if (event.getChildType() == NavigationDrawer.ChildNavigationType.POST_REAL_ESTATE_RENT) {
			onClickNewRentRealEstate(PropertyType.Rent);
		} else if (event.getChildType() == NavigationDrawer.ChildNavigationType.POST_REAL_ESTATE_FOR_SALE) {
			onClickNewRentRealEstate(PropertyType.ForSale);
		} else if (event.getChildType() == NavigationDrawer.ChildNavigationType.POST_REAL_ESTATE_ROOMMATES) {
			onClickNewRentRealEstate(PropertyType.Roommates);
		} else if (event.getChildType() == NavigationDrawer.ChildNavigationType.REAL_ESTATE_ROOMMATES) {
			bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.Roommates));
		} else if (event.getChildType() == NavigationDrawer.ChildNavigationType.REAL_ESTATE_FOR_SALE) {
			bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.ForSale));
		} else if (event.getChildType() == NavigationDrawer.ChildNavigationType.REAL_ESTATE_RENT) {
			bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.Rent));
		}
	}

	@Subscribe
	public void onNavigationItemClicked(NavigationDrawer.NavigationItemClickEvent event) {
		// Items are sorted by class into label, static and, for anything else, dynamic items
		// reached through a cast.
		if (event.getItem() instanceof NavigationDrawer.LabelNavigationItem) {
			// labels trigger no action
		} else if (event.getItem() instanceof NavigationDrawer.StaticNavigationItem) {
			// Static items are matched by comparing event ids rather than enum identity; the first
			// match in this chain wins.
			if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.SETTINGS.getEventID()) {
				bus.post(new HappyFragmentManager.StartUserSettingsEvent());
			} else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.SUPPORT.getEventID()) {
				MiscUtil.callSupport(getFragment().getActivity());
			} else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.WHATS_NEW.getEventID()) {
				dialogManagerController.show(WhatsNewDialog.create());
			} else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.INVITE.getEventID()) {
				MiscUtil.inviteFBfreinds(getFragment().getActivity());
			} else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.MAIN_FEED.getEventID()) {
				// main feed triggers no action
			} else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.CREATE_MARKET.getEventID()) {
				bus.post(new HappyFragmentManager.StartCreateMarketEvent(null));
			} else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.FIND_MARKET.getEventID()) {
				MixPanelHandler.postEvent(MixPanelHandler.MARKETS_MARKETS_SEARCH);
				bus.post(new HappyFragmentManager.StartFindMarketEvent());
			} else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.LIKES.getEventID()) {
				bus.post(new HappyFragmentManager.StartLikesEvent());
			} else if (((NavigationDrawer.StaticNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.StaticNavigationItemType.FOR_SALE.getEventID()) {
				bus.post(new HappyFragmentManager.StartHomeEvent());
			}
		} else {
			if (((NavigationDrawer.DynamicNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.DynamicNavigationItemType.PROFILE.getEventID()) {
				// When getUserProfile returns 1 and no user is logged in, login opens with source
				// ProfileDrawer; for any other value a logged-out tap does nothing. Logged-in
				// users always get their own profile.
				if (((NavigationDrawer.DynamicNavigationItem) event.getItem()).getUserProfile() == 1) {
					if (User.isLoggedIn()) {
						bus.post(new HappyFragmentManager.StartProfileEvent(User.me().getObjectId()));
					} else {
						loginToAldeLia(IntentSource.ProfileDrawer);
					}
				} else {
					if (User.isLoggedIn()) {
						bus.post(new HappyFragmentManager.StartProfileEvent(User.me().getObjectId()));
					}
				}
			} else if (((NavigationDrawer.DynamicNavigationItem) event.getItem()).type.getEventID() == NavigationDrawer.DynamicNavigationItemType.MARKET.getEventID()) {
				// The analytics event is logged before the status check, so it fires for both
				// branches.
				MixPanelHandler.postEvent(MixPanelHandler.MARKETS_OPEN_FROM_DRAWER);
				// A market whose status string equals "notAuthorized", ignoring case, reopens the
				// create-market flow for that market's id; any other status opens the home feed
				// scoped to the market.
				if (((NavigationDrawer.DynamicNavigationItem) event.getItem()).getMarket().getMarketStatus().toString().equalsIgnoreCase("notAuthorized")) {
					bus.post(new HappyFragmentManager.StartCreateMarketEvent(((NavigationDrawer.DynamicNavigationItem) event.getItem()).getMarket().getObjectId()));
				} else {
					bus.post(new HappyFragmentManager.StartHomeEvent(((NavigationDrawer.DynamicNavigationItem) event.getItem()).getMarket()));
				}
			}
		}
	}

	@Subscribe
	public void onNavigationDrawerClosed(NavigationDrawer.NavigationDrawerClosedEvent event) {
		// Drawer and action-bar events are forwarded straight to the fragment; the presenter keeps
		// no drawer state itself.
		getFragment().onNavigationDrawerClosed();
	}

	@Subscribe
	public void onNotificationDrawerLikeClicked(NotificationDrawer.NotificationDrawerLikeClickedEvent event) {
		// Like and comment notifications both open the sale page for the notified item id.
		useBus(new HappyFragmentManager.StartSalePageEvent(event.getItemId()));
	}

	@Subscribe
	public void onNotificationDrawerCommentClicked(NotificationDrawer.NotificationDrawerCommentClickedEvent event) {
		useBus(new HappyFragmentManager.StartSalePageEvent(event.getItemId()));
	}

	@Subscribe
	public void onNotificationDrawerMarketInviteClicked(NotificationDrawer.NotificationDrawerMarketInviteEvent event) {
		// A market invite opens the home feed scoped to the market carried by the event.
		useBus(new HappyFragmentManager.StartHomeEvent(event.getMakret()));
	}

	@Subscribe
	public void onHomeActionBarNotificationButtonClicked(HomeActionBar.ActionBarNotificationClickedEvent event) {
		getFragment().onHomeActionBarNotificationButtonClicked();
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
	public void onHomeActionBarDrawerButtonClicked(HomeActionBar.ActionBarDrawerClickedEvent event) {
		getFragment().onHomeActionBarDrawerButtonClicked();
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
	public void onEventCounterUpdate(NotificationDrawer.UncaughtAggregatedNotificationsEvent event) {
		// Passes on the aggregated notification count so the fragment can update its counter.
		getFragment().onEventCounterUpdate(event.getCount());
	}

	@Subscribe
	public void onHomeActionBarMessageButtonClicked(HomeActionBar.ActionBarMessageClickedEvent event) {
		// Logged whether or not a user exists; with no current user, login opens with source
		// MessageBoardButton instead of the message board.
		MixPanelHandler.postEvent(MixPanelHandler.HOME_MESSAGES_OPENED);
		if (User.me() != null) {
			openMessageBoard();
		} else {
			loginToAldeLia(IntentSource.MessageBoardButton);
		}
	}

	@Subscribe
	public void onSelectedAppLanguage(LanguagePickerDialog.OnSelectedLanguageEvent event) {
		// Order matters: the choice is saved, then applied to the activity, and only then is
		// MainScreenFragment reloaded so it is rebuilt under the new language. The cast requires
		// the host activity to be a HappyActivity.
		if (getFragment() != null) {
			preferences.setLanguageSelected(event.getSelectedLanguage());
			MiscUtil.changeLanguage(MiscUtil.HappyLanguage.fromLanguageString(event.getSelectedLanguage()), getFragment().getActivity());
			((HappyActivity) getFragment().getActivity())
					.reloadCurrentFragment(MainScreenFragment.TAG);
		}
	}

	@Subscribe
	public void updateLocation(BaseLocationDialog.AddressSelectedEvent event) {
		// The address goes to the provider before the carousel reloads. The reload runs through
		// setHotSaleViewPager, so a missing geo point still falls back to the one-second retry.
		geoLocationProvider.addressReceived(event.getAddress());
		if (getFragment() != null) {
			setHotSaleViewPager();
		}
	}
}
