/*
 * Connects a FindMarketFragment to its inflated layout. bind looks up each required view by id,
 * casts it to the field's type and stores it, and it wires the contact-us view to
 * onClickContactUs. unbind clears the same eight fields again. The quoted descriptions only name
 * the field or method in the error raised when a required view is missing or has the wrong type.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class FindMarketFragment$$ViewBinder<T extends FindMarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in this order, so when several views are missing, the first one listed is the
    // one reported.
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.no_markets_layout, "field 'noMarketsLayout'");
    target.noMarketsLayout = finder.castView(view, R.id.no_markets_layout, "field 'noMarketsLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.find_market_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.find_market_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.search_market_field, "field 'searchMarketField'");
    target.searchMarketField = finder.castView(view, R.id.search_market_field, "field 'searchMarketField'");
    view = finder.findRequiredView(source, R.id.find_market_list_view, "field 'marketsListView'");
    target.marketsListView = finder.castView(view, R.id.find_market_list_view, "field 'marketsListView'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // This view is found only for its click, so no field holds it and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.no_markets_contact_us, "method 'onClickContactUs'");
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap calls onClickContactUs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContactUs();
      }
    });
  }

  /**
   * Only the eight field references are dropped. The click listener set in bind stays on its view
   * and still captures target.
   */
  @Override public void unbind(T target) {
    target.noNetworkLayout = null;
    target.loadingBarLayout = null;
    target.noMarketsLayout = null;
    target.errorLayout = null;
    target.mainLayout = null;
    target.searchMarketField = null;
    target.marketsListView = null;
    target.toolbar = null;
  }
}
