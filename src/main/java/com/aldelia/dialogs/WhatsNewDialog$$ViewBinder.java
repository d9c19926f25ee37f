/*
 * Binds the dialog's only button to okButton and sends its clicks, debounced so a double tap
 * counts once, to onClickOkButton.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class WhatsNewDialog$$ViewBinder<T extends com.aldelia.dialogs.WhatsNewDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.whats_new_ok_button, "field 'okButton' and method 'onClickOkButton'");
    target.okButton = finder.castView(view, R.id.whats_new_ok_button, "field 'okButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOkButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the button reference on unbind; the listener stays on the view.
    target.okButton = null;
  }
}
