/*
 * Links an UnsavedDataDialog to its layout: bind finds the no and yes buttons by id, stores them
 * in the dialog's fields and forwards their clicks, no to onClickDismiss and yes to
 * onClickDeleteSale; unbind nulls both fields.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class UnsavedDataDialog$$ViewBinder<T extends com.aldelia.dialogs.UnsavedDataDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, naming the field and method in
    // its message; view is reused, so each listener is attached before the next lookup.
    view = finder.findRequiredView(source, R.id.unsaved_data_no_button, "field 'noButton' and method 'onClickDismiss'");
    target.noButton = finder.castView(view, R.id.unsaved_data_no_button, "field 'noButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickDismiss();
        }
      });

    view = finder.findRequiredView(source, R.id.unsaved_data_yes_button, "field 'yesButton' and method 'onClickDeleteSale'");
    target.yesButton = finder.castView(view, R.id.unsaved_data_yes_button, "field 'yesButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickDeleteSale();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.noButton = null;
    target.yesButton = null;
  }
}
