/*
 * Binds CompoundButton's image button and number text to their views by id under the given source,
 * and clears both on unbind.
 */
package com.aldelia.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class CompoundButton$$ViewBinder<T extends com.aldelia.widgets.CompoundButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the inflated layout lacks the id, and castView checks that the view
    // fits the field's type.
    view = finder.findRequiredView(source, R.id.compound_button_image, "field 'button'");
    target.button = finder.castView(view, R.id.compound_button_image, "field 'button'");
    view = finder.findRequiredView(source, R.id.compound_button_text_view, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.compound_button_text_view, "field 'numberView'");
  }

  @Override public void unbind(T target) {
    target.button = null;
    target.numberView = null;
  }
}
