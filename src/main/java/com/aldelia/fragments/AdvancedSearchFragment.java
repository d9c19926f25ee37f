/*
 * Shows the advanced search form and turns its inputs into an AdvancedFeedAdapter.Data query. A
 * query can hold text, categories, a location with a distance, a price range, a currency and a
 * sort order. onCreateView binds the views and prepares the slider step size. onActivityCreated
 * then fills the form, either from a previous query passed to setData or from the current device
 * location. The chooser dialogs send their results back over the bus to the @Subscribe methods,
 * which update the fields and labels; these methods only receive events while the fragment is
 * resumed. onClickApplyButton builds the query, logs the analytics properties gathered in props,
 * clears the back stack and posts events to open the home screen with the query.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.AdvancedFeedAdapter;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.models.Category;
import com.aldelia.database.objects.Item;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.ChangeMarketLocationDialog;
import com.aldelia.dialogs.ChooseCategoriesDialog;
import com.aldelia.dialogs.ChooseCurrencyDialog;
import com.aldelia.dialogs.ChooseSortingOrderDialog;
import com.aldelia.presenters.AdvancedSearchPresenter;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.parse.ParseGeoPoint;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Field injection uses the Module returned by getModule, and the fragment lifecycle is left to
 * InjectedFragment through getPresenter.
 */
public class AdvancedSearchFragment extends InjectedFragment {

    public static final String TAG = AdvancedSearchFragment.class.getSimpleName();

    @Bind(R.id.tool_bar)Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The default state is no distance limit and sorting by time, which matches the "Most Recent"
     * value put into props in onCreateView.
     */
    private Distance selectedDistance = Distance.WorldWide;
    private Item.Sort sort = Item.Sort.Time;
    /**
     * This stays null until a category event arrives or setCategoriesFromInitData runs;
     * onClickApplyButton treats null the same as an empty list.
     */
    private ArrayList<Category> selectedCategories;
    private AdvancedFeedAdapter.Data initData;
    /**
     * Holds how many seek bar progress units make up one Distance step; it is set in onCreateView.
     */
    private int smoothnessFactor;
    /**
     * Collects analytics properties while the user edits the form; it is sent as a whole when
     * Apply is pressed.
     */
    private Map<String, Object> props;
    private String currency;
    private ParseGeoPoint selectedAddress;

    public static AdvancedSearchFragment create(String marketId) {
        return AdvancedSearchFragmentBuilder.newAdvancedSearchFragment(marketId);
    }

    /**
     * The order of the constants matters: each slider position is an ordinal, so a new entry
     * shifts every later position. WorldWide uses 12000 km as its radius.
     */
    public enum Distance {
        OneKilometer(1, R.string.km1),
        FiveKilometers(5, R.string.km5),
        TenKilometers(10, R.string.km10),
        TwentyFiveKilometers(25, R.string.km25),
        FiftyKilometers(50, R.string.km50),
        OneHundredKilometers(100, R.string.km100),
        OneHundredFiftyKilometers(150, R.string.km150),
        WorldWide(12000, R.string.all_the_world);

        private final int value;
        private final int resourceId;

        public int getValue() {
            return value;
        }

        Distance(int value, int resourceId) {
            this.value = value;
            this.resourceId = resourceId;
        }
    }

    @Bind(R.id.advanced_search_field)
    EditText searchField;

    @Bind(R.id.advanced_search_category_icon)
    ImageView categoryIcon;

    @Bind(R.id.advanced_search_category_all)
    TextView categoryAllText;

    @Bind(R.id.advanced_search_location_edit)
    TextView locationField;

    @Bind(R.id.advanced_search_distance_slider)
    SeekBar distanceSeekBar;

    @Bind(R.id.advanced_search_distance)
    TextView distanceLabel;

    @Bind(R.id.advanced_search_min_price)
    EditText minPrice;

    @Bind(R.id.advanced_search_max_price)
    EditText maxPrice;

    @Bind(R.id.advanced_search_sorting_icon)
    ImageView sortingIcon;

    @Bind(R.id.advanced_search_sorting_text)
    TextView sortingTitle;

    @Bind(R.id.advanced_search_price_currency)
    TextView currencyTextView;

    @Bind(R.id.advanced_search_categories_container)
    LinearLayout categoriesContainer;

    @Bind(R.id.advanced_search_more_categories)
    TextView moreCategories;

    @Bind(R.id.advanced_search_category_name)
    TextView categoryName;

    @Bind(R.id.advanced_search_categories_dropdown)
    ImageView categoriesDropdown;

    @Bind(R.id.main_container)
    RelativeLayout mainContainer;

    @Bind(R.id.sale_page_edit_scroll_view)
    EdgeEffectScrollView scrollViewMain;

    @Inject AdvancedSearchPresenter presenter;

    @Inject HappyLocation location;

    @Inject HappyCurrency happyCurrency;

    @Inject HappyBus bus;

    @Inject DialogManagerController dialogManagerController;
    /**
     * Set from the fragment arguments by the builder that create() uses; getModule() passes it on
     * to the Module.
     */
    @Arg String marketId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        // Divides the slider into equal steps, one per Distance gap: with 8 constants there are 7
        // gaps, so a maximum of 700 gives a step of 100.
        smoothnessFactor = distanceSeekBar.getMax() / (Distance.values().length - 1);
        props = new HashMap<String, Object>();
        // Set default sorting mode to most recent on open
        props.put("sort", "Most Recent");

        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            ViewGroup.LayoutParams params = scrollViewMain.getLayoutParams();
            // Integer arithmetic divides first, then multiplies: a screen 1280 pixels wide gives
            // 1280/5 = 256, times 4 = 1024 pixels, which is four fifths of the width.
            params.width = MiscUtil.screenSize().x/5*4;
            scrollViewMain.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets every view field to null; SetupLocationField's null check depends on
        // this.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached before setSeekBarProgress runs below. Programmatic changes
        // report fromUser as false, so they do not overwrite selectedDistance.
        distanceSeekBar.setOnSeekBarChangeListener(new SliderListener());
        if (initData != null) {
            // The address lookup runs on a background thread; its result later replaces whatever
            // text the location field shows.
            new SetupLocationField(initData.getLocation().getLatitude(),
                    initData.getLocation().getLongitude()).execute();
            selectedDistance = initData.getDistance();
            setSeekBarProgress();
            if (initData.getCategories() != null) {
                setCategoriesFromInitData(initData.getCategories());
                // The same handler the bus calls is reused to draw the category icons. It receives
                // a copy of initData's list, which it then stores back into selectedCategories.
                onClickCategoriesSelected(new ChooseCategoriesDialog.CategoriesSelectedEvent(
                        selectedCategories));
            }
            // A maximum of 0 means no upper limit, so the field is left empty; the minimum is
            // always written, even when it is 0.
            if (initData.getMaxPrice() > 0) {
                maxPrice.setText(String.valueOf(initData.getMaxPrice()));
            }
            minPrice.setText(String.valueOf(initData.getMinPrice()));
            // Calls the bus handler directly, so the sort icon, title and analytics value match
            // the previous query.
            sortingOrderSelected(
                    new ChooseSortingOrderDialog.SortingOrderSelectedEvent(initData.getSort()));
            if (initData.getText() != null) {
                searchField.setText(MiscUtil.listToString(initData.getText(), " "));
            }
            // currency and selectedAddress are restored last. Without initData, selectedAddress
            // stays null, so Apply falls back to the live device location.
            currency = initData.getCurrency();
            selectedAddress = initData.getLocation();
        } else {
            if (location.isLocationAvailable()) {
                new SetupLocationField(location.getGeoPoint().getLatitude(),
                        location.getGeoPoint().getLongitude()).execute();
            }
        }
        // Runs on both branches. Without initData, currency is still unset at this point.
        currencyTextView.setText(HappyCurrency.getSymbolFromCode(currency));
    }

    @Override
    Object getModule() {
        return new Module(marketId);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means dialog results sent while paused are not delivered
        // to this fragment.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @OnClick(R.id.category_selector)
    public void onClickCategorySelector(View view) {
        // The current selection is passed in so the dialog can open with it preselected.
        dialogManagerController.show(ChooseCategoriesDialog.create(selectedCategories));
    }

    @OnClick(R.id.advanced_search_location_edit)
    public void onClickLocationField(View view) {
        dialogManagerController.show(ChangeMarketLocationDialog.create());
    }

    @OnClick(R.id.advanced_search_price_currency)
    public void onClickCurrencyButton(View view) {
        dialogManagerController.show(ChooseCurrencyDialog.create(currency));
    }

    @OnClick(R.id.advanced_search_sorting_layout)
    public void onClickSortingButton(View view) {
        dialogManagerController.show(ChooseSortingOrderDialog.create());
    }

    @Subscribe
    public void updateLocation(BaseLocationDialog.AddressSelectedEvent event) {
        // A new geo point is built from the picked address. It takes priority over the device
        // location when Apply is pressed.
        selectedAddress = new ParseGeoPoint(
                event.getAddress().getLatitude(), event.getAddress().getLongitude());
        // Only the first address line is displayed.
        locationField.setText(event.getAddress().getAddressLine(0));
    }

    @Subscribe
    public void sortingOrderSelected(ChooseSortingOrderDialog.SortingOrderSelectedEvent event) {
        // Each case stores a readable label under "sort" in props; a Sort value with no case still
        // updates the sort field but leaves the icon, title and analytics label unchanged.
        sort = event.getSort();
        switch (sort) {
            case Time:
                sortingIcon.setImageResource(R.drawable.sort_new);
                sortingTitle.setText(getResources().getString(R.string.sorting_order_new));
                props.put("sort", "Most Recent");
                break;
            case Popularity:
                sortingIcon.setImageResource(R.drawable.sort_popular);
                sortingTitle.setText(getResources().getString(R.string.sorting_order_popular));
                props.put("sort", "Popularity");
                break;
            case PriceDescending:
                sortingIcon.setImageResource(R.drawable.sort_high_price);
                sortingTitle.setText(getResources().getString(R.string.sorting_order_high_to_low));
                props.put("sort", "Price: High to Low");
                break;
            case PriceAscending:
                sortingIcon.setImageResource(R.drawable.sort_low_price);
                sortingTitle.setText(getResources().getString(R.string.sorting_order_low_to_high));
                props.put("sort", "Price: Low to High");
                break;
            case Hot:
                sortingIcon.setImageResource(R.drawable.hotsales);
                sortingTitle.setText(getString(R.string.sorting_order_hot_sales));
                props.put("sort", "Hot Sales");
                break;
        }
    }

    /**
     * Must be called before onActivityCreated for the form to be filled from a previous query; it
     * returns this so it can be chained after create().
     */
    public AdvancedSearchFragment setData(AdvancedFeedAdapter.Data initData) {
        this.initData = initData;
        return this;
    }

    @Subscribe
    public void onClickCategoriesSelected(ChooseCategoriesDialog.CategoriesSelectedEvent event) {
        // The local variable hides the field, so the views are rebuilt from the event's list, and
        // the field is only replaced at the end of the method.
        ArrayList<Category> selectedCategories = event.getCategories();
        // reset all the category views
        categoriesContainer.removeAllViews();
        moreCategories.setVisibility(View.GONE);
        categoryName.setVisibility(View.GONE);
        categoriesDropdown.setVisibility(View.GONE);
        // An empty selection shows the "all categories" icon, label and dropdown instead of any
        // category icons.
        if (selectedCategories.isEmpty()) {
            categoryIcon.setVisibility(View.VISIBLE);
            categoryAllText.setVisibility(View.VISIBLE);
            categoriesDropdown.setVisibility(View.VISIBLE);
        } else {
            categoryIcon.setVisibility(View.GONE);
            categoryAllText.setVisibility(View.GONE);

            // A single category also shows its name. Its title is stored in props as a string,
            // while several categories are stored as an array.
            if (selectedCategories.size() == 1) {
                ImageView category = new ImageView(getActivity());
                category.setImageResource(selectedCategories.get(0).getSelectedDrawableId());
                categoriesContainer.addView(category);
                MiscUtil.setMargins(category, 0, 0, MiscUtil.convertDpToPixel(12),0);

                categoryName.setText(selectedCategories.get(0).getTitle());
                categoryName.setVisibility(View.VISIBLE);

                // Adding category analytics
                props.put("categories", selectedCategories.get(0).getTitle());
            } else {
                int i = 0;
                List<String> nameList = new ArrayList<String>();
                // The loop stops at 8 icons. For example, with 11 selected it adds 8 icons and 8
                // titles, and the counter below shows "+3".
                for (Category category : selectedCategories) {
                    // Maximum 8 categories visible
                    if (i < 8) {
                        ImageView categoryView = new ImageView(getActivity());
                        categoryView.setImageResource(category.getSelectedDrawableId());
                        categoriesContainer.addView(categoryView);
                        MiscUtil.setMargins(categoryView, 0, 0, MiscUtil.convertDpToPixel(12), 0);

                        // Adding category as analytics
                        nameList.add(selectedCategories.get(i).getTitle());
                        i++;
                    } else {
                        break;
                    }
                }
                // Adding all the categories as analytics
                props.put("categories", nameList.toArray());

                // Eight icons are shown at most, so the overflow counter appears only when more
                // than 8 are selected.
                if (selectedCategories.size() > 8) {
                    moreCategories.setVisibility(View.VISIBLE);
                    final int extraCategories = selectedCategories.size() - 8;
                    moreCategories.setText("+" + extraCategories);
                }
            }
        }
        this.selectedCategories = selectedCategories;
    }

    /**
     * Looks up the address text for a coordinate off the main thread and shows it in the location
     * field.
     */
    private class SetupLocationField extends AsyncTask<Void, Void, String> {

        final double lat;
        final double lon;

        public SetupLocationField(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        protected String doInBackground(Void... v) {
            return HappyLocationOld.getLocationAddress(lat, lon, true, false);
        }

        protected void onPostExecute(String result) {
            // The view may have been destroyed while the lookup ran, in which case ButterKnife has
            // set locationField to null. A null result leaves the field unchanged.
            if (locationField != null && result != null) {
                locationField.setText(result);
            }
        }
    }

    private void updateSelectedDistance(int progress) {
        // Rounds progress to the nearest step: with a step of 100, progress 240 gives 2.4, which
        // rounds to index 2, TenKilometers. Progress must stay within 0 to the seek bar maximum so
        // the index stays inside the enum.
        selectedDistance = Distance.values()[Math.round((float) progress / smoothnessFactor)];
        distanceLabel.setText(getString(selectedDistance.resourceId));
    }

    private void setSeekBarProgress() {
        distanceLabel.setText(getString(selectedDistance.resourceId));
        // Snaps the thumb back to the exact position of the chosen step, for example ordinal 2
        // with a step of 100 gives 200.
        distanceSeekBar.setProgress(smoothnessFactor * selectedDistance.ordinal());
    }

    private class SliderListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the selection. Setting the progress in code, as
            // setSeekBarProgress does, is ignored here.
            if (fromUser) {
                updateSelectedDistance(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // When the drag ends, the thumb snaps to the step that was last chosen.
            setSeekBarProgress();
        }
    }

    @Subscribe
    public void currencyChanged(ChooseCurrencyDialog.CurrencyChangedEvent event) {
        currency = event.getCurrency();
        currencyTextView.setText(HappyCurrency.getSymbolFromCode(currency));
    }

    private void setCategoriesFromInitData(List<Category> list) {
        // Copies the list, so changes to the selection never touch initData's own list.
        selectedCategories = new ArrayList<>(list);
    }

    @OnClick(R.id.advanced_search_apply)
    public void onClickApplyButton(View view) {
        AdvancedFeedAdapter.Data.Builder dataBuilder = new AdvancedFeedAdapter.Data.Builder();

        // Categories are only added to the query when at least one is selected; otherwise the
        // query puts no limit on category.
        if (selectedCategories != null && !selectedCategories.isEmpty()) {
            dataBuilder.setCategories(selectedCategories);
        }

        // check for max/min missings so that the 2nd number is always bigger
        final String min = minPrice.getText().toString();
        final String max = maxPrice.getText().toString();
        int minimumPrice = 0;
        int maximumPrice = 0;

        if (min != null && !min.isEmpty()) {
            minimumPrice = Integer.valueOf(min);
        }
        if (max != null && !max.isEmpty()) {
            maximumPrice = Integer.valueOf(max);
        }

        // Equal values, including both empty, add no price filter. An empty maximum becomes
        // 10000000, so min 50 gives the range 50 to 10000000. Reversed values are swapped, so min
        // 200 and max 100 give 100 to 200.
        if (maximumPrice != minimumPrice) {
            if (maximumPrice == 0) {
                maximumPrice = 10000000;
            }
            if (minimumPrice > maximumPrice) {
                int temp = minimumPrice;
                minimumPrice = maximumPrice;
                maximumPrice = temp;
            }
            dataBuilder.setPrice(minimumPrice, maximumPrice);
            props.put("priceRange", "TRUE");
        }

        if (!searchField.getText().toString().isEmpty()) {
            // The text is split into a word list with MiscUtil.buildTextList; onActivityCreated
            // joins such a list back with spaces.
            dataBuilder.setText(MiscUtil.buildTextList(searchField.getText().toString()));
            props.put("searchPhrase", "TRUE");
        }

        // A picked address wins over the current device location; props records only whether a
        // custom location was used.
        if (selectedAddress != null) {
            props.put("customLocation", "TRUE");
            dataBuilder.setLocation(new ParseGeoPoint(
                    selectedAddress.getLatitude(), selectedAddress.getLongitude()));
        } else {
            dataBuilder.setLocation(location.getGeoPoint());
        }

        if (selectedDistance != Distance.WorldWide) {
            props.put("distance", "TRUE");
        }

        if (currency != null) {
            dataBuilder.setCurrency(currency);
        } else {
            dataBuilder.setCurrency(null);
        }

        // The market id comes from the presenter, not from the marketId field of this fragment.
        dataBuilder.setMarketId(presenter.getMarketId());
        final AdvancedFeedAdapter.Data data = dataBuilder
                .setDistance(selectedDistance)
                .setSort(sort)
                .build();

        MixPanelHandler.postEvent(MixPanelHandler.ADVANCED_SEARCH_APPLY, props);

        // close the backstack
        // todo should we really do it like that?
        ((HappyActivity) getActivity()).popFragments();
        bus.post(new HappyFragmentManager.StartMainScreenEvent());
        // StartMainScreenEvent is posted before StartHomeEvent, which carries the finished query.
        bus.post(new HappyFragmentManager.StartHomeEvent(data));
    }

    /**
     * The module extends HappyActivity's module graph and injects only this fragment; marketId is
     * its one piece of state.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = { AdvancedSearchFragment.class })
    public static class Module {

        private final String marketId;

        Module(String marketId) {
            this.marketId = marketId;
        }

        @Provides @Singleton
        public AdvancedSearchFragmentArguments provideArguments() {
            return new AdvancedSearchFragmentArguments(marketId);
        }
    }

    /**
     * Carries the marketId to objects injected through this module.
     */
    public static class AdvancedSearchFragmentArguments {
        private final String marketId;

        public AdvancedSearchFragmentArguments(String marketId) {
            this.marketId = marketId;
        }

        public String getMarketId() {
            return marketId;
        }
    }
}
