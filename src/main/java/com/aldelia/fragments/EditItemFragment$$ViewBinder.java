/*
 * Connects the views of an EditItemFragment layout to its fields and click handlers, and clears
 * those fields again. bind looks up each id through the Finder and casts the view to the field's
 * type. Where an id has a click method, bind attaches a DebouncingOnClickListener that forwards to
 * that fragment method. unbind sets each bound view field to null but leaves the listeners on the
 * views. bind must run once the layout exists and before any bound field is read.
 */
package com.aldelia.fragments;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;
import com.aldelia.widgets.EdgeEffectScrollView;

public class EditItemFragment$$ViewBinder<T extends com.aldelia.fragments.EditItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each step overwrites it before casting it.
    View view;
    // The third argument only describes the target in the error that ButterKnife raises when the
    // id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'progressBarLayout'");
    // The cast follows the field's declared type, so changing a view's class in the layout means
    // changing the field type as well.
    target.progressBarLayout = (RelativeLayout) finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'progressBarLayout'");
    view = finder.findRequiredView(source, R.id.sale_page_edit_scroll_view, "field 'scrollView'");
    target.scrollView = (EdgeEffectScrollView) finder.castView(view, R.id.sale_page_edit_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.sale_page_product_name_edit, "field 'titleEdit'");
    target.titleEdit = (EditText) finder.castView(view, R.id.sale_page_product_name_edit, "field 'titleEdit'");
    view = finder.findRequiredView(source, R.id.sale_page_product_story_edit, "field 'storyEdit'");
    target.storyEdit = (EditText) finder.castView(view, R.id.sale_page_product_story_edit, "field 'storyEdit'");
    view = finder.findRequiredView(source, R.id.price_condition_brand_new, "field 'brandNewView'");
    target.brandNewView = (TextView) finder.castView(view, R.id.price_condition_brand_new, "field 'brandNewView'");
    view = finder.findRequiredView(source, R.id.price_condition_slightly_used, "field 'slightlyUsedView'");
    target.slightlyUsedView = (TextView) finder.castView(view, R.id.price_condition_slightly_used, "field 'slightlyUsedView'");
    view = finder.findRequiredView(source, R.id.price_condition_used, "field 'usedView'");
    target.usedView = (TextView) finder.castView(view, R.id.price_condition_used, "field 'usedView'");
    view = finder.findRequiredView(source, R.id.price_condition_not_working, "field 'notWorkingView'");
    target.notWorkingView = (TextView) finder.castView(view, R.id.price_condition_not_working, "field 'notWorkingView'");
    view = finder.findRequiredView(source, R.id.for_sale_checkbox, "field 'soldSwitch'");
    target.soldSwitch = (SwitchCompat) finder.castView(view, R.id.for_sale_checkbox, "field 'soldSwitch'");
    view = finder.findRequiredView(source, R.id.item_price_headline, "field 'priceHeadline'");
    target.priceHeadline = (TextView) finder.castView(view, R.id.item_price_headline, "field 'priceHeadline'");
    view = finder.findRequiredView(source, R.id.sale_page_price_edit, "field 'priceField'");
    target.priceField = (EditText) finder.castView(view, R.id.sale_page_price_edit, "field 'priceField'");
    // This id feeds both a field and a click method, so its description names both.
    view = finder.findRequiredView(source, R.id.sale_page_location_edit, "field 'locationField' and method 'onClickLocationField'");
    target.locationField = (TextView) finder.castView(view, R.id.sale_page_location_edit, "field 'locationField'");
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so a quick double tap calls onClickLocationField only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed through because the handler takes a View parameter.
        target.onClickLocationField(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sale_main_layout_for_anim, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view, R.id.edit_sale_main_layout_for_anim, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.edit_sale_update, "field 'updateButton' and method 'onClickUpdate'");
    target.updateButton = (Button) finder.castView(view, R.id.edit_sale_update, "field 'updateButton'");
    // Debouncing keeps a fast double tap on update from reaching onClickUpdate twice in the same
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickUpdate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sale_page_edit_currency, "field 'currencyTextView' and method 'onClickEditCurrency'");
    target.currencyTextView = (TextView) finder.castView(view, R.id.sale_page_edit_currency, "field 'currencyTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The currency handler takes no arguments, so the clicked view is dropped here.
        target.onClickEditCurrency();
      }
    });
    view = finder.findRequiredView(source, R.id.best_offer_switch, "field 'bestOfferSwitch' and method 'onClickBestOfferSwitchClicked'");
    target.bestOfferSwitch = (SwitchCompat) finder.castView(view, R.id.best_offer_switch, "field 'bestOfferSwitch'");
    // A click listener on a SwitchCompat runs after the switch has toggled itself, so the handler
    // sees the new checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickBestOfferSwitchClicked();
      }
    });
    // The offline panel is bound like any other field, and populateAsync switches its visibility.
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = (RelativeLayout) finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.edit_pictures_layout, "field 'pictureLayout'");
    target.pictureLayout = (LinearLayout) finder.castView(view, R.id.edit_pictures_layout, "field 'pictureLayout'");
    view = finder.findRequiredView(source, R.id.edit_pictures_scroll_view, "field 'picturesScrollView'");
    target.picturesScrollView = (HorizontalScrollView) finder.castView(view, R.id.edit_pictures_scroll_view, "field 'picturesScrollView'");
    // The toolbar is kept in a field only so that getToolbar can return it.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.brand_new_radio_button, "field 'brandNewRadioButton'");
    target.brandNewRadioButton = (RadioButton) finder.castView(view, R.id.brand_new_radio_button, "field 'brandNewRadioButton'");
    view = finder.findRequiredView(source, R.id.slightly_used_radio_button, "field 'slightlyUsedRadioButton'");
    target.slightlyUsedRadioButton = (RadioButton) finder.castView(view, R.id.slightly_used_radio_button, "field 'slightlyUsedRadioButton'");
    view = finder.findRequiredView(source, R.id.used_radio_button, "field 'usedRadioButton'");
    target.usedRadioButton = (RadioButton) finder.castView(view, R.id.used_radio_button, "field 'usedRadioButton'");
    view = finder.findRequiredView(source, R.id.not_working_radio_button, "field 'notWorkingRadioButton'");
    target.notWorkingRadioButton = (RadioButton) finder.castView(view, R.id.not_working_radio_button, "field 'notWorkingRadioButton'");
    // best_offer and best_offer_help share one handler, so each view gets its own listener calling
    // bestOfferHelpOnClick, and neither view is kept in a field.
    view = finder.findRequiredView(source, R.id.best_offer, "method 'bestOfferHelpOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.bestOfferHelpOnClick();
      }
    });
    // This is the second of the two views that lead to the best-offer help dialog.
    view = finder.findRequiredView(source, R.id.best_offer_help, "method 'bestOfferHelpOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.bestOfferHelpOnClick();
      }
    });
    // The photo-editing button has no field, and only its click is wired.
    view = finder.findRequiredView(source, R.id.edit_sale_pictures_button, "method 'onEditPhotosClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onEditPhotosClicked();
      }
    });
    // The retry button has no field, and its click reloads the item through onClickRetry.
    view = finder.findRequiredView(source, R.id.no_network_retry, "method 'onClickRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickRetry();
      }
    });
  }

  /**
   * Only the fields are cleared, and the listeners set in bind are not removed from the views.
   */
  @Override
  public void unbind(T target) {
    // Once cleared, any late callback reads null, which is why showForm and SetupLocationField
    // check their view before using it.
    target.progressBarLayout = null;
    target.scrollView = null;
    target.titleEdit = null;
    target.storyEdit = null;
    target.brandNewView = null;
    target.slightlyUsedView = null;
    target.usedView = null;
    target.notWorkingView = null;
    target.soldSwitch = null;
    target.priceHeadline = null;
    target.priceField = null;
    target.locationField = null;
    target.mainLayout = null;
    target.updateButton = null;
    target.currencyTextView = null;
    target.bestOfferSwitch = null;
    target.noNetworkLayout = null;
    target.pictureLayout = null;
    target.picturesScrollView = null;
    target.toolbar = null;
    target.brandNewRadioButton = null;
    target.slightlyUsedRadioButton = null;
    target.usedRadioButton = null;
    target.notWorkingRadioButton = null;
  }
}
