/*
 * Wires the three views of a category row into a ChooseCategoryAdapter.ViewHolder. bind looks up
 * each id in the source with findRequiredView, casts the view to the field's type and stores it,
 * and unbind sets the same three fields back to null so the holder no longer refers to the row's
 * views.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class ChooseCategoryAdapter$ViewHolder$$ViewBinder<T extends ChooseCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description handed to the finder together with the id, naming
    // which holder field the lookup belongs to.
    view = finder.findRequiredView(source, R.id.choose_category_item_icon, "field 'categoryIcon'");
    target.categoryIcon = finder.castView(view, R.id.choose_category_item_icon, "field 'categoryIcon'");
    view = finder.findRequiredView(source, R.id.choose_category_item_title, "field 'categoryTitle'");
    target.categoryTitle = finder.castView(view, R.id.choose_category_item_title, "field 'categoryTitle'");
    view = finder.findRequiredView(source, R.id.choose_category_main_layout, "field 'categoryLayout'");
    target.categoryLayout = finder.castView(view, R.id.choose_category_main_layout, "field 'categoryLayout'");
  }

  @Override public void unbind(T target) {
    target.categoryIcon = null;
    target.categoryTitle = null;
    target.categoryLayout = null;
  }
}
