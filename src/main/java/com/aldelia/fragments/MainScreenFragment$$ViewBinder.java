/*
 * Connects MainScreenFragment's layout to its fields with Butter Knife. bind looks up each view by
 * resource id in the given source, casts it to the field's type and stores it, then attaches two
 * click listeners that call methods on the fragment. unbind clears the same 26 view fields
 * afterwards, so the fragment stops referring to the layout's views. Every field assigned in bind
 * is nulled in unbind, and a field added to one method has to be added to the other.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class MainScreenFragment$$ViewBinder<T extends com.aldelia.fragments.MainScreenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder decides how source is searched, for example as a View or as an Activity. Views are
   * resolved in the order written, and the first missing one stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error. A layout change that drops any of these ids therefore breaks binding at
    // runtime rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    // castView converts the found view to the declared type of drawerLayout, and a mismatch is
    // reported with the same field description.
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.main_screen_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_screen_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.main_screen_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.main_screen_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.main_screen_main_container, "field 'mainContianer'");
    target.mainContianer = finder.castView(view, R.id.main_screen_main_container, "field 'mainContianer'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.main_screen_selling_button, "field 'newSaleButton'");
    target.newSaleButton = finder.castView(view, R.id.main_screen_selling_button, "field 'newSaleButton'");
    view = finder.findRequiredView(source, R.id.main_screen_upper_layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.main_screen_upper_layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.main_screen_upper_layout_sub_title, "field 'layoutSubTitle'");
    target.layoutSubTitle = finder.castView(view, R.id.main_screen_upper_layout_sub_title, "field 'layoutSubTitle'");
    view = finder.findRequiredView(source, R.id.main_screen_upper_layout, "field 'upperLayout'");
    target.upperLayout = finder.castView(view, R.id.main_screen_upper_layout, "field 'upperLayout'");
    view = finder.findRequiredView(source, R.id.main_screen_boards_text_view, "field 'boardsTextView'");
    target.boardsTextView = finder.castView(view, R.id.main_screen_boards_text_view, "field 'boardsTextView'");
    view = finder.findRequiredView(source, R.id.second_hand_image_view, "field 'secondHandImageView'");
    target.secondHandImageView = finder.castView(view, R.id.second_hand_image_view, "field 'secondHandImageView'");
    view = finder.findRequiredView(source, R.id.jobs_coming_soon, "field 'comingSoon'");
    target.comingSoon = finder.castView(view, R.id.jobs_coming_soon, "field 'comingSoon'");
    view = finder.findRequiredView(source, R.id.main_screen_second_hand_grid_view, "field 'secondHandGridView'");
    target.secondHandGridView = finder.castView(view, R.id.main_screen_second_hand_grid_view, "field 'secondHandGridView'");
    view = finder.findRequiredView(source, R.id.main_screen_real_estate_grid_view, "field 'realEstateGridView'");
    target.realEstateGridView = finder.castView(view, R.id.main_screen_real_estate_grid_view, "field 'realEstateGridView'");
    view = finder.findRequiredView(source, R.id.home_tool_bar_background, "field 'toolBarBackground'");
    // No cast is needed here because toolBarBackground is a plain View, and the same holds for
    // toolBarShadow.
    target.toolBarBackground = view;
    view = finder.findRequiredView(source, R.id.tool_bar_shadow, "field 'toolBarShadow'");
    target.toolBarShadow = view;
    view = finder.findRequiredView(source, R.id.main_screen_media_view_pager, "field 'hotSalesViewPager'");
    target.hotSalesViewPager = finder.castView(view, R.id.main_screen_media_view_pager, "field 'hotSalesViewPager'");
    view = finder.findRequiredView(source, R.id.main_screen_media_indicator, "field 'hotSalesIndicator'");
    target.hotSalesIndicator = finder.castView(view, R.id.main_screen_media_indicator, "field 'hotSalesIndicator'");
    view = finder.findRequiredView(source, R.id.main_screen_second_hand_layout, "field 'secondHandLayout'");
    target.secondHandLayout = finder.castView(view, R.id.main_screen_second_hand_layout, "field 'secondHandLayout'");
    view = finder.findRequiredView(source, R.id.main_screen_real_estate_layout, "field 'realEstateLayout'");
    target.realEstateLayout = finder.castView(view, R.id.main_screen_real_estate_layout, "field 'realEstateLayout'");
    view = finder.findRequiredView(source, R.id.main_screen_jobs_layout, "field 'carsLayout'");
    // carsLayout takes the view whose id is main_screen_jobs_layout, so renaming either side needs
    // care to keep them paired.
    target.carsLayout = finder.castView(view, R.id.main_screen_jobs_layout, "field 'carsLayout'");
    view = finder.findRequiredView(source, R.id.fab_second_hand, "field 'secondHandButton'");
    target.secondHandButton = finder.castView(view, R.id.fab_second_hand, "field 'secondHandButton'");
    view = finder.findRequiredView(source, R.id.fab_roommates, "field 'forRoommatesButton'");
    target.forRoommatesButton = finder.castView(view, R.id.fab_roommates, "field 'forRoommatesButton'");
    view = finder.findRequiredView(source, R.id.fab_for_rent, "field 'forRentButton'");
    target.forRentButton = finder.castView(view, R.id.fab_for_rent, "field 'forRentButton'");
    view = finder.findRequiredView(source, R.id.fab_for_sale, "field 'forSaleButton'");
    target.forSaleButton = finder.castView(view, R.id.fab_for_sale, "field 'forSaleButton'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // The real-estate click goes to a separate click-target view, not to the realEstateLayout or
    // realEstateGridView fields. This view is never stored on the fragment, and unbind does not
    // remove its listener.
    view = finder.findRequiredView(source, R.id.real_estate_click_view, "method 'onClickRealEstateLayout'");
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The clicked view is ignored, because the fragment method takes no arguments.
        target.onClickRealEstateLayout();
      }
    });
    // Wired the same way as the real-estate target, with its own debouncing listener calling
    // onClickSecondHandLayout.
    view = finder.findRequiredView(source, R.id.second_hand_click_view, "method 'onClickSecondHandLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickSecondHandLayout();
      }
    });
  }

  /**
   * Only fields are cleared here. The two click listeners stay on their views and still hold
   * target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.mainLayout = null;
    target.scrollView = null;
    target.mainContianer = null;
    target.noNetworkLayout = null;
    target.newSaleButton = null;
    target.layoutTitle = null;
    target.layoutSubTitle = null;
    target.upperLayout = null;
    target.boardsTextView = null;
    target.secondHandImageView = null;
    target.comingSoon = null;
    target.secondHandGridView = null;
    target.realEstateGridView = null;
    target.toolBarBackground = null;
    target.toolBarShadow = null;
    target.hotSalesViewPager = null;
    target.hotSalesIndicator = null;
    target.secondHandLayout = null;
    target.realEstateLayout = null;
    target.carsLayout = null;
    target.secondHandButton = null;
    target.forRoommatesButton = null;
    target.forRentButton = null;
    target.forSaleButton = null;
    target.toolbar = null;
  }
}
