/*
 * Binds the four views of a market member row into a MarketMemberAdapter.ViewHolder and clears
 * them again. bind looks up each view by its id in source and casts it to the field's type, and
 * unbind nulls the same four fields.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class MarketMemberAdapter$ViewHolder$$ViewBinder<T extends MarketMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout lacking any of these ids fails here, and the quoted
   * field name is what the failure message reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_picture, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.member_picture, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.member_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.member_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.member_more_options, "field 'memberOptions'");
    target.memberOptions = finder.castView(view, R.id.member_more_options, "field 'memberOptions'");
    view = finder.findRequiredView(source, R.id.member_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.member_layout, "field 'layout'");
  }

  /**
   * Drops the references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.userImage = null;
    target.userName = null;
    target.memberOptions = null;
    target.layout = null;
  }
}
