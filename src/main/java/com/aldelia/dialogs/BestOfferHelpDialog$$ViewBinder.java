/*
 * Binds the single yes button of BestOfferHelpDialog to its field and routes its debounced clicks
 * to onClickYesButton. unbind clears the field again.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class BestOfferHelpDialog$$ViewBinder<T extends BestOfferHelpDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = finder.findRequiredView(source, R.id.yes_button, "field 'yesButton' and method 'onClickYesButton'");
    target.yesButton = finder.castView(view, R.id.yes_button, "field 'yesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYesButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.yesButton = null;
  }
}
