/*
 * Binds the view with id drawer_layout from the source onto a DrawerManager's mainLayout field,
 * failing if that view is absent, and clears the field again on unbind.
 */
package com.aldelia.drawers;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class DrawerManager$$ViewBinder<T extends DrawerManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.drawer_layout, "field 'mainLayout'");
  }

  @Override public void unbind(T target) {
    target.mainLayout = null;
  }
}
