/*
 * Binds ChooseCategoriesDialog's category list to its field and wires the done and cancel buttons
 * to debounced handlers on the target. unbind clears the list field.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class ChooseCategoriesDialog$$ViewBinder<T extends ChooseCategoriesDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_categories_list_view, "field 'categoryList'");
    target.categoryList = finder.castView(view, R.id.choose_categories_list_view, "field 'categoryList'");
    // The done and cancel buttons are looked up only to attach listeners, so no field holds them
    // and unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.choose_categories_button_done, "method 'onClickDoneButton'");
    // The debouncing listener drops clicks that arrive in quick succession after one is handled,
    // so a double tap does not post the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoneButton();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_categories_button_cancel, "method 'onClickCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.categoryList = null;
  }
}
