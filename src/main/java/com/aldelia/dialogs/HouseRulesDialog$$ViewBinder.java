/*
 * Wires the house rules dialog's views. The list view and done button are found in the inflated
 * layout and stored in the dialog's fields. Clicks on the done button go to onClickDoneButton and
 * clicks on the exit button go to onClickExitButton. A missing id makes findRequiredView fail with
 * a message naming the field or method. unbind clears only the two stored fields, since the exit
 * button is never kept.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class HouseRulesDialog$$ViewBinder<T extends HouseRulesDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ameneties_picker_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.ameneties_picker_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ameneties_done_button, "field 'doneButton' and method 'onClickDoneButton'");
    target.doneButton = finder.castView(view, R.id.ameneties_done_button, "field 'doneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDoneButton();
      }
    });
    view = finder.findRequiredView(source, R.id.ameneties_picker_exit_button, "method 'onClickExitButton'");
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
    target.doneButton = null;
  }
}
