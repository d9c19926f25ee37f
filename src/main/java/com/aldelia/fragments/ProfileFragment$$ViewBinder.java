/*
 * Connects ProfileFragment's fields to views in an inflated layout. bind looks up three required
 * views by id, casts them into the fragment's fields, and puts a debounced click listener on the
 * retry view that calls onClickRetry. unbind sets the three fields back to null, and
 * ProfileFragment's async callbacks check for those nulls after onDestroyView.
 */
package com.aldelia.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the quoted description, when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.profile_items_list_view, "field 'itemsListView'");
    target.itemsListView = finder.castView(view, R.id.profile_items_list_view, "field 'itemsListView'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'progressBarLayout'");
    target.progressBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'progressBarLayout'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.no_network_retry, "method 'onClickRetry'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start two
    // profile reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickRetry();
      }
    });
  }

  /**
   * Only the field references are cleared; the retry view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.itemsListView = null;
    target.progressBarLayout = null;
    target.noNetworkLayout = null;
  }
}
