/*
 * Fills an EstatePickerAdapter.ViewHolder from a row view. bind looks up each of the three
 * required views by id and casts the title and check box to their field types. unbind sets the
 * same three fields back to null.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class EstatePickerAdapter$ViewHolder$$ViewBinder<T extends EstatePickerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_estate_picker_title, "field 'estateTextView'");
    target.estateTextView = finder.castView(view, R.id.item_estate_picker_title, "field 'estateTextView'");
    // The clicker field is a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.estate_picker_clicker, "field 'estatePickerLayout'");
    target.estatePickerLayout = view;
    view = finder.findRequiredView(source, R.id.estate_picker_check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.estate_picker_check_box, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.estateTextView = null;
    target.estatePickerLayout = null;
    target.checkBox = null;
  }
}
