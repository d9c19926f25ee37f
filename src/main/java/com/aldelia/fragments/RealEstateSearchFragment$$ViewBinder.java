/*
 * Uses ButterKnife to wire the views of RealEstateSearchFragment's layout into its fields and to
 * route clicks to its handler methods. bind looks up each id in the given source with
 * findRequiredView, casts the view to the field's declared type and stores it. For clickable ids
 * it also installs a DebouncingOnClickListener that calls the matching fragment method. unbind
 * clears the view fields again, but the click listeners stay attached to the views.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

/**
 * The class is generic over T so subclasses of the fragment bind through the same code. Fields are
 * written directly from this class, so they cannot be private.
 */
public class RealEstateSearchFragment$$ViewBinder<T extends RealEstateSearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that ids are searched in. Each required lookup throws when its id is
   * absent, so the layout must contain every id used here. The string argument only names the
   * target in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not this variable, so
    // reassigning it leaves earlier listeners unaffected.
    View view;
    view = finder.findRequiredView(source, R.id.real_estate_search_rooms_rangebar, "field 'roomsRangeBar'");
    // castView checks the found view against the field's type, so a layout element of a different
    // class fails here instead of at first use.
    target.roomsRangeBar = finder.castView(view, R.id.real_estate_search_rooms_rangebar, "field 'roomsRangeBar'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.real_estate_search_scroll_view, "field 'scrollViewMain'");
    target.scrollViewMain = finder.castView(view, R.id.real_estate_search_scroll_view, "field 'scrollViewMain'");
    view = finder.findRequiredView(source, R.id.building_type_text_view, "field 'estateTypeField'");
    target.estateTypeField = finder.castView(view, R.id.building_type_text_view, "field 'estateTypeField'");
    view = finder.findRequiredView(source, R.id.real_estate_search_location_text_view, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.real_estate_search_location_text_view, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_search_distance_text_view, "field 'distanceTextView'");
    target.distanceTextView = finder.castView(view, R.id.real_estate_search_distance_text_view, "field 'distanceTextView'");
    view = finder.findRequiredView(source, R.id.advanced_search_distance_slider, "field 'distanceSeekBar'");
    target.distanceSeekBar = finder.castView(view, R.id.advanced_search_distance_slider, "field 'distanceSeekBar'");
    view = finder.findRequiredView(source, R.id.real_estate_search_min_rooms, "field 'minRooms'");
    target.minRooms = finder.castView(view, R.id.real_estate_search_min_rooms, "field 'minRooms'");
    view = finder.findRequiredView(source, R.id.real_estate_search_max_rooms, "field 'maxRooms'");
    target.maxRooms = finder.castView(view, R.id.real_estate_search_max_rooms, "field 'maxRooms'");
    view = finder.findRequiredView(source, R.id.real_estate_search_floor_rangebar, "field 'floorRangeBar'");
    target.floorRangeBar = finder.castView(view, R.id.real_estate_search_floor_rangebar, "field 'floorRangeBar'");
    view = finder.findRequiredView(source, R.id.real_estate_search_max_floor, "field 'maxFloor'");
    target.maxFloor = finder.castView(view, R.id.real_estate_search_max_floor, "field 'maxFloor'");
    view = finder.findRequiredView(source, R.id.real_estate_search_min_floor, "field 'minFloor'");
    target.minFloor = finder.castView(view, R.id.real_estate_search_min_floor, "field 'minFloor'");
    view = finder.findRequiredView(source, R.id.real_estate_unit, "field 'unitTextView'");
    target.unitTextView = finder.castView(view, R.id.real_estate_unit, "field 'unitTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_search_amenities_icon_layout, "field 'amenitiesIconLayout'");
    target.amenitiesIconLayout = finder.castView(view, R.id.real_estate_search_amenities_icon_layout, "field 'amenitiesIconLayout'");
    view = finder.findRequiredView(source, R.id.real_estate_search_amenities_extra, "field 'amenitiesExtra'");
    target.amenitiesExtra = finder.castView(view, R.id.real_estate_search_amenities_extra, "field 'amenitiesExtra'");
    view = finder.findRequiredView(source, R.id.real_estate_search_amenety_plus, "field 'amenitiesPlus'");
    target.amenitiesPlus = finder.castView(view, R.id.real_estate_search_amenety_plus, "field 'amenitiesPlus'");
    view = finder.findRequiredView(source, R.id.real_estate_search_realtors, "field 'realtorsSwitch'");
    target.realtorsSwitch = finder.castView(view, R.id.real_estate_search_realtors, "field 'realtorsSwitch'");
    view = finder.findRequiredView(source, R.id.real_estate_search_sorting_text_view, "field 'sortingTextView'");
    target.sortingTextView = finder.castView(view, R.id.real_estate_search_sorting_text_view, "field 'sortingTextView'");
    // This id backs both a field and a click method, so the failure description names both.
    view = finder.findRequiredView(source, R.id.real_estate_search_reset_button, "field 'resetButton' and method 'onClickSearchReset'");
    target.resetButton = finder.castView(view, R.id.real_estate_search_reset_button, "field 'resetButton'");
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap does
    // not run onClickSearchReset twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearchReset();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_search_apply_button, "field 'applyView' and method 'onClickApplyButton'");
    target.applyView = finder.castView(view, R.id.real_estate_search_apply_button, "field 'applyView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickApplyButton();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_search_currency, "field 'currencyTextView'");
    target.currencyTextView = finder.castView(view, R.id.real_estate_search_currency, "field 'currencyTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_search_min_price, "field 'minPrice'");
    target.minPrice = finder.castView(view, R.id.real_estate_search_min_price, "field 'minPrice'");
    view = finder.findRequiredView(source, R.id.real_estate_search_max_price, "field 'maxPrice'");
    target.maxPrice = finder.castView(view, R.id.real_estate_search_max_price, "field 'maxPrice'");
    view = finder.findRequiredView(source, R.id.real_estate_size, "field 'estateSize'");
    target.estateSize = finder.castView(view, R.id.real_estate_size, "field 'estateSize'");
    // From here on, ids have click handlers only and no field, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.estate_type_layout, "method 'onClickEstateTypeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEstateTypeLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_search_area_layout, "method 'onClickLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_size_unit, "method 'onClickSizeUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSizeUnit();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_search_amenities_layout, "method 'onClickAmenitiesLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAmenitiesLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_search_sorting_layout, "method 'onClickSortingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSortingLayout();
      }
    });
    // Fields assigned earlier stay set if a later lookup throws; bind does not undo partial work.
    view = finder.findRequiredView(source, R.id.real_estate_search_price_currency, "method 'onClickCurrencyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCurrencyLayout();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. presenter, dialogManagerController,
   * data and propertyType are left untouched.
   */
  @Override public void unbind(T target) {
    target.roomsRangeBar = null;
    target.toolbar = null;
    target.scrollViewMain = null;
    target.estateTypeField = null;
    target.locationTextView = null;
    target.distanceTextView = null;
    target.distanceSeekBar = null;
    target.minRooms = null;
    target.maxRooms = null;
    target.floorRangeBar = null;
    target.maxFloor = null;
    target.minFloor = null;
    target.unitTextView = null;
    target.amenitiesIconLayout = null;
    target.amenitiesExtra = null;
    target.amenitiesPlus = null;
    target.realtorsSwitch = null;
    target.sortingTextView = null;
    target.resetButton = null;
    target.applyView = null;
    target.currencyTextView = null;
    target.minPrice = null;
    target.maxPrice = null;
    target.estateSize = null;
  }
}
