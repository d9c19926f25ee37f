/*
 * Connects the fragment's layout views to its @Bind fields and disconnects them again. bind looks
 * up each view by resource id in the given source through the Finder. The quoted field description
 * is what the Finder reports when a required view is missing. castView then converts each view to
 * the field's declared type. unbind sets the same nine fields back to null, so the fragment no
 * longer holds views of a discarded layout. bind must run after the layout is inflated, which
 * onCreateView does through ButterKnife.bind.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

/** ButterKnife view binder for classes extending this Fragment. */
public class RealEstateMapFragment$$ViewBinder<T extends RealEstateMapFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(
      final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is assigned to its field right after it is
    // found.
    View view;

    view = finder.findRequiredView(source, R.id.map_component_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.map_component_main_layout, "field 'mainLayout'");

    view = finder.findRequiredView(source, R.id.search_message_view, "field 'searchMessage'");
    target.searchMessage = finder.castView(view, R.id.search_message_view, "field 'searchMessage'");

    view = finder.findRequiredView(source, R.id.fab_draw_button, "field 'fabDrawButton'");
    target.fabDrawButton = finder.castView(view, R.id.fab_draw_button, "field 'fabDrawButton'");

    view = finder.findRequiredView(source, R.id.fab_focus_button, "field 'fabFocusButton'");
    target.fabFocusButton = finder.castView(view, R.id.fab_focus_button, "field 'fabFocusButton'");

    view = finder.findRequiredView(source, R.id.loading_progress_bar, "field 'loadingProgressBar'");
    target.loadingProgressBar = finder.castView(view, R.id.loading_progress_bar, "field 'loadingProgressBar'");

    view = finder.findRequiredView(source, R.id.realtors_filter, "field 'realtorsFilter'");
    target.realtorsFilter = finder.castView(view, R.id.realtors_filter, "field 'realtorsFilter'");

    view = finder.findRequiredView(source, R.id.estate_details, "field 'detailsLayout'");
    target.detailsLayout = finder.castView(view, R.id.estate_details, "field 'detailsLayout'");

    view = finder.findRequiredView(source, R.id.map_item_details_clicker, "field 'itemDetailsClicker'");
    // itemDetailsClicker is declared as a plain View, so the found view is assigned without a
    // cast.
    target.itemDetailsClicker = view;

    view = finder.findRequiredView(source, R.id.realtor_state_checkbox, "field 'realtorStateCheckbox'");
    target.realtorStateCheckbox = finder.castView(view, R.id.realtor_state_checkbox, "field 'realtorStateCheckbox'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.searchMessage = null;
    target.fabDrawButton = null;
    target.fabFocusButton = null;
    target.loadingProgressBar = null;
    target.realtorsFilter = null;
    target.detailsLayout = null;
    target.itemDetailsClicker = null;
    target.realtorStateCheckbox = null;
  }
}
