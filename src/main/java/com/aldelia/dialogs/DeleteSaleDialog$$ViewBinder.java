/*
 * Binds DeleteSaleDialog's title text and its no and yes buttons to fields. Debounced clicks on no
 * go to onClickDontDeleteSale and clicks on yes go to onClickDeleteSale. unbind clears all three
 * fields.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class DeleteSaleDialog$$ViewBinder<T extends DeleteSaleDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete_sale_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.delete_sale_title_text, "field 'titleText'");
    // Both buttons are stored as fields as well as made clickable, because the dialog restyles
    // them after binding.
    view = finder.findRequiredView(source, R.id.delete_sale_no_button, "field 'noButton' and method 'onClickDontDeleteSale'");
    target.noButton = finder.castView(view, R.id.delete_sale_no_button, "field 'noButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDontDeleteSale();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_sale_yes_button, "field 'yesButton' and method 'onClickDeleteSale'");
    target.yesButton = finder.castView(view, R.id.delete_sale_yes_button, "field 'yesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteSale();
      }
    });
  }

  /**
   * Nulling the fields lets the target drop its view references when its view is torn down, which
   * the dialog triggers from onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.noButton = null;
    target.yesButton = null;
  }
}
