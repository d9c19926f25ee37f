/*
 * Connects the views in a LikesFragment layout to the fragment's fields. For each field, bind
 * looks the view up by its resource id in source and then casts it to the field's declared type.
 * unbind clears the same six fields.
 */
package com.aldelia.fragments;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class LikesFragment$$ViewBinder<T extends LikesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted field name is only used
    // in that failure message.
    view = finder.findRequiredView(source, R.id.likes_drawer_button, "field 'drawerButton'");
    // castView returns the found view typed to the target field, so a layout whose view class does
    // not match the field fails here rather than at first use.
    target.drawerButton = finder.castView(view, R.id.likes_drawer_button, "field 'drawerButton'");
    view = finder.findRequiredView(source, R.id.likes_main_title, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.likes_main_title, "field 'mainTitle'");
    view = finder.findRequiredView(source, R.id.likes_main_container, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.likes_main_container, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.likes_list_view, "field 'itemsList'");
    target.itemsList = finder.castView(view, R.id.likes_list_view, "field 'itemsList'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'progressBar'");
  }

  /**
   * Drops every bound view reference, so the fragment no longer holds onto a view hierarchy it has
   * finished with.
   */
  @Override public void unbind(T target) {
    target.drawerButton = null;
    target.mainTitle = null;
    target.mainLayout = null;
    target.drawerLayout = null;
    target.itemsList = null;
    target.progressBar = null;
  }
}
