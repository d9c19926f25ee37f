/*
 * Wires a ConversationActionBar to the views inside its toolbar. bind looks up five views and
 * stores them in the target's fields. It also attaches click listeners that forward the block
 * button to onClickBlockUserButton and the message icon layout to onMessageIconLayoutClick. unbind
 * undoes only the field assignments.
 */
package com.aldelia.actionBar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class ConversationActionBar$$ViewBinder<T extends com.aldelia.actionBar.ConversationActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.message_board_title, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.message_board_title, "field 'titleTextView'");
    // The block button is both stored and made clickable. One lookup serves both, so the
    // description names the field and the method together.
    view = (View) finder.findRequiredView(source, R.id.block_user_button, "field 'blockUserButton' and method 'onClickBlockUserButton'");
    target.blockUserButton = (RelativeLayout) finder.castView(view, R.id.block_user_button, "field 'blockUserButton'");
    // The debouncing listener turns quick repeated taps into a single call of the target method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBlockUserButton();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.block_user_button_icon, "field 'blockUserIcon'");
    target.blockUserIcon = (ImageView) finder.castView(view, R.id.block_user_button_icon, "field 'blockUserIcon'");
    view = (View) finder.findRequiredView(source, R.id.chat_title, "field 'marketChatTitle'");
    target.marketChatTitle = (LinearLayout) finder.castView(view, R.id.chat_title, "field 'marketChatTitle'");
    view = (View) finder.findRequiredView(source, R.id.chat_title_market_name, "field 'marketTitle'");
    target.marketTitle = (TextView) finder.castView(view, R.id.chat_title_market_name, "field 'marketTitle'");
    // The message icon layout is looked up only to attach its listener; no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.message_icon_layout, "method 'onMessageIconLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMessageIconLayoutClick();
        }
      });
  }

  /**
   * Listeners set in bind stay on their views; only the five fields are cleared.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.blockUserButton = null;
    target.blockUserIcon = null;
    target.marketChatTitle = null;
    target.marketTitle = null;
  }
}
