/*
 * Binds the seven views of a message board row into a MessageBoardAdapter.ViewHolder: the replied
 * and unread markers, the main image, the message text, the date, the user name and the layout
 * holding the markers. bind finds each view by id in source and casts it to its field's type, and
 * unbind sets all seven fields back to null.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class MessageBoardAdapter$ViewHolder$$ViewBinder<T extends MessageBoardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all seven ids. A missing one stops
   * binding with an error naming the quoted field, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_board_item_replayed, "field 'replayedImageView'");
    target.replayedImageView = finder.castView(view, R.id.message_board_item_replayed, "field 'replayedImageView'");
    view = finder.findRequiredView(source, R.id.message_board_item_user_image_view, "field 'mainImageView'");
    target.mainImageView = finder.castView(view, R.id.message_board_item_user_image_view, "field 'mainImageView'");
    view = finder.findRequiredView(source, R.id.message_board_item_text_view, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.message_board_item_text_view, "field 'messageTextView'");
    view = finder.findRequiredView(source, R.id.message_board_item_date, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.message_board_item_date, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.message_board_item_user_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.message_board_item_user_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.message_board_item_unread, "field 'unreadImageView'");
    target.unreadImageView = finder.castView(view, R.id.message_board_item_unread, "field 'unreadImageView'");
    view = finder.findRequiredView(source, R.id.message_board_item_icons_layout, "field 'iconsLayout'");
    target.iconsLayout = finder.castView(view, R.id.message_board_item_icons_layout, "field 'iconsLayout'");
  }

  /**
   * Clears each reference so a holder kept after its row is gone no longer keeps those views.
   */
  @Override public void unbind(T target) {
    target.replayedImageView = null;
    target.mainImageView = null;
    target.messageTextView = null;
    target.dateTextView = null;
    target.nameTextView = null;
    target.unreadImageView = null;
    target.iconsLayout = null;
  }
}
