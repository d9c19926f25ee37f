/*
 * Connects the invite dialog's layout to the dialog. bind finds the text view and both buttons by
 * id, stores the text view on the target, and sends each button's clicks to the matching dialog
 * method.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class InviteFriendsDialog$$ViewBinder<T extends InviteFriendsDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if this id is not in the view tree; the description string is used
    // only in that error message.
    view = finder.findRequiredView(source, R.id.invite_main_text, "field 'mainTextView'");
    target.mainTextView = finder.<TextView>castView(view, R.id.invite_main_text, "field 'mainTextView'");
    view = finder.findRequiredView(source, R.id.invite_yes_button, "method 'onClickYesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYesButton();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_not_now_button, "method 'onClickNotNowButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotNowButton();
      }
    });
  }

  /**
   * Only the text view is cleared, because the buttons were never stored in fields.
   */
  @Override public void unbind(T target) {
    target.mainTextView = null;
  }
}
