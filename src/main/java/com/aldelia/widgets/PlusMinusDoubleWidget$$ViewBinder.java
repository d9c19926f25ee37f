/*
 * Connects a PlusMinusDoubleWidget to the views of its inflated layout. bind looks up four
 * required views by resource id and casts each one into the matching field of the target. It then
 * attaches debouncing click listeners to two separate button views, which call the widget's
 * no-argument subtract and add handlers. The button views themselves are not kept in fields.
 * unbind clears only the four view fields and leaves the listeners attached.
 */
package com.aldelia.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

// Generated code from Butter Knife. Do not modify!
public class PlusMinusDoubleWidget$$ViewBinder<T extends PlusMinusDoubleWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field or method that the view serves, so the finder
   * can report it if an id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.float_label, "field 'floatLabel'");
    target.floatLabel = finder.castView(view, R.id.float_label, "field 'floatLabel'");
    view = (View) finder.findRequiredView(source, R.id.float_text, "field 'floatText'");
    target.floatText = finder.castView(view, R.id.float_text, "field 'floatText'");
    view = (View) finder.findRequiredView(source, R.id.add_button_image_view, "field 'addButtonImageView'");
    target.addButtonImageView = finder.castView(view, R.id.add_button_image_view, "field 'addButtonImageView'");
    view = (View) finder.findRequiredView(source, R.id.substruct_button_image_view, "field 'substuctButtonImageView'");
    target.substuctButtonImageView = finder.castView(view, R.id.substruct_button_image_view, "field 'substuctButtonImageView'");
    // The listeners go on the button containers, not on the two image views, which only show the
    // enabled or disabled icons.
    view = (View) finder.findRequiredView(source, R.id.substruct_button, "method 'onClickSubstructButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSubstructButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.add_button, "method 'onClickAddButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.floatLabel = null;
    target.floatText = null;
    target.addButtonImageView = null;
    target.substuctButtonImageView = null;
  }
}
