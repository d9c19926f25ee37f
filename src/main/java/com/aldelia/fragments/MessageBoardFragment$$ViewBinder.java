/*
 * Connects a MessageBoardFragment to the views of its inflated layout and wires its click handlers
 * through ButterKnife. bind() finds each view by resource id, casts it into the matching fragment
 * field, and attaches debouncing listeners that call back into the fragment. unbind() clears the
 * view fields so the fragment holds no views after its layout is gone. findRequiredView fails
 * instead of returning null, so every listed id must exist in the layout.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class MessageBoardFragment$$ViewBinder<T extends MessageBoardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each description string only names the field or method
    // in the error raised for a missing or mistyped view.
    View view;
    view = finder.findRequiredView(source, R.id.message_board_list_view, "field 'messageBoardView'");
    target.messageBoardView = finder.castView(view, R.id.message_board_list_view, "field 'messageBoardView'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.message_board_empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.message_board_empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.message_board_empty_text_view, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.message_board_empty_text_view, "field 'emptyTextView'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.error_layout = finder.castView(view, R.id.error_layout, "field 'error_layout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // A debouncing listener ignores rapid repeated taps, so one burst of taps calls onClickNewSale
    // once.
    view = finder.findRequiredView(source, R.id.message_board_start_selling_button, "method 'onClickNewSale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClickNewSale(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_network_retry, "method 'onClickRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClickRetry();
        }
      });
    // The no-network and error retry buttons both end in the same onClickRetry().
    view = finder.findRequiredView(source, R.id.error_retry, "method 'onClickRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClickRetry();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.messageBoardView = null;
    target.loadingBarLayout = null;
    target.emptyLayout = null;
    target.emptyTextView = null;
    target.noNetworkLayout = null;
    target.error_layout = null;
    target.toolbar = null;
  }
}
