/*
 * Shows the real-estate search filter screen and forwards user input to RealEstateSearchPresenter.
 * onCreateView inflates the layout, binds views with ButterKnife, narrows the scroll area on
 * landscape tablets and calls initData. initData computes the distance step size and sends
 * range-bar changes to the presenter. Click handlers only delegate to the presenter. The public
 * setters and getters expose the bound views plus the held search data and property type. The view
 * fields are null until onCreateView has bound them.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edmodo.rangebar.RangeBar;
import com.aldelia.R;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.models.Amenity;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateSearchData;
import com.aldelia.presenters.RealEstateSearchPresenter;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.aldelia.widgets.FloatLabelNumber;

import java.util.List;

import javax.inject.Inject;

public class RealEstateSearchFragment extends InjectedFragment {

  public static final String TAG = RealEstateSearchFragment.class.getSimpleName();

  /**
   * Assigned in onCreateView by ButterKnife.bind. The fields are package-private so the binder in
   * this package can write them.
   */
  @Bind(R.id.tool_bar) Toolbar toolbar;
  @Bind(R.id.real_estate_search_scroll_view) EdgeEffectScrollView scrollViewMain;
  @Bind(R.id.building_type_text_view) TextView estateTypeField;
  @Bind(R.id.real_estate_search_location_text_view) TextView locationTextView;
  @Bind(R.id.real_estate_search_distance_text_view) TextView distanceTextView;
  @Bind(R.id.advanced_search_distance_slider) SeekBar distanceSeekBar;
  @Bind(R.id.real_estate_search_min_rooms) TextView minRooms;
  @Bind(R.id.real_estate_search_max_rooms) TextView maxRooms;
  @Bind(R.id.real_estate_search_floor_rangebar) RangeBar floorRangeBar;
  @Bind(R.id.real_estate_search_max_floor) TextView maxFloor;
  @Bind(R.id.real_estate_search_min_floor) TextView minFloor;
  @Bind(R.id.real_estate_search_rooms_rangebar) RangeBar roomsRangeBar;
  @Bind(R.id.real_estate_unit) TextView unitTextView;
  @Bind(R.id.real_estate_search_amenities_icon_layout) LinearLayout amenitiesIconLayout;
  @Bind(R.id.real_estate_search_amenities_extra) TextView amenitiesExtra;
  @Bind(R.id.real_estate_search_amenety_plus) ImageView amenitiesPlus;
  @Bind(R.id.real_estate_search_realtors) SwitchCompat realtorsSwitch;
  @Bind(R.id.real_estate_search_sorting_text_view) TextView sortingTextView;
  @Bind(R.id.real_estate_search_reset_button) TextView resetButton;
  @Bind(R.id.real_estate_search_apply_button) TextView applyView;
  @Bind(R.id.real_estate_search_currency) TextView currencyTextView;
  @Bind(R.id.real_estate_search_min_price) FloatLabelNumber minPrice;
  @Bind(R.id.real_estate_search_max_price) FloatLabelNumber maxPrice;
  @Bind(R.id.real_estate_size) FloatLabelNumber estateSize;

  /**
   * Filled by field injection through Module. It must be set before any range-bar change or click
   * arrives, since every listener and handler calls the presenter.
   */
  @Inject RealEstateSearchPresenter presenter;
  @Inject DialogManagerController dialogManagerController;

  /**
   * Only stored and returned through setData and getData; nothing in this class reads it.
   */
  private RealEstateSearchData data;
  private PropertyType propertyType;
  /**
   * Seek-bar units per Distance step, set in initData; it stays zero until onCreateView has run.
   */
  private int smoothnessFactor;

  /**
   * The fragment carries no arguments; data and property type, if any, come through the setters.
   */
  public static RealEstateSearchFragment create() {
    return new RealEstateSearchFragment();
  }

  /**
   * Returns the module that is added to HappyActivity's graph and lists this fragment as an
   * injection target.
   */
  @Override
  Object getModule() {
    return new Module();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_real_estate_search, container, false);
    ButterKnife.bind(this, view);
    // Only a tablet in landscape gets the scroll view narrowed to four fifths of the screen width.
    if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
      ViewGroup.LayoutParams params = scrollViewMain.getLayoutParams();
      // Division runs before multiplication, in integers: a 1280 px screen gives 1280 / 5 = 256,
      // times 4 = 1024 px. A 1283 px screen drops the remainder and also gives 1024.
      params.width = ( MiscUtil.screenSize().x / 5 ) * 4;
      scrollViewMain.setLayoutParams(params);
    }
    // Must follow bind, since initData reads distanceSeekBar and both range bars.
    initData();
    return view;
  }

  public void setData(RealEstateSearchData data) {
    this.data = data;
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public void setAddress(Address address) {
    locationTextView.setText(HappyLocationOld.getFullAddressLine(address));
  }

  public RealEstateSearchData getData() {
    return data;
  }

  private void initData() {
    // Integer division, for example a seek-bar max of 100 with 5 Distance values gives 100 / 4 =
    // 25 units per step, and any remainder is dropped. It needs at least two Distance values.
    smoothnessFactor = distanceSeekBar.getMax() / ( RealEstateSearchData.Distance.values().length - 1 );
    // The raw from and to tick indexes go straight to the presenter; no label is updated here.
    roomsRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
      @Override
      public void onIndexChangeListener(RangeBar rangeBar, int from, int to) {
        presenter.onIndexRoomsChangeListener(from, to);
      }
    });
    floorRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
      @Override
      public void onIndexChangeListener(RangeBar rangeBar, int from, int to) {
        presenter.onIndexFloorChangeListener(from, to);
      }
    });
    MiscUtil.setRobotoMedium(minRooms);
    MiscUtil.setRobotoMedium(maxRooms);
    MiscUtil.setRobotoMedium(minFloor);
    MiscUtil.setRobotoMedium(maxFloor);
    MiscUtil.setRobotoMedium(applyView);
    MiscUtil.setRobotoMedium(resetButton);
  }

  @Override
  RealEstateSearchPresenter getPresenter() {
    return presenter;
  }

  /**
   * Only the text labels change; the range bar's thumbs are not moved.
   */
  public void setRoomsRange(String from, String to) {
    minRooms.setText(from);
    maxRooms.setText(to);
  }

  public void setFloorRange(String from, String to) {
    minFloor.setText(from);
    maxFloor.setText(to);
  }

  public void setEstateTypeField(String text) {
    estateTypeField.setText(text);
  }

  public void setDistanceTextView(String text) {
    distanceTextView.setText(text);
  }

  public int getSmoothnessFactor() {
    return smoothnessFactor;
  }

  public SeekBar getDistanceSeekBar() {
    return distanceSeekBar;
  }

  public void setUnitTextView(String text) {
    unitTextView.setText(text);
  }

  public TextView getUnitTextView() {
    return unitTextView;
  }

  public void setSortingText(String text) {
    sortingTextView.setText(text);
  }

  public SwitchCompat getRealtorSwitch() {
    return realtorsSwitch;
  }

  public void setCurrencyTextView(String currency) {
    currencyTextView.setText(currency);
  }

  public TextView getCurrencyTextView() {
    return currencyTextView;
  }

  public PropertyType getPropertyType() {
    return propertyType;
  }

  public void setPropertyType(PropertyType propertyType) {
    this.propertyType = propertyType;
  }

  public FloatLabelNumber getMinPrice() {
    return minPrice;
  }

  public FloatLabelNumber getMaxPrice() {
    return maxPrice;
  }

  public FloatLabelNumber getEstateSize() {
    return estateSize;
  }

  /**
   * Rebuilds the amenity strip from scratch: up to five icons, then a "+N" count for the rest. The
   * list must not be null. Null entries are skipped without taking an icon slot or counting toward
   * N.
   */
  public void setAmenitiesIconLayout(List<Amenity> amenityList) {
    amenitiesIconLayout.removeAllViews();
    // An empty list shows the plus icon and hides the extra count.
    if (amenityList.isEmpty()) {
      amenitiesPlus.setVisibility(View.VISIBLE);
      amenitiesExtra.setVisibility(View.GONE);
    } else {
      // A non-empty list holding only nulls hides the plus icon, adds no icons and leaves the
      // count's visibility as it was.
      amenitiesPlus.setVisibility(View.GONE);
      // Counts only non-null amenities.
      int index = 0;
      for (Amenity amenity : amenityList) {
        if (amenity != null) {
          // Indexes 0 to 4 get icons. With seven amenities, index 5 sets "+1" and index 6 sets
          // "+2", so the final text is the number of amenities not shown.
          if (index < 5) {
            ImageView imageView = new ImageView(getActivity());
            // The icon is a 24 dp square converted to pixels, with equal left and right margins.
            int dimensionInPx = MiscUtil.convertDpToPixel(24);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dimensionInPx, dimensionInPx));
            imageView.setImageResource(amenity.getSelectedDrawableId());
            MiscUtil.setMargins(imageView, 4, 0, 4, 0);
            amenitiesIconLayout.addView(imageView);
            // The count stays hidden while icons are added, until a sixth amenity reaches the else
            // branch.
            amenitiesExtra.setVisibility(View.GONE);
          } else {
            // index - 4 counts the amenities past the fifth, including this one.
            amenitiesExtra.setText("+" + ( index - 4 ));
            amenitiesExtra.setVisibility(View.VISIBLE);
          }
          index++;
        }
      }
    }
  }

  /**
   * Each click handler only forwards to the presenter. The binder wraps these handlers in
   * debounced listeners.
   */
  @OnClick(R.id.estate_type_layout)
  public void onClickEstateTypeLayout() {
    presenter.onClickEstateType();
  }

  @OnClick(R.id.real_estate_search_area_layout)
  public void onClickLocation() {
    presenter.onClickLocation();
  }

  @OnClick(R.id.real_estate_size_unit)
  public void onClickSizeUnit() {
    presenter.onClickSize();
  }

  @OnClick(R.id.real_estate_search_amenities_layout)
  public void onClickAmenitiesLayout() {
    presenter.onClickAmenitiesLayout();
  }

  @OnClick(R.id.real_estate_search_sorting_layout)
  public void onClickSortingLayout() {
    presenter.onClickSortingLayout();
  }

  @OnClick(R.id.real_estate_search_reset_button)
  public void onClickSearchReset() {
    presenter.onClickResetButton();
  }

  @OnClick(R.id.real_estate_search_price_currency)
  public void onClickCurrencyLayout() {
    presenter.onClickCurrencyLayout();
  }

  @OnClick(R.id.real_estate_search_apply_button)
  public void onClickApplyButton() {
    presenter.onClickApplyButton();
  }

  /**
   * Added onto HappyActivity's graph so this fragment's injected fields can be filled. It declares
   * no providers of its own.
   */
  @dagger.Module(
      addsTo = HappyActivity.Module.class,
      injects = RealEstateSearchFragment.class
  )
  public static class Module {

    public Module() {
    }

  }

}
