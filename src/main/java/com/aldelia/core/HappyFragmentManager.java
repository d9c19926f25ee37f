/*
 * Drives which screen fills the activity's fragment container, from events posted on the app bus.
 * Each @Subscribe handler turns its event's fields into a fragment. It passes that fragment to
 * show, which stacks it, or to showRoot, which first empties the back stack. Bus registration is
 * counted across onLoad and onSave, so an overlapping load and save keep the handlers registered.
 * A lifecycle callback registered on each loaded activity keeps HappyActivity's top fragment in
 * step. A handler that runs with no activity attached only logs, and its screen is dropped.
 */
package com.aldelia.core;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.adapters.AdvancedFeedAdapter;
import com.aldelia.database.models.Category;
import com.aldelia.database.models.MainScreenCategory;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateSearchData;
import com.aldelia.database.objects.Market;
import com.aldelia.fragments.AdvancedSearchFragment;
import com.aldelia.fragments.BumpRealEstateFragment;
import com.aldelia.fragments.CameraEditFragment;
import com.aldelia.fragments.CameraEditPreviewFragment;
import com.aldelia.fragments.CameraFragment;
import com.aldelia.fragments.CameraFragmentBuilder;
import com.aldelia.fragments.ConversationFragment;
import com.aldelia.fragments.CreateMarketFragment;
import com.aldelia.fragments.EditItemFragment;
import com.aldelia.fragments.FindMarketFragment;
import com.aldelia.fragments.HomeFragment;
import com.aldelia.fragments.HowToFragment;
import com.aldelia.fragments.InviteFreindsFragment;
import com.aldelia.fragments.LikesFragment;
import com.aldelia.fragments.LoginFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.MarketInfoFragment;
import com.aldelia.fragments.MarketMemberFragment;
import com.aldelia.fragments.MessageBoardFragment;
import com.aldelia.fragments.NewRentRealEstateFragment;
import com.aldelia.fragments.NewSaleFragment;
import com.aldelia.fragments.NoMarketsFragment;
import com.aldelia.fragments.OffersFragment;
import com.aldelia.fragments.PendingRequestFragment;
import com.aldelia.fragments.PreviewPictureFragment;
import com.aldelia.fragments.ProfileFragment;
import com.aldelia.fragments.RealEstateFragment;
import com.aldelia.fragments.RealEstatePageFragment;
import com.aldelia.fragments.RealEstateSearchFragment;
import com.aldelia.fragments.SalePageFragment;
import com.aldelia.fragments.SalePageMapFragment;
import com.aldelia.fragments.ShareFragment;
import com.aldelia.fragments.SplashFragment;
import com.aldelia.fragments.UnblockUsersFragment;
import com.aldelia.fragments.UserSettingsFragment;
import com.aldelia.fragments.WelcomeFragment;
import com.aldelia.util.IntentSource;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

/**
 * Shows the app's screens in the activity's fragment container. Each Start*Event, posted on the bus
 * or handed in by HappyActivity, replaces the shown screen and adds one back-stack entry named by the
 * screen's TAG. The main screen (or the first-run splash or welcome) is the root under the back
 * stack, so back from it leaves the app. The activity's top fragment follows the resumed screen,
 * also after a pop.
 */
public class HappyFragmentManager extends ActivityPresenter<HappyActivity> {

	/**
	 * The handlers below receive events only while registered here, which the taken count
	 * controls.
	 */
	private final HappyBus bus;
	/** Activities taken and not yet dropped; a stale drop must not unregister a newer activity. */
	private int taken;

	/**
	 * Registered on each loaded activity's support fragment manager, so it fires for every
	 * fragment resumed there, including an older screen brought back by a pop.
	 */
	private final FragmentManager.FragmentLifecycleCallbacks topFragmentTracker = new FragmentManager.FragmentLifecycleCallbacks() {
		@Override
		public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
			// Only screens in the container count, not dialogs.
			if (fragment.getId() == R.id.fragment_container) {
				HappyActivity.get(fragment).setTopFragment(fragment);
			}
		}
	};

	/**
	 * Registration waits for onLoad, so events posted before the first load reach no handler.
	 */
	public HappyFragmentManager(HappyBus bus) {
		this.bus = bus;
	}

	@Override
	protected void onLoad() {
		// The post-increment compares the old count. The first load (0 to 1) registers; a second
		// load while one is still held (1 to 2) does not register again.
		if (taken++ == 0) {
			bus.register(this);
		}
		// The callbacks live as long as this activity's fragment manager.
		getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(topFragmentTracker, false);
	}

	@Override
	protected void onSave() {
		// Example: A loads (1), B loads (2), A saves (1), and the handlers stay registered for B.
		// Only B's save brings the count to 0 and unregisters.
		if (--taken == 0) {
			bus.unregister(this);
		}
	}

	/**
	 * The screens in the container: the root plus the back-stack entries; 0 when nothing is shown.
	 */
	public int getFragmentCount() {
		HappyActivity activity = getActivity();
		if (activity == null) {
			return 0;
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		// Whenever any entry exists, the top screen sits in the container. A main-screen root plus
		// a sale page and a profile gives 2 entries + 1 = 3; an empty container with no entries
		// gives 0.
		return manager.getBackStackEntryCount() + (manager.findFragmentById(R.id.fragment_container) != null ? 1 : 0);
	}

	/**
	 * Pops the whole back stack, leaving the root screen.
	 */
	public void popFragments() {
		HappyActivity activity = getActivity();
		if (activity != null) {
			// If the pop is refused, popAll only logs it, and the stack stays as it was.
			popAll(activity.getSupportFragmentManager());
		}
	}

	/**
	 * Returns false when the manager refuses the pop; showRoot uses this to skip its follow-up
	 * transaction.
	 */
	private boolean popAll(FragmentManager manager) {
		try {
			// A null name with INCLUSIVE pops every entry, down to the screen committed without
			// addToBackStack. The pop is queued, so a transaction committed right after it runs
			// once the pop is done.
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			return true;
		} catch (IllegalStateException e) {
			// After onSaveInstanceState the stack cannot be popped; the screens stay as they are.
			Timber.w("Back stack not popped after state save");
			return false;
		}
	}

	/**
	 * Uses the default transition.
	 */
	private void show(Fragment fragment, String tag) {
		show(fragment, tag, null);
	}

	private void show(Fragment fragment, String tag, TransitionAnimationFactory.TransitionAnimation animation) {
		HappyActivity activity = getActivity();
		// Without an activity there is no fragment manager to commit to, so the screen is only
		// logged and dropped.
		if (activity == null) {
			Timber.w("No activity to show " + tag);
			return;
		}
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// Custom animations apply only to operations added after them, so they are set before
		// replace. The pop pair plays when back undoes this entry.
		if (animation != null) {
			transaction.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(),
					animation.getPopEnterAnim(), animation.getPopExitAnim());
		}
		// Lookups finishing in the background may arrive after the state is saved.
		transaction.replace(R.id.fragment_container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
	}

	/**
	 * Clears the back stack and puts the screen in the container without a back-stack entry.
	 */
	private void showRoot(Fragment fragment, String tag) {
		HappyActivity activity = getActivity();
		if (activity == null) {
			Timber.w("No activity to show " + tag);
			return;
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		// If the pop is refused after a state save, the new root is not committed either, and the
		// screens stay as they were.
		if (popAll(manager)) {
			// Committed after the queued pop, so it replaces whichever screen the pop leaves in
			// the container.
			manager.beginTransaction().replace(R.id.fragment_container, fragment, tag).commitAllowingStateLoss();
		}
	}

	@Subscribe
	public void startMainScreen(StartMainScreenEvent event) {
		// As the root, it discards any screens opened on top of it.
		showRoot(MainScreenFragment.create(), MainScreenFragment.TAG);
	}

	@Subscribe
	public void startSplashFragment(StartSplashFragmentEvent event) {
		showRoot(SplashFragment.create(), SplashFragment.TAG);
	}

	@Subscribe
	public void startHome(final StartHomeEvent event) {
		// The id path opens with the default transition, because the id constructor sets no
		// animation.
		if (event.marketId != null) {
			// A market known only by its id is fetched before its feed opens.
			Market.getMarket(event.marketId).continueWith(new Continuation<Market, Void>() {
				@Override
				public Void then(Task<Market> task) throws Exception {
					// Both a failed and a cancelled lookup only log; no screen opens for a market
					// that could not be fetched.
					if (task.isFaulted() || task.isCancelled()) {
						Timber.e("Market " + event.marketId + " not found: " + task.getError());
					} else {
						HomeFragment fragment = new HomeFragment();
						fragment.setMarket(task.getResult());
						// This continuation runs on the UI thread, possibly well after the event,
						// and show checks for an activity again at that point.
						show(fragment, HomeFragment.TAG);
					}
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
			return;
		}
		// Each event constructor sets exactly one field, so at most one setter below runs. The
		// no-argument event sets none, and the fragment keeps its defaults.
		HomeFragment fragment = new HomeFragment();
		if (event.searchWords != null) {
			fragment.setText(event.searchWords);
		}
		if (event.market != null) {
			fragment.setMarket(event.market);
		}
		if (event.category != null) {
			// The main-screen category is mapped to the feed's own Category type before the feed
			// is opened.
			fragment.setCategory(Category.fromMainScreenCategory(event.category));
		}
		if (event.data != null) {
			fragment.setSearchData(event.data);
		}
		show(fragment, HomeFragment.TAG, event.animation);
	}

	@Subscribe
	public void startRealEstate(StartRealEstateEvent event) {
		RealEstateFragment fragment = RealEstateFragment.create();
		fragment.setPropertyType(event.propertyType);
		// The data is null when the event came from the property-type-only constructor.
		fragment.setData(event.data);
		show(fragment, RealEstateFragment.TAG);
	}

	@Subscribe
	public void startRealEstateSearch(StartRealEstateSearchEvent event) {
		RealEstateSearchFragment fragment = RealEstateSearchFragment.create();
		fragment.setData(event.data);
		fragment.setPropertyType(event.propertyType);
		show(fragment, RealEstateSearchFragment.TAG);
	}

	@Subscribe
	public void startMessageBoard(StartMessageBoardEvent event) {
		show(MessageBoardFragment.create(), MessageBoardFragment.TAG);
	}

	@Subscribe
	public void startConversationFragment(StartConversationFragmentEvent event) {
		show(ConversationFragment.create(event.conversationId, event.pitcherName), ConversationFragment.TAG);
	}

	@Subscribe
	public void startAnonymousConversation(StartOffersFragmentEvent event) {
		show(OffersFragment.create(event.conversationId), OffersFragment.TAG);
	}

	@Subscribe
	public void startSalePage(StartSalePageEvent event) {
		show(SalePageFragment.create(event.itemId), SalePageFragment.TAG);
	}

	@Subscribe
	public void startRealEstatePageFragment(StartRealEstatePageEvent event) {
		show(RealEstatePageFragment.create(event.itemRealEstateId), RealEstatePageFragment.TAG);
	}

	@Subscribe
	public void startPendingRequest(StartPendingRequestsEvent event) {
		show(PendingRequestFragment.create(event.marketId), PendingRequestFragment.TAG);
	}

	@Subscribe
	public void startAdvancedSearch(StartAdvancedSearchEvent event) {
		// setData returns the fragment, so show receives the same fragment that create built.
		show(AdvancedSearchFragment.create(event.marketId).setData(event.data), AdvancedSearchFragment.TAG);
	}

	@Subscribe
	public void startCamera(StartCameraEvent event) {
		// The intent is null for a plain camera start and carries the shared image otherwise.
		show(CameraFragmentBuilder.newCameraFragment(event.intent, event.type), CameraFragment.TAG);
	}

	@Subscribe
	public void startCameraEdit(StartCameraEditEvent event) {
		show(CameraEditFragment.create(event.type), CameraEditFragment.TAG);
	}

	@Subscribe
	public void startCameraPreview(StartCameraPreviewEvent event) {
		show(PreviewPictureFragment.create(event.imageId, event.type), PreviewPictureFragment.TAG);
	}

	@Subscribe
	public void startCameraEditPreview(StartCameraEditPreviewEvent event) {
		show(CameraEditPreviewFragment.create(event.itemId, event.type), CameraEditPreviewFragment.TAG);
	}

	@Subscribe
	public void startNewSaleFragment(StartNewSaleFragmentEvent event) {
		show(NewSaleFragment.create(), NewSaleFragment.TAG);
	}

	@Subscribe
	public void startNewRentRealEstate(StartNewRentRealEstateFragmentEvent event) {
		show(NewRentRealEstateFragment.create(event.itemRealEstateId), NewRentRealEstateFragment.TAG);
	}

	@Subscribe
	public void startLoginFragment(StartLoginFragmentEvent event) {
		show(LoginFragment.create(event.source), LoginFragment.TAG);
	}

	@Subscribe
	public void startItemEditFragment(StartItemEditFragmentEvent event) {
		show(EditItemFragment.create(event.itemId), EditItemFragment.TAG);
	}

	@Subscribe
	public void startShare(StartShareEvent event) {
		show(ShareFragment.create(), ShareFragment.TAG);
	}

	@Subscribe
	public void startMap(StartMapEvent event) {
		show(SalePageMapFragment.create(event.latitude, event.longitude), SalePageMapFragment.TAG);
	}

	@Subscribe
	public void startProfile(StartProfileEvent event) {
		show(ProfileFragment.create(event.userId), ProfileFragment.TAG);
	}

	@Subscribe
	public void startBumpRealEstate(StartBumpRealEstateEvent event) {
		show(BumpRealEstateFragment.create(), BumpRealEstateFragment.TAG);
	}

	@Subscribe
	public void startUserSettings(StartUserSettingsEvent event) {
		show(UserSettingsFragment.create(), UserSettingsFragment.TAG);
	}

	@Subscribe
	public void startUnblockUsers(StartUnblockUsersEvent event) {
		show(UnblockUsersFragment.create(), UnblockUsersFragment.TAG);
	}

	@Subscribe
	public void startCreateMarket(StartCreateMarketEvent event) {
		show(CreateMarketFragment.create(event.marketId), CreateMarketFragment.TAG);
	}

	@Subscribe
	public void startFindMarket(StartFindMarketEvent event) {
		show(FindMarketFragment.create(), FindMarketFragment.TAG);
	}

	@Subscribe
	public void startNoMarkets(StartNoMarketsEvent event) {
		show(NoMarketsFragment.create(), NoMarketsFragment.TAG);
	}

	@Subscribe
	public void startLikes(StartLikesEvent event) {
		show(LikesFragment.create(), LikesFragment.TAG);
	}

	@Subscribe
	public void startMarketInfo(StartMarketInfoEvent event) {
		show(MarketInfoFragment.create(event.marketId), MarketInfoFragment.TAG);
	}

	@Subscribe
	public void startMarketMember(StartMarketMemberEvent event) {
		show(MarketMemberFragment.create(event.marketId), MarketMemberFragment.TAG);
	}

	@Subscribe
	public void startInviteFreinds(StartInviteFreindsEvent event) {
		show(InviteFreindsFragment.create(event.marketId), InviteFreindsFragment.TAG);
	}

	/**
	 * Welcome replaces the first-run splash as the root, so back does not replay the splash.
	 */
	@Subscribe
	public void startWelcome(StartWelcomeEvent event) {
		// Uses showRoot rather than show, so the splash entry is discarded and not stacked under
		// it.
		showRoot(WelcomeFragment.create(), WelcomeFragment.TAG);
	}

	@Subscribe
	public void startHowTo(StartHowToEvent event) {
		show(HowToFragment.create(), HowToFragment.TAG);
	}

	/**
	 * Marker events carry no fields and serve only to select a handler, because Otto dispatches by
	 * the event's class.
	 */
	public static class StartMainScreenEvent {}

	public static class StartSplashFragmentEvent {}

	/**
	 * The second-hand feed: nearby items by default, or a text search, a market (given or fetched by
	 * id), a category, or an advanced search.
	 */
	public static class StartHomeEvent {
		/**
		 * Read directly by startHome: the outer class can see these private fields of its nested
		 * class.
		 */
		private String searchWords;
		private String marketId;
		private Market market;
		private MainScreenCategory category;
		private AdvancedFeedAdapter.Data data;
		private TransitionAnimationFactory.TransitionAnimation animation;

		public StartHomeEvent() {
		}

		public StartHomeEvent(String searchWords) {
			this.searchWords = searchWords;
		}

		/**
		 * The flag only tells this id constructor from the search one.
		 */
		public StartHomeEvent(String marketId, boolean byId) {
			// byId is not stored; any value routes startHome to the market fetch.
			this.marketId = marketId;
		}

		public StartHomeEvent(Market market) {
			this.market = market;
		}

		public StartHomeEvent(MainScreenCategory category) {
			this.category = category;
		}

		public StartHomeEvent(AdvancedFeedAdapter.Data data) {
			this.data = data;
		}

		/**
		 * An animation-only event opens the default feed with that transition.
		 */
		public StartHomeEvent(TransitionAnimationFactory.TransitionAnimation animation) {
			this.animation = animation;
		}
	}

	public static class StartRealEstateEvent {
		private final RealEstateSearchData data;
		private final PropertyType propertyType;

		public StartRealEstateEvent(PropertyType propertyType) {
			// Passes no search data, so startRealEstate hands null to setData.
			this(null, propertyType);
		}

		public StartRealEstateEvent(RealEstateSearchData data, PropertyType propertyType) {
			this.data = data;
			this.propertyType = propertyType;
		}
	}

	public static class StartRealEstateSearchEvent {
		private final RealEstateSearchData data;
		private final PropertyType propertyType;

		public StartRealEstateSearchEvent(RealEstateSearchData data, PropertyType propertyType) {
			this.data = data;
			this.propertyType = propertyType;
		}
	}

	public static class StartMessageBoardEvent {}

	public static class StartConversationFragmentEvent {
		private final String conversationId;
		private final String pitcherName;

		public StartConversationFragmentEvent(String conversationId, String pitcherName) {
			this.conversationId = conversationId;
			this.pitcherName = pitcherName;
		}
	}

	public static class StartOffersFragmentEvent {
		private final String conversationId;

		public StartOffersFragmentEvent(String conversationId) {
			this.conversationId = conversationId;
		}
	}

	public static class StartSalePageEvent {
		private final String itemId;

		public StartSalePageEvent(String itemId) {
			this.itemId = itemId;
		}
	}

	public static class StartRealEstatePageEvent {
		private final String itemRealEstateId;

		public StartRealEstatePageEvent(String itemRealEstateId) {
			this.itemRealEstateId = itemRealEstateId;
		}
	}

	public static class StartPendingRequestsEvent {
		private final String marketId;

		public StartPendingRequestsEvent(String marketId) {
			this.marketId = marketId;
		}
	}

	public static class StartAdvancedSearchEvent {
		private final AdvancedFeedAdapter.Data data;
		private final String marketId;

		public StartAdvancedSearchEvent() {
			// Passes no data and no market, so AdvancedSearchFragment.create receives a null id.
			this(null, null);
		}

		public StartAdvancedSearchEvent(AdvancedFeedAdapter.Data data, String marketId) {
			this.data = data;
			this.marketId = marketId;
		}
	}

	/**
	 * The intent is null, or the ACTION_SEND intent whose image starts the sale.
	 */
	public static class StartCameraEvent {
		private final Intent intent;
		private final HappyActivity.SellingType type;

		public StartCameraEvent(HappyActivity.SellingType type) {
			// A null intent means the camera starts without a shared image.
			this(null, type);
		}

		public StartCameraEvent(Intent intent, HappyActivity.SellingType type) {
			this.intent = intent;
			this.type = type;
		}
	}

	public static class StartCameraEditEvent {
		private final HappyActivity.SellingType type;

		public StartCameraEditEvent(HappyActivity.SellingType type) {
			this.type = type;
		}
	}

	public static class StartCameraPreviewEvent {
		private final String imageId;
		private final HappyActivity.SellingType type;

		public StartCameraPreviewEvent(String imageId, HappyActivity.SellingType type) {
			this.imageId = imageId;
			this.type = type;
		}
	}

	public static class StartCameraEditPreviewEvent {
		private final String itemId;
		private final HappyActivity.SellingType type;

		public StartCameraEditPreviewEvent(String itemId, HappyActivity.SellingType type) {
			this.itemId = itemId;
			this.type = type;
		}
	}

	public static class StartNewSaleFragmentEvent {}

	/**
	 * A null id starts a new listing.
	 */
	public static class StartNewRentRealEstateFragmentEvent {
		private final String itemRealEstateId;

		public StartNewRentRealEstateFragmentEvent(String itemRealEstateId) {
			this.itemRealEstateId = itemRealEstateId;
		}
	}

	public static class StartLoginFragmentEvent {
		private final IntentSource source;

		public StartLoginFragmentEvent(IntentSource source) {
			this.source = source;
		}
	}

	public static class StartItemEditFragmentEvent {
		private final String itemId;

		public StartItemEditFragmentEvent(String itemId) {
			this.itemId = itemId;
		}
	}

	public static class StartShareEvent {}

	public static class StartMapEvent {
		/**
		 * Raw coordinates handed to SalePageMapFragment; no range is checked here.
		 */
		private final double latitude;
		private final double longitude;

		public StartMapEvent(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	public static class StartProfileEvent {
		private final String userId;

		public StartProfileEvent(String userId) {
			this.userId = userId;
		}
	}

	public static class StartBumpRealEstateEvent {}

	public static class StartUserSettingsEvent {}

	public static class StartUnblockUsersEvent {}

	/**
	 * A null id creates a new market.
	 */
	public static class StartCreateMarketEvent {
		private final String marketId;

		public StartCreateMarketEvent(String marketId) {
			this.marketId = marketId;
		}
	}

	public static class StartFindMarketEvent {}

	public static class StartNoMarketsEvent {}

	public static class StartLikesEvent {}

	/**
	 * Every caller passes true; the flag is not needed to open the screen.
	 */
	public static class StartMarketInfoEvent {
		private final String marketId;

		public StartMarketInfoEvent(boolean show, String marketId) {
			// The flag is not stored; only the id reaches MarketInfoFragment.create.
			this.marketId = marketId;
		}
	}

	public static class StartMarketMemberEvent {
		private final String marketId;

		public StartMarketMemberEvent(String marketId) {
			this.marketId = marketId;
		}
	}

	public static class StartInviteFreindsEvent {
		private final String marketId;

		public StartInviteFreindsEvent(String marketId) {
			this.marketId = marketId;
		}
	}

	public static class StartWelcomeEvent {}

	public static class StartHowToEvent {}
}
