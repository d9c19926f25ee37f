/*
 * Connects the four views of a category grid cell to a RealEstateGridAdapter.ViewHolder: bind
 * finds each view by id in the source and casts it to the field's type, and unbind sets those
 * fields back to null.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class RealEstateGridAdapter$ViewHolder$$ViewBinder<T extends RealEstateGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field if the id is missing, so
    // the cell layout must contain all four views. clickView is kept as a plain View and needs no
    // cast.
    view = finder.findRequiredView(source, R.id.real_estate_item_click_view, "field 'clickView'");
    target.clickView = view;
    view = finder.findRequiredView(source, R.id.real_estate_item_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.real_estate_item_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.real_estate_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.real_estate_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.real_estate_coming_soon, "field 'comingSoon'");
    target.comingSoon = finder.castView(view, R.id.real_estate_coming_soon, "field 'comingSoon'");
  }

  @Override public void unbind(T target) {
    target.clickView = null;
    target.icon = null;
    target.title = null;
    target.comingSoon = null;
  }
}
