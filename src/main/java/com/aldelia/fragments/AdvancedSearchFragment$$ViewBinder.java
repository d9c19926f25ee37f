/*
 * Connects AdvancedSearchFragment to its inflated layout through ButterKnife. bind() looks up
 * every required view by resource id in the source object, casts it to the target field's type and
 * stores it. For the ids that have click handlers, it also attaches a listener that forwards to
 * the fragment method. unbind() clears the same eighteen view fields, so the fragment holds no
 * view references once its view is gone. The fragment calls bind from onCreateView and unbind from
 * onDestroyView, and each id named here must exist in the layout it inflates.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;
import com.aldelia.widgets.EdgeEffectScrollView;

public class AdvancedSearchFragment$$ViewBinder<T extends com.aldelia.fragments.AdvancedSearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id the steps are: find the view, cast and assign it to the field, then add a listener
   * if that id has a handler. The same local view variable is reused for every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // description names the field in that failure message.
    view = finder.findRequiredView(source, R.id.advanced_search_field, "field 'searchField'");
    // castView casts to the field's declared type, such as EditText here, and reports the same
    // description if the view has another type.
    target.searchField = finder.castView(view, R.id.advanced_search_field, "field 'searchField'");
    view = finder.findRequiredView(source, R.id.advanced_search_category_icon, "field 'categoryIcon'");
    target.categoryIcon = finder.castView(view, R.id.advanced_search_category_icon, "field 'categoryIcon'");
    view = finder.findRequiredView(source, R.id.advanced_search_category_all, "field 'categoryAllText'");
    target.categoryAllText = finder.castView(view, R.id.advanced_search_category_all, "field 'categoryAllText'");
    // The description names both the field and the method, because this one view is stored in
    // locationField and also gets a click handler.
    view = finder.findRequiredView(source, R.id.advanced_search_location_edit, "field 'locationField' and method 'onClickLocationField'");
    target.locationField = finder.castView(view, R.id.advanced_search_location_edit, "field 'locationField'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap cannot open the location dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLocationField(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.advanced_search_distance_slider, "field 'distanceSeekBar'");
    target.distanceSeekBar = finder.castView(view, R.id.advanced_search_distance_slider, "field 'distanceSeekBar'");
    view = finder.findRequiredView(source, R.id.advanced_search_distance, "field 'distanceLabel'");
    target.distanceLabel = finder.castView(view, R.id.advanced_search_distance, "field 'distanceLabel'");
    view = finder.findRequiredView(source, R.id.advanced_search_min_price, "field 'minPrice'");
    target.minPrice = finder.castView(view, R.id.advanced_search_min_price, "field 'minPrice'");
    view = finder.findRequiredView(source, R.id.advanced_search_max_price, "field 'maxPrice'");
    target.maxPrice = finder.castView(view, R.id.advanced_search_max_price, "field 'maxPrice'");
    view = finder.findRequiredView(source, R.id.advanced_search_sorting_icon, "field 'sortingIcon'");
    target.sortingIcon = finder.castView(view, R.id.advanced_search_sorting_icon, "field 'sortingIcon'");
    view = finder.findRequiredView(source, R.id.advanced_search_sorting_text, "field 'sortingTitle'");
    target.sortingTitle = finder.castView(view, R.id.advanced_search_sorting_text, "field 'sortingTitle'");
    // Like the location field, the currency label is both stored in a field and made clickable.
    view = finder.findRequiredView(source, R.id.advanced_search_price_currency, "field 'currencyTextView' and method 'onClickCurrencyButton'");
    target.currencyTextView = finder.castView(view, R.id.advanced_search_price_currency, "field 'currencyTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCurrencyButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.advanced_search_categories_container, "field 'categoriesContainer'");
    target.categoriesContainer = finder.castView(view, R.id.advanced_search_categories_container, "field 'categoriesContainer'");
    view = finder.findRequiredView(source, R.id.advanced_search_more_categories, "field 'moreCategories'");
    target.moreCategories = finder.castView(view, R.id.advanced_search_more_categories, "field 'moreCategories'");
    view = finder.findRequiredView(source, R.id.advanced_search_category_name, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.advanced_search_category_name, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.advanced_search_categories_dropdown, "field 'categoriesDropdown'");
    target.categoriesDropdown = finder.castView(view, R.id.advanced_search_categories_dropdown, "field 'categoriesDropdown'");
    // The main container and toolbar ids have no advanced_search prefix, so they come from the
    // shared part of the layout rather than the search-specific views.
    view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sale_page_edit_scroll_view, "field 'scrollViewMain'");
    target.scrollViewMain = finder.castView(view, R.id.sale_page_edit_scroll_view, "field 'scrollViewMain'");
    // This view is not kept in any field; it is looked up only so a click handler can be attached.
    // The sorting layout and apply button below work the same way.
    view = finder.findRequiredView(source, R.id.category_selector, "method 'onClickCategorySelector'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCategorySelector(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.advanced_search_sorting_layout, "method 'onClickSortingButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSortingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.advanced_search_apply, "method 'onClickApplyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickApplyButton(p0);
      }
    });
  }

  /**
   * Only the view fields are set to null here. Click listeners stay on the views, which are
   * dropped together with the view hierarchy.
   */
  @Override public void unbind(final T target) {
    target.searchField = null;
    target.categoryIcon = null;
    target.categoryAllText = null;
    target.locationField = null;
    target.distanceSeekBar = null;
    target.distanceLabel = null;
    target.minPrice = null;
    target.maxPrice = null;
    target.sortingIcon = null;
    target.sortingTitle = null;
    target.currencyTextView = null;
    target.categoriesContainer = null;
    target.moreCategories = null;
    target.categoryName = null;
    target.categoriesDropdown = null;
    target.mainContainer = null;
    target.toolbar = null;
    target.scrollViewMain = null;
  }
}
