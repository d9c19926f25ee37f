/*
 * Exercises the real-estate part of the app through its UI under Robolectric. The flows are:
 * publishing rental and roommate listings from the main screen; finding them as markers in an area
 * drawn on the map, in the big and small lists and by a price search; viewing one as another user;
 * and bumping one. Every listing goes through publish, which walks the camera, preview and form
 * screens, declines promotion and runs the share service by hand. The listing is then read back
 * from the server by a price unique to the run. The camera shadow named in the class config and
 * the before-method that grants the camera permission and registers a back camera let the camera
 * screen take its picture. Lists are searched by scrolling them row by row, and markers are read
 * by reflection from the map object.
 */
package com.aldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.AmenitiesDialog;
import com.aldelia.dialogs.ChangeLocationDialog;
import com.aldelia.dialogs.HouseRulesDialog;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.fragments.BumpRealEstateFragment;
import com.aldelia.fragments.CameraFragment;
import com.aldelia.fragments.CustomGoogleMapFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.NewRentRealEstateFragment;
import com.aldelia.fragments.PreviewPictureFragment;
import com.aldelia.fragments.RealEstateFragment;
import com.aldelia.fragments.RealEstatePageFragment;
import com.aldelia.fragments.RealEstateSearchFragment;
import com.aldelia.services.ShareService;
import com.aldelia.util.CurrencyPopup;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.util.map_additional_utils.DrawingView;
import com.aldelia.widgets.FloatLabel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.parse.ParseQuery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Publish a listing, find it on the map, in the lists and by search, view it, bump it. */
@Config(shadows = RealEstateTest.SceneCamera.class)
public class RealEstateTest extends AppTest {

    /**
     * "For rent" on the main screen, camera, preview and the form with a picked address; the
     * service stores the listing there, and the picked address becomes the app's location. A size
     * in square feet, which dollars bring, shows the same after the user leaves the app and returns.
     */
    @Test
    public void publishingARentalStoresItAndOpensTheRentals() throws Exception {
        signInOnMainScreen();
        int price = uniquePrice();
        // The fill runs on the form after the price is typed and before share.
        ItemRealEstate listing = publish(R.id.fab_for_rent, price, () -> {
            click(R.id.new_rent_location_layout);
            ChangeLocationDialog places = pickPlace(ChangeLocationDialog.class, "Jerusalem");
            // The dialog leaves the fragment manager once an address is picked; waiting keeps the
            // next clicks from landing while it is still up.
            await("the picked address", () -> !places.isAdded());
            pickCurrency(R.id.new_rent_price_currency, CurrencyPopup.USD);
            edit(R.id.new_rent_item_size, "800");
            // Pausing and resuming the activity plays a user leaving the app and returning; the
            // form must keep the size in the unit the dollar currency brought.
            controller.pause().resume();
            idle();
            // The entered 800 comes back as 796, as a size kept in whole square metres would: 800
            // ft² is about 74.3 m², kept as 74, and 74 m² is about 796.5 ft², shown as 796.
            assertEquals("796", ((FloatLabel) activity.findViewById(R.id.new_rent_item_size)).getEditText().getText().toString());
        });

        assertEquals("Rent", listing.getPropertyType());
        // The stored size is that whole square-metre value, 74.
        assertEquals(74, listing.getSize());
        assertEquals(User.me().getObjectId(), listing.getUser().getObjectId());
        // One media entry: the single picture the camera screen took.
        assertEquals(1, listing.getItem().getMedia().size());
        assertEquals(31.7683, listing.getLocation().getLatitude(), 0.01);
        assertEquals(activity.getString(R.string.real_estate_for_rent_title),
                ((TextView) activity.findViewById(R.id.real_estate_title)).getText().toString());
        // happyLocation is a private field of HappyActivity read by reflection; its latitude shows
        // that the address picked on the form became the app's location.
        HappyLocation location = field(activity, HappyActivity.class, "happyLocation");
        assertEquals(31.7683, location.getGeoPoint().getLatitude(), 0.01);
    }

    /** Two new rentals show as markers in an area drawn on the map and in both lists; a price filter keeps one. */
    @Test
    public void rentalsInADrawnAreaShowOnTheMapAndInTheListsAndAFilterNarrowsThem() throws Exception {
        signInOnMainScreen();
        int price = uniquePrice();
        ItemRealEstate mine = publish(R.id.fab_for_rent, price, () -> { });
        // Back to the main screen, so the second publish can start from its type button.
        activity.onBackPressed();
        awaitScreen(MainScreenFragment.class);
        // price + 1 keeps the two listings apart in every price lookup and lets a search with
        // equal minimum and maximum match only the first.
        ItemRealEstate other = publish(R.id.fab_for_rent, price + 1, () -> { });

        drawAreaAroundTheMapCentre();
        await("markers in the drawn area", () -> visibleMarker(mine) && visibleMarker(other));
        // From the map, the first tap of the state icon must show the big list and the next one
        // the small list, as the waits require.
        click(R.id.real_estate_title_bar_state_icon);
        await("the big list", () -> listShows(R.id.real_estate_big_recycler_view, price) && listShows(R.id.real_estate_big_recycler_view, price + 1));
        click(R.id.real_estate_title_bar_state_icon);
        await("the small list", () -> listShows(R.id.real_estate_small_recycler_view, price) && listShows(R.id.real_estate_small_recycler_view, price + 1));

        click(R.id.real_estate_title_bar_search_icon);
        awaitScreen(RealEstateSearchFragment.class);
        // Minimum and maximum are both the first price, so only that listing is in range.
        edit(R.id.real_estate_search_min_price, String.valueOf(price));
        edit(R.id.real_estate_search_max_price, String.valueOf(price));
        click(R.id.real_estate_search_apply_button);
        // Non-null data marks that the search parameters have reached the listings screen.
        await("search results", () -> top() instanceof RealEstateFragment && ((RealEstateFragment) top()).getData() != null && top().isResumed());
        await("the match on the map", () -> visibleMarker(mine));
        assertFalse(visibleMarker(other));
        click(R.id.real_estate_title_bar_state_icon);
        await("the match in the list", () -> listShows(R.id.real_estate_big_recycler_view, price));
        assertFalse(listShows(R.id.real_estate_big_recycler_view, price + 1));

        // Reopened, the search shows its open upper bounds as "6+" and still finds the listing.
        click(R.id.real_estate_title_bar_search_icon);
        awaitScreen(RealEstateSearchFragment.class);
        assertEquals("6+", ((TextView) activity.findViewById(R.id.real_estate_search_max_rooms)).getText().toString());
        assertEquals("6+", ((TextView) activity.findViewById(R.id.real_estate_search_max_floor)).getText().toString());
        click(R.id.real_estate_search_apply_button);
        // After the earlier toggles either view may be up, so a match on the map or in the big
        // list is accepted.
        await("the match again", () -> top() instanceof RealEstateFragment && top().isResumed()
                && (visibleMarker(mine) || listShows(R.id.real_estate_big_recycler_view, price)));

        // A search in dollars leaves out the listings, which are in shekels.
        click(R.id.real_estate_title_bar_search_icon);
        awaitScreen(RealEstateSearchFragment.class);
        pickCurrency(R.id.real_estate_search_price_currency, CurrencyPopup.USD);
        click(R.id.real_estate_search_apply_button);
        // The dollar search has run once the listings screen's data carries USD.
        await("the search in dollars", () -> top() instanceof RealEstateFragment && top().isResumed()
                && "USD".equals(((RealEstateFragment) top()).getData().getCurrency()));
        // Lets the map update its markers before the listing is checked as hidden.
        idle();
        assertFalse(visibleMarker(mine));
    }

    /** Another person opens a new roommates listing from the list: details, amenities, house rules, map, phone. */
    @Test
    public void aListingsPageShowsItsDetailsAndOffersThePhone() throws Exception {
        signInOnMainScreen();
        int price = uniquePrice();
        // The clock value below 1,000,000,000 written in base 36 is at most six characters and
        // makes the awaited story unique to the run.
        String story = "Sunny room q" + Long.toString(System.nanoTime() % 1_000_000_000L, 36);
        // Array slots let the fill lambda hand back the picked titles, since a lambda can't assign
        // to local variables.
        String[] picked = new String[2];
        ItemRealEstate listing = publish(R.id.fab_roommates, price, () -> {
            edit(R.id.new_rent_story, story);
            edit(R.id.new_rent_phone_number, "0521234567");
            click(R.id.new_rent_amenities_layout);
            picked[0] = pickFirstRow(AmenitiesDialog.class);
            click(R.id.new_rent_house_rules_layout);
            picked[1] = pickFirstRow(HouseRulesDialog.class);
        });

        // The owner signs out and another identity signs in, so the listing is viewed by someone
        // else; after login the listings screen must come up.
        User.logOut();
        useIdentity("Noa");
        logIn(R.id.fragment_login_facebook);
        awaitScreen(RealEstateFragment.class);
        RealEstatePageFragment page = openFromADrawnArea(listing);
        awaitText(story);
        GoogleMap[] map = new GoogleMap[1];
        // The map arrives through a callback; the slot holds it for the wait.
        page.getMapView().getMapAsync(m -> map[0] = m);
        LatLng place = new LatLng(listing.getLocation().getLatitude(), listing.getLocation().getLongitude());
        await("the place on the page's map", () -> {
            LatLngBounds shown = map[0].getProjection().getVisibleRegion().latLngBounds;
            // The region must contain the listing and span under 0.1 degrees of latitude, so the
            // map is zoomed in near the place, not just showing a wide area around it.
            return shown.contains(place) && shown.northeast.latitude - shown.southwest.latitude < 0.1;
        });

        click(R.id.real_estate_amenities_layout);
        // Exactly the one row ticked on the form must be ticked on the page.
        assertEquals(Collections.singletonList(picked[0]), checkedRows(AmenitiesDialog.class));
        click(R.id.real_estate_house_rules_layout);
        assertEquals(Collections.singletonList(picked[1]), checkedRows(HouseRulesDialog.class));

        click(R.id.real_estate_page_contact_me_button);
        PrivateMessageDialog contact = await("contact", () -> dialog(PrivateMessageDialog.class));
        contact.getDialog().findViewById(R.id.message_popup_call_button).performClick();
        // The call button must start a dial activity whose data is a tel: URI of the number typed
        // on the form.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0521234567", dial.getDataString());
    }

    /** The owner bumps a listing from its page with a new story; the service re-publishes it. */
    @Test
    public void bumpingAListingRepublishesIt() throws Exception {
        signInOnMainScreen();
        int price = uniquePrice();
        ItemRealEstate before = publish(R.id.fab_for_rent, price, () -> { });
        openFromADrawnArea(before);
        click(R.id.real_estate_page_bump_button);
        awaitScreen(BumpRealEstateFragment.class);
        // The story view is tapped first, as a user does, before the new text is set in the edit
        // field.
        click(R.id.new_sale_story_view);
        ((TextView) activity.findViewById(R.id.new_sale_story_edit)).setText("Price down, move in now");
        click(R.id.new_sale_share_big_button);
        // Bumping, like publishing, ends in the promote dialog, which is declined.
        cancelPromotion();
        awaitScreen(RealEstateFragment.class);
        runShareService();

        ItemRealEstate after = await("the bumped listing", () -> {
            ItemRealEstate l = listing(price);
            // The listing counts as bumped only once its timestamp is later than before; until
            // then null keeps the wait going.
            return l.getDate("timestamp").after(before.getDate("timestamp")) ? l : null;
        });
        // Same object id: the bump must update the existing listing, not create another.
        assertEquals(before.getObjectId(), after.getObjectId());
        assertTrue(after.getItem().getTimestamp().after(before.getItem().getTimestamp()));
        assertEquals("Price down, move in now", after.getItem().getStory());
    }

    // ---------------------------------------------------------------------------------------------

    private void signInOnMainScreen() {
        // The main screen is awaited again after login, which must return to it.
        startApp();
        awaitScreen(MainScreenFragment.class);
        logIn(R.id.fragment_login_facebook);
        awaitScreen(MainScreenFragment.class);
    }

    private static int uniquePrice() {
        // The microsecond clock modulo 8,000,000 gives 1,000,000 to 8,999,999, always seven
        // digits, so "%,d" shows it with two separators, e.g. 1,234,567; price + 1 stays in that
        // range.
        return 1_000_000 + (int) (System.nanoTime() / 1000 % 8_000_000);
    }

    /**
     * From the main screen's button for the type: a picture, the form with the price and whatever
     * fill adds, share, no promotion; the host runs the service. Ends on the listings of the type.
     */
    private ItemRealEstate publish(int typeButton, int price, Runnable fill) throws Exception {
        click(typeButton);
        awaitScreen(CameraFragment.class);
        click(R.id.camera_bar_take_picture_button);
        awaitScreen(PreviewPictureFragment.class);
        click(R.id.title_bar_done_button);
        awaitScreen(NewRentRealEstateFragment.class);
        // The form must show Israel before the price is typed.
        awaitText("Israel");
        edit(R.id.new_rent_item_price, String.valueOf(price));
        fill.run();
        click(R.id.new_rent_share_button);
        cancelPromotion();
        awaitScreen(RealEstateFragment.class);
        runShareService();
        // Retried until a listing with this price can be read from the server.
        return await("listing on the server", () -> listing(price));
    }

    private void cancelPromotion() {
        PromoteDialog promote = await("promote dialog", () -> dialog(PromoteDialog.class));
        // The negative button declines promotion; idle lets the app move on to the listings
        // screen.
        promote.getDialog().findViewById(R.id.promote_dialog_negative_button).performClick();
        idle();
    }

    /** Opens the currency menu of that view and picks the currency. */
    private void pickCurrency(int viewId, int currency) {
        click(viewId);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the menu item whose id is the currency constant, as
        // a tap on that item would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(currency));
        idle();
    }

    /** Ticks the first row of a picker dialog and confirms; returns the row's title. */
    private String pickFirstRow(Class<? extends DialogFragment> type) {
        ListView list = rows(type);
        // The first laid-out row; clicking it ticks it.
        View row = list.getChildAt(0);
        row.performClick();
        dialog(type).getDialog().findViewById(R.id.ameneties_done_button).performClick();
        idle();
        // The row view kept from before the dialog closed still holds its title text.
        return ((TextView) row.findViewById(R.id.ameneties_title)).getText().toString();
    }

    /** The titles of the ticked rows of a picker dialog, which it then closes. */
    private List<String> checkedRows(Class<? extends DialogFragment> type) {
        ListView list = rows(type);
        List<String> out = new ArrayList<>();
        // Only the rows the ListView has laid out are checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((CheckBox) list.getChildAt(i).findViewById(R.id.ameneties_check_box)).isChecked()) {
                out.add(((TextView) list.getChildAt(i).findViewById(R.id.ameneties_title)).getText().toString());
            }
        }
        // Closes the dialog with its exit button, not the done button used when picking.
        dialog(type).getDialog().findViewById(R.id.ameneties_picker_exit_button).performClick();
        idle();
        return out;
    }

    private ListView rows(Class<? extends DialogFragment> type) {
        return await(type.getSimpleName(), () -> {
            DialogFragment d = dialog(type);
            ListView l = d == null ? null : (ListView) d.getDialog().findViewById(R.id.ameneties_picker_list_view);
            // null, while the dialog isn't resumed or its list has no rows yet, keeps the wait
            // going.
            return l != null && l.getChildCount() > 0 ? l : null;
        });
    }

    /** Draws a square over the middle half of the map with a finger, after the draw button. */
    private void drawAreaAroundTheMapCentre() {
        await("the map", () -> map() != null);
        click(R.id.fab_draw_button);
        // The drawing layer is found by type anywhere in the screen's view tree once the draw
        // button has added it.
        View canvas = await("the drawing layer", () -> find(activity.findViewById(R.id.main_real_estate_view), DrawingView.class));
        float w = canvas.getWidth(), h = canvas.getHeight();
        // Corners at the quarter points, ending where the path began. For a 400x800 layer:
        // (100,200), (300,200), (300,600), (100,600), (100,200).
        float[][] path = {{w / 4, h / 4}, {3 * w / 4, h / 4}, {3 * w / 4, 3 * h / 4}, {w / 4, 3 * h / 4}, {w / 4, h / 4}};
        // All events share this down time and are spaced 20 ms apart.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < path.length; i++) {
            // With five points: down at the first, moves at the middle three, up at the last.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, path[i][0], path[i][1], 0));
        }
        idle();
    }

    private GoogleMap map() {
        // Assumes the top fragment is the listings screen: walks from it to the fragment at
        // main_real_estate_view, then to the map fragment by tag, giving null until that has a
        // view.
        Fragment screen = ((RealEstateFragment) top()).getChildFragmentManager().findFragmentById(R.id.main_real_estate_view);
        Fragment map = screen == null ? null : screen.getChildFragmentManager().findFragmentByTag(CustomGoogleMapFragment.TAG);
        return map == null || map.getView() == null ? null : ((CustomGoogleMapFragment) map).getMap();
    }

    /** Whether the map draws a marker for the listing (the stand-in map keeps its markers in "markers"). */
    @SuppressWarnings("unchecked")
    private boolean visibleMarker(ItemRealEstate listing) throws Exception {
        // The map keeps its markers in a private "markers" list, read here by reflection.
        java.lang.reflect.Field f = GoogleMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        for (Marker m : (List<Marker>) f.get(map())) {
            // A marker's title holds the listing's object id; it counts only while visible.
            if (m.getTitle().equals(listing.getObjectId()) && m.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the list through its rows, as a user does, to a row that shows the price; null without one. */
    private View row(int listId, int price) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Rows show the price with US grouping, e.g. 1234567 as "1,234,567".
        String shown = String.format(Locale.US, "%,d", price);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling makes the list lay that row out, so it can be
            // found among the attached children; a missing list gives null.
            list.scrollToPosition(i);
            idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView p = (TextView) list.getChildAt(c).findViewById(R.id.real_estate_price);
                if (p != null && p.getText().toString().contains(shown)) {
                    return list.getChildAt(c);
                }
            }
        }
        return null;
    }

    private boolean listShows(int listId, int price) {
        return row(listId, price) != null;
    }

    /** Draws an area on the map, switches to the big list of the listings in it and taps the listing's picture. */
    private RealEstatePageFragment openFromADrawnArea(ItemRealEstate listing) {
        drawAreaAroundTheMapCentre();
        await("the listing in the drawn area", () -> visibleMarker(listing));
        click(R.id.real_estate_title_bar_state_icon);
        // The price is stored as a number with decimals; the whole part is what the rows show.
        int price = (int) listing.getPrice();
        View row = await("the row with " + price, () -> row(R.id.real_estate_big_recycler_view, price));
        // The row's picture is the part tapped to open the page.
        row.findViewById(R.id.real_estate_item_picture).performClick();
        RealEstatePageFragment page = awaitScreen(RealEstatePageFragment.class);
        awaitText(String.format(Locale.US, "%,d", price));
        return page;
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth-first, returning the first match in preorder, or null.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void deviceWithACamera() {
        // Runs before each test so the camera screen finds the permission, the camera feature and
        // a camera to open.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera index 0 is registered as the back-facing camera.
        ShadowCamera.addCameraInfo(0, back);
    }

    /** The host's camera: focuses at once and takes a 1280x960 picture of a coloured scene. */
    @Implements(Camera.class)
    public static class SceneCamera extends ShadowCamera {
        @RealObject Camera self;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Posted to the main looper, so focus reports success on a later turn rather than
            // inside the call.
            new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, self));
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // A 1280x960 single-colour picture, compressed as JPEG at quality 90, is the frame
            // handed back.
            Bitmap scene = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            new Canvas(scene).drawColor(Color.rgb(60, 140, 200));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The shutter callback is optional; the raw callback is never called.
            if (shutter != null) {
                shutter.onShutter();
            }
            // The JPEG callback gets the bytes at once, within the takePicture call.
            jpeg.onPictureTaken(out.toByteArray(), self);
        }
    }

    /** Plays the host's part for the service that the app started: runs it. */
    private void runShareService() {
        // Retried until the app has started a service, which must be ShareService.
        Intent intent = await("service started", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(ShareService.class.getName(), intent.getComponent().getClassName());
        // Creates the service and gives it one start command, with flags 0 and start id 1.
        Robolectric.buildService(ShareService.class, intent).create().startCommand(0, 1);
    }

    private <T extends Fragment> T dialog(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a resumed fragment counts, so null comes back while the dialog is still opening
            // or already closing.
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Sets the text on the FloatLabel's inner EditText directly, without typing.
     */
    private void edit(int id, String value) {
        ((FloatLabel) activity.findViewById(id)).getEditText().setText(value);
    }

    private static ItemRealEstate listing(int price) throws Exception {
        // The price is compared as a double, as stored; item and user are included so the tests
        // can read them without fetching.
        return ParseQuery.getQuery(ItemRealEstate.class).whereEqualTo("price", (double) price).include("item").include("user").getFirst();
    }
}
