/*
 * Wires a PromotionTimeLeftDialog to its inflated layout: bind finds the text view and the OK
 * button by id, stores them in the dialog's fields and sends button clicks to onClickOk, while
 * unbind clears both fields.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class PromotionTimeLeftDialog$$ViewBinder<T extends com.aldelia.dialogs.PromotionTimeLeftDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promotion_time_left_text_view, "field 'textView'");
    target.textView = finder.castView(view, R.id.promotion_time_left_text_view, "field 'textView'");
    // findRequiredView throws when the id is absent from source, putting this description in its
    // message; the button stays in view so the listener below attaches to it.
    view = finder.findRequiredView(source, R.id.promotion_time_left_dialog_button, "field 'okButton' and method 'onClickOk'");
    target.okButton = finder.castView(view, R.id.promotion_time_left_dialog_button, "field 'okButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOk();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
    target.okButton = null;
  }
}
