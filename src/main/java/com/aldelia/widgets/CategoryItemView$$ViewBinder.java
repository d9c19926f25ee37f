/*
 * Binds CategoryItemView's image, title and background fields to their views by id under the given
 * source, and sets all three back to null on unbind.
 */
package com.aldelia.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class CategoryItemView$$ViewBinder<T extends com.aldelia.widgets.CategoryItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_item_image, "field 'categoryImageView'");
    target.categoryImageView = finder.castView(view, R.id.category_item_image, "field 'categoryImageView'");
    view = finder.findRequiredView(source, R.id.category_item_title, "field 'categoryTitleView'");
    target.categoryTitleView = finder.castView(view, R.id.category_item_title, "field 'categoryTitleView'");
    // The background field is a plain View, so no cast is made here, unlike the two fields above.
    view = finder.findRequiredView(source, R.id.category_item_background_view, "field 'categoryItemBackgroundView'");
    target.categoryItemBackgroundView = view;
  }

  @Override public void unbind(T target) {
    // setCategory dereferences these fields, so it can only be used between bind and unbind.
    target.categoryImageView = null;
    target.categoryTitleView = null;
    target.categoryItemBackgroundView = null;
  }
}
