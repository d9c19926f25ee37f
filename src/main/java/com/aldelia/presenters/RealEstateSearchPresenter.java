/*
 * Backs the real-estate search form. It fills the fragment's fields from a saved
 * RealEstateSearchData or from defaults, keeps every user choice in a
 * RealEstateSearchData.Builder, and on apply builds the search and posts it on the bus. onLoad
 * registers with the bus and calls resetData, which creates dataBuilder, so the click, picker and
 * bus handlers that write to it expect onLoad to have run; onSave unregisters. Slider thumb
 * indexes become room and floor ranges, seek bar progress becomes a Distance step, and a
 * background reverse-geocode task fills the address and picks the size unit from the country code.
 */
package com.aldelia.presenters;

import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SeekBar;

import com.aldelia.R;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.models.Amenity;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateSearchData;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.dialogs.AmenitiesDialog;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.ChangeMarketLocationDialog;
import com.aldelia.dialogs.ChooseSortingOrderDialog;
import com.aldelia.dialogs.EstatePickerDialog;
import com.aldelia.fragments.RealEstateSearchFragment;
import com.aldelia.util.CurrencyPopup;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.UnitPopup;
import com.aldelia.util.location.HappyLocation;
import com.parse.ParseGeoPoint;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class RealEstateSearchPresenter extends FragmentPresenter<RealEstateSearchFragment>
        implements UnitPopup.UnitPopupListener, AmenitiesDialog.AmenitiesListener,
        CurrencyPopup.CurrencyPopupListener, EstatePickerDialog.EstatePickerListener {

    private final NewSaleActionBar actionBar;
    private final HappyBus bus;
    private final HappyLocation location;

    private final HappyCurrency happyCurrency;
    /**
     * Holds the search being edited. Each resetData call replaces it, and only onClickApplyButton
     * builds it.
     */
    private RealEstateSearchData.Builder dataBuilder;
    /**
     * 0 means square feet and 1 means meters. onUnitClicked and the geocode result set it, and
     * onClickApplyButton reads it to decide whether to convert the entered size.
     */
    private int unitSelected;
    /**
     * The most recently started reverse-geocode task, kept so updateLocation can cancel it.
     */
    private SetupLocationField locationTask;

    private DialogManagerController dialogManagerController;


    @Inject
    public RealEstateSearchPresenter(NewSaleActionBar actionBar, HappyBus bus, HappyLocation location,
                                     DialogManagerController dialogManagerController, HappyCurrency happyCurrency) {
        super();
        this.actionBar = actionBar;
        this.bus = bus;
        this.location = location;
        this.happyCurrency = happyCurrency;
        this.dialogManagerController = dialogManagerController;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Registering here lets the @Subscribe methods below receive location and sorting events.
        // onSave unregisters, so these events arrive only while the form is loaded.
        bus.register(this);

        RealEstateSearchFragment fragment = getFragment();
        if (fragment != null) {
            // Without a property type there is no title to show and no type to post with the
            // search, so the screen is closed and the rest of the setup is skipped.
            if (fragment.getPropertyType() == null) {
                fragment.getActivity().onBackPressed();
                Timber.e("getPropertyType() was empty");
            } else {
                actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
                if (fragment.getPropertyType() == PropertyType.ForSale) {
                    actionBar.setTitleText(fragment.getString(R.string.search_real_estate_for_sale));
                } else {
                    actionBar.setTitleText(fragment.getString(R.string.search_real_estate_rent));
                }
                actionBar.showDoneTextButton();

                // Saved search data restores the previous form when the fragment has it; otherwise
                // the defaults apply.
                final RealEstateSearchData data = fragment.getData();
                if (data != null) {
                    resetData(data);
                } else {
                    resetData();
                }

                // The listener is attached after resetData, so dataBuilder already holds a
                // distance when setSeekBarProgress places the thumb.
                fragment.getDistanceSeekBar().setOnSeekBarChangeListener(new SliderListener());
                setSeekBarProgress();
            }
        }
    }

    /**
     * Rebuilds the form from saved search data. The room and floor listeners are called with thumb
     * indexes computed back from the data, so dataBuilder and the labels go through the same code
     * as a slider move.
     */
    private void resetData(RealEstateSearchData data) {
        final RealEstateSearchFragment fragment = getFragment();
        if (fragment != null) {
            dataBuilder = new RealEstateSearchData.Builder(data);

            // set estates
            fragment.setEstateTypeField(data.getEstateList().isEmpty() ?
                    fragment.getString(R.string.all) : buildEstateString(data.getEstateList()));

            // set address
            callLocationTask(data.getLocation().getLatitude(), data.getLocation().getLongitude());

            // set rooms
            fragment.setRoomsRange(
                    MiscUtil.doubleToString(data.getMinRooms()),
                    MiscUtil.doubleToString(data.getMaxRooms())
            );
            // Inverse of onIndexRoomsChangeListener: index = rooms * 2 - 2. For example, 1 room
            // gives index 0 and 6 rooms gives index 10. An open upper bound is the last index, 11.
            onIndexRoomsChangeListener((int) (data.getMinRooms() * 2 - 2),
                    data.getMaxRooms() == RealEstateSearchData.MAX_VALUE ? 11 : (int) (data.getMaxRooms() * 2 - 2));

            // set floors
            fragment.setFloorRange(
                    translateFloorToString(data.getMinFloor()),
                    translateFloorToString(data.getMaxFloor())
            );
            // Inverse of onIndexFloorChangeListener: index = floor + 2. For example, floor -2
            // gives index 0 and floor 6 gives index 8. An open upper bound is the last index, 9.
            onIndexFloorChangeListener(data.getMinFloor() + 2,
                    data.getMaxFloor() == RealEstateSearchData.MAX_VALUE ? 9 : data.getMaxFloor() + 2);

            //set sorting
            switch (data.getSort()) {
                // Each of the four sort values gets the same label mapping as in
                // sortingOrderSelected; any other value leaves the label unchanged.
                case Time:
                    fragment.setSortingText(fragment.getString(R.string.sorting_order_new));
                    break;
                case Popularity:
                    fragment.setSortingText(fragment.getString(R.string.sorting_order_popular));
                    break;
                case PriceDescending:
                    fragment.setSortingText(fragment.getString(R.string.sorting_order_high_to_low));
                    break;
                case PriceAscending:
                    fragment.setSortingText(fragment.getString(R.string.sorting_order_low_to_high));
                    break;
            }

            // set realtor only
            fragment.getRealtorSwitch().setChecked(data.isRealtorOnly());

            // Only the label and the thumb change here; the distance is whatever the builder was
            // created with.
            setSeekBarProgress();
            // set amenities
            fragment.setAmenitiesIconLayout(data.getAmenityList());

            // The minimum price and size are always written as numbers, so a saved 0 shows as "0",
            // not as the empty field that resetData() leaves.
            fragment.getMinPrice().getEditText().setText(Integer.toString(data.getMinPrice()));
            // An open upper price bound, stored as RealEstateSearchData.MAX_VALUE, shows as an
            // empty field. onClickApplyButton reads an empty field back as MAX_VALUE.
            fragment.getMaxPrice().getEditText().setText(data.getMaxPrice() == RealEstateSearchData.MAX_VALUE ? "" : Integer.toString(data.getMaxPrice()));
            fragment.getEstateSize().getEditText().setText(Integer.toString(data.getMinSize()));
            // Saved data without a currency falls back to the app's current currency code for the
            // label; dataBuilder's currency is not changed here.
            String dataCurrency = (data.getCurrency() != null ? data.getCurrency() : happyCurrency.getCode());
            fragment.setCurrencyTextView(HappyCurrency.getSymbolFromCode(dataCurrency) + dataCurrency);
        }
    }

    /**
     * Restores the default search: a new builder, all estate types, the app's current location, 1
     * to 6+ rooms, floors -2 to 6+, newest first, realtor only, five kilometers, no amenities and
     * empty price and size fields.
     */
    private void resetData() {
        final RealEstateSearchFragment fragment = getFragment();
        if (fragment != null) {
            dataBuilder = new RealEstateSearchData.Builder();

            // set estate type
            fragment.setEstateTypeField(fragment.getString(R.string.all));

            // set default region address
            callLocationTask(location.getGeoPoint().getLatitude(), location.getGeoPoint().getLongitude());

            // set default rooms
            fragment.setRoomsRange("1", "6+");
            // Index 0 is 1 room. Index 11 is 6.5 rooms, which is above 6 and so is stored as the
            // open upper bound.
            onIndexRoomsChangeListener(0, 11);

            // set default floors
            fragment.setFloorRange("-2", "6+");
            // Index 0 is floor -2. Index 9 is floor 7, which is above 6, so the upper floor bound
            // is open.
            onIndexFloorChangeListener(0, 9);

            // set default sort
            dataBuilder.setSort(Item.Sort.Time);
            fragment.setSortingText(fragment.getString(R.string.sorting_order_new));

            // set default realtor only
            fragment.getRealtorSwitch().setChecked(true);

            // set default distance
            dataBuilder.setDistance(RealEstateSearchData.Distance.FiveKilometers);
            // The default distance must be set before this call, because setSeekBarProgress reads
            // it from dataBuilder to place the thumb.
            setSeekBarProgress();

            // set amenities
            dataBuilder.setAmenityList(new ArrayList<Amenity>());
            // Empty lists mean no amenity and no estate-type filter, which matches the all label
            // set above.
            dataBuilder.setEstateType(new ArrayList<ItemRealEstate.EstateType>());
            fragment.setAmenitiesIconLayout(dataBuilder.getAmenityList());

            fragment.getMinPrice().getEditText().setText("");
            fragment.getMaxPrice().getEditText().setText("");
            fragment.getEstateSize().getEditText().setText("");
            fragment.setCurrencyTextView(HappyCurrency.getSymbolFromCode(happyCurrency.getCode()) + happyCurrency.getCode());

            // Matches the switch checked above; onClickApplyButton reads the switch again in any
            // case.
            dataBuilder.setRealtorOnly(true);
        }
    }

    @Override
    public void onSave(Bundle outState) {
        // Pairs with the register in onLoad. The action bar is released here as well.
        bus.unregister(this);
        actionBar.unInitialize();
    }

    public void onClickSize() {
        if (getFragment() != null) {
            // The popup reports the chosen unit back through onUnitClicked.
            UnitPopup menu = new UnitPopup(getFragment().getActivity(), getFragment().getUnitTextView(), this);
            menu.show();
        }
    }

    public void onClickAmenitiesLayout() {
        final AmenitiesDialog dialog = AmenitiesDialog.create(getFragment().getActivity(), this, false);
        // The dialog opens with the current amenities already selected and reports the new choice
        // through amenitiesPicked.
        dialog.getAdapter().setSelectedAmenitiesList(dataBuilder.getAmenityList());
        dialogManagerController.show(dialog);
    }

    public void onClickSortingLayout() {
        // The choice comes back as a SortingOrderSelectedEvent on the bus, handled by
        // sortingOrderSelected.
        dialogManagerController.show(ChooseSortingOrderDialog.create(false));
    }

    public void onClickResetButton() {
        resetData();
    }

    /**
     * Reads the price, realtor and size fields into dataBuilder and pops the fragments. It then
     * posts two events in order: the main screen first, then the real-estate search with the built
     * data and the fragment's property type.
     */
    public void onClickApplyButton() {
        RealEstateSearchFragment fragment = getFragment();
        if (fragment != null) {
            // An empty minimum price field means 0.
            int minPrice = (fragment.getMinPrice().getEditText().getText().toString().isEmpty() ?
                    0 : Integer.valueOf(fragment.getMinPrice().getEditText().getText().toString()));
            // -5 marks an open upper price bound
            int maxPrice;
            // An empty field means no upper bound, and so does a number too large to parse.
            try {
                maxPrice = (fragment.getMaxPrice().getEditText().getText().toString().isEmpty() ?
                        RealEstateSearchData.MAX_VALUE : Integer.valueOf(fragment.getMaxPrice().getEditText().getText().toString()));
            } catch (NumberFormatException e) {
                // A value beyond the integer range is treated as no upper bound.
                maxPrice = RealEstateSearchData.MAX_VALUE;
            }
            dataBuilder.setPriceRange(minPrice, maxPrice);
            dataBuilder.setRealtorOnly(fragment.getRealtorSwitch().isChecked());

            // The size is stored in meters. An entry in square feet (unitSelected 0) goes through
            // MiscUtil.convertToMetersFromSQFT, an entry in meters is used as typed, and an empty
            // field gives 0.
            int size;
            if (fragment.getEstateSize().getEditText().getText().toString().isEmpty()) {
                size = 0;
            } else if (unitSelected == 0) {
                size = MiscUtil.convertToMetersFromSQFT(Integer.valueOf(fragment.getEstateSize().getEditText().getText().toString()));
            } else {
                size = Integer.valueOf(fragment.getEstateSize().getEditText().getText().toString());
            }
            dataBuilder.setMinSize(size);

            ((HappyActivity) fragment.getActivity()).popFragments();
            bus.post(new HappyFragmentManager.StartMainScreenEvent());
            bus.post(new HappyFragmentManager.StartRealEstateEvent(dataBuilder.build(), fragment.getPropertyType()));
        }
    }

    public void onClickEstateType() {
        if (getFragment() != null) {
            // The picker opens for the World region, and the picked list comes back through
            // onPickedEstateList.
            dialogManagerController.show(EstatePickerDialog.create(this,
                    EstatePickerDialog.EstateRegion.World, getFragment().getActivity(), true));
        }
    }

    public void onClickCurrencyLayout() {
        if (getFragment() != null) {
            CurrencyPopup menu = new CurrencyPopup(getFragment().getActivity(), getFragment().getCurrencyTextView(), this, happyCurrency);
            menu.show();
        }
    }

    public void onClickLocation() {
        // The chosen address comes back as an AddressSelectedEvent, handled by updateLocation.
        dialogManagerController.show(ChangeMarketLocationDialog.create());
    }

    /**
     * Starts a reverse geocode of the coordinates off the main thread. Each call replaces
     * locationTask with the new task.
     */
    public void callLocationTask(double lat, double lon) {
        locationTask = new SetupLocationField(lat, lon);
        locationTask.execute();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves the menu click unhandled by this presenter.
        return false;
    }

    /**
     * @param action 0 for square feet, 1 for meters.
     */
    @Override
    public void onUnitClicked(int action) {
        // Any action other than 0 or 1 changes nothing.
        if (getFragment() != null) {
            switch (action) {
                case 0:
                    unitSelected = 0;
                    getFragment().setUnitTextView(getFragment().getString(R.string.sqft));
                    break;
                case 1:
                    unitSelected = 1;
                    getFragment().setUnitTextView(getFragment().getString(R.string.meters));
                    break;
            }
        }
    }

    @Override
    public void amenitiesPicked(List<Amenity> selectedList) {
        if (getFragment() != null) {
            // The list is kept in the builder for the search and drawn on the fragment as icons.
            dataBuilder.setAmenityList(selectedList);
            getFragment().setAmenitiesIconLayout(selectedList);
        }
    }

    @Override
    public void onPickedEstateType(ItemRealEstate.EstateType estateType) {

    }

    @Override
    public void onPickedEstateList(List<ItemRealEstate.EstateType> estateTypeList) {
        if (getFragment() != null) {
            dataBuilder.setEstateType(estateTypeList);
            if (estateTypeList.isEmpty()) {
                getFragment().setEstateTypeField(getFragment().getString(R.string.all));
            } else {
                getFragment().setEstateTypeField(buildEstateString(estateTypeList));
            }
        }
    }

    /**
     * Joins the display names with ", ". For two types A and B the builder holds "A, B, ", and
     * cutting off the last two characters gives "A, B". An empty list returns an empty string.
     */
    private String buildEstateString(List<ItemRealEstate.EstateType> estateTypeList) {
        String fieldString = new String();
        if (!estateTypeList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (ItemRealEstate.EstateType estateType : estateTypeList) {
                sb.append(estateType.toDisplay());
                sb.append(", ");
            }
            fieldString = sb.substring(0, sb.length() - 2);
        }
        return fieldString;
    }

    /**
     * Update the distance object, and the distance text on the fragment.
     *
     * @param progressInt The current position of the progressBar
     */
    private void updateSelectedDistance(int progressInt) {
        if (getFragment() != null) {
            // Distance values sit smoothnessFactor progress steps apart, so dividing and rounding
            // picks the nearest one. With a factor of 10, progress 27 gives 2.7, which rounds to
            // 3, the fourth Distance value.
            dataBuilder.setDistance(RealEstateSearchData.Distance.values()[Math.round((float) progressInt / getFragment().getSmoothnessFactor())]);
            getFragment().setDistanceTextView(getFragment().getString(dataBuilder.getDistance().getResourceId()));
        }
    }

    private void setSeekBarProgress() {
        if (getFragment() != null) {
            // The inverse of updateSelectedDistance: the thumb goes to smoothnessFactor times the
            // distance's ordinal. With a factor of 10, ordinal 2 sits at progress 20.
            getFragment().setDistanceTextView(getFragment().getString(dataBuilder.getDistance().getResourceId()));
            getFragment().getDistanceSeekBar().setProgress(getFragment().getSmoothnessFactor() *
                    dataBuilder.getDistance().ordinal());
        }
    }

    /**
     * Updates the rooms range from the slider thumb indexes; each index step is half a room.
     */
    public void onIndexRoomsChangeListener(int leftThumbIndex, int rightThumbIndex) {
        if (getFragment() != null) {
            // Each index step is half a room, starting at 1: index 0 gives 1 room, index 3 gives
            // 2.5 and index 10 gives 6.
            double minRooms = (leftThumbIndex + 2) * 0.5;
            double maxRooms = (rightThumbIndex + 2) * 0.5;

            // -5 marks an open upper bound
            dataBuilder.setRoomsRange(minRooms, (maxRooms > 6 ? RealEstateSearchData.MAX_VALUE : maxRooms));

            // Only index 11 (6.5 rooms) passes 6, so it becomes the open upper bound and its label
            // shows 6+.
            if (maxRooms > 6) {

                // This just force switching only the upper value to 6+ or the bracket value when a
                // once side bracket is selected
                if (!(maxRooms == minRooms)) {
                    // Whole room counts print without a decimal, so 2.0 shows as "2" and 2.5 shows
                    // as "2.5".
                    getFragment().setRoomsRange((MiscUtil.isInt(minRooms) ? Integer.toString((int) minRooms) : Double.toString(minRooms)), "6+");
                } else {
                    // When both thumbs sit on the last index, both labels read 6+.
                    getFragment().setRoomsRange("6+", "6+");
                }
            } else {
                getFragment().setRoomsRange(
                        (MiscUtil.isInt(minRooms) ? Integer.toString((int) minRooms) : Double.toString(minRooms)),
                        (MiscUtil.isInt(maxRooms) ? Integer.toString((int) maxRooms) : Double.toString(maxRooms))
                );
            }
        }
    }

    /**
     * Updates the floor range from the slider thumb indexes; index 0 is floor -2.
     */
    public void onIndexFloorChangeListener(int leftThumbIndex, int rightThumbIndex) {
        if (getFragment() != null) {
            // Index 0 is floor -2, index 2 is floor 0 and index 9 is floor 7.
            final int minFloor = leftThumbIndex - 2;
            final int maxFloor = rightThumbIndex - 2;
            // Any floor above 6 is stored as the open upper bound RealEstateSearchData.MAX_VALUE.
            dataBuilder.setFloorRange(minFloor, (maxFloor > 6 ? RealEstateSearchData.MAX_VALUE : maxFloor));
            getFragment().setFloorRange(translateFloorToString(minFloor), translateFloorToString(maxFloor));
        }
    }

    /**
     * Floor 0 gets the ground-floor label and any floor above 6 gets the 6-and-above label, so the
     * last slider index, floor 7, reads as 6 and above.
     */
    private String translateFloorToString(int min) {
        return (min == 0 ? getFragment().getString(R.string.ground_floor) :
                (min > 6 ? getFragment().getString(R.string.floor_6_and_above) : Integer.toString(min)));
    }

    @Subscribe
    public void updateLocation(BaseLocationDialog.AddressSelectedEvent event) {
        // Cancelling the pending geocode keeps its later result from replacing the address the
        // user just picked, because a cancelled AsyncTask does not run onPostExecute.
        if (locationTask != null) {
            locationTask.cancel(false);
        }
        // Unlike the geocode result, a picked address leaves the size unit as it was.
        dataBuilder.setLocation(new ParseGeoPoint(event.getAddress().getLatitude(), event.getAddress().getLongitude()));
        getFragment().setAddress(event.getAddress());
    }

    @Subscribe
    public void sortingOrderSelected(ChooseSortingOrderDialog.SortingOrderSelectedEvent event) {
        RealEstateSearchFragment fragment = getFragment();
        if (fragment != null) {
            dataBuilder.setSort(event.getSort());
            // The label follows the sort just stored, using the same mapping as resetData.
            switch (dataBuilder.getSort()) {
                case Time:
                    fragment.setSortingText(fragment.getString(R.string.sorting_order_new));
                    break;
                case Popularity:
                    fragment.setSortingText(fragment.getString(R.string.sorting_order_popular));
                    break;
                case PriceDescending:
                    fragment.setSortingText(fragment.getString(R.string.sorting_order_high_to_low));
                    break;
                case PriceAscending:
                    fragment.setSortingText(fragment.getString(R.string.sorting_order_low_to_high));
                    break;
            }
        }
    }

    /**
     * @param action Index referring to the currency we want. See {@link CurrencyPopup} for mapping information.
     */
    @Override
    public void onItemClicked(int action) {
        // Cases 0-3 are fixed codes. Case 4 uses the app's current currency. The label and the
        // search's currency change together.
        RealEstateSearchFragment fragment = getFragment();
        if (fragment != null) {
            switch (action) {
                case 0:
                    fragment.setCurrencyTextView(HappyCurrency.getSymbolFromCode("USD") + "USD");
                    dataBuilder.setCurrency("USD");
                    break;
                case 1:
                    fragment.setCurrencyTextView(HappyCurrency.getSymbolFromCode("GBP") + "GBP");
                    dataBuilder.setCurrency("GBP");
                    break;
                case 2:
                    fragment.setCurrencyTextView(HappyCurrency.getSymbolFromCode("EUR") + "EUR");
                    dataBuilder.setCurrency("EUR");
                    break;
                case 3:
                    fragment.setCurrencyTextView(HappyCurrency.getSymbolFromCode("ILS") + "ILS");
                    dataBuilder.setCurrency("ILS");
                    break;
                // Case 4 takes the symbol from the app's currency instead of looking it up by
                // code.
                case 4:
                    fragment.setCurrencyTextView(happyCurrency.getSymbol() + happyCurrency.getCode());
                    dataBuilder.setCurrency(happyCurrency.getCode());
                    break;
            }
        }
    }

    /**
     * Turns user drags into a distance and snaps the thumb to the chosen step when the drag ends.
     */
    private class SliderListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes caused by setProgress in setSeekBarProgress arrive with fromUser
            // false and are ignored, so placing the thumb does not write the distance again.
            if (fromUser) {
                updateSelectedDistance(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snaps the thumb to the exact position of the selected distance. For example, with a
            // factor of 10, progress 27 moves to 30.
            setSeekBarProgress();
        }
    }

    /**
     * Reverse-geocodes one coordinate pair. The lookup runs in doInBackground, and onPostExecute
     * applies the result to the fragment and to dataBuilder on the main thread.
     */
    public class SetupLocationField extends AsyncTask<Void, Void, Address> {
        final double lat;
        final double lon;

        public SetupLocationField(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        @Override
        protected Address doInBackground(Void... params) {
            // A null result leaves the form unchanged, because onPostExecute checks for it.
            return HappyLocationOld.getAddress(lat, lon, null);
        }

        @Override
        protected void onPostExecute(Address result) {
            // The fragment may have gone away while the lookup ran, so it is checked again here.
            if (result != null && getFragment() != null) {
                ((RealEstateSearchFragment)getFragment()).setAddress(result);

                // The builder takes its coordinates from the returned address rather than from the
                // lat and lon the task was started with.
                dataBuilder.setLocation(new ParseGeoPoint(result.getLatitude(), result.getLongitude()));

                // A country code matching "US" selects square feet. Every other code selects
                // meters.
                if ("US".equalsIgnoreCase(result.getCountryCode())) {
                    unitSelected = 0;
                    ((RealEstateSearchFragment)getFragment()).setUnitTextView(((RealEstateSearchFragment)getFragment()).getString(R.string.sqft));
                } else {
                    unitSelected = 1;
                    ((RealEstateSearchFragment)getFragment()).setUnitTextView(((RealEstateSearchFragment)getFragment()).getString(R.string.meters));
                }
            }
        }
    }
}
