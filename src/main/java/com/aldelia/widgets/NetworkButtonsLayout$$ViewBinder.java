/*
 * Wires NetworkButtonsLayout's four share buttons: for each id it finds the required view, stores
 * it in the matching field, and sets a debouncing click listener that calls the matching onClick
 * method on the target. unbind clears only the fields. Every view must exist in the layout or
 * findRequiredView fails.
 */
package com.aldelia.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class NetworkButtonsLayout$$ViewBinder<T extends com.aldelia.widgets.NetworkButtonsLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing-view failure points to
    // both uses.
    view = finder.findRequiredView(source, R.id.new_sale_share_facebook, "field 'facebookButton' and method 'onClickFacebook'");
    target.facebookButton = finder.castView(view, R.id.new_sale_share_facebook, "field 'facebookButton'");
    // The listener captures the final target, so clicks go to the layout being bound here.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickFacebook();
        }
      });
    view = finder.findRequiredView(source, R.id.new_sale_share_twitter, "field 'twitterButton' and method 'onClickTwitter'");
    target.twitterButton = finder.castView(view, R.id.new_sale_share_twitter, "field 'twitterButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickTwitter();
        }
      });
    // The google id feeds both googleButton and onClickGooglePlus.
    view = finder.findRequiredView(source, R.id.new_sale_share_google, "field 'googleButton' and method 'onClickGooglePlus'");
    target.googleButton = finder.castView(view, R.id.new_sale_share_google, "field 'googleButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickGooglePlus();
        }
      });
    view = finder.findRequiredView(source, R.id.new_sale_share_facebook_groups, "field 'facebookGroupsButton' and method 'onClickFacebookGroups'");
    target.facebookGroupsButton = finder.castView(view, R.id.new_sale_share_facebook_groups, "field 'facebookGroupsButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickFacebookGroups();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.facebookButton = null;
    target.twitterButton = null;
    target.googleButton = null;
    target.facebookGroupsButton = null;
  }
}
