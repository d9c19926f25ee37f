/*
 * Binds CommentItemView's fields to their views by id and wires five click handlers. Each handler
 * is a DebouncingOnClickListener that forwards the click to the matching method on the target.
 * Three views are looked up only to receive a click handler and get no field.
 */
package com.aldelia.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class CommentItemView$$ViewBinder<T extends com.aldelia.widgets.CommentItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_item_user_image_view, "field 'userImageView' and method 'onClickUserImage'");
    target.userImageView = finder.castView(view, R.id.comment_item_user_image_view, "field 'userImageView'");
    // The user image both fills a field and forwards clicks to onClickUserImage. The debouncing
    // wrapper ignores further clicks until it re-enables itself after the current one, so a quick
    // double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickUserImage();
      }
    });
    view = finder.findRequiredView(source, R.id.comment_item_user_name_text_view, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.comment_item_user_name_text_view, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.comment_item_timestamp_text_view, "field 'timestampTextView'");
    target.timestampTextView = finder.castView(view, R.id.comment_item_timestamp_text_view, "field 'timestampTextView'");
    view = finder.findRequiredView(source, R.id.comment_item_text_view, "field 'textView'");
    target.textView = finder.castView(view, R.id.comment_item_text_view, "field 'textView'");
    view = finder.findRequiredView(source, R.id.comment_item_menu_layout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.comment_item_menu_layout, "field 'menuLayout'");
    // The block button is both a field, so showMenu can hide it, and a click source for
    // onClickBlockUser.
    view = finder.findRequiredView(source, R.id.comment_item_block_user_image_view, "field 'blockUserImageView' and method 'onClickBlockUser'");
    target.blockUserImageView = finder.castView(view, R.id.comment_item_block_user_image_view, "field 'blockUserImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBlockUser();
      }
    });
    view = finder.findRequiredView(source, R.id.comment_item_block_separator, "field 'blockSeparator'");
    // The separator is kept as a plain View, with no cast.
    target.blockSeparator = view;
    // The back, remove and main-layout views are found only to attach click handlers, and no field
    // keeps them.
    view = finder.findRequiredView(source, R.id.comment_item_menu_back_image_view, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.comment_item_remove_comment_image_view, "method 'onClickDeleteComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDeleteComment();
      }
    });
    view = finder.findRequiredView(source, R.id.comment_item_main_layout, "method 'onClickMainLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMainLayout();
      }
    });
  }

  /**
   * Only the seven field references are dropped; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.userImageView = null;
    target.userNameTextView = null;
    target.timestampTextView = null;
    target.textView = null;
    target.menuLayout = null;
    target.blockUserImageView = null;
    target.blockSeparator = null;
  }
}
