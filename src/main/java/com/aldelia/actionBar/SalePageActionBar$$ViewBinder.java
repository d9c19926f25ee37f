/*
 * Connects the sale page action bar's views to a SalePageActionBar. bind finds each view by id in
 * the source, stores five of them in the target's fields, and attaches click listeners that call
 * the matching target methods. unbind clears those fields again. bind must run before any code
 * reads the fields.
 */
package com.aldelia.actionBar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class SalePageActionBar$$ViewBinder<T extends SalePageActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not found in source, and the quoted text names the field
    // and method in that error; castView uses its own text if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.action_bar_sale_page_share_image_view, "field 'shareButton' and method 'onClickShareButton'");
    target.shareButton = finder.castView(view, R.id.action_bar_sale_page_share_image_view, "field 'shareButton'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickShareButton();
      }
    });
    view = finder.findRequiredView(source, R.id.action_bar_sale_page_repost_image_view, "field 'repostButton' and method 'onClickRepostButton'");
    target.repostButton = finder.castView(view, R.id.action_bar_sale_page_repost_image_view, "field 'repostButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickRepostButton();
      }
    });
    view = finder.findRequiredView(source, R.id.action_bar_sale_page_report_image_view, "field 'reportButton' and method 'onClickReportSale'");
    target.reportButton = finder.castView(view, R.id.action_bar_sale_page_report_image_view, "field 'reportButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickReportSale();
      }
    });
    view = finder.findRequiredView(source, R.id.action_bar_sale_page_follow_text_view, "field 'followButton' and method 'onClickFollowButton'");
    target.followButton = finder.castView(view, R.id.action_bar_sale_page_follow_text_view, "field 'followButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickFollowButton();
      }
    });
    // The promote view is only stored in a field and gets no listener, so tapping it calls nothing
    // on the target.
    view = finder.findRequiredView(source, R.id.action_bar_sale_page_promote_text_view, "field 'promoteButton'");
    target.promoteButton = finder.castView(view, R.id.action_bar_sale_page_promote_text_view, "field 'promoteButton'");
    // The back view is looked up only to attach a listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.action_bar_sale_page_back_image_view, "method 'onClickBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBackButton();
      }
    });
  }

  /**
   * Only the five view fields are nulled, so the target drops its references to the views; the
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.shareButton = null;
    target.repostButton = null;
    target.reportButton = null;
    target.followButton = null;
    target.promoteButton = null;
  }
}
