/*
 * Wires the info dialog's views. The headline text, the body text and the close button are found
 * in the inflated layout and stored on the dialog, and clicks on that button call onClickClose.
 * findRequiredView fails with a message naming the field if an id is missing, and unbind clears
 * all three fields.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class InfoDialog$$ViewBinder<T extends InfoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_headline, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.settings_headline, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.settings_text, "field 'textBody'");
    target.textBody = finder.castView(view, R.id.settings_text, "field 'textBody'");
    view = finder.findRequiredView(source, R.id.settings_data_button, "field 'dataButton' and method 'onClickClose'");
    target.dataButton = finder.castView(view, R.id.settings_data_button, "field 'dataButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.textBody = null;
    target.dataButton = null;
  }
}
