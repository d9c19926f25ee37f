/*
 * Connects the views of the fragment's layout to its fields and click handlers. bind looks up each
 * id in source through the finder and casts the result to the field's declared type. Some of these
 * views also get a debounced click listener that calls a no-argument method on the target. unbind
 * sets back to null every field that bind filled. The text passed with each lookup names the field
 * and method concerned, and it appears in the error raised when a required view is missing or has
 * the wrong type.
 */
package com.aldelia.fragments;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.aldelia.widgets.FloatLabel;
import com.aldelia.widgets.FloatLabelNumber;
import com.aldelia.widgets.NetworkButtonsNewSaleLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Binds the views and click listeners of {@link NewSaleFragment}.
 */
public class NewSaleFragment$$ViewBinder<T extends NewSaleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The fragment calls this through ButterKnife.bind(this, view), so source is the inflated root
   * view. All views must exist in that tree, or the lookup fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each castView call and each
    // setOnClickListener call acts on the view found just before it.
    View view;
    // findRequiredView fails, instead of returning null, when the id is absent. The quoted text
    // says which field needed it.
    view = finder.findRequiredView(source, R.id.top_new_sale_layout, "field 'topLayout'");
    // castView converts the found view to the field's declared type, here RelativeLayout. It
    // reports a mismatch using the same description.
    target.topLayout = finder.castView(view, R.id.top_new_sale_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.new_sale_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.new_sale_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.new_sale_pictures_scroll_view, "field 'picturesScrollView'");
    target.picturesScrollView = finder.castView(view, R.id.new_sale_pictures_scroll_view, "field 'picturesScrollView'");
    view = finder.findRequiredView(source, R.id.new_sale_pictures_layout, "field 'picturesLayout'");
    target.picturesLayout = finder.castView(view, R.id.new_sale_pictures_layout, "field 'picturesLayout'");
    // itemName and itemDescription are FloatLabel widgets. The fragment reaches their inner text
    // fields through getEditText.
    view = finder.findRequiredView(source, R.id.new_sale_item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.new_sale_item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.new_sale_name_counter, "field 'nameCounter'");
    target.nameCounter = finder.castView(view, R.id.new_sale_name_counter, "field 'nameCounter'");
    view = finder.findRequiredView(source, R.id.new_sale_item_description, "field 'itemDescription'");
    target.itemDescription = finder.castView(view, R.id.new_sale_item_description, "field 'itemDescription'");
    view = finder.findRequiredView(source, R.id.new_sale_description_counter, "field 'itemDescriptionCounter'");
    target.itemDescriptionCounter = finder.castView(view, R.id.new_sale_description_counter, "field 'itemDescriptionCounter'");
    view = finder.findRequiredView(source, R.id.new_sale_price_layout, "field 'priceLayout'");
    target.priceLayout = finder.castView(view, R.id.new_sale_price_layout, "field 'priceLayout'");
    view = finder.findRequiredView(source, R.id.new_sale_currency, "field 'currentTextView'");
    target.currentTextView = finder.castView(view, R.id.new_sale_currency, "field 'currentTextView'");
    // This view backs both a field and a click handler, so the description names both of them.
    view = finder.findRequiredView(source, R.id.new_sale_best_offer_switch, "field 'bestOfferSwitch' and method 'onClickBestOffer'");
    target.bestOfferSwitch = finder.castView(view, R.id.new_sale_best_offer_switch, "field 'bestOfferSwitch'");
    // The debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // leads to a single onClickBestOffer call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view p0 is not passed on.
        target.onClickBestOffer(
        );
      }
    });
    // There are four condition labels and four radio buttons below. The fragment recolours the
    // labels and checks the buttons as one group in conditionClick.
    view = finder.findRequiredView(source, R.id.price_condition_brand_new, "field 'brandNewView'");
    target.brandNewView = finder.castView(view, R.id.price_condition_brand_new, "field 'brandNewView'");
    view = finder.findRequiredView(source, R.id.price_condition_slightly_used, "field 'slightlyUsedView'");
    target.slightlyUsedView = finder.castView(view, R.id.price_condition_slightly_used, "field 'slightlyUsedView'");
    view = finder.findRequiredView(source, R.id.price_condition_used, "field 'usedView'");
    target.usedView = finder.castView(view, R.id.price_condition_used, "field 'usedView'");
    view = finder.findRequiredView(source, R.id.price_condition_not_working, "field 'notWorkingView'");
    target.notWorkingView = finder.castView(view, R.id.price_condition_not_working, "field 'notWorkingView'");
    view = finder.findRequiredView(source, R.id.brand_new_radio_button, "field 'brandNewRadioButton'");
    target.brandNewRadioButton = finder.castView(view, R.id.brand_new_radio_button, "field 'brandNewRadioButton'");
    view = finder.findRequiredView(source, R.id.slightly_used_radio_button, "field 'slightlyUsedRadioButton'");
    target.slightlyUsedRadioButton = finder.castView(view, R.id.slightly_used_radio_button, "field 'slightlyUsedRadioButton'");
    view = finder.findRequiredView(source, R.id.used_radio_button, "field 'usedRadioButton'");
    target.usedRadioButton = finder.castView(view, R.id.used_radio_button, "field 'usedRadioButton'");
    view = finder.findRequiredView(source, R.id.not_working_radio_button, "field 'notWorkingRadioButton'");
    target.notWorkingRadioButton = finder.castView(view, R.id.not_working_radio_button, "field 'notWorkingRadioButton'");
    view = finder.findRequiredView(source, R.id.new_sale_location_text_view, "field 'itemLocationTextView'");
    target.itemLocationTextView = finder.castView(view, R.id.new_sale_location_text_view, "field 'itemLocationTextView'");
    // The location row is bound as a field and is also made clickable, so a tap calls
    // onClickLocationLayout.
    view = finder.findRequiredView(source, R.id.new_sale_location_layout, "field 'locationLayout' and method 'onClickLocationLayout'");
    target.locationLayout = finder.castView(view, R.id.new_sale_location_layout, "field 'locationLayout'");
    // This listener is debounced in the same way as the best-offer switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationLayout(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.new_sale_share_to_label, "field 'shareToLabel'");
    target.shareToLabel = finder.castView(view, R.id.new_sale_share_to_label, "field 'shareToLabel'");
    // The market list is a ListView found under the markets window container id. The fragment
    // exposes it through getMarketList.
    view = finder.findRequiredView(source, R.id.markets_window_container, "field 'marketList'");
    target.marketList = finder.castView(view, R.id.markets_window_container, "field 'marketList'");
    // The sliding panel whose state the fragment watches to switch between the form and the
    // markets window.
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    target.slidingUpPanelLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    view = finder.findRequiredView(source, R.id.new_sale_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.new_sale_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networksLayout'");
    target.networksLayout = finder.castView(view, R.id.network_layout, "field 'networksLayout'");
    // The price widget is a FloatLabelNumber, which is distinct from the FloatLabel type used for
    // the name and description fields.
    view = finder.findRequiredView(source, R.id.new_sale_item_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.new_sale_item_price, "field 'itemPrice'");
    // The focus view receives focus when the price editor is finished, which pulls focus away from
    // the price field.
    view = finder.findRequiredView(source, R.id.focus_view, "field 'focusView'");
    target.focusView = finder.castView(view, R.id.focus_view, "field 'focusView'");
    view = finder.findRequiredView(source, R.id.new_sale_name_error, "field 'nameError'");
    target.nameError = finder.castView(view, R.id.new_sale_name_error, "field 'nameError'");
    // The share button calls onClickShareButton, which forwards to the presenter's share flow.
    view = finder.findRequiredView(source, R.id.new_sale_share_share_button, "field 'shareButton' and method 'onClickShareButton'");
    target.shareButton = finder.castView(view, R.id.new_sale_share_share_button, "field 'shareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareButton(
        );
      }
    });
    // The discard button calls onClickDiscard, which forwards to the presenter.
    view = finder.findRequiredView(source, R.id.new_sale_share_discard_button, "field 'discardButton' and method 'onClickDiscard'");
    target.discardButton = finder.castView(view, R.id.new_sale_share_discard_button, "field 'discardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDiscard(
        );
      }
    });
    // The seller name and email fields, together with their two layouts, are looked up here. The
    // fragment only makes them visible when the presenter asks for them.
    view = finder.findRequiredView(source, R.id.new_sale_seller_name, "field 'sellerName'");
    target.sellerName = finder.castView(view, R.id.new_sale_seller_name, "field 'sellerName'");
    view = finder.findRequiredView(source, R.id.new_sale_seller_email, "field 'sellerEmail'");
    target.sellerEmail = finder.castView(view, R.id.new_sale_seller_email, "field 'sellerEmail'");
    view = finder.findRequiredView(source, R.id.new_sale_name_layout, "field 'userNameLayout'");
    target.userNameLayout = finder.castView(view, R.id.new_sale_name_layout, "field 'userNameLayout'");
    view = finder.findRequiredView(source, R.id.new_sale_email_layout, "field 'userEmailLayout'");
    target.userEmailLayout = finder.castView(view, R.id.new_sale_email_layout, "field 'userEmailLayout'");
    // This row holds the share and discard buttons. The fragment shows or hides it depending on
    // whether a user is logged in.
    view = finder.findRequiredView(source, R.id.new_sale_share_buttons, "field 'shareButtonsLayout'");
    target.shareButtonsLayout = finder.castView(view, R.id.new_sale_share_buttons, "field 'shareButtonsLayout'");
    // This view is looked up only to attach a click handler. It is not stored in a field, so it is
    // neither cast nor cleared in unbind.
    view = finder.findRequiredView(source, R.id.markets_window_button, "method 'onClickMarketDone'");
    // A tap on the markets done button calls onClickMarketDone, which collapses the sliding panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMarketDone(
        );
      }
    });
    // The currency area is likewise bound for its click handler only. A tap opens the currency
    // popup through onClickCurrencyLayout.
    view = finder.findRequiredView(source, R.id.new_sale_price_currency, "method 'onClickCurrencyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrencyLayout(
        );
      }
    });
  }

  /**
   * Clears all 40 fields that bind assigned. The click listeners attached in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    // After this point, any fragment code that touches a bound field will hit null.
    target.topLayout = null;
    target.toolbar = null;
    target.scrollView = null;
    target.loadingBarLayout = null;
    target.noNetworkLayout = null;
    target.errorLayout = null;
    target.picturesScrollView = null;
    target.picturesLayout = null;
    target.itemName = null;
    target.nameCounter = null;
    target.itemDescription = null;
    target.itemDescriptionCounter = null;
    target.priceLayout = null;
    target.currentTextView = null;
    target.bestOfferSwitch = null;
    target.brandNewView = null;
    target.slightlyUsedView = null;
    target.usedView = null;
    target.notWorkingView = null;
    target.brandNewRadioButton = null;
    target.slightlyUsedRadioButton = null;
    target.usedRadioButton = null;
    target.notWorkingRadioButton = null;
    target.itemLocationTextView = null;
    target.locationLayout = null;
    target.shareToLabel = null;
    target.marketList = null;
    target.slidingUpPanelLayout = null;
    target.mainLayout = null;
    target.networksLayout = null;
    target.itemPrice = null;
    target.focusView = null;
    target.nameError = null;
    target.shareButton = null;
    target.discardButton = null;
    target.sellerName = null;
    target.sellerEmail = null;
    target.userNameLayout = null;
    target.userEmailLayout = null;
    // The last field bound in bind. The two views used only for click handlers have no field to
    // clear.
    target.shareButtonsLayout = null;
  }
}
