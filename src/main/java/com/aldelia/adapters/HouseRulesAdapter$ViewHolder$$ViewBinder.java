/*
 * Fills a HouseRulesAdapter.ViewHolder from a row view. bind finds five required views by id. It
 * casts the title, check box, layout and icon to their field types and stores the protector as a
 * plain View. unbind resets all five fields to null. The field names in the strings identify which
 * lookup they belong to.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class HouseRulesAdapter$ViewHolder$$ViewBinder<T extends HouseRulesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ameneties_title, "field 'title'");
    target.title = finder.castView(view, R.id.ameneties_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ameneties_check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.ameneties_check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.ameneties_item_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.ameneties_item_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.ameneties_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.ameneties_icon, "field 'icon'");
    // buttonProtector is declared as a plain View, so the found view needs no cast.
    view = finder.findRequiredView(source, R.id.amenities_button_protector, "field 'buttonProtector'");
    target.buttonProtector = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.checkBox = null;
    target.layout = null;
    target.icon = null;
    target.buttonProtector = null;
  }
}
