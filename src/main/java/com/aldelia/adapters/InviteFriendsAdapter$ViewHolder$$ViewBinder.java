/*
 * Fills an InviteFriendsAdapter.ViewHolder from a row view. bind finds four required views by id
 * and casts each to its field type: the friend picture, the name text, the check box and the row
 * layout. unbind nulls those four fields. The description strings carry the field names for each
 * lookup.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class InviteFriendsAdapter$ViewHolder$$ViewBinder<T extends InviteFriendsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_picture, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.friend_picture, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.freind_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.freind_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.invite_friends_check_box, "field 'userCheckbox'");
    target.userCheckbox = finder.castView(view, R.id.invite_friends_check_box, "field 'userCheckbox'");
    view = finder.findRequiredView(source, R.id.invite_friends_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.invite_friends_layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.userImage = null;
    target.userName = null;
    target.userCheckbox = null;
    target.layout = null;
  }
}
