/*
 * Binds the market info layout's views onto a MarketInfoFragment's fields and wires two click
 * handlers. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. The quoted description names the field or method in the error raised
 * when a view is missing or has the wrong type. unbind later clears the same fields so the
 * fragment stops holding the views; the click listeners stay attached to the views themselves.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;
import com.aldelia.widgets.EdgeEffectScrollView;

public class MarketInfoFragment$$ViewBinder<T extends com.aldelia.fragments.MarketInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are resolved in the order written. The first missing view throws, so any fields after it
   * stay unset. The view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = (RelativeLayout) finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = (RelativeLayout) finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = (RelativeLayout) finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.find_market_main_container, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view, R.id.find_market_main_container, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.market_info_scroll_view, "field 'scrollView'");
    target.scrollView = (EdgeEffectScrollView) finder.castView(view, R.id.market_info_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.market_description_text_view, "field 'marketDesc'");
    target.marketDesc = (TextView) finder.castView(view, R.id.market_description_text_view, "field 'marketDesc'");
    view = finder.findRequiredView(source, R.id.market_description_type, "field 'marketType'");
    target.marketType = (TextView) finder.castView(view, R.id.market_description_type, "field 'marketType'");
    view = finder.findRequiredView(source, R.id.owner_layout_stub, "field 'ownerLayoutStub'");
    target.ownerLayoutStub = (ViewStub) finder.castView(view, R.id.owner_layout_stub, "field 'ownerLayoutStub'");
    view = finder.findRequiredView(source, R.id.leave_market_stub, "field 'leaveMarketStub'");
    target.leaveMarketStub = (ViewStub) finder.castView(view, R.id.leave_market_stub, "field 'leaveMarketStub'");
    view = finder.findRequiredView(source, R.id.number_of_users, "field 'numberOfMembers'");
    target.numberOfMembers = (TextView) finder.castView(view, R.id.number_of_users, "field 'numberOfMembers'");
    view = finder.findRequiredView(source, R.id.market_members_layout, "field 'marketMembersLayout'");
    target.marketMembersLayout = (LinearLayout) finder.castView(view, R.id.market_members_layout, "field 'marketMembersLayout'");
    // One lookup serves both the friendsLayout field and its click handler, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.invite_friends_layout, "field 'friendsLayout' and method 'obClickInviteFriendsLayout'");
    target.friendsLayout = (RelativeLayout) finder.castView(view, R.id.invite_friends_layout, "field 'friendsLayout'");
    // DebouncingOnClickListener turns rapid repeated taps into one call, so the invite flow is
    // started once per burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // p0 is ignored because the handler takes no view argument.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.obClickInviteFriendsLayout();
        }
      });
    // The field is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.market_info_friends_separtor, "field 'friendsLayoutSeprator'");
    target.friendsLayoutSeprator = view;
    view = finder.findRequiredView(source, R.id.market_into_location_title, "field 'marketLocation'");
    target.marketLocation = (TextView) finder.castView(view, R.id.market_into_location_title, "field 'marketLocation'");
    view = finder.findRequiredView(source, R.id.market_info_location_layout, "field 'locationLayout'");
    target.locationLayout = (LinearLayout) finder.castView(view, R.id.market_info_location_layout, "field 'locationLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // members_layout has no field. It is looked up only to attach onClickMembersLayout, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.members_layout, "method 'onClickMembersLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMembersLayout();
        }
      });
  }

  /**
   * Only fields are nulled. Each listener set in bind stays on its view and keeps a reference to
   * the target until those views are dropped.
   */
  @Override public void unbind(T target) {
    target.noNetworkLayout = null;
    target.loadingBarLayout = null;
    target.errorLayout = null;
    target.mainLayout = null;
    target.scrollView = null;
    target.marketDesc = null;
    target.marketType = null;
    target.ownerLayoutStub = null;
    target.leaveMarketStub = null;
    target.numberOfMembers = null;
    target.marketMembersLayout = null;
    target.friendsLayout = null;
    target.friendsLayoutSeprator = null;
    target.marketLocation = null;
    target.locationLayout = null;
    target.toolbar = null;
  }
}
