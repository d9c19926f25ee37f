/*
 * Fills the five view fields of NavigationAdapter.ViewHolder from a drawer row and nulls them
 * again on unbind. Every lookup is required, so each layout used with this holder, including
 * group, label, first-item and child rows, must contain all five ids.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class NavigationAdapter$ViewHolder$$ViewBinder<T extends NavigationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_drawer_item_title, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.navigation_drawer_item_title, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_item_icon, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.navigation_drawer_item_icon, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_item_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.navigation_drawer_item_layout, "field 'mLayout'");
    // separator is assigned without castView because its field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.navigation_drawer_bottom_line, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.navigation_drawer_expend_icon, "field 'expendView'");
    target.expendView = finder.castView(view, R.id.navigation_drawer_expend_icon, "field 'expendView'");
  }

  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mImageView = null;
    target.mLayout = null;
    target.separator = null;
    target.expendView = null;
  }
}
