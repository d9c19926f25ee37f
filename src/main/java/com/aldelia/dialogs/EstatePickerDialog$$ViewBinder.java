/*
 * Wires the estate picker dialog's views. It finds the list view and the apply button in the
 * inflated layout and stores them in the dialog's fields, then routes clicks on the apply and exit
 * buttons to the dialog's handlers. If an id is absent from the layout, findRequiredView fails
 * with a message naming the field or method. unbind clears only the two stored fields.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class EstatePickerDialog$$ViewBinder<T extends EstatePickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.estate_picker_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.estate_picker_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.estate_picker_apply_button, "field 'applyButton' and method 'onClickApplyButton'");
    target.applyButton = finder.castView(view, R.id.estate_picker_apply_button, "field 'applyButton'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // applies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickApplyButton();
      }
    });
    view = finder.findRequiredView(source, R.id.estate_picker_exit_button, "method 'onClickExitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickExitButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.applyButton = null;
  }
}
