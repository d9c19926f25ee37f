/*
 * Binds the four views of an unblock-user row onto a ViewHolder by id, and clears them again.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class UnblockUserAdapter$ViewHolder$$ViewBinder<T extends UnblockUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by its id and cast to its field's type; if a required id is
   * missing, the failure message quotes the field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unblock_user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.unblock_user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.unblock_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.unblock_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.unblock_user_button, "field 'unblockButton'");
    target.unblockButton = finder.castView(view, R.id.unblock_user_button, "field 'unblockButton'");
    view = finder.findRequiredView(source, R.id.unblock_user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.unblock_user_layout, "field 'userLayout'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.userImage = null;
    target.userName = null;
    target.unblockButton = null;
    target.userLayout = null;
  }
}
