/*
 * Links a LoginFragment layout to the fragment. bind stores the toolbar in its field and attaches
 * click handlers to the Facebook, Google and Twitter buttons, each calling the matching method on
 * the fragment. unbind clears only the toolbar field.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // The lookup fails if the button id is missing; the quoted method name is used only in that
    // failure message.
    view = finder.findRequiredView(source, R.id.fragment_login_facebook, "method 'onClickLoginViaFacebook'");
    // DebouncingOnClickListener collapses rapid repeated clicks, so one tap leads to one login
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLoginViaFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_google, "method 'onClickLoginViaGplus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLoginViaGplus();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_twitter, "method 'onClickLoginViaTwitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLoginViaTwitter();
      }
    });
  }

  /**
   * The click listeners stay on the button views; only the toolbar field is cleared.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
