/*
 * Copies four child views of a grid item layout into a SecondHandGridAdapter.ViewHolder by
 * resource ID, and clears them again. In bind, each findRequiredView call goes through the finder,
 * which fails when the ID is absent. castView then converts the view to the field's type. In
 * unbind, every field is set back to null so the holder stops referencing the item's views.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class SecondHandGridAdapter$ViewHolder$$ViewBinder<T extends SecondHandGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // clickView is declared as a plain View, so it is stored directly without the castView step
    // the other three fields need.
    view = finder.findRequiredView(source, R.id.second_hand_item_click_view, "field 'clickView'");
    target.clickView = view;
    view = finder.findRequiredView(source, R.id.second_hand_item_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.second_hand_item_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.second_hand_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.second_hand_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.second_hand_itme_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.second_hand_itme_layout, "field 'mainLayout'");
  }

  @Override public void unbind(T target) {
    target.clickView = null;
    target.icon = null;
    target.title = null;
    target.mainLayout = null;
  }
}
