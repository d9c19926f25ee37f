/*
 * Connects the views of the fragment's inflated layout to CreateMarketFragment's fields and routes
 * their clicks to its handler methods. bind looks up each view by resource id through the finder,
 * which fails with the quoted field or method description if the view is absent. It then casts the
 * view to the field's type and stores it on the target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to the matching handler. unbind, reached from
 * ButterKnife.unbind in onDestroyView, nulls each bound field so the fragment drops the old view
 * tree.
 */
package com.aldelia.fragments;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;
import com.aldelia.util.TagsLayout;
import com.aldelia.widgets.EdgeEffectScrollView;

/**
 * A view binder code that binds the views and the event handlers for {@link CreateMarketFragment}.
 */
public class CreateMarketFragment$$ViewBinder<T extends CreateMarketFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind in onCreateView. The local view variable is
   * reused for every lookup, so each cast and each listener has to follow its own findRequiredView
   * before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string becomes part of the error if the id is missing from the layout, so
    // the failure names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.create_market_main_container, "field 'mainContainer'");
    // castView receives the id and description again, so a view of the wrong type is reported
    // under the same field name.
    target.mainContainer = (RelativeLayout) finder.castView(view, R.id.create_market_main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.create_market_main_layout, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view, R.id.create_market_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = (RelativeLayout) finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = (RelativeLayout) finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = (RelativeLayout) finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.market_choosen_location, "field 'locationText'");
    target.locationText = (TextView) finder.castView(view, R.id.market_choosen_location, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.market_location_arrow, "field 'locationArrow'");
    target.locationArrow = (ImageView) finder.castView(view, R.id.market_location_arrow, "field 'locationArrow'");
    view = finder.findRequiredView(source, R.id.market_location_title, "field 'locationTitle'");
    target.locationTitle = (TextView) finder.castView(view, R.id.market_location_title, "field 'locationTitle'");
    view = finder.findRequiredView(source, R.id.market_locaion_info, "field 'locationInfo'");
    target.locationInfo = (TextView) finder.castView(view, R.id.market_locaion_info, "field 'locationInfo'");
    // This view is both a field and a click target, so its description names the field and the
    // handler method together.
    view = finder.findRequiredView(source, R.id.create_market_only_admins_can_post, "field 'adminApprovalSwitch' and method 'onClickOnlyAdminsCanPostSwitch'");
    target.adminApprovalSwitch = (SwitchCompat) finder.castView(view, R.id.create_market_only_admins_can_post, "field 'adminApprovalSwitch'");
    // The debouncing listener holds back further clicks until a task it posts has run, so a rapid
    // double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handler takes no argument and reads the switch's checked state itself.
        target.onClickOnlyAdminsCanPostSwitch();
      }
    });
    view = finder.findRequiredView(source, R.id.create_market_tag_layout, "field 'tagsMainLayout'");
    target.tagsMainLayout = (LinearLayout) finder.castView(view, R.id.create_market_tag_layout, "field 'tagsMainLayout'");
    view = finder.findRequiredView(source, R.id.collection_item_picker, "field 'tagsLayout'");
    target.tagsLayout = (TagsLayout) finder.castView(view, R.id.collection_item_picker, "field 'tagsLayout'");
    view = finder.findRequiredView(source, R.id.tags_edit_text, "field 'tagsEditText'");
    target.tagsEditText = (EditText) finder.castView(view, R.id.tags_edit_text, "field 'tagsEditText'");
    view = finder.findRequiredView(source, R.id.market_tags_buffer, "field 'tagBuffer'");
    // No cast is needed because tagBuffer is declared as a plain View. The same holds for
    // emailBuffer and emailTopBuffer below.
    target.tagBuffer = view;
    view = finder.findRequiredView(source, R.id.create_market_privacy_icon, "field 'privacyIcon'");
    target.privacyIcon = (ImageView) finder.castView(view, R.id.create_market_privacy_icon, "field 'privacyIcon'");
    view = finder.findRequiredView(source, R.id.market_type_title, "field 'privacyTitle'");
    target.privacyTitle = (TextView) finder.castView(view, R.id.market_type_title, "field 'privacyTitle'");
    view = finder.findRequiredView(source, R.id.market_type_info, "field 'pricacyInfo'");
    target.pricacyInfo = (TextView) finder.castView(view, R.id.market_type_info, "field 'pricacyInfo'");
    view = finder.findRequiredView(source, R.id.create_market_name, "field 'marketName'");
    // Name and description are bound as EditText because the fragment both reads them on publish
    // and fills them through its setters.
    target.marketName = (EditText) finder.castView(view, R.id.create_market_name, "field 'marketName'");
    view = finder.findRequiredView(source, R.id.create_market_desciption, "field 'marketDescription'");
    target.marketDescription = (EditText) finder.castView(view, R.id.create_market_desciption, "field 'marketDescription'");
    view = finder.findRequiredView(source, R.id.create_market_org_icon, "field 'marketTypeIcon'");
    target.marketTypeIcon = (ImageView) finder.castView(view, R.id.create_market_org_icon, "field 'marketTypeIcon'");
    view = finder.findRequiredView(source, R.id.market_org_title, "field 'marketTypeTitle'");
    target.marketTypeTitle = (TextView) finder.castView(view, R.id.market_org_title, "field 'marketTypeTitle'");
    view = finder.findRequiredView(source, R.id.market_org_info, "field 'marketTypeInfo'");
    target.marketTypeInfo = (TextView) finder.castView(view, R.id.market_org_info, "field 'marketTypeInfo'");
    view = finder.findRequiredView(source, R.id.create_market_email_layout, "field 'emailLayout'");
    target.emailLayout = (LinearLayout) finder.castView(view, R.id.create_market_email_layout, "field 'emailLayout'");
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText'");
    target.emailEditText = (EditText) finder.castView(view, R.id.email_edit_text, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.email_collection_item_picker, "field 'emailTagLayout'");
    // Bound as a TagsLayout, the same type as tagsLayout; onCreateView tells the two apart by
    // giving each a different type code.
    target.emailTagLayout = (TagsLayout) finder.castView(view, R.id.email_collection_item_picker, "field 'emailTagLayout'");
    view = finder.findRequiredView(source, R.id.email_buffer, "field 'emailBuffer'");
    target.emailBuffer = view;
    view = finder.findRequiredView(source, R.id.market_org_email_line, "field 'emailTopBuffer'");
    target.emailTopBuffer = view;
    // Publish is also a field, so setPublishText can change its label. Its click passes the
    // clicked view on to the handler.
    view = finder.findRequiredView(source, R.id.create_market_publish_button, "field 'publishButton' and method 'onClickPublishButton'");
    target.publishButton = (Button) finder.castView(view, R.id.create_market_publish_button, "field 'publishButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked button, forwarded because onClickPublishButton takes a View parameter.
        target.onClickPublishButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sale_page_edit_scroll_view, "field 'scrollViewMain'");
    // Bound as the custom scroll view type; onCreateView narrows its width on landscape tablets.
    target.scrollViewMain = (EdgeEffectScrollView) finder.castView(view, R.id.sale_page_edit_scroll_view, "field 'scrollViewMain'");
    view = finder.findRequiredView(source, R.id.admin_aprrove_text, "field 'adminApproveTextView'");
    target.adminApproveTextView = (TextView) finder.castView(view, R.id.admin_aprrove_text, "field 'adminApproveTextView'");
    // From here on the views are bound only for clicks and get no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.create_market_location_layout, "method 'onClickLocationLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLocationLayout();
      }
    });
    // Add-tag button; its handler moves the tag text field's content into the tag list.
    view = finder.findRequiredView(source, R.id.add_tag_button, "method 'onClickAddTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddTag();
      }
    });
    // Add-email button; its handler checks the suffix before adding it to the e-mail list.
    view = finder.findRequiredView(source, R.id.add_email_button, "method 'onClickAddEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddEmail();
      }
    });
    // The id create_market_type_layout opens the privacy popup. The market type popup is reached
    // through create_market_org_layout below.
    view = finder.findRequiredView(source, R.id.create_market_type_layout, "method 'onClickPrivacyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPrivacyLayout(p0);
      }
    });
    // Opens the market type popup, which reports its choice back through onMarketTypeClicked.
    view = finder.findRequiredView(source, R.id.create_market_org_layout, "method 'onClickMarketTypeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMarketTypeLayout(p0);
      }
    });
    // Discard forwards the clicked view, but the handler only delegates to the presenter.
    view = finder.findRequiredView(source, R.id.create_market_discard_button, "method 'onClickDiscardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDiscardButton(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned. A view field added to bind also has to be cleared here,
   * or the fragment keeps a reference to it after its view is destroyed. The listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mainContainer = null;
    target.mainLayout = null;
    target.noNetworkLayout = null;
    target.loadingBarLayout = null;
    target.errorLayout = null;
    target.locationText = null;
    target.locationArrow = null;
    target.locationTitle = null;
    target.locationInfo = null;
    target.adminApprovalSwitch = null;
    target.tagsMainLayout = null;
    target.tagsLayout = null;
    target.tagsEditText = null;
    target.tagBuffer = null;
    target.privacyIcon = null;
    target.privacyTitle = null;
    target.pricacyInfo = null;
    target.marketName = null;
    target.marketDescription = null;
    target.marketTypeIcon = null;
    target.marketTypeTitle = null;
    target.marketTypeInfo = null;
    target.emailLayout = null;
    target.emailEditText = null;
    target.emailTagLayout = null;
    target.emailBuffer = null;
    target.emailTopBuffer = null;
    target.publishButton = null;
    target.toolbar = null;
    target.scrollViewMain = null;
    target.adminApproveTextView = null;
  }
}
