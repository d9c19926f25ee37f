/*
 * Drives the real-estate listing screen: it obtains an ItemRealEstate, from the hosting activity
 * or by id, and fills the attached RealEstatePageFragment with map, photos, details, amenities,
 * comments and seller items. It also turns user actions and bus events into server calls and UI
 * updates. onLoad initializes the action bar and registers on the bus, and onSave undoes both, so
 * subscriber methods receive events only between those calls. Shared mutable state lives in
 * fields: the loaded item, the like state machine, cached comments, the promotion and a remembered
 * login-gated action. Asynchronous results can land after the fragment is gone, so nearly every UI
 * step rechecks getFragment().
 */
package com.aldelia.presenters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.aldelia.R;
import com.aldelia.actionBar.SalePageActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.UserEventHandler;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.models.Amenity;
import com.aldelia.database.models.HouseRules;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateStatus;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.ItemView;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.AmenitiesDialog;
import com.aldelia.dialogs.BaseBlockUserDialog;
import com.aldelia.dialogs.BlockUserMessagesDialog;
import com.aldelia.dialogs.HappyProgressDialog;
import com.aldelia.dialogs.HouseRulesDialog;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.dialogs.PromotionTimeLeftDialog;
import com.aldelia.dialogs.ReportSaleDialog;
import com.aldelia.events.ItemViewedEvent;
import com.aldelia.events.PushNotificationCommentEvent;
import com.aldelia.fragments.RealEstatePageFragment;
import com.aldelia.fragments.SalePageImageFragment;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.RemoteImage;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.billing.Purchase;
import com.aldelia.util.billing.SkuDetails;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.util.notifications.AbstractNotification;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.RefreshCallback;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Singleton scope gives one presenter per object graph, so its item, comments, like and promotion
 * state outlive a single fragment load. onLoad relies on this to reuse a cached item instead of
 * reloading it.
 */
@Singleton
public class RealEstatePagePresenter extends FragmentPresenter<RealEstatePageFragment> {

    /**
     * Kinds of like request. value is the change each one makes to the displayed count in
     * getLikeCount: Like adds 1, Unlike subtracts 1 and NoEvent adds nothing.
     */
    private static enum LikeEvent {
        NoEvent(0), Like(1), Unlike(-1);

        private final int value;

        LikeEvent(final int value) {
            this.value = value;
        }
    }

    /**
     * Null until the first load completes. Most methods, including isMySale and the click
     * handlers, dereference it without a check, so they must not run before gotItemRealEstate has
     * stored it.
     */
    private ItemRealEstate itemRealEstate = null;
    /**
     * The like or unlike request now in flight. NoEvent means idle, and handleLikeButton starts a
     * new request only in that state.
     */
    private LikeEvent currentLikeEvent = LikeEvent.NoEvent;
    /**
     * At most one follow-up toggle queued behind the in-flight request. handleLikeSuccess promotes
     * it to current, and handleLikeError discards it.
     */
    private LikeEvent pendingLikeEvent = LikeEvent.NoEvent;
    /**
     * Cached comment list, null until loaded. handleSendCommentSuccess and onClickDeleteComment
     * edit it locally and hand it back to the fragment instead of refetching.
     */
    private List<Event> comments;

    private final SalePageActionBar actionBar;
    private final HappyBus bus;
    private final Billing billing;
    private final DialogManagerController dialogManagerController;
    private final FacebookController facebookController;
    private final Context context;
    private final RealEstatePageFragment.RealEstatePageFragmentArguments arguments;
    private final HappyLocation happyLocation;
    private Promotion promotion;
    /**
     * Login-gated action the user tried while logged out. handleIntentSource replays it the next
     * time the item is handled, then clears it.
     */
    private IntentSource source;
    /**
     * Comments deleted locally whose follow-up item refresh has not yet succeeded. getCommentCount
     * subtracts their number from the item's stored comment count.
     */
    private final Set<Event> inappropriateComments = new HashSet<>();

    /**
     * Only stores the injected collaborators; all loading and UI work starts in onLoad.
     */
    @Inject
    public RealEstatePagePresenter(final RealEstatePageFragment.RealEstatePageFragmentArguments arguments,
                                   final HappyBus bus,
                                   final Billing billing,
                                   final DialogManagerController dialogManagerController,
                                   final Context context, final FacebookController facebookController,
                                   final SalePageActionBar actionBar,
                                   final HappyLocation happyLocation) {
        this.actionBar = actionBar;
        this.arguments = arguments;
        this.bus = bus;
        this.billing = billing;
        this.dialogManagerController = dialogManagerController;
        this.context = context;
        this.facebookController = facebookController;
        this.happyLocation = happyLocation;
    }

    /**
     * Reverses onLoad: leaves the bus so no subscriber runs while the fragment is saved, and
     * releases the action bar.
     */
    @Override
    public void onSave(final Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    @Override
    public void onLoad(final Bundle savedInstanceState) {
        // The action bar is bound to the fragment's current activity and toolbar on every load,
        // because onSave unbinds it each time.
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        bus.register(this);

        // With an item kept from an earlier load, the page is drawn at once from the cached copy.
        // refreshItem then redraws when the server copy arrives, and any remembered login-gated
        // action is replayed.
        if (itemRealEstate == null) {
            getItemRealEstate();
        } else {
            handleItemRealEstate();
            refreshItem();
            handleIntentSource();
        }

    }

    /**
     * Shows the loading bar, then uses the activity's current item when it has one, which avoids a
     * fetch. Otherwise it loads by the id in the fragment arguments. The continuation runs on the
     * UI thread because both outcomes change views.
     */
    public void getItemRealEstate() {
        if (getFragment() != null) {
            getFragment().setMainLayout(RealEstatePageFragment.MainLayout.LoadingBar);

            if (((HappyActivity) getFragment().getActivity()).getCurrentItemRealEstate() != null) {
                gotItemRealEstate(((HappyActivity) (getFragment().getActivity())).getCurrentItemRealEstate());
            } else {
                ItemRealEstate.getItemRealEstate(arguments.getItemRealEstateId()).continueWith(new Continuation<ItemRealEstate, Object>() {
                    @Override
                    public Object then(Task<ItemRealEstate> task) throws Exception {
                        if (task.isFaulted()) {
                            handleItemError(task.getError());

                        } else {

                            // A deleted listing is handled as a load error, so the user sees the
                            // error layout rather than a page for it.
                            if (task.getResult().getStatus() == RealEstateStatus.Deleted) {
                                handleItemError(new Exception("Trying to show deleted item: " + task.getResult().getObjectId()));
                            } else {
                                gotItemRealEstate(task.getResult());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        }
    }

    /**
     * Stores the item before anything reads it, and skips the view-count increment for the
     * seller's own listing. The seller is fetched before rendering because handleItemRealEstate
     * reads the seller's name and picture. The callback renders and replays the remembered action
     * whether or not the fetch reported an error.
     */
    private void gotItemRealEstate(final ItemRealEstate itemRealEstate) {
        this.itemRealEstate = itemRealEstate;

        if (!isMySale()) { // Don't add views to my own sales
            itemRealEstate.getItem().incrementViewCount().saveInBackground();
        }

        bus.post(new ItemViewedEvent());
        itemRealEstate.getUser().fetchIfNeededInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject o, ParseException e) {
                handleItemRealEstate();
                handleIntentSource();
            }
        });
    }

    /**
     * Each case rechecks login; contact and follow also skip the seller's own listing. For
     * CommentButton, the text still in the input box is sent, and nothing is sent when it is
     * empty. source is cleared afterwards even when the action was skipped, so it replays at most
     * once.
     */
    private void handleIntentSource() {
        if (source != null) {
            switch (source) {
                case LikeButton:
                    if (User.isLoggedIn()) onClickLikeButton();
                    break;
                case ContactMeButton:
                    if (User.isLoggedIn() && !isMySale()) onClickContactMe();
                    break;
                case FollowItem:
                    if (User.isLoggedIn() && !isMySale()) handleFollowClicked();
                    break;
                case CommentButton:
                    if (getFragment() != null && User.isLoggedIn() && !TextUtils.isEmpty(getFragment().getTypedComment())) {
                        onClickSendComment(getFragment().getTypedComment());
                    }
                    break;
            }
            source = null;
        }
    }

    /**
     * Redraws the whole page from itemRealEstate and can run several times for one item, from
     * gotItemRealEstate, onLoad and refreshItem. That is why the helpers that add views clear
     * their containers first.
     */
    private void handleItemRealEstate() {
        RealEstatePageFragment fragment = getFragment();
        if (fragment != null) {
            // Sold listings still render, with a sold sign. For deleted ones a toast is shown and
            // back navigation is triggered.
            if (itemRealEstate.getStatus().isEqual(RealEstateStatus.Sold)) {
                fragment.showSoldSign();
            } else if (itemRealEstate.getStatus().isEqual(RealEstateStatus.Deleted)) {
                fragment.showToast(R.string.error_with_sale_page, Toast.LENGTH_SHORT);
                fragment.onBackPressed();
            }

            // The map loads asynchronously. setupMapView receives the GoogleMap when it is ready
            // and reads the listing's coordinates at that moment.
            fragment.getMapView().getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    setupMapView(googleMap, itemRealEstate.getLocation().getLatitude(), itemRealEstate.getLocation().getLongitude());
                }
            });

            // The picture URL is requested at the image view's layout width and height, so the
            // downloaded image is sized to the space it fills.
            String profileImageUrl = itemRealEstate.getUser().profilePictureUrl(fragment.getUserImageView().getLayoutParams().width, fragment.getUserImageView().getLayoutParams().height, 90, 1);
            Picasso.with(fragment.getActivity()).load(profileImageUrl).placeholder(R.drawable.profile_placeholder).into(fragment.getUserImageView());

            setComments();

            // The seller sees promotion controls and the owner layout, without follow or report
            // buttons. Everyone else gets follow and report, with follow state from iFollow, plus
            // the seller's name when it is non-empty.
            if (isMySale()) {
                actionBar.showFollowButton(false);
                actionBar.showReportButton(false);
                handlePromotion();
                fragment.showMeLayout(true);
            } else {
                actionBar.showFollowButton(true);
                actionBar.showReportButton(true);
                actionBar.updateFollowButton(iFollow());

                if (itemRealEstate.getUser().getName() != null && !itemRealEstate.getUser().getName().isEmpty()) {
                    fragment.setName(itemRealEstate.getUser().getName());
                }

                fragment.showMeLayout(false);
            }
            actionBar.showShareButton();

            // House rules apply only to roommate listings; for every other property type the
            // section is hidden.
            if (itemRealEstate.getPropertyType().equalsIgnoreCase(PropertyType.Roommates.getName())) {
                fragment.getHouseRules().setVisibility(View.VISIBLE);
                setHouseRulesIconLayout(itemRealEstate.getHouseRules());

            } else {
                fragment.getHouseRules().setVisibility(View.GONE);
            }

            // Clears three kinds of notification tied to this item's object id, so those for the
            // page being viewed do not remain.
            AbstractNotification.clearNotifications(context, 1, itemRealEstate.getItem().getObjectId());
            AbstractNotification.clearNotifications(context, 0, itemRealEstate.getItem().getObjectId());
            AbstractNotification.clearNotifications(context, 9, itemRealEstate.getItem().getObjectId());

            fragment.setMedia(itemRealEstate.getItem().getMedia());

            // Views are recorded and the like state shown only for a logged-in user; otherwise the
            // like button keeps whatever state it had.
            if (User.isLoggedIn()) {
                ItemView itemView = new ItemView();
                itemView.saveItemViewInBackgruond(User.me(), itemRealEstate.getItem());
                if (UserEventHandler.isLike(itemRealEstate.getItem())) {
                    fragment.setLikeButton(true);
                } else {
                    fragment.setLikeButton(false);
                }
            }
            fragment.setMainLayout(RealEstatePageFragment.MainLayout.RealEstatePage);


            // Tapping the map posts a bus event that opens the full map screen at the listing's
            // coordinates.
            fragment.getMapClicker().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bus.post(new HappyFragmentManager.StartMapEvent(itemRealEstate.getLocation().getLatitude(), itemRealEstate.getLocation().getLongitude()));
                }
            });

            setAmenitiesIconLayout(itemRealEstate.getAmenitiesList());

            // An empty story hides both the text and its title. Otherwise phone numbers inside the
            // story become tappable links.
            if (itemRealEstate.getItem().getStory().isEmpty()) {
                fragment.getStory().setVisibility(View.GONE);
                fragment.getStoryTitle().setVisibility(View.GONE);
            } else {
                fragment.getStory().setText(itemRealEstate.getItem().getStory());
                Linkify.addLinks(fragment.getStory(), Linkify.PHONE_NUMBERS);
            }

            // The like count includes the effect of in-flight and queued like requests, through
            // getLikeCount.
            fragment.setInfoBar(itemRealEstate.getItem().getViewCount(), itemRealEstate.getItem().getTimestamp().getTime(), getLikeCount());

            setupRealEstateDetails();

            if (!isMySale()) { // sale page is not mySale => show more items of the seller
                setMoreItems();
            }


        }
    }

    /**
     * Shows at most five amenity icons and a counter for the rest. Null entries are skipped and do
     * not advance count. With seven non-null amenities, entries 0 to 4 become icons, entry 5 sets
     * the counter to +1 and entry 6 to +2, which is what remains. With exactly five, the counter
     * stays hidden. Clearing the layout first keeps repeated renders from stacking icons.
     */
    private void setAmenitiesIconLayout(List<Amenity> amenityList) {
        RealEstatePageFragment fragment = getFragment();
        if (fragment != null) {
            fragment.getAmenitiesLayout().removeAllViews();

            if (amenityList.isEmpty()) {
                fragment.getAmenitiesExtra().setVisibility(View.GONE);

            } else {
                int count = 0;
                for (Amenity amenity : amenityList) {
                    if (amenity != null) {
                        if (count < 5) {
                            final ImageView imageView = new ImageView(fragment.getActivity());
                            final int dpSize = MiscUtil.convertDpToPixel(24);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(dpSize, dpSize));
                            imageView.setImageResource(amenity.getSelectedDrawableId());
                            MiscUtil.setMargins(imageView, 4, 0, 4, 0);
                            fragment.getAmenitiesLayout().addView(imageView);
                            fragment.getAmenitiesExtra().setVisibility(View.GONE);
                        } else {
                            fragment.getAmenitiesExtra().setText("+" + (count - 4));
                            fragment.getAmenitiesExtra().setVisibility(View.VISIBLE);
                        }
                        count++;
                    }
                }
            }
        }
    }

    /**
     * Same layout rule as setAmenitiesIconLayout, applied to house rules: up to five icons, then a
     * plus counter for the non-null entries beyond them.
     */
    private void setHouseRulesIconLayout(List<HouseRules> houseRulesList) {
        RealEstatePageFragment fragment = getFragment();
        if (fragment != null) {
            fragment.getHouseRulesLayout().removeAllViews();

            if (houseRulesList.isEmpty()) {
                fragment.getHouseRulesExtra().setVisibility(View.GONE);

            } else {
                int count = 0;
                for (HouseRules houseRules : houseRulesList) {
                    if (houseRules != null) {
                        if (count < 5) {
                            final ImageView imageView = new ImageView(fragment.getActivity());
                            final int dpSize = MiscUtil.convertDpToPixel(24);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(dpSize, dpSize));
                            imageView.setImageResource(houseRules.getSelectedDrawableId());
                            MiscUtil.setMargins(imageView, 4, 0, 4, 0);
                            fragment.getHouseRulesLayout().addView(imageView);
                            fragment.getHouseRulesExtra().setVisibility(View.GONE);
                        } else {
                            fragment.getHouseRulesExtra().setText("+" + (count - 4));
                            fragment.getHouseRulesExtra().setVisibility(View.VISIBLE);
                        }
                        count++;
                    }
                }
            }
        }
    }

    /**
     * Reuses the cached promotion when there is one; otherwise asks the server for the item's
     * current promotion.
     */
    private Task<Promotion> fetchPromotion() {
        return promotion == null ? Promotion.getCurrent(itemRealEstate.getItem()) : Task.forResult(promotion);
    }

    /**
     * Runs only for the seller's own listing. A failed lookup is logged and leaves the promote
     * button as it was. A successful result is cached and then drives the button.
     */
    private void handlePromotion() {
        fetchPromotion().continueWith(new Continuation<Promotion, Object>() {
            @Override
            public Object then(Task<Promotion> task) throws Exception {
                if (task.isFaulted()) {
                    Timber.e(task.getError(), "Promotion.getCurrent failed");
                } else {
                    promotion = task.getResult();
                    setPromotionButton();
                }
                return null;
            }
        });
    }

    /**
     * The button shows the promoted state whenever a promotion is cached, which also makes
     * onClickPromoteEvent show time left instead of the purchase dialog.
     */
    private void setPromotionButton() {
        if (getFragment() != null)
            getFragment().updatePromoteButton(promotion != null);
    }

    /**
     * Re-renders only when the refresh succeeds, on the UI thread; a failed refresh leaves the
     * page as drawn from the cached copy.
     */
    private void refreshItem() {
        itemRealEstate.refreshItem().onSuccess(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                handleItemRealEstate();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Fetches the seller if needed, then runs the query from Item.getUserQuery for that seller.
     * The FindCallback result is moved into a TaskCompletionSource so it can be chained as a Task.
     * A cancelled or failed query, or a detached fragment, shows nothing. getFragment() is checked
     * at each stage because the page may close while either request is pending.
     */
    private void setMoreItems() {
        if (getFragment() != null) {
            itemRealEstate.getUser().fetchIfNeededInBackground(new GetCallback<User>() {
                @Override
                public void done(final User user, ParseException e) {
                    if (getFragment() != null) {
                        if (e == null) {
                            final Task<List<Item>>.TaskCompletionSource tcs = Task.create();
                            Item.getUserQuery(itemRealEstate.getUser(), "", 3).findInBackground(new FindCallback<Item>() {
                                @Override
                                public void done(List<Item> items, ParseException parseException) {
                                    if (parseException == null) {
                                        tcs.setResult(items);
                                    } else {
                                        tcs.setError(parseException);
                                    }
                                }
                            });

                            tcs.getTask().continueWith(new Continuation<List<Item>, Task<List<Item>>>() {
                                @Override
                                public Task<List<Item>> then(Task<List<Item>> task) throws Exception {
                                    if (!task.isCancelled() && !task.isFaulted() && getFragment() != null) {
                                        showMoreItems(task.getResult(), user.getName());
                                    }
                                    return null;
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the details list in a fixed order. The rows are building type, floor, rooms,
     * bedrooms, bathrooms and size, then a price row, optional city tax and HOA, and availability.
     * Optional departure, the agent flag and, for roommates, preferred roommates come last. The
     * rooms and size strings are also reused in the large header.
     */
    private void setupRealEstateDetails() {
        final RealEstatePageFragment fragment = getFragment();
        if (fragment != null) {
            fragment.getDetailsLayout().removeAllViews();

            addDetailLine(fragment.getString(R.string.building_type), ItemRealEstate.EstateType.fromString(itemRealEstate.getEstateType()).toDisplay());
            addDetailLine(fragment.getString(R.string.floor), itemRealEstate.getFloorAsString());


            String roomsLine;
            // Whole numbers drop the decimal: 3.0 becomes 3, while 2.5 stays 2.5. Infinity passes
            // the floor test, so it is excluded explicitly and printed by Double.toString; NaN
            // fails the equality and takes that same path. Bedrooms and bathrooms below use the
            // identical rule.
            if (itemRealEstate.getTotalRooms() == (Math.floor(itemRealEstate.getTotalRooms())) && !Double.isInfinite(itemRealEstate.getTotalRooms())) {
                roomsLine = Integer.toString((int) itemRealEstate.getTotalRooms());
            } else {
                roomsLine = Double.toString(itemRealEstate.getTotalRooms());
            }
            addDetailLine(fragment.getString(R.string.total_rooms), roomsLine);

            String bedroomsLine;
            if (itemRealEstate.getBedrooms() == (Math.floor(itemRealEstate.getBedrooms())) && !Double.isInfinite(itemRealEstate.getBedrooms())) {
                bedroomsLine = Integer.toString((int) itemRealEstate.getBedrooms());
            } else {
                bedroomsLine = Double.toString(itemRealEstate.getBedrooms());
            }

            addDetailLine(fragment.getString(R.string.bedrooms), bedroomsLine);

            String bathroomsLine;
            if (itemRealEstate.getBathrooms() == (Math.floor(itemRealEstate.getBathrooms())) && !Double.isInfinite(itemRealEstate.getBathrooms())) {
                bathroomsLine = Integer.toString((int) itemRealEstate.getBathrooms());
            } else {
                bathroomsLine = Double.toString(itemRealEstate.getBathrooms());
            }


            addDetailLine(fragment.getString(R.string.bathrooms), bathroomsLine);

            String sqftMetersLine;
            // The unit follows the location's country code. US locations show square feet
            // converted from the stored meters; all others show meters.
            if (happyLocation.getCountryCode().equalsIgnoreCase("US")) {
                sqftMetersLine = Integer.toString(MiscUtil.convertToSQFTfromMeters(itemRealEstate.getSize())) + " (" + fragment.getString(R.string.sqft) + ")";
            } else {
                sqftMetersLine = Integer.toString(itemRealEstate.getSize()) + " (" + fragment.getString(R.string.meters) + ")";
            }
            addDetailLine(fragment.getString(R.string.estate_size), sqftMetersLine);
            // The header gets the display price plus the same rooms and size strings used in the
            // detail rows.
            fragment.setBigData(itemRealEstate.getItem().getDisplayPrice(getFragment().getActivity()), roomsLine, sqftMetersLine);

            // Rent and for-sale listings get a price row and a header caption. Other property
            // types, such as roommates, get neither, and the caption keeps whatever text it had.
            if (itemRealEstate.getPropertyType().equalsIgnoreCase(PropertyType.Rent.getName())) {

                addDetailLine(fragment.getString(R.string.rent_per_month), itemRealEstate.getItem().getDisplayPrice(getFragment().getActivity()));
                fragment.getBigPriceTitle().setText(fragment.getString(R.string.per_month));

            } else if (itemRealEstate.getPropertyType().equalsIgnoreCase(PropertyType.ForSale.getName())) {
                addDetailLine(fragment.getString(R.string.price), itemRealEstate.getItem().getDisplayPrice(getFragment().getActivity()));
                fragment.getBigPriceTitle().setText(fragment.getString(R.string.price));
            }


            // City tax and HOA rows appear only when nonzero, each formatted through the item's
            // display-price formatting.
            if (itemRealEstate.getCityTax() != 0) {
                addDetailLine(fragment.getString(R.string.city_tax), itemRealEstate.getItem().getDisplayPrice(getFragment().getActivity(), itemRealEstate.getCityTax()));
            }

            if (itemRealEstate.getHOA() != 0) {
                addDetailLine(fragment.getString(R.string.hoa), itemRealEstate.getItem().getDisplayPrice(getFragment().getActivity(), itemRealEstate.getHOA()));
            }

            SimpleDateFormat df;
            // Date order follows the device locale rather than the location country used for the
            // size unit: US devices get month first, all others day first.
            if (Locale.getDefault().getCountry().equalsIgnoreCase("US")) {
                df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            } else {
                df = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

            }
            addDetailLine(fragment.getString(R.string.date_availability), df.format(itemRealEstate.getAvailabilityDate()));

            // Departure is shown only for short-term listings that also have a departure date.
            if (itemRealEstate.getEstateType().equalsIgnoreCase(ItemRealEstate.EstateType.ShortTerm.toString())
                    && itemRealEstate.getDepartureDate() != null) {
                addDetailLine(fragment.getString(R.string.date_departure), df.format(itemRealEstate.getDepartureDate()));
            }

            addDetailLine(fragment.getString(R.string.agent_title), itemRealEstate.isRealtor() ? fragment.getString(R.string.yes) : fragment.getString(R.string.no));

            if (itemRealEstate.getPropertyType().equalsIgnoreCase(PropertyType.Roommates.getName())) {
                addDetailLine(fragment.getString(R.string.preferred_roommates), itemRealEstate.getPreferredRoommates().getDisplayName());
            }
        }
    }

    /**
     * Network failures switch to the no-network layout without logging. Any other error is logged
     * with the requested item id and shows the generic error layout.
     */
    private void handleItemError(final Exception e) {
        RealEstatePageFragment.MainLayout layoutToSetIfInForeground;
        if (MiscUtil.isNetworkError(e)) {
            layoutToSetIfInForeground = RealEstatePageFragment.MainLayout.NoNetwork;

        } else {
            Timber.e(e, "Failed to getItemRealEstate: " + arguments.getItemRealEstateId());
            layoutToSetIfInForeground = RealEstatePageFragment.MainLayout.Error;
        }
        if (getFragment() != null)
            getFragment().setMainLayout(layoutToSetIfInForeground);
    }

    /**
     * Appends one title-and-value row to the details layout. It reads getFragment() before its own
     * null check, so callers must have a fragment attached, as setupRealEstateDetails ensures.
     */
    private void addDetailLine(final String title, final String amount) {
        final RelativeLayout layout = (RelativeLayout) getFragment().getActivity().getLayoutInflater().inflate(R.layout.real_estate_details_item, null);
        TextView titleTextView = (TextView) layout.findViewById(R.id.real_estate_details_title);
        TextView amountTextView = (TextView) layout.findViewById(R.id.real_estate_details_amount);

        titleTextView.setText(title);
        amountTextView.setText(amount);
        if (getFragment() != null)
            getFragment().getDetailsLayout().addView(layout);
    }

    /**
     * Adds the comment, then refreshes the item so its counters match the server. Capture carries
     * the created Event from the first step to the last. onSuccessTask skips the refresh if adding
     * failed, so one UI-thread continuation handles either failure, hiding the progress bar first.
     */
    private void sendComment(final String comment) {
        if (getFragment() != null) {
            getFragment().showCommentProgressBar();
            final Capture<Event> mComment = new Capture<>();
            Event.addComment(User.me(), itemRealEstate.getItem(), comment).onSuccessTask(new Continuation<Event, Task<Void>>() {
                @Override
                public Task<Void> then(Task<Event> task) throws Exception {
                    mComment.set(task.getResult());
                    return itemRealEstate.refreshItem();
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    if (getFragment() != null)
                        getFragment().hideCommentProgressBar();
                    if (task.isFaulted()) {
                        handleSendCommentError(task.getError());
                    } else {
                        handleSendCommentSuccess(mComment.get());
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Logged-out users are sent to login and the attempt is kept in source, so handleIntentSource
     * can send the still-typed text later.
     */
    public void onClickSendComment(String typedComment) {
        if (getFragment() != null) {
            if (User.isLoggedIn()) {
                sendComment(typedComment);
            } else {
                source = IntentSource.CommentButton;
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.CommentButton));
            }
        }
    }

    /**
     * Appends locally instead of refetching, creating the list if none was loaded yet. Commenting
     * also adds the user as a watcher, so the follow button is switched on to match.
     */
    private void handleSendCommentSuccess(final Event comment) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.add(comment);
        actionBar.updateFollowButton(true);  // if comment => I follow
        itemRealEstate.getItem().addWatcher(User.me());
        UserEventHandler.comment(itemRealEstate.getItem());
        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_COMMENT);
        if (getFragment() != null) {
            getFragment().setComments(comments);
            getFragment().clearCommentText();
        }
    }

    /**
     * The two block cases are recognized by the exact message text of the error. Any other wording
     * falls through to the network or unknown-error branches.
     */
    private void handleSendCommentError(final Exception e) {
        if (getFragment() != null) {
            if (e.getMessage().equals("User is blocked")) {
                getFragment().showToast(R.string.your_user_was_blocked_please_contact_support, Toast.LENGTH_LONG);
            } else if (e.getMessage().equals("User is blocked to comment on a specific item")) {
                getFragment().showToast(R.string.blocked_from_commenting_on_this_item, Toast.LENGTH_LONG);
            } else {
                if (MiscUtil.isNetworkError(e)) {
                    getFragment().showToast(R.string.network_problem_try_again_later, Toast.LENGTH_LONG);
                } else {
                    Timber.e(e, "Failed to addComment");
                    getFragment().showToast(R.string.unknown_error_contact_support, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Toggles the user in the item's watcher list based on iFollow, updating the button before the
     * save finishes. A logged-out tap is kept in source for replay.
     */
    public void handleFollowClicked() {
        if (getFragment() != null) {
            if (User.isLoggedIn()) {
                if (iFollow()) {
                    actionBar.updateFollowButton(false);
                    itemRealEstate.getItem().removeWatcher(User.me());
                } else {
                    actionBar.updateFollowButton(true);
                    itemRealEstate.getItem().addWatcher(User.me());
                }
                itemRealEstate.getItem().saveInBackground();
            } else {
                source = IntentSource.FollowItem;
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.FollowItem));
            }
        }
    }

    /**
     * The button is set from iLike after handleLikeButton, so it shows the state the queued
     * requests will reach rather than the server's current state.
     */
    public void onClickLikeButton() {
        if (getFragment() != null) {
            if (User.isLoggedIn()) {
                handleLikeButton();
                getFragment().setLikeButton(iLike());
            } else {
                source = IntentSource.LikeButton;
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.LikeButton));
            }
        }
    }

    public void onClickEditSale() {
        bus.post(new HappyFragmentManager.StartNewRentRealEstateFragmentEvent(itemRealEstate.getObjectId()));
    }

    /**
     * A started day counts as a whole one. The millisecond difference, a long, is divided by
     * 86,400,000 with truncation toward zero, then 1 is added. Ending in 36 hours gives 1 + 1 = 2,
     * in 2 hours 0 + 1 = 1, and 5 hours past the end also gives 0 + 1 = 1.
     */
    public void onClickPromoteEvent() {
        if (getFragment() != null) {
            if (promotion != null) {
                final int dayMillis = 24 * 60 * 60 * 1000;
                final int daysLeft = (int) ((promotion.getEndsAt().getTime() - new Date().getTime()) / dayMillis)+1;
                dialogManagerController.show(PromotionTimeLeftDialog.create(daysLeft));
            } else {
                showPromoteDialog();
            }
        }
    }

    /**
     * Loads the promotion products with a progress dialog up, maps each SKU to its price text and
     * opens the promote dialog with the realtor flag. The progress dialog is dismissed before the
     * fault check, so it closes on success and failure alike; a failure is only logged.
     */
    private void showPromoteDialog() {
        if (getFragment() != null) {
            final HappyProgressDialog progressDialog = HappyProgressDialog.show(getFragment().getActivity());
            progressDialog.show();
            billing.getPromoteItems().continueWith(new Continuation<List<SkuDetails>, Object>() {
                @Override
                public Object then(Task<List<SkuDetails>> task) throws Exception {
                    progressDialog.dismiss();
                    if (task.isFaulted()) {
                        Timber.e(task.getError(), "getPromoteItemsFailed");
                    } else {
                        final HashMap<String, String> promotionItems = new HashMap<>();
                        for (final SkuDetails skuDetails : task.getResult()) {
                            promotionItems.put(skuDetails.getSku(), skuDetails.getPrice());
                        }

                        if (getFragment() != null) {
                            dialogManagerController.show(PromoteDialog.create(promotionItems, itemRealEstate.isRealtor()));
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Any builder already in progress is cancelled, so the new one seeded from this listing
     * becomes the current builder before the bump screen opens.
     */
    public void onSalePageRepost() {

        if (ItemRealEstateBuilder.getCurrentBuilder() != null) {
            ItemRealEstateBuilder.getCurrentBuilder().cancel();

        }
        ItemRealEstateBuilder.create(itemRealEstate);
        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_RESHARE);

        bus.post(new HappyFragmentManager.StartBumpRealEstateEvent());
    }

    public void onClickProfilePicture() {
        onClickProfilePicture(itemRealEstate.getUser().getObjectId());
    }

    public void onClickProfilePicture(final String id) {
        bus.post(new HappyFragmentManager.StartProfileEvent(id));
    }

    /**
     * False whenever no one is logged in; otherwise it compares the seller with the current user
     * by id. Requires a loaded item.
     */
    public boolean isMySale() {
        return User.isLoggedIn() && itemRealEstate.getUser().hasSameId(User.me());
    }

    public void onClickBlockUser() {
        if (getFragment() != null)
            dialogManagerController.show(BlockUserMessagesDialog.create());
    }

    /**
     * Real-estate items open this page type; every other selling type opens the general sale page.
     */
    public void onItemClicked(HappyActivity.SellingType type, final String itemId) {
        if (type == HappyActivity.SellingType.ForRentRealEstate) {
            bus.post(new HappyFragmentManager.StartRealEstatePageEvent(itemId));
        } else {
            bus.post(new HappyFragmentManager.StartSalePageEvent(itemId));
        }
    }

    public void onClickUserImage() {
        bus.post(new HappyFragmentManager.StartProfileEvent(itemRealEstate.getUser().getObjectId()));
    }

    /**
     * This dialog and the house-rules one below are built from the listing's own list and have
     * setNonChecked applied to their adapter before being shown.
     */
    public void onClickAmenities() {
        AmenitiesDialog amenitiesDialog = AmenitiesDialog.create(getFragment().getActivity(), null, itemRealEstate.getAmenitiesList());
        amenitiesDialog.getAdapter().setNonChecked();
        dialogManagerController.show(amenitiesDialog);
    }

    public void onClickHouseRules() {
        HouseRulesDialog houseRulesDialog = HouseRulesDialog.create(getFragment().getActivity(), null, itemRealEstate.getHouseRules());
        houseRulesDialog.getAdapter().setNonChecked();
        dialogManagerController.show(houseRulesDialog);
    }

    /**
     * Removes the comment from the screen before the server confirms. While it stays in
     * inappropriateComments, getCommentCount subtracts it, so a stored count of 4 shows 3. Once
     * setInappropriate and the item refresh both succeed, the entry is dropped and the refreshed
     * count is used alone; if either fails, it stays subtracted. comments must already be loaded,
     * since it is edited without a null check.
     */
    public void onClickDeleteComment(final Event comment) {
        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_REMOVE_COMMENT);
        inappropriateComments.add(comment);
        comments.remove(comment);
        if (getFragment() != null) {
            getFragment().deleteSelectedComment();
            if(comments.isEmpty()) {
                getFragment().hideCommentsSection();
            } else {
                getFragment().updateCommentsSectionCount(getCommentCount());
            }
        }

        comment.setInappropriate().onSuccess(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                itemRealEstate.refreshInBackground(new RefreshCallback() {
                    @Override
                    public void done(ParseObject object, ParseException e) {
                        if (e == null) {
                            inappropriateComments.remove(comment);
                        }
                    }
                });
                return null;
            }
        });


    }

    /**
     * Logs the contact origin, then opens the message dialog. The seller's phone number is passed
     * only when it is longer than five characters. Logged-out taps are kept in source for replay.
     */
    public void onClickContactMe() {
        if (getFragment() != null) {
            if (User.isLoggedIn()) {
                final Map<String, Object> props = new HashMap<>();
                props.put("Origin", "Real Estate Page");
                MixPanelHandler.postEvent(MixPanelHandler.FEED_OPTIONS_SEND_MESSAGE, props);

                if (itemRealEstate.getItem().getPhoneNumber() != null && itemRealEstate.getItem().getPhoneNumber().length() > 5) {
                    dialogManagerController.show(PrivateMessageDialog.create(itemRealEstate.getUser(), itemRealEstate.getItem(), itemRealEstate.getItem().getPhoneNumber()));
                } else {
                    dialogManagerController.show(PrivateMessageDialog.create(itemRealEstate.getUser(), itemRealEstate.getItem()));
                }
            } else {
                source = IntentSource.ContactMeButton;
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.ContactMeButton));
            }
        }
    }

    /**
     * The map is cleared first so repeated renders do not stack circles. The camera is placed at
     * zoom 15 on the listing, and a 100-meter circle marks the area around it, with fill and
     * stroke colors from resources.
     */
    public void setupMapView(GoogleMap googleMap, final double lat, final double lon) {
        if (getFragment() != null && googleMap != null) {


            googleMap.clear();
            googleMap.setMyLocationEnabled(false);
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15));

            CircleOptions circleOptions = new CircleOptions()
                    .center(new LatLng(lat, lon))   //set center
                    .radius(100);   //set radius in meters

            Circle mCircleArea = googleMap.addCircle(circleOptions);
            mCircleArea.setFillColor(getFragment().getActivity().getResources().getColor(R.color.happy_green_with_transparency));
            mCircleArea.setStrokeWidth(5);
            mCircleArea.setStrokeColor(getFragment().getActivity().getResources().getColor(R.color.gray_for_map_stroke));


            getFragment().setStaticMapAddress(itemRealEstate.getFullAddress());

        }
    }

    /**
     * Sends the like, then refreshes the item, carrying the created Event in a Capture. A failure
     * in either step is reported with currentLikeEvent. On success, the like is published through
     * facebookController and handleLikeSuccess runs, which may start a queued request.
     */
    private void handleLike() {
        final Capture<Event> mLike = new Capture<>();
        Event.like(itemRealEstate.getItem()).onSuccessTask(new Continuation<Event, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Event> task) throws Exception {
                mLike.set(task.getResult());
                return itemRealEstate.refreshItem();
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    handleLikeError(currentLikeEvent, task.getError());
                } else {
                    facebookController.publishLike(mLike.get());
                    handleLikeSuccess();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Drops both the failed request and anything queued behind it, returning the state machine to
     * idle. It then resets the button from iLike, which now reflects only the stored like state.
     * Network errors are shown to the user but not logged.
     */
    private void handleLikeError(final LikeEvent likeEvent, final Exception e) {
        currentLikeEvent = LikeEvent.NoEvent;
        pendingLikeEvent = LikeEvent.NoEvent;
        if (getFragment() != null) {
            getFragment().showToast(likeEvent == LikeEvent.Like ? R.string.like_failed_message : R.string.unlike_failed_message, Toast.LENGTH_LONG);
            getFragment().setLikeButton(iLike());
        }

        if (!MiscUtil.isNetworkError(e)) {
            Timber.e(e, (likeEvent == LikeEvent.Like ? "Like" : "Unlike") + " Failed");
        }
    }

    /**
     * When idle, starts the opposite of the stored like state. While a request is in flight, a
     * first tap queues the opposite of it and a second tap cancels the queue: after tapping like,
     * tapping again queues Unlike, and a third tap clears it. The follow button is refreshed
     * because iFollow counts in-flight and queued likes as following.
     */
    private void handleLikeButton() {
        if (currentLikeEvent == LikeEvent.NoEvent) {
            if (UserEventHandler.isLike(itemRealEstate.getItem())) {
                currentLikeEvent = LikeEvent.Unlike;
                handleUnlike();
            } else {
                currentLikeEvent = LikeEvent.Like;
                handleLike();
            }
        } else {
            if (pendingLikeEvent == LikeEvent.NoEvent) {
                pendingLikeEvent = currentLikeEvent == LikeEvent.Like ? LikeEvent.Unlike : LikeEvent.Like;
            } else {
                pendingLikeEvent = LikeEvent.NoEvent;
            }
        }
        actionBar.updateFollowButton(iFollow());
    }

    /**
     * Applies the finished request locally, both the like record and the watcher entry, then
     * promotes the queued toggle. With current Like and pending Unlike, a finished like starts
     * handleUnlike. When that finishes, pending is NoEvent, so current becomes NoEvent and the
     * chain stops.
     */
    private void handleLikeSuccess() {
        if (currentLikeEvent == LikeEvent.Like) {
            UserEventHandler.like(itemRealEstate.getItem());
            itemRealEstate.getItem().addWatcher(User.me());
        } else {
            UserEventHandler.unlike(itemRealEstate.getItem());
            itemRealEstate.getItem().removeWatcher(User.me());
        }
        currentLikeEvent = pendingLikeEvent;
        pendingLikeEvent = LikeEvent.NoEvent;

        if (currentLikeEvent == LikeEvent.Like) {
            handleLike();
        } else if (currentLikeEvent == LikeEvent.Unlike) {
            handleUnlike();
        }
    }

    /**
     * Same chain as handleLike without the publish step: unlike, refresh the item, then success or
     * error handling on the UI thread.
     */
    private void handleUnlike() {
        Event.unlike(itemRealEstate.getItem()).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                return itemRealEstate.refreshItem();
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    handleLikeError(currentLikeEvent, task.getError());
                } else {
                    handleLikeSuccess();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Adds the deltas of requests not yet reflected on the server. With a stored count of 10,
     * current Like and pending Unlike show 10 + 1 - 1 = 10.
     */
    private int getLikeCount() {
        return itemRealEstate.getItem().getLikeCount() + currentLikeEvent.value + pendingLikeEvent.value;
    }

    private int getCommentCount() {
        return itemRealEstate.getItem().getCommentCount() - inappropriateComments.size();
    }

    /**
     * A queued request decides first, then the in-flight one; only when both are NoEvent is the
     * stored like state used. For example, pending Unlike gives false even while a Like is in
     * flight.
     */
    private boolean iLike() {
        return pendingLikeEvent == LikeEvent.Like || pendingLikeEvent != LikeEvent.Unlike && (currentLikeEvent == LikeEvent.Like || currentLikeEvent != LikeEvent.Unlike && UserEventHandler.isLike(itemRealEstate.getItem()));
    }

    /**
     * Fills the more-from-this-seller strip once the seller's items arrive; an empty list leaves
     * it untouched. The ViewStub is found only before its first inflation, so later calls skip
     * inflating and reuse the inflated views, clearing the old thumbnails first.
     */
    private void showMoreItems(final List<Item> items, final String name) {

        final RealEstatePageFragment fragment = getFragment();

        if (fragment != null && fragment.getView() != null && items.size() > 0) {

            ViewStub stub = ButterKnife.findById(fragment.getView(), R.id.sale_page_more_items_section_view_stub);
            if (stub != null)
                stub.inflate();

            final LinearLayout moreItemsLayout = ButterKnife.findById(fragment.getView(), R.id.more_items_layout);
            final TextView moreItemsText = ButterKnife.findById(fragment.getView(), R.id.sale_page_more_items_text);
            moreItemsText.setText(fragment.getString(R.string.more_from_this_seller) + " " + name);

            fragment.getBottomBuffer().setVisibility(View.VISIBLE);

            final TextView moreItemsButton = ButterKnife.findById(fragment.getView(), R.id.more_from_seller_button);
            moreItemsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickProfilePicture();
                }
            });

            moreItemsLayout.removeAllViews();

            int padding = MiscUtil.convertDpToPixel(8);
            int photoWidth;

            // Three thumbnails share the width with four gaps. With a 1080 px width and 24 px
            // padding, each is (1080 - 96) / 3 = 328 px. Tablets in landscape measure the scroll
            // view instead of the screen.
            if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) { // tablet, landscape
                photoWidth = (fragment.getScrollView().getWidth() - padding * 4) / 3; // Total space - padding 4 times (1 in front, 3 in between) / 3 items
            } else { // telephone or tablet portrait
                photoWidth = (MiscUtil.screenSize().x - padding * 4) / 3; // Total space - padding 4 times (1 in front, 3 in between) / 3 items
            }

            for (final Item item : items) {

                final ImageView imageView = new ImageView(fragment.getActivity());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(photoWidth, photoWidth);
                imageView.setLayoutParams(params);
                imageView.setClickable(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items linked to a real-estate record open this page by that record's id;
                        // all others open the sale page by the item id.
                        if (item.getItemRealEstate() != null) {
                            onItemClicked(HappyActivity.SellingType.ForRentRealEstate, item.getItemRealEstate().getObjectId());
                        } else {
                            onItemClicked(HappyActivity.SellingType.SecondHand, item.getObjectId());

                        }

                    }
                });
                // Each thumbnail is the item's first media entry, requested at the square
                // thumbnail size.
                Picasso.with(fragment.getActivity()).load(RemoteImage.url(item.getMedia().get(0), photoWidth, photoWidth)).placeholder(R.drawable.item_placeholder).into(imageView);

                moreItemsLayout.addView(imageView);
                MiscUtil.setMargins(imageView, 0, 0, padding, 0);
            }
        }
    }

    /**
     * An in-flight or queued Like counts as following, even before the watcher list changes.
     * Otherwise a logged-in user follows when their object id matches a watcher's, compared
     * ignoring case. A logged-out user without a like request never follows.
     */
    private boolean iFollow() {
        if (pendingLikeEvent == LikeEvent.Like) {
            return true;
        }
        if (currentLikeEvent == LikeEvent.Like) {
            return true;
        }

        if (User.isLoggedIn()) {
            List<User> watchers = itemRealEstate.getItem().getWatchers();
            if (watchers != null) {
                for (User user : watchers) {
                    if (user.getObjectId().equalsIgnoreCase(User.me().getObjectId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Fetches comments only when none are cached; otherwise it reuses the list. In both paths,
     * comments are marked caught for a logged-in user after display, and a fetched empty list
     * shows nothing.
     */
    private void setComments() {
        if (comments == null || comments.isEmpty()) {
            Event.getComments(itemRealEstate.getItem()).onSuccess(new Continuation<List<Event>, Object>() {
                @Override
                public Object then(Task<List<Event>> task) throws Exception {
                    comments = task.getResult();
                    if (getFragment() != null && !comments.isEmpty()) {
                        getFragment().setComments(comments);
                        if (User.isLoggedIn()) {
                            Event.markAsCaught(User.me(), itemRealEstate.getItem());
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        } else {
            if (getFragment() != null) {
                getFragment().setComments(comments);
                if (User.isLoggedIn()) {
                    Event.markAsCaught(User.me(), itemRealEstate.getItem());
                }
            }
        }
    }

    /**
     * Buys the chosen SKU, consumes the purchase through billing, then creates a promotion of the
     * matching length. An unrecognized SKU creates none but is still reported to analytics. A new
     * promotion is cached, and handlePromotion updates the button. The progress dialog is
     * dismissed whether the purchase failed, was cancelled or succeeded.
     */
    @Subscribe
    public void onPromoteItemSelected(final PromoteDialog.PromoteItemSelectedEvent promoteItemSelectedEvent) {
        if (getFragment() != null) {
            final HappyProgressDialog progressDialog = HappyProgressDialog.show(getFragment().getActivity());
            progressDialog.show();
            billing.buy(getFragment().getActivity(), promoteItemSelectedEvent.getSku())
                    .onSuccessTask(new Continuation<Purchase, Task<Purchase>>() {
                        @Override
                        public Task<Purchase> then(Task<Purchase> task) throws Exception {
                            return billing.consume(task.getResult());
                        }
                    })
                    .continueWith(new Continuation<Purchase, Object>() {
                        @Override
                        public Object then(Task<Purchase> task) throws Exception {
                            if (task.isFaulted()) {
                                Timber.e(task.getError(), "failed to buy an item");
                            } else if (!task.isCancelled()) {
                                final String sku = task.getResult().getSku();
                                Task<Promotion> promoteTask = null;
                                switch (sku) {
                                    case "promote_for_a_day":
                                        promoteTask = Promotion.create(itemRealEstate.getItem(), Promotion.Length.Day);
                                        break;
                                    case "promote_for_three_days":
                                        promoteTask = Promotion.create(itemRealEstate.getItem(), Promotion.Length.ThreeDays);
                                        break;
                                    case "promote_for_a_week":
                                        promoteTask = Promotion.create(itemRealEstate.getItem(), Promotion.Length.Week);
                                        break;
                                }

                                final Map<String, Object> props = new HashMap<>();
                                props.put("sku", sku);
                                MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_CONFIRMED, props);

                                if (promoteTask != null) {
                                    promoteTask.onSuccess(new Continuation<Promotion, Object>() {
                                        @Override
                                        public Object then(Task<Promotion> task) throws Exception {
                                            promotion = task.getResult();
                                            handlePromotion();
                                            return null;
                                        }
                                    });
                                }
                            }
                            progressDialog.dismiss();
                            return null;
                        }
                    });
        }
    }

    /**
     * Ignored until an item is loaded. Stores the refetched comments, and setComments then shows
     * them; if the new list is empty, setComments fetches once more.
     */
    @Subscribe
    public void onPushNotificationCommentReceived(final PushNotificationCommentEvent pushNotificationCommentEvent) {
        if (itemRealEstate == null) {
            return;
        }
        Event.getComments(itemRealEstate.getItem()).onSuccess(new Continuation<List<Event>, Object>() {
            @Override
            public Object then(Task<List<Event>> task) throws Exception {
                comments = task.getResult();
                setComments();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Subscribe
    public void onSalePageActionBarReport(final SalePageActionBar.ActionBarReportEvent event) {
        if (getFragment() != null) {
            dialogManagerController.show(ReportSaleDialog.create());
        }
    }

    /**
     * Type 0 reports the sale as spam; every other type reports it as inappropriate.
     */
    @Subscribe
    public void onClickReportSaleSubmitted(final ReportSaleDialog.ReportSaleSubmittedEvent event) {
        if (event.getType() == 0/*spam*/) {
            Item.reportSale(itemRealEstate.getItem().getObjectId(), "Spam");
        } else {
            Item.reportSale(itemRealEstate.getItem().getObjectId(), "Inappropriate");
        }
    }

    @Subscribe
    public void onSalePageActionBarFollow(final SalePageActionBar.ActionBarFollowEvent event) {
        handleFollowClicked();
    }

    /**
     * Puts the listing address in the subject and a short URL built from the item id in the text,
     * then lets the user pick a target through the system chooser.
     */
    @Subscribe
    public void onSalePageActionBarShare(final SalePageActionBar.ActionBarShareEvent event) {
        RealEstatePageFragment fragment = getFragment();
        if (fragment != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.share_text_1) + " " + itemRealEstate.getFullAddress() + " " + fragment.getString(R.string.share_text_2));
            sendIntent.putExtra(Intent.EXTRA_TEXT, MiscUtil.shortURL(itemRealEstate.getItem().getObjectId()));
            fragment.startActivity(Intent.createChooser(sendIntent, "Share this AldeLia"));
        }
    }

    /**
     * Blocks the author of the comment currently selected in the fragment; nothing happens when no
     * comment is selected.
     */
    @Subscribe
    public void onClickBlockUserEvent(final BaseBlockUserDialog.OnClickBlockUserEvent onClickBlockUserEvent) {
        if (getFragment() != null) {
            final Event comment = getFragment().getSelectedComment();
            if (comment != null) {
                itemRealEstate.getItem().blockUser(comment.getPitcher());
            }
        }
    }

    @Subscribe
    public void onClickSalePageImage(final SalePageImageFragment.SalePageImageClickedEvent salePageImageClickedEvent) {
        if (getFragment() != null)
            getFragment().detachZoomImage(salePageImageClickedEvent.getImageId());
    }
}
