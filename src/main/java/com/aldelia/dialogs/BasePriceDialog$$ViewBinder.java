/*
 * Connects a BasePriceDialog to its inflated layout. bind looks up each required view by id,
 * stores the icon, title, content and confirm views in the target's fields, and attaches debounced
 * click listeners that call the target's confirm and cancel methods. unbind clears the stored
 * fields again.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class BasePriceDialog$$ViewBinder<T extends BasePriceDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent from the layout, so
    // a layout missing any of these views stops binding there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.price_popup_title_icon, "field 'titleIconView'");
    target.titleIconView = finder.castView(view, R.id.price_popup_title_icon, "field 'titleIconView'");
    view = finder.findRequiredView(source, R.id.price_popup_title_text, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.price_popup_title_text, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.price_popup_second_title, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.price_popup_second_title, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.price_popup_yes_button, "field 'confirmButton' and method 'onClickPriceDialogConfirm'");
    target.confirmButton = finder.castView(view, R.id.price_popup_yes_button, "field 'confirmButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPriceDialogConfirm();
      }
    });
    // The cancel button only gets a listener and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.price_popup_no_button, "method 'onClickPriceDialogCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPriceDialogCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleIconView = null;
    target.titleTextView = null;
    target.contentTextView = null;
    target.confirmButton = null;
  }
}
