/*
 * Connects ConversationFragment's view fields and click handlers to an inflated layout. bind looks
 * up each view by resource id in source, casts it to the field's type and stores it on the target.
 * It then attaches click listeners that call the target's handler methods, and unbind clears the
 * view fields again. The quoted strings name the field or method, and they only appear in the
 * error raised when a required view is missing or has the wrong type.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class ConversationFragment$$ViewBinder<T extends com.aldelia.fragments.ConversationFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so findRequiredView throws if the source layout lacks any of the
   * fourteen ids used here; the fields are filled first and the listeners attached afterwards.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conversation_list_view, "field 'conversationView'");
    target.conversationView = finder.castView(view, R.id.conversation_list_view, "field 'conversationView'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.message_comment, "field 'messageEditText'");
    target.messageEditText = finder.castView(view, R.id.message_comment, "field 'messageEditText'");
    view = finder.findRequiredView(source, R.id.add_comment_progress_bar, "field 'bottomLoadingBarLayout'");
    target.bottomLoadingBarLayout = finder.castView(view, R.id.add_comment_progress_bar, "field 'bottomLoadingBarLayout'");
    view = finder.findRequiredView(source, R.id.conversation_add_message, "field 'addCommentLayout'");
    target.addCommentLayout = finder.castView(view, R.id.conversation_add_message, "field 'addCommentLayout'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.conversation_scammers_warning, "field 'scammersLayout'");
    target.scammersLayout = finder.castView(view, R.id.conversation_scammers_warning, "field 'scammersLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.message_button, "method 'onMessageButtonClicked'");
    // The debouncing listener ignores a click that follows too closely on an earlier one, so a
    // fast double tap calls onMessageButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMessageButtonClicked();
      }
    });
    // The retry buttons on the no-network screen and the error screen both lead to the same
    // onClickRetry handler.
    view = finder.findRequiredView(source, R.id.no_network_retry, "method 'onClickRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.error_retry, "method 'onClickRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    // Closing the warning and asking to learn more are separate handlers: one goes to the
    // presenter, the other opens a dialog.
    view = finder.findRequiredView(source, R.id.close_scammers_warning, "method 'onClickWarning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickWarning();
      }
    });
    view = finder.findRequiredView(source, R.id.scammers_learn_more, "method 'onClickLearnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLearnMore();
      }
    });
  }

  /**
   * Only the view fields are reset, and the click listeners set in bind stay on their views; the
   * fragment must not touch these fields again until bind runs.
   */
  @Override public void unbind(T target) {
    target.conversationView = null;
    target.loadingBarLayout = null;
    target.messageEditText = null;
    target.bottomLoadingBarLayout = null;
    target.addCommentLayout = null;
    target.noNetworkLayout = null;
    target.errorLayout = null;
    target.scammersLayout = null;
    target.toolbar = null;
  }
}
