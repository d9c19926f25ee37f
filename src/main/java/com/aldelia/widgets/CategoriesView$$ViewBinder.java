/*
 * Binds CategoriesView's categoriesLayout field to the view with id categories_layout under the
 * given source, and clears the field on unbind.
 */
package com.aldelia.widgets;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aldelia.R;

public class CategoriesView$$ViewBinder<T extends com.aldelia.widgets.CategoriesView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if the layout lacks this id; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.categories_layout, "field 'categoriesLayout'");
    target.categoriesLayout = finder.castView(view, R.id.categories_layout, "field 'categoriesLayout'");
  }

  @Override public void unbind(T target) {
    target.categoriesLayout = null;
  }
}
