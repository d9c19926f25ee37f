/*
 * Implements ButterKnife's ViewBinder contract for InviteFriendsActionBar. bind finds the back and
 * invite views under the toolbar and attaches debounced click listeners that call the target's two
 * handlers. No views are kept in fields, so unbind has nothing to clear.
 */
package com.aldelia.actionBar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class InviteFriendsActionBar$$ViewBinder<T extends InviteFriendsActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar_invite_friends_back, "method 'onClickInviteFriendsBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickInviteFriendsBack();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_friends_invite_button, "method 'onInviteFriendsAddEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInviteFriendsAddEvent();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
