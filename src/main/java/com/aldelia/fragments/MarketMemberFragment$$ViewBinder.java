/*
 * Connects MarketMemberFragment's view fields to the views in its inflated layout and clears them
 * again. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, which lead to bind and unbind here. Each field is found by its resource id,
 * checked to exist, and cast to the field's declared type. unbind resets the same seven fields to
 * null.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class MarketMemberFragment$$ViewBinder<T extends MarketMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted text names the
    // field in that error. The same two-step pattern repeats for every field below.
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    // castView converts the found view to the field's type, here RelativeLayout, and reuses the id
    // and description if the cast fails.
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.members_number_text_view, "field 'memberTextView'");
    target.memberTextView = finder.castView(view, R.id.members_number_text_view, "field 'memberTextView'");
    view = finder.findRequiredView(source, R.id.members_list_view, "field 'membersList'");
    target.membersList = finder.castView(view, R.id.members_list_view, "field 'membersList'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  /**
   * Nulls the same seven fields that bind set, so after this call setMainLayout, setAdapter or
   * setNumberOfMembers on the target would dereference null.
   */
  @Override public void unbind(T target) {
    target.noNetworkLayout = null;
    target.loadingBarLayout = null;
    target.errorLayout = null;
    target.memberTextView = null;
    target.membersList = null;
    target.mainLayout = null;
    target.toolbar = null;
  }
}
