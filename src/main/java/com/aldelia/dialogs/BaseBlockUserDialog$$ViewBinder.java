/*
 * Connects a BaseBlockUserDialog to its layout. bind finds the title, the second title text and
 * the no and yes buttons by id, throwing if any is missing, and stores them in the dialog's
 * fields. No clicks go to onClickDontBlockUser and yes clicks go to onClickBlockUser. unbind
 * clears all four fields.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class BaseBlockUserDialog$$ViewBinder<T extends com.aldelia.dialogs.BaseBlockUserDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.block_user_second_title, "field 'text'");
    target.text = finder.castView(view, R.id.block_user_second_title, "field 'text'");
    view = finder.findRequiredView(source, R.id.block_user_title_text, "field 'title'");
    target.title = finder.castView(view, R.id.block_user_title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.block_user_no_button, "field 'noButton' and method 'onClickDontBlockUser'");
    target.noButton = finder.castView(view, R.id.block_user_no_button, "field 'noButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickDontBlockUser();
      }
    });
    view = finder.findRequiredView(source, R.id.block_user_yes_button, "field 'yesButton' and method 'onClickBlockUser'");
    target.yesButton = finder.castView(view, R.id.block_user_yes_button, "field 'yesButton'");
    // Debouncing ignores a repeated click until the main thread runs again, so one tap posts at
    // most one block event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickBlockUser();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.text = null;
    target.title = null;
    target.noButton = null;
    target.yesButton = null;
  }
}
