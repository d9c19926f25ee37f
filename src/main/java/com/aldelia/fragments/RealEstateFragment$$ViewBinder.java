/*
 * Sets and clears the view fields of RealEstateFragment for ButterKnife. bind looks up each view
 * by resource id inside source through the Finder, casts it to the field's type and stores it on
 * the target; the quoted field name is only used as text in error messages. unbind nulls the same
 * seven fields so the fragment stops holding the old view tree. bind must run before the fragment
 * reads any of these fields, and unbind after it stops using them.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.aldelia.R;
import com.aldelia.widgets.CustomSwipeRefreshLayout;

public class RealEstateFragment$$ViewBinder<T extends com.aldelia.fragments.RealEstateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is not in the layout, so a missing view
    // stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.real_estate_main_layout, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view, R.id.real_estate_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.home_start_selling_button, "field 'newSaleButton'");
    target.newSaleButton = (FloatingActionMenu) finder.castView(view, R.id.home_start_selling_button, "field 'newSaleButton'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = (RelativeLayout) finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    // drawerManagerView is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerManagerView'");
    target.drawerManagerView = view;
    view = finder.findRequiredView(source, R.id.real_estate_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (CustomSwipeRefreshLayout) finder.castView(view, R.id.real_estate_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.main_real_estate_view, "field 'mainFrameLayout'");
    target.mainFrameLayout = (FrameLayout) finder.castView(view, R.id.main_real_estate_view, "field 'mainFrameLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; each field is null
   * afterwards until the next bind.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.toolbar = null;
    target.newSaleButton = null;
    target.noNetworkLayout = null;
    target.drawerManagerView = null;
    target.swipeRefreshLayout = null;
    target.mainFrameLayout = null;
  }
}
