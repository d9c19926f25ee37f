/*
 * Connects an AmenitiesDialog to its inflated layout through ButterKnife. bind looks up the list
 * view, the done button and the exit button by id, stores the first two in the dialog's fields,
 * and sends button clicks to the dialog's handlers; unbind clears the stored fields.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class AmenitiesDialog$$ViewBinder<T extends com.aldelia.dialogs.AmenitiesDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.ameneties_picker_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.ameneties_picker_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ameneties_done_button, "field 'doneButton' and method 'onClickDoneButton'");
    target.doneButton = finder.castView(view, R.id.ameneties_done_button, "field 'doneButton'");
    // The debouncing listener ignores further clicks until the main thread runs again, so a quick
    // double tap calls onClickDoneButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickDoneButton();
      }
    });
    view = finder.findRequiredView(source, R.id.ameneties_picker_exit_button, "method 'onClickExitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickExitButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.doneButton = null;
  }
}
