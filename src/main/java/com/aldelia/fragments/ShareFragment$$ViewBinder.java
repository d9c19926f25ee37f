/*
 * Connects ShareFragment's view fields to views in its inflated layout, and its click handlers to
 * those views. bind looks up each id with findRequiredView, which fails with the given description
 * when the id is absent, and castView then checks that the view has the field's type. Clickable
 * views get a DebouncingOnClickListener, which ignores repeated clicks until the main thread has
 * run its reset. unbind clears every view field, so bind has to run again before the fragment
 * touches its views.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.aldelia.widgets.NetworkButtonsShareLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ShareFragment$$ViewBinder<T extends com.aldelia.fragments.ShareFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object handed to ButterKnife.bind, here the fragment's root view, and finder
   * knows how to search it. target is final so the click listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the failure message, and it names every field or
    // method that needed the view, so a missing id in the layout is easy to trace.
    view = finder.findRequiredView(source, R.id.new_sale_story_dummy_view, "field 'mDummyView'");
    target.mDummyView = (LinearLayout) finder.castView(view, R.id.new_sale_story_dummy_view, "field 'mDummyView'");
    view = finder.findRequiredView(source, R.id.new_sale_story_edit, "field 'mStoryEdit'");
    target.mStoryEdit = (EditText) finder.castView(view, R.id.new_sale_story_edit, "field 'mStoryEdit'");
    view = finder.findRequiredView(source, R.id.new_sale_story_view, "field 'mStoryView'");
    target.mStoryView = (TextView) finder.castView(view, R.id.new_sale_story_view, "field 'mStoryView'");
    // The language picker is both a bound field and a click target, so its description names both
    // the field and onClickLanguagePicker.
    view = finder.findRequiredView(source, R.id.title_bar_language_picker, "field 'mLanguagePicker' and method 'onClickLanguagePicker'");
    target.mLanguagePicker = (TextView) finder.castView(view, R.id.title_bar_language_picker, "field 'mLanguagePicker'");
    // The listener keeps a reference to target for as long as the view exists, and unbind does not
    // remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickLanguagePicker(view);
      }
    });
    view = finder.findRequiredView(source, R.id.markets_window_container, "field 'marketList'");
    target.marketList = (ListView) finder.castView(view, R.id.markets_window_container, "field 'marketList'");
    // The auto-story button is both a field and a click target. The fragment reads its label to
    // decide between generating and clearing a story.
    view = finder.findRequiredView(source, R.id.new_sale_share_auto_story, "field 'shareAutoStory' and method 'onClickAutoStory'");
    target.shareAutoStory = (TextView) finder.castView(view, R.id.new_sale_share_auto_story, "field 'shareAutoStory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickAutoStory(view);
      }
    });
    view = finder.findRequiredView(source, R.id.share_main_layout, "field 'scrollViewContainer'");
    target.scrollViewContainer = (LinearLayout) finder.castView(view, R.id.share_main_layout, "field 'scrollViewContainer'");
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networksLayout'");
    // The cast to the custom NetworkButtonsShareLayout fails at bind time if the layout places a
    // different view type under this id.
    target.networksLayout = (NetworkButtonsShareLayout) finder.castView(view, R.id.network_layout, "field 'networksLayout'");
    view = finder.findRequiredView(source, R.id.new_sale_share_contact_info_text, "field 'emailField'");
    target.emailField = (EditText) finder.castView(view, R.id.new_sale_share_contact_info_text, "field 'emailField'");
    view = finder.findRequiredView(source, R.id.new_sale_share_contact_info_email_icon, "field 'emailIcon'");
    target.emailIcon = (ImageView) finder.castView(view, R.id.new_sale_share_contact_info_email_icon, "field 'emailIcon'");
    view = finder.findRequiredView(source, R.id.contact_info_layout, "field 'emailLayout'");
    target.emailLayout = (RelativeLayout) finder.castView(view, R.id.contact_info_layout, "field 'emailLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainContainer'");
    target.mainContainer = (FrameLayout) finder.castView(view, R.id.main_layout, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = (RelativeLayout) finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    // The market row is clickable, and its handler takes no view argument, so the listener calls
    // onClickMarketLayout() without passing the view it received.
    view = finder.findRequiredView(source, R.id.market_share_layout, "field 'marketShareLayout' and method 'onClickMarketLayout'");
    target.marketShareLayout = (LinearLayout) finder.castView(view, R.id.market_share_layout, "field 'marketShareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMarketLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_markets_icon, "field 'marketShareIcon'");
    target.marketShareIcon = (ImageView) finder.castView(view, R.id.share_to_markets_icon, "field 'marketShareIcon'");
    view = finder.findRequiredView(source, R.id.share_to_market_text, "field 'marketShareText'");
    target.marketShareText = (TextView) finder.castView(view, R.id.share_to_market_text, "field 'marketShareText'");
    view = finder.findRequiredView(source, R.id.publish_your_markets, "field 'shareToMarketsLable'");
    target.shareToMarketsLable = (TextView) finder.castView(view, R.id.publish_your_markets, "field 'shareToMarketsLable'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    target.slidingUpPanelLayout = (SlidingUpPanelLayout) finder.castView(view, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    view = finder.findRequiredView(source, R.id.share_main_layout_scroll_view, "field 'mainLayout'");
    target.mainLayout = (EdgeEffectScrollView) finder.castView(view, R.id.share_main_layout_scroll_view, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // The language icon has no field and only needs a listener. Both it and the picker text route
    // to the same onClickLanguagePicker handler.
    view = finder.findRequiredView(source, R.id.new_sale_share_language_icon, "method 'onClickLanguagePicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickLanguagePicker(view);
      }
    });
    // The large share button and the action-bar done button both lead to the fragment's publish
    // checks, the first directly and the second through a bus event.
    view = finder.findRequiredView(source, R.id.new_sale_share_big_button, "method 'onClickBigShareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBigShareButton(view);
      }
    });
    // The markets window button confirms the market selection and collapses the sliding panel.
    view = finder.findRequiredView(source, R.id.markets_window_button, "method 'onClickMarketButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMarketButton(view);
      }
    });
  }

  /**
   * Only fields are cleared here. The three views bound for clicks alone have no field, and
   * listeners stay attached until the view tree itself is dropped.
   */
  @Override public void unbind(T target) {
    target.mDummyView = null;
    target.mStoryEdit = null;
    target.mStoryView = null;
    target.mLanguagePicker = null;
    target.marketList = null;
    target.shareAutoStory = null;
    target.scrollViewContainer = null;
    target.networksLayout = null;
    target.emailField = null;
    target.emailIcon = null;
    target.emailLayout = null;
    target.mainContainer = null;
    target.loadingBarLayout = null;
    target.marketShareLayout = null;
    target.marketShareIcon = null;
    target.marketShareText = null;
    target.shareToMarketsLable = null;
    target.slidingUpPanelLayout = null;
    target.mainLayout = null;
    target.toolbar = null;
  }
}
