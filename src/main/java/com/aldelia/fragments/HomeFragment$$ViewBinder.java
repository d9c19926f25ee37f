/*
 * Attaches a HomeFragment to its inflated views. bind finds each required view by id, casts most
 * of them to their field types, and wires click handlers for the sorting layout and the no-network
 * retry view. unbind nulls the twenty fields again. A missing view or a view of the wrong type
 * stops bind with an error naming the field or method given in the quoted description.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in this order, so when several views are missing, the first one listed here is
    // the one reported.
    view = finder.findRequiredView(source, R.id.home_grid_view, "field 'mFeedView'");
    target.mFeedView = finder.castView(view, R.id.home_grid_view, "field 'mFeedView'");
    view = finder.findRequiredView(source, R.id.home_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.home_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.home_main_container, "field 'homeMainContainer'");
    target.homeMainContainer = finder.castView(view, R.id.home_main_container, "field 'homeMainContainer'");
    view = finder.findRequiredView(source, R.id.home_bottom_progress_bar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.home_bottom_progress_bar, "field 'bottomBar'");
    view = finder.findRequiredView(source, R.id.home_start_selling_button, "field 'newSaleButton'");
    target.newSaleButton = finder.castView(view, R.id.home_start_selling_button, "field 'newSaleButton'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    // The drawer view is stored without castView because its field accepts a plain View. The
    // toolbar background and shadow below are stored the same way.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerManagerView'");
    target.drawerManagerView = view;
    view = finder.findRequiredView(source, R.id.home_categories_view, "field 'categoriesView'");
    target.categoriesView = finder.castView(view, R.id.home_categories_view, "field 'categoriesView'");
    // One lookup serves both a field and a click method, which is why the description names both.
    // The view is cast and stored before the listener is set.
    view = finder.findRequiredView(source, R.id.home_sorting_layout, "field 'sortingLayout' and method 'onClickSortingLayout'");
    target.sortingLayout = finder.castView(view, R.id.home_sorting_layout, "field 'sortingLayout'");
    // Repeat taps are ignored until the first is handled. The clicked view itself is passed on to
    // onClickSortingLayout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSortingLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_sorting_icon, "field 'sortingIcon'");
    target.sortingIcon = finder.castView(view, R.id.home_sorting_icon, "field 'sortingIcon'");
    view = finder.findRequiredView(source, R.id.home_sorting_text, "field 'sortingTitle'");
    target.sortingTitle = finder.castView(view, R.id.home_sorting_text, "field 'sortingTitle'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.home_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.home_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.home_tool_bar_background, "field 'toolbarBackground'");
    target.toolbarBackground = view;
    view = finder.findRequiredView(source, R.id.home_tool_bar_shadow, "field 'toolBarShadow'");
    target.toolBarShadow = view;
    view = finder.findRequiredView(source, R.id.fab_second_hand, "field 'secondHandButton'");
    target.secondHandButton = finder.castView(view, R.id.fab_second_hand, "field 'secondHandButton'");
    view = finder.findRequiredView(source, R.id.fab_roommates, "field 'forRoommatesButton'");
    target.forRoommatesButton = finder.castView(view, R.id.fab_roommates, "field 'forRoommatesButton'");
    view = finder.findRequiredView(source, R.id.fab_for_rent, "field 'forRentButton'");
    target.forRentButton = finder.castView(view, R.id.fab_for_rent, "field 'forRentButton'");
    view = finder.findRequiredView(source, R.id.fab_for_sale, "field 'forSaleButton'");
    target.forSaleButton = finder.castView(view, R.id.fab_for_sale, "field 'forSaleButton'");
    // The retry view is needed only for its click, so no field holds it and unbind leaves it
    // alone. Unlike the sorting handler, onClickRetry receives no argument.
    view = finder.findRequiredView(source, R.id.no_network_retry, "method 'onClickRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRetry();
      }
    });
  }

  /**
   * Every one of the twenty fields set in bind is nulled. The two click listeners stay on their
   * views and still capture target.
   */
  @Override public void unbind(T target) {
    target.mFeedView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
    target.homeMainContainer = null;
    target.bottomBar = null;
    target.newSaleButton = null;
    target.noNetworkLayout = null;
    target.drawerManagerView = null;
    target.categoriesView = null;
    target.sortingLayout = null;
    target.sortingIcon = null;
    target.sortingTitle = null;
    target.mainLayout = null;
    target.toolbar = null;
    target.toolbarBackground = null;
    target.toolBarShadow = null;
    target.secondHandButton = null;
    target.forRoommatesButton = null;
    target.forRentButton = null;
    target.forSaleButton = null;
  }
}
