/*
 * Connects UnblockUsersFragment's seven view fields to the views with matching ids in an inflated
 * layout, and sets all seven to null on unbind. Each lookup is a required one, so a layout without
 * one of these ids makes binding fail instead of leaving that field null. The quoted string names
 * the field in that failure. castView converts each found view to the type declared on the
 * fragment's field. One local view variable is reused for each lookup in turn. The fields are
 * independent, so the lookup order has no effect on the result.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class UnblockUsersFragment$$ViewBinder<T extends UnblockUsersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unblock_users_list_view, "field 'usersList'");
    target.usersList = finder.castView(view, R.id.unblock_users_list_view, "field 'usersList'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.unblock_users_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.unblock_users_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.unblock_users_number, "field 'blockedUsersNumber'");
    target.blockedUsersNumber = finder.castView(view, R.id.unblock_users_number, "field 'blockedUsersNumber'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the fragment holds no views once its layout
   * is gone.
   */
  @Override public void unbind(T target) {
    target.usersList = null;
    target.noNetworkLayout = null;
    target.loadingBarLayout = null;
    target.errorLayout = null;
    target.mainLayout = null;
    target.blockedUsersNumber = null;
    target.toolbar = null;
  }
}
