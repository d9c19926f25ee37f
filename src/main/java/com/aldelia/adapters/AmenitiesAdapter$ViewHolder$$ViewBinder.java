/*
 * Wires an AmenitiesAdapter.ViewHolder to its row layout. bind looks up each of the five views by
 * resource id, failing with the quoted field name if one is absent, and casts it to the type of
 * the holder field. unbind clears all five fields so the holder no longer refers to those views.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class AmenitiesAdapter$ViewHolder$$ViewBinder<T extends AmenitiesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ameneties_title, "field 'title'");
    target.title = finder.castView(view, R.id.ameneties_title, "field 'title'");

    view = finder.findRequiredView(source, R.id.ameneties_check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.ameneties_check_box, "field 'checkBox'");

    view = finder.findRequiredView(source, R.id.ameneties_item_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.ameneties_item_layout, "field 'layout'");

    view = finder.findRequiredView(source, R.id.ameneties_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.ameneties_icon, "field 'icon'");

    view = finder.findRequiredView(source, R.id.amenities_button_protector, "field 'buttonProtector'");
    // The holder field is a plain View, so no cast step is needed.
    target.buttonProtector = view;
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.checkBox = null;
    target.layout = null;
    target.icon = null;
    target.buttonProtector = null;
  }
}
