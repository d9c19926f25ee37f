/*
 * Single host activity that builds its own Dagger scope, routes launch intents to fragment screens
 * and acts as the callback target for the app's controllers. onCreate extends the application
 * graph with Module, injects its own fields, hands itself to HappyFragmentManager, and on a fresh
 * start passes the intent to handleIntent. handleIntent tries the image, reply, item-link,
 * fragment-tag and splash handlers in turn before falling back to the last saved feed. Between
 * onResume and onPause the activity holds control of six controllers and is registered on the bus,
 * so its @Subscribe handlers and controller callbacks run only in that window. Fragments and
 * dialogs use inject or getGraph, which need onCreate to have set the scope.
 */
package com.aldelia.core;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Window;

import bolts.Continuation;
import bolts.Task;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.aldelia.R;
import com.aldelia.actionBar.HomeActionBar;
import com.aldelia.actionBar.RealEstateActionBar;
import com.aldelia.apps.camera.ImageStorageHelper;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.LogInController;
import com.aldelia.controllers.OrientationController;
import com.aldelia.controllers.TwitterController;
import com.aldelia.database.ItemBuilder;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.AmenitiesDialog;
import com.aldelia.dialogs.AvoidUserDialog;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.BestOfferHelpDialog;
import com.aldelia.dialogs.BlockUserCommentsDialog;
import com.aldelia.dialogs.BlockUserMessagesDialog;
import com.aldelia.dialogs.ChangeMarketLocationDialog;
import com.aldelia.dialogs.ChooseCategoriesDialog;
import com.aldelia.dialogs.ChooseCurrencyDialog;
import com.aldelia.dialogs.ChooseSortingOrderDialog;
import com.aldelia.dialogs.DeleteSaleDialog;
import com.aldelia.dialogs.EstatePickerDialog;
import com.aldelia.dialogs.FreePriceDialog;
import com.aldelia.dialogs.HighPriceDialog;
import com.aldelia.dialogs.HomeHelpDialog;
import com.aldelia.dialogs.HouseRulesDialog;
import com.aldelia.dialogs.InfoDialog;
import com.aldelia.dialogs.InviteFriendsDialog;
import com.aldelia.dialogs.LanguagePickerDialog;
import com.aldelia.dialogs.MuteMarketChatDialog;
import com.aldelia.dialogs.NoCameraDialog;
import com.aldelia.dialogs.OngoingSaleDialog;
import com.aldelia.dialogs.OngoingStoryDialog;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.dialogs.PromotionTimeLeftDialog;
import com.aldelia.dialogs.RateUsDialog;
import com.aldelia.dialogs.ReportSaleDialog;
import com.aldelia.dialogs.ScammersWarningDialog;
import com.aldelia.dialogs.SelectLocationDialog;
import com.aldelia.dialogs.UnsavedDataDialog;
import com.aldelia.dialogs.WhatsNewDialog;
import com.aldelia.events.ActionBarBackPressEvent;
import com.aldelia.fragments.AdvancedSearchFragment;
import com.aldelia.fragments.CameraEditPreviewFragment;
import com.aldelia.fragments.CameraFragment;
import com.aldelia.fragments.ConversationFragment;
import com.aldelia.fragments.HappyFragment;
import com.aldelia.fragments.HomeFragment;
import com.aldelia.fragments.NewRentRealEstateFragment;
import com.aldelia.fragments.NewSaleFragment;
import com.aldelia.fragments.OffersFragment;
import com.aldelia.fragments.PendingRequestFragment;
import com.aldelia.fragments.PreviewPictureFragment;
import com.aldelia.fragments.RealEstatePageFragment;
import com.aldelia.fragments.SalePageFragment;
import com.aldelia.fragments.SalePageImageFragment;
import com.aldelia.fragments.SalePageMapFragment;
import com.aldelia.util.InviteController;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.RateUsController;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.location.HappyLocation;
import com.parse.ParseFacebookUtils;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Each Control interface lets the matching controller call back into this activity, for example to
 * show dialogs or start login flows; controllers get the activity in onResume and release it in
 * onPause.
 */
public class HappyActivity extends ActionBarActivity implements
		FacebookController.Control, TwitterController.Control, GplusController.Control, LogInController.Control,
		DialogManagerController.Control, OrientationController.Control {

	/**
	 * Request codes for runtime permission prompts. onRequestPermissionsResult acts only on the
	 * location code; any other code, including the camera one, reaches the default branch and does
	 * nothing.
	 */
	public static final int LOCATION_REQUEST_CODE_ASK_PERMISSIONS = 1290;
	public static final int CAMERA_REQUEST_CODE_ASK_PERMISSIONS = 1291;
	/**
	 * An id taken from an items/ link is accepted only at exactly this length; for example a
	 * trailing slash makes a ten-character id eleven characters and catchItemClickIntent rejects
	 * the link.
	 */
	private static final int ITEM_ID_LENGTH = 10;

	/** Constants for Real Estate feed **/
	public static final int REAL_ESTATE_SALE_FEED = 1;
	/**
	 * Values read back from getSavedLastFeed in handleIntent; a saved value outside 1 to 4 matches
	 * no case and leaves just the main screen.
	 */
	public static final int REAL_ESTATE_RENT_FEED = 2;
	public static final int REAL_ESTATE_ROOMMATES_FEED = 3;

	public static final int SECOND_HAND_FEED = 4;
	/**
	 * Implemented by a top fragment that wants first say on back presses; returning true consumes
	 * the press, false lets the activity handle it.
	 */
	public interface OnBackPressedListener {
		boolean onBackPressed();
	}

	/**
	 * Chooses which draft builder startSelling inspects, and travels inside StartCameraEvent to
	 * the camera.
	 */
	public enum SellingType {
		SecondHand,
		ForRentRealEstate,
		ForSaleEstate,
		RoommatesRealEstate
	}

	/**
	 * Posted on the bus to begin or resume a listing; startSelling handles it while the activity
	 * is resumed and registered.
	 */
	public static class StartSellingEvent {
		private SellingType type;

		public StartSellingEvent(SellingType type) {
			setType(type);
		}

		public void setType(SellingType type) {
			this.type = type;
		}

		public SellingType getType() {
			return type;
		}
	}

	/**
	 * Empty event; its arrival alone triggers LocationIsNotAvailable.
	 */
	public static class LocationIsNotAvailableEvent {

	}

	/**
	 * Analytics tracker from the application, set in onCreate.
	 */
	private Tracker tracker;
	@Inject
	Billing billing;
	@Inject
	HappyBus bus;

	@Inject
	LogInController logInController;
	@Inject
	DialogManagerController dialogManagerController;
	@Inject
	FacebookController facebookController;
	@Inject
	TwitterController twitterController;
	@Inject
	GplusController gplusController;
	@Inject
	OrientationController orientationController;

	/** Main item of current fragment **/
	private Item currentItem;
	/**
	 * Items shared between fragments through the getters and setters; the activity only stores
	 * them and never clears them.
	 */
	private ItemRealEstate currentItemRealEstate;

	@Inject
	HappyFragmentManager fm;

	@Inject
	HappyLocation happyLocation;

	@Inject
	HappyPreferences preferences;

	/**
	 * Builds a spinner the user cannot dismiss by touch or back. onCreate calls this before
	 * anything that uses progressDialog, since showProgressDialog, dismissProgressDialog and
	 * onPause dereference it.
	 */
	private void createProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
	}
	private ProgressDialog progressDialog;


	@Override
	public void showDialog(DialogFragment fragment) {
		// A null tag means the dialog cannot later be looked up by tag.
		fragment.show(getSupportFragmentManager(), null);
	}

	/**
	 * Requires onCreate to have set scope, since called earlier it fails with a
	 * NullPointerException; the object's class must also appear in an injects list of this graph.
	 */
	public void inject(Object object) {
		scope.graph.inject(object);
	}

	public ObjectGraph getGraph() {
		return scope.graph;
	}



	private static final String FRAGMENT_TAG_EXTRA = "com.aldelia.activities.FRAGMENT_TAG";
	private static final String ITEM_ID_EXTRA = "com.aldelia.activities.ITEM_ID";
	private static final String BADGE_ID_EXTRA = "com.aldelia.activities.BADGE_ID";
	private static final String CONVERSATION_ID_EXTRA = "com.aldelia.activities.CONVERSATION_ID";
	private static final String PITCHER_NAME_EXTRA = "com.aldelia.activities.PITCHER_NAME";
	private static final String SEARCH_WORDS_ID_EXTRA = "com.aldelia.activities.SEARCH_WORDS";
	private static final String MARKET_ID_STRING_EXTRA = "com.aldelia.activities.MARKET_STRING_ID";
	private static final String MARKET_ID_EXTRA = "com.aldelia.activities.MARKET_ID";

	/**
	 * Every factory below targets HappyActivity and sets FRAGMENT_TAG_EXTRA, the value
	 * catchFragmentIntent switches on, plus the ids that screen reads.
	 */
	public static Intent getStartSalePageIntent(Context context, String itemId) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, SalePageFragment.TAG);
		intent.putExtra(ITEM_ID_EXTRA, itemId);
		return intent;
	}
	public static Intent getStartRealEstatePage(Context context, String itemId) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, RealEstatePageFragment.TAG);
		intent.putExtra(ITEM_ID_EXTRA, itemId);
		return intent;
	}

	/**
	 * The market id goes under MARKET_ID_STRING_EXTRA, which the HomeFragment branch of
	 * catchFragmentIntent checks before search words.
	 */
	public static Intent getStartMarketIntent(Context context, String marketId) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, HomeFragment.TAG);
		intent.putExtra(MARKET_ID_STRING_EXTRA, marketId);
		return intent;
	}
	public static Intent getStartPendingRequestIntent(Context context, String marketId) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, PendingRequestFragment.TAG);
		intent.putExtra(MARKET_ID_STRING_EXTRA, marketId);
		return intent;
	}
	public static Intent getStartConversationIntent(Context context, String conversationId, String pitcherName) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, ConversationFragment.TAG);
		intent.putExtra(CONVERSATION_ID_EXTRA, conversationId);
		intent.putExtra(PITCHER_NAME_EXTRA, pitcherName);
		return intent;
	}
	/**
	 * The OffersFragment tag makes catchFragmentIntent open an anonymous conversation with this
	 * id.
	 */
	public static Intent getStartAnonymousConversationIntent(Context context, String conversationId) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, OffersFragment.TAG);
		intent.putExtra(CONVERSATION_ID_EXTRA, conversationId);
		return intent;
	}

	/** For great seller badge notification **/
	public static Intent getStartGreatSellerIntent(Context context ,String badgeId, String itemId) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, SalePageFragment.TAG);
		intent.putExtra(ITEM_ID_EXTRA, itemId);
		intent.putExtra(BADGE_ID_EXTRA , badgeId);
		return intent;
	}

	/**
	 * Start sale page with no click item event
	 */
	public static Intent getStartFriendsItemIntent(Context context, String itemId) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, SalePageFragment.TAG);
		intent.putExtra(ITEM_ID_EXTRA, itemId);
		return intent;
	}
	/**
	 * Open the homeFragment
	 *
	 */
	public static Intent getHomeFragmentIntent(Context context) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, HomeFragment.TAG);
		return intent;
	}
	/**
	 * open the homeFragment with search words
	 *
	 */
	public static Intent getHomeFragmentIntent(Context context , String searchWords) {
		Intent intent = new Intent(context, HappyActivity.class);
		intent.putExtra(FRAGMENT_TAG_EXTRA, HomeFragment.TAG);
		intent.putExtra(SEARCH_WORDS_ID_EXTRA , searchWords);
		return intent;
	}

	/**
	 * Returns null for a null fragment; otherwise it casts without a type check, unlike
	 * get(Fragment), so a fragment hosted by another activity type throws ClassCastException.
	 */
	public static HappyActivity get(HappyFragment fragment) {
		return (fragment != null) ? ((HappyActivity) fragment.getActivity()) : null;
	}

	public Item getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(Item item) {
		currentItem = item;
	}

	public ItemRealEstate getCurrentItemRealEstate() {
		return currentItemRealEstate;
	}

	public void setCurrentItemRealEstate(ItemRealEstate item) {
		this.currentItemRealEstate = item;
	}

	@Subscribe
	public void startSelling(StartSellingEvent event) {
		SellingType type = event.getType();
		ItemBuilder builder = null;
		// Second-hand selling uses the second-hand draft builder and the three real-estate types
		// share the real-estate builder; if the chosen builder is null, a fresh camera flow
		// starts.
		if (event.getType() == SellingType.SecondHand)
			builder = ItemSecondHandBuilder.getCurrentBuilder();
		else if (event.getType() == SellingType.ForRentRealEstate || event.getType() == SellingType.ForSaleEstate || type == SellingType.RoommatesRealEstate) {
			builder = ItemRealEstateBuilder.getCurrentBuilder();
		}

		if (builder == null) {
			fm.startCamera(new HappyFragmentManager.StartCameraEvent(null, type));
		} else {

			// The builder's activity tag records which screen the draft was last on. Camera or
			// preview reopens only the camera, NewSaleFragment reopens the camera then the sale
			// form, and NewRentRealEstateFragment reopens the camera then the rent form.
			String activityTag = builder.getActivityTag();
			if (CameraFragment.TAG.equals(activityTag) || PreviewPictureFragment.TAG.equals(activityTag)) {
				fm.startCamera(new HappyFragmentManager.StartCameraEvent(null, type));
			} else if (NewSaleFragment.TAG.equals(activityTag)) {

				fm.startCamera(new HappyFragmentManager.StartCameraEvent(null, type));
				fm.startNewSaleFragment(new HappyFragmentManager.StartNewSaleFragmentEvent());

			} else if (NewRentRealEstateFragment.TAG.equals(activityTag)) {
				fm.startCamera(new HappyFragmentManager.StartCameraEvent(null, type));
				fm.startNewRentRealEstate(new HappyFragmentManager.StartNewRentRealEstateFragmentEvent(null));
			} else {
				// An unrecognised tag is logged, the builder is cancelled and the camera starts as
				// for a new listing.
				Timber.e("Illegal activity tag in ItemBuilder: " + activityTag);
				builder.cancel();
				fm.startCamera(new HappyFragmentManager.StartCameraEvent(null, type));
			}
		}
	}

	public static HappyActivity get(Fragment fragment) {
		Activity activity = fragment.getActivity();
		// Null when the fragment is detached or hosted by another activity type.
		return (activity != null && activity instanceof HappyActivity) ? (HappyActivity)activity : null;
	}

	/**
	 * Logs every extra as key=value at error level between start and end markers; an intent
	 * without extras logs nothing.
	 */
	public static void dumpIntent(Intent i){
		Bundle bundle = i.getExtras();
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			Iterator<String> it = keys.iterator();
			Log.e("dumpIntent","Dumping Intent start");
			while (it.hasNext()) {
				String key = it.next();
				Log.e("dumpIntent","[" + key + "=" + bundle.get(key)+"]");
			}
			Log.e("dumpIntent","Dumping Intent end");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A successful Google+ account pick or Facebook login shows the spinner while the login
		// continues; nothing in this method dismisses it, so it stays up until
		// dismissProgressDialog or onPause.
		if (resultCode == Activity.RESULT_OK && (requestCode == Constants.GPLUS_PICK_ACCOUNT_REQUEST_CODE || requestCode == Constants.FACEBOOK_LOGIN_REQUEST_CODE))
			showProgressDialog(null);
		// Handlers are tried in order, billing, then Google+, then Parse Facebook, and the first
		// to claim the result stops the chain; a play-services recovery result other than OK ends
		// in the exit dialog.
		boolean handled = billing.handleActivityResult(requestCode, resultCode, data);
		if (!handled) {
			if (gplusController.onActivityResult(requestCode, resultCode, data)) {
				handled = true;
			} else if (ParseFacebookUtils.onActivityResult(requestCode, resultCode, data)) {
				handled = true;
			} else if (requestCode == Constants.RECOVER_PLAY_SERVICES_REQUEST_CODE) { // play services recovery request
				if (resultCode != RESULT_OK) {
					String msg = "Result Code from REQUEST_CODE_RECOVER_PLAY_SERVICES = " + resultCode;
					showExitDialog(msg);
				}
			}
		}
	}

	/**
	 * Cannot be cancelled, so the only way out is Exit, which finishes the activity.
	 */
	private void showExitDialog(String msg) {
		Timber.w("Could not resolve play services error: "+msg);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(HappyActivity.this)
				.setMessage("Google Play Services must be installed on the device.")
				.setCancelable(false)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		alertDialog.show();
	}

	public void reloadCurrentFragment(String fragmentTAG) {
		// Detach then attach in one transaction rebuilds the fragment's view; a fragment with this
		// tag must already be added.
		Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTAG);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.detach(f);
		ft.attach(f);
		ft.commit();
	}

	/**
	 * Holds the per-activity object graph returned by HappyApp.injectActivity.
	 */
	public static class ActivityScope {

		private final ObjectGraph graph;

		public ActivityScope(ObjectGraph graph) {
			this.graph = graph;
		}
	}

	/**
	 * Extends HappyApp.Module's graph. Every class that injects through getGraph or inject must
	 * appear in injects, or Dagger rejects the injection at runtime.
	 */
	@dagger.Module(
			addsTo = HappyApp.Module.class,
			injects = {
					HappyActivity.class,
					SalePageMapFragment.class,
					ChooseCurrencyDialog.class,
					CameraEditPreviewFragment.class,
					HomeActionBar.class ,
					RealEstateActionBar.class,
					ChangeMarketLocationDialog.class,
					SelectLocationDialog.class,
					ChooseSortingOrderDialog.class,
					ChooseCategoriesDialog.class,
					BlockUserCommentsDialog.class,
					BlockUserMessagesDialog.class,
					FreePriceDialog.class,
					HighPriceDialog.class,
					DeleteSaleDialog.class,
					ScammersWarningDialog.class,
					NoCameraDialog.class,
					OngoingSaleDialog.class,
					InfoDialog.class,
					PromotionTimeLeftDialog.class,
					BestOfferHelpDialog.class,
					ReportSaleDialog.class,
					OngoingStoryDialog.class,
					PrivateMessageDialog.class,
					PromoteDialog.class,
					UnsavedDataDialog.class,
					SalePageImageFragment.class,
					InviteFriendsDialog.class,
					RateUsDialog.class,
					WhatsNewDialog.class,
					HomeHelpDialog.class,
					NewSaleFragment.class,
					MuteMarketChatDialog.class,
					AvoidUserDialog.class,
					AmenitiesDialog.class,
					EstatePickerDialog.class,
					LanguagePickerDialog.class,
					HouseRulesDialog.class


			}
	)
	public static class Module {

		@Provides
		@Singleton
		public HappyFragmentManager provideFragmentManager(HappyBus bus) {
			// @Singleton here scopes to the activity graph, and onCreate builds a new graph per
			// activity, so each activity gets its own manager.
			return new HappyFragmentManager(bus);
		}

		@Provides
		@Singleton
		public ImageStorageHelper provideImageStorageHelper(Context context){
			return new ImageStorageHelper(context);
		}
	}
	private HappyActivity.ActivityScope scope;
	/**
	 * Set by fragments through setTopFragment and consulted by onBackPressed.
	 */
	private Fragment topFragment;


	public void setTopFragment(Fragment fragment){
		topFragment = fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The scope is built and fields injected before super.onCreate, because fragments the
		// system restores during super.onCreate may call inject or getGraph.
		scope = HappyApp.get(this).injectActivity(new Module());
		scope.graph.inject(this);
		super.onCreate(savedInstanceState);

		// Gives the fragment manager this activity until onDestroy calls dropActivity.
		fm.takeActivity(this);

		/** Google Analytics **/
		tracker = ((HappyApp) getApplication()).getDefaultTracker();
		tracker.setScreenName("Main Activity");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		setContentView(R.layout.activity_main);

		// Phones are locked to portrait; tablets keep their default orientation.
		if(!MiscUtil.isTablet())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The listener is created here but stays disabled until enableOrientationListener; onPause
		// disables it again.
		setupOrientationListener();
		billing.connect(getApplicationContext());

		MiscUtil.checkNetworkStatus(this);

		// Paired with disconnect in onStop; onRestart reconnects after a stop.
		happyLocation.connect(this);

		/** Mix Panel handler **/
		MixPanelHandler.postEvent(MixPanelHandler.APPLICATION_LOADED);

		createProgressDialog();

		// Only a fresh launch replays the launch intent; after recreation the saved state already
		// restores the screens.
		if (savedInstanceState == null ) {
			handleIntent(getIntent(), true);
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		facebookController.updateFacebookFreinds();
	}

	private OrientationEventListener orientationEventListener;
	private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	private void setupOrientationListener() {
		// Buckets the sensor's 0 to 359 degrees into four quadrants centred on 0, 90, 180 and 270.
		// For example 100 gives reverse landscape, 200 reverse portrait and 300 landscape, while
		// 350 and the flat-device value -1 fall to portrait.
		orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {

				if (orientation >= 45 && orientation < 135) {
					currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				} else if (orientation >= 135 && orientation < 225) {
					currentOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				} else if (orientation >= 225 && orientation < 315) {
					currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				} else {
					currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		// Releases the manager before super.onDestroy and disconnects billing, mirroring the
		// connects in onCreate.
		fm.dropActivity(this);
		billing.disconnect();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// false stops handleIntent's fallback from starting the main screen for an intent that
		// matches no handler.
		handleIntent(intent, false);
	}

	private void handleIntent(Intent intent, boolean onResume) {

		// Language is re-applied on every intent, before any screen starts.
		setupLanguageSelected();
		// Order matters. catchReplyIntent runs before catchItemClickIntent and takes any VIEW URI
		// containing "go" except item links, which open the item.
		if (catchImageIntent(intent)) {
		} else if (catchReplyIntent(intent)){
		} else if (catchItemClickIntent(intent)){
		} else if (catchFragmentIntent(intent)){
		} else if (catchAppStartIntent()){
		} else {
			// Fallback runs only when no fragment is shown and this is the first launch: it starts
			// the main screen, then reopens the feed saved last; for example REAL_ESTATE_RENT_FEED
			// opens real estate with PropertyType.Rent.
			if (fm.getFragmentCount() == 0) {
				if (onResume) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());

					int lastFeed = preferences.getSavedLastFeed();
					switch (lastFeed){
						case REAL_ESTATE_SALE_FEED:
							fm.startRealEstate(new HappyFragmentManager.StartRealEstateEvent(PropertyType.ForSale));
							break;
						case REAL_ESTATE_RENT_FEED:
							fm.startRealEstate(new HappyFragmentManager.StartRealEstateEvent(PropertyType.Rent));
							break;
						case REAL_ESTATE_ROOMMATES_FEED:
							fm.startRealEstate(new HappyFragmentManager.StartRealEstateEvent(PropertyType.Roommates));
							break;
						case SECOND_HAND_FEED:
							fm.startHome(new HappyFragmentManager.StartHomeEvent());
							break;

					}

				}
			}

		}
	}

	private void setupLanguageSelected() {
		if (preferences.getSelectedLanguage() != null) {
			// Switches to Hebrew only when the stored language is iw and the device country is not
			// il; any other stored value changes nothing here.
			if (preferences.getSelectedLanguage().equalsIgnoreCase("iw") &&
					!Locale.getDefault().getCountry().equalsIgnoreCase("il")) {
				MiscUtil.changeLanguage(MiscUtil.HappyLanguage.HEBREW, this);
			}
		}
	}

	private boolean catchAppStartIntent() {
		// Shows the splash and records it via splashShown; returning true ends handleIntent's
		// chain.
		if (preferences.showSplash()) {
			fm.startSplashFragment(new HappyFragmentManager.StartSplashFragmentEvent());
			preferences.splashShown();
			return true;
		}
		return false;
	}

	private boolean catchFragmentIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String fragmentTag = extras.getString(FRAGMENT_TAG_EXTRA);
			if (fragmentTag != null) {
				// Home launches start the main screen, then choose the first extra present: market
				// string id, then search words, then market id, else plain home. For example an
				// intent with both a market string id and search words opens the market.
				if (fragmentTag.equals(HomeFragment.TAG)) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());
					if (extras.containsKey(MARKET_ID_STRING_EXTRA)) {
						fm.startHome(new HappyFragmentManager.StartHomeEvent(extras.getString(MARKET_ID_STRING_EXTRA),true));
						return true;
					}
					if (extras.containsKey(SEARCH_WORDS_ID_EXTRA)) {
						fm.startHome(new HappyFragmentManager.StartHomeEvent(extras.getString(SEARCH_WORDS_ID_EXTRA)));
						return true;
					}
					if (extras.containsKey(MARKET_ID_EXTRA)) {
						fm.startHome(new HappyFragmentManager.StartHomeEvent(extras.getString(MARKET_ID_EXTRA)));
						return true;
					}
					fm.startHome(new HappyFragmentManager.StartHomeEvent());

					return true;
				}
				else if (fragmentTag.equals(ConversationFragment.TAG)) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());
					fm.startMessageBoard(new HappyFragmentManager.StartMessageBoardEvent());
					// A missing conversation id or pitcher name extra reaches the event as null.
					fm.startConversationFragment(new HappyFragmentManager.StartConversationFragmentEvent(extras.getString(CONVERSATION_ID_EXTRA), extras.getString(PITCHER_NAME_EXTRA)));
					return true;
				}
				else if (fragmentTag.equals(OffersFragment.TAG)) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());
					fm.startMessageBoard(new HappyFragmentManager.StartMessageBoardEvent());
					fm.startAnonymousConversation(new HappyFragmentManager.StartOffersFragmentEvent(extras.getString(CONVERSATION_ID_EXTRA)));
					return true;
				}
				else if (fragmentTag.equals(SalePageFragment.TAG)) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());
					fm.startHome(new HappyFragmentManager.StartHomeEvent());
					fm.startSalePage(new HappyFragmentManager.StartSalePageEvent(extras.getString(ITEM_ID_EXTRA)));
					return true;
				} else if (fragmentTag.equals(RealEstatePageFragment.TAG)) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());
					fm.startRealEstatePageFragment(new HappyFragmentManager.StartRealEstatePageEvent(extras.getString(ITEM_ID_EXTRA)));
					return true;
				}
				else if(fragmentTag.equals(PendingRequestFragment.TAG)) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());
					fm.startPendingRequest(new HappyFragmentManager.StartPendingRequestsEvent(extras.getString(MARKET_ID_STRING_EXTRA)));
					return true;
				}
				else if(fragmentTag.equals(AdvancedSearchFragment.TAG)) {
					// Advanced search is the only tagged launch that does not start the main
					// screen first.
					fm.startAdvancedSearch(new HappyFragmentManager.StartAdvancedSearchEvent());
					return  true;
				}
			}
		}
		// No extras, no tag, or an unknown tag falls through to the next handler.
		return false;
	}

	private boolean catchReplyIntent(Intent intent) {
		String action = intent.getAction();
		// Only VIEW intents that carry data are considered.
		if (action != null && action.equals(Intent.ACTION_VIEW)) {
			Uri intentData = intent.getData();
			if (intentData != null) {
				// Matches any URI whose text contains "go" anywhere, except an item link (whose
				// random id may contain "go").
				if (intentData.toString().contains("go") && !intentData.toString().contains("items/")) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());
					fm.startMessageBoard(new HappyFragmentManager.StartMessageBoardEvent());
					return true;
				}
			}
		}
		return false;
	}

	private boolean catchImageIntent(Intent intent) {
		String action = intent.getAction();
		// Any SEND intent goes to the camera together with the intent itself, and the listing type
		// is always second-hand.
		if (action != null && action.equals(Intent.ACTION_SEND)) {
			fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());
			fm.startCamera(new HappyFragmentManager.StartCameraEvent(intent,SellingType.SecondHand));
			return true;
		}
		return false;
	}

	private boolean catchItemClickIntent(Intent intent) {
		String action = intent.getAction();
		// Accepts any action containing facebook, or a VIEW action, as long as the intent has
		// data.
		if (action != null && (action.contains("facebook") || action.equals(Intent.ACTION_VIEW))) {
			final String data = (intent.getData() == null) ? null : intent.getData().toString();
			if (data != null) {
				String indexString = "items/";
				// The id is everything after the last items/, so ".../items/x/items/0123456789"
				// yields 0123456789. If items/ is absent, contains is false and the id is empty,
				// which fails the length check.
				int index = data.lastIndexOf(indexString) + indexString.length();
				final String itemId = data.contains(indexString) ? data.substring(index, data.length()) : "";
				if (itemId.length() == ITEM_ID_LENGTH) {
					fm.startMainScreen(new HappyFragmentManager.StartMainScreenEvent());

					// The item is looked up asynchronously and true is returned at once. When the
					// lookup succeeds, an item with a real-estate part opens that part's page by
					// its own object id; otherwise the sale page opens for itemId. A failed or
					// cancelled lookup leaves just the main screen.
					Item.getItem(itemId).continueWith(new Continuation<Item, Object>() {
						@Override
						public Object then(Task<Item> task) throws Exception {
							if (!task.isCancelled() && !task.isFaulted() && task.isCompleted()) {
								Item item = task.getResult();
								if (item.getItemRealEstate() != null) {
									fm.startRealEstatePageFragment(new HappyFragmentManager.StartRealEstatePageEvent(item.getItemRealEstate().getObjectId()));
								} else {
									fm.startSalePage(new HappyFragmentManager.StartSalePageEvent(itemId));
								}
							}
							return null;
						}
					});

					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume. A recoverable error shows Google's dialog, whose result comes
		// back to onActivityResult under RECOVER_PLAY_SERVICES_REQUEST_CODE; anything else shows
		// the exit dialog.
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(HappyActivity.this);
		if (result != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
				Dialog d = GooglePlayServicesUtil.getErrorDialog(result, HappyActivity.this, Constants.RECOVER_PLAY_SERVICES_REQUEST_CODE);
				d.show();
			} else {
				showExitDialog(GooglePlayServicesUtil.getErrorString(result));
			}
		}
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(HappyActivity.this, "YOUR_FACEBOOK_APP_ID");
		// Controllers take control before the bus registration, and onPause unregisters from the
		// bus first, so events are handled only while the controllers hold the activity.
		orientationController.takeControl(this);
		dialogManagerController.takeControl(this);
		logInController.takeControl(this);
		facebookController.takeControl(this);
		twitterController.takeControl(this);
		gplusController.takeControl(this);
		RateUsController.create(this);
		InviteController.create(this);
		bus.register(this);
	}

	@Override
	public void onPause() {
		// Any showing spinner is dismissed before the activity leaves the foreground.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
        }
		disableOrientationListener();
		bus.unregister(this);
		RateUsController.destroy();
		InviteController.destroy();
		twitterController.releaseControl(this);
		facebookController.releaseControl(this);
		gplusController.releaseControl(this);
		logInController.releaseControl(this);
		dialogManagerController.releaseControl(this);
		orientationController.releaseControl(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reconnects the location that onStop dropped, since onCreate does not run again on
		// restart.
		happyLocation.connect(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Location is connected in onCreate, in onRestart and after a location permission grant, not in onStart.
		happyLocation.disconnect();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Subscribe
	public void onActionBarBackPressEvent(ActionBarBackPressEvent event) {
		// Routes the action bar's back button through the same path as the device back key.
		onBackPressed();
	}

	@Subscribe
	public void onSelectedAppLanguage(LanguagePickerDialog.OnSelectedLanguageEvent event){
		// The choice is stored before the language change is applied, so setupLanguageSelected
		// sees it on the next intent.
		preferences.setLanguageSelected(event.getSelectedLanguage());
		MiscUtil.changeLanguage(MiscUtil.HappyLanguage.fromLanguageString(event.getSelectedLanguage()), this);
	}

	@Override
	public void onBackPressed() {
		boolean handled = false;
		// Back presses are ignored while the activity is finishing.
		if (!isFinishing()) {
			// The top fragment gets the press first only when it is visible and implements
			// OnBackPressedListener; otherwise, or when it returns false, the default back
			// handling runs.
			if (topFragment != null && topFragment instanceof OnBackPressedListener && topFragment.isVisible()) {
				OnBackPressedListener listener = (OnBackPressedListener) topFragment;
				if (listener.onBackPressed()) {
					handled = true;
				}
			}
			if (!handled) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        // Sets a 32-bit RGBA window surface format.
        window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public int getRotation() {
		// Display rotation from the window manager, unlike getCurrentOrientation, which reports
		// the last sensor bucket and updates only while the listener is enabled.
		return getWindowManager().getDefaultDisplay().getRotation();
	}

	@Override
	public int getCurrentOrientation() {
		return currentOrientation;
	}

	public void enableOrientationListener() {
		orientationEventListener.enable();
	}

	public void disableOrientationListener() {
		orientationEventListener.disable();
	}

	@Override
	public void showProgressDialog(String caption) {
		// A null caption keeps whatever message the dialog last had.
		if (caption!=null) {
			progressDialog.setMessage(caption);
		}
		progressDialog.show();
	}

	@Override
	public void dismissProgressDialog() {
		progressDialog.dismiss();
	}

	@Override
	public Task<Void> linkFacebook() {
		// Parse facebook login
		List<String> permissions = Arrays.asList("public_profile", "email", "user_friends");
		// Links Facebook to the current user with these read permissions, while logInFacebook
		// below logs in with the same permissions.
		return ParseFacebookUtils.linkWithReadPermissionsInBackground(User.me() ,this, permissions);
	}

	@Override
	public Task<ParseUser> logInFacebook() {
		List<String> permissions = Arrays.asList("public_profile", "email", "user_friends");
		return ParseFacebookUtils.logInWithReadPermissionsInBackground(this, permissions);

	}

	@Override
	public Task<Void> linkTwitter() {
		return ParseTwitterUtils.linkInBackground(this, User.me());
	}

	@Override
	public Task<ParseUser> logInTwitter() {
		// Twitter login; linkTwitter above instead links to the current user.
		return ParseTwitterUtils.logInInBackground(this);
	}

	@Override
	public boolean gplusAppExists() {
		// Builds a JPEG share intent restricted to the Google+ package; the method returns true
		// only when some activity resolves for that intent.
		Intent shareIntent = ShareCompat.IntentBuilder.from(this)
				.setText("Sample Text")
				.setType("image/jpeg")
				.setStream(Uri.parse("content://sample/uri"))
				.getIntent()
				.setPackage("com.google.android.apps.plus");
		PackageManager pm = getPackageManager();
		ResolveInfo info = pm.resolveActivity(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
		return info != null;
	}

	@Override
	public void startPickGplusAccountActivity(Intent pickAccountIntent, int requestCode) {
		// Results return to onActivityResult, where the Google+ controller gets a chance to handle
		// them.
		startActivityForResult(pickAccountIntent, requestCode);
	}

	@Override
	public void startGetGooglePermissions(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public void popFragments(){
		fm.popFragments();
	}

	/**
	 * Called with the result of a runtime permissions request.
	 *
	 * Any other permissions this app will need will need to be added here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {

		// Maps each permission to its grant result; the two arrays are read in step, so they must
		// be the same length.
		Map<String, Integer> perms = new HashMap<>();

		for (int i = 0; i < permissions.length; i++)
			perms.put(permissions[i], grantResults[i]);

		switch (requestCode) {
			case LOCATION_REQUEST_CODE_ASK_PERMISSIONS:
				// Comparing from the Integer side makes a missing location entry, where get
				// returns null, count as not granted instead of failing on unboxing.
				if (Integer.valueOf(PackageManager.PERMISSION_GRANTED).equals(perms.get(ACCESS_FINE_LOCATION))) {
					happyLocation.connect(this);
				}
				break;
			default:
				break;
		}
	}
	@Subscribe
	public void LocationIsNotAvailable(LocationIsNotAvailableEvent event){
		// The select-location dialog is shown only if location is still unavailable when the event
		// is handled.
		if (!happyLocation.isLocationAvailable()){
			dialogManagerController.show(SelectLocationDialog.create());
		}
	}

	@Subscribe
	public void updateLocation(BaseLocationDialog.AddressSelectedEvent event){
		// The chosen address's coordinates become the default location.
		happyLocation.setDefaultLocation(event.address.getLatitude(), event.address.getLongitude());
	}
}
