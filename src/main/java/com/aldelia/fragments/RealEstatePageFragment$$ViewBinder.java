/*
 * Wires the real-estate page fragment to its inflated layout. bind looks up each required view id
 * under the source view, casts it to the type of the matching fragment field and stores it, and
 * attaches click listeners that forward to the fragment's handler methods. unbind later sets every
 * field that bind filled back to null. The fragment calls ButterKnife.bind right after inflating
 * in onCreateView and ButterKnife.unbind in onDestroy, so handlers and field reads are only valid
 * between those two calls. The generic bound lets the binder write the fragment's package-private
 * fields directly, since both live in the same package.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

/**
 * Implements ButterKnife's ViewBinder contract for one target class; ButterKnife finds this binder
 * by the target's class name plus the $$ViewBinder suffix.
 */
public class RealEstatePageFragment$$ViewBinder<T extends com.aldelia.fragments.RealEstatePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each lookup in layout order. If an id is missing, findRequiredView throws with the quoted
   * description; if a view has the wrong type, castView throws. Either way bind stops part-way,
   * and the fields before the failure stay set. The source is the root view passed to
   * ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to whatever view
    // it holds at that moment, so a lookup and its setOnClickListener must stay adjacent.
    View view;
    // The quoted text names the field or method that needed this id; it only appears in the
    // exception message when the id cannot be found or cast.
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.real_estate_page_main_container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.real_estate_page_main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.real_estate_page_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.real_estate_page_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.real_estate_page_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.real_estate_page_main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.real_estate_page_media_view_pager, "field 'mediaViewPager'");
    target.mediaViewPager = finder.castView(view, R.id.real_estate_page_media_view_pager, "field 'mediaViewPager'");
    view = finder.findRequiredView(source, R.id.media_indicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.media_indicator, "field 'viewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.real_estate_view_pager_layout, "field 'pagerLayout'");
    target.pagerLayout = finder.castView(view, R.id.real_estate_view_pager_layout, "field 'pagerLayout'");
    view = finder.findRequiredView(source, R.id.real_estate_page_sold_banner_image_view, "field 'soldBannerImageView'");
    target.soldBannerImageView = finder.castView(view, R.id.real_estate_page_sold_banner_image_view, "field 'soldBannerImageView'");
    view = finder.findRequiredView(source, R.id.real_estate_page_like_button, "field 'likeButton'");
    target.likeButton = finder.castView(view, R.id.real_estate_page_like_button, "field 'likeButton'");
    // toolBarShadow is declared as a plain View, so the result is stored without a cast; the same
    // holds for toolBarBackground, zoomModeBackground, bottomBuffer and mapClicker.
    view = finder.findRequiredView(source, R.id.home_tool_bar_shadow, "field 'toolBarShadow'");
    target.toolBarShadow = view;
    view = finder.findRequiredView(source, R.id.real_estate_page_me_layout, "field 'meLayout'");
    target.meLayout = finder.castView(view, R.id.real_estate_page_me_layout, "field 'meLayout'");
    view = finder.findRequiredView(source, R.id.real_estate_page_user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.real_estate_page_user_layout, "field 'userLayout'");
    // This id carries both a field and a click handler, so one lookup serves both and the
    // description mentions each.
    view = finder.findRequiredView(source, R.id.real_estate_page_contact_me_button, "field 'contactMeButton' and method 'onClickContactMe'");
    target.contactMeButton = finder.castView(view, R.id.real_estate_page_contact_me_button, "field 'contactMeButton'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been released on the main thread, so a fast double tap runs onClickContactMe once;
    // the view argument p0 is not used.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is captured from the final parameter, so the listener keeps the fragment
          // reachable for as long as the view holds the listener.
          target.onClickContactMe();
        }
      });
    view = finder.findRequiredView(source, R.id.real_estate_page_seller_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.real_estate_page_seller_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.real_estate_page_second_background, "field 'toolBarBackground'");
    target.toolBarBackground = view;
    // The edit, promote and bump buttons below follow the same field-plus-listener pattern, each
    // forwarding to its own fragment method with no arguments.
    view = finder.findRequiredView(source, R.id.real_estate_page_edit_button, "field 'editButton' and method 'onClickEditSale'");
    target.editButton = finder.castView(view, R.id.real_estate_page_edit_button, "field 'editButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEditSale();
        }
      });
    view = finder.findRequiredView(source, R.id.real_estate_page_promote_button, "field 'promoteButton' and method 'onClickPromote'");
    target.promoteButton = finder.castView(view, R.id.real_estate_page_promote_button, "field 'promoteButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPromote();
        }
      });
    view = finder.findRequiredView(source, R.id.real_estate_page_bump_button, "field 'bumpButton' and method 'onClickBump'");
    target.bumpButton = finder.castView(view, R.id.real_estate_page_bump_button, "field 'bumpButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBump();
        }
      });
    view = finder.findRequiredView(source, R.id.real_estate_page_listing_description, "field 'storyTextView'");
    target.storyTextView = finder.castView(view, R.id.real_estate_page_listing_description, "field 'storyTextView'");
    // The seller image is both handed out by the fragment through getUserImageView and clickable,
    // forwarding to onClickUserImage.
    view = finder.findRequiredView(source, R.id.real_estate_page_user_image_view, "field 'userImageView' and method 'onClickUserImage'");
    target.userImageView = finder.castView(view, R.id.real_estate_page_user_image_view, "field 'userImageView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickUserImage();
        }
      });
    view = finder.findRequiredView(source, R.id.real_estate_big_data_layout, "field 'dataLayout'");
    target.dataLayout = finder.castView(view, R.id.real_estate_big_data_layout, "field 'dataLayout'");
    // The price, rooms and size texts are written together by the fragment's setBigData.
    view = finder.findRequiredView(source, R.id.real_estate_big_data_price_text, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.real_estate_big_data_price_text, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_big_data_rooms_text, "field 'roomsTextView'");
    target.roomsTextView = finder.castView(view, R.id.real_estate_big_data_rooms_text, "field 'roomsTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_big_data_size_text, "field 'sizeTextView'");
    target.sizeTextView = finder.castView(view, R.id.real_estate_big_data_size_text, "field 'sizeTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_static_map_address_text, "field 'mapAddressText'");
    target.mapAddressText = finder.castView(view, R.id.real_estate_static_map_address_text, "field 'mapAddressText'");
    // mapView is only stored here; its lifecycle calls, starting with onCreate, are made by the
    // fragment after bind returns.
    view = finder.findRequiredView(source, R.id.real_estate_static_map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.real_estate_static_map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.real_estate_details_title, "field 'detailsTextView'");
    target.detailsTextView = finder.castView(view, R.id.real_estate_details_title, "field 'detailsTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_details_layout, "field 'detailsLayout'");
    target.detailsLayout = finder.castView(view, R.id.real_estate_details_layout, "field 'detailsLayout'");
    view = finder.findRequiredView(source, R.id.real_estate_amenities_icon_layout, "field 'amenitiesIcons'");
    target.amenitiesIcons = finder.castView(view, R.id.real_estate_amenities_icon_layout, "field 'amenitiesIcons'");
    view = finder.findRequiredView(source, R.id.real_estate_amenities_extra, "field 'amenitiesExtra'");
    target.amenitiesExtra = finder.castView(view, R.id.real_estate_amenities_extra, "field 'amenitiesExtra'");
    view = finder.findRequiredView(source, R.id.real_estate_house_icon_layout, "field 'houseRulesIcons'");
    target.houseRulesIcons = finder.castView(view, R.id.real_estate_house_icon_layout, "field 'houseRulesIcons'");
    view = finder.findRequiredView(source, R.id.real_estate_house_extra, "field 'houseRulesExtra'");
    target.houseRulesExtra = finder.castView(view, R.id.real_estate_house_extra, "field 'houseRulesExtra'");
    // The house-rules container is bound as a field and as the click target for onClickHouseRules,
    // whereas the amenities container is bound only for its click further down.
    view = finder.findRequiredView(source, R.id.real_estate_house_rules_layout, "field 'houseRulesLayout' and method 'onClickHouseRules'");
    target.houseRulesLayout = finder.castView(view, R.id.real_estate_house_rules_layout, "field 'houseRulesLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickHouseRules();
        }
      });
    view = finder.findRequiredView(source, R.id.real_estate_listing_desc_title, "field 'listingDescTitle'");
    target.listingDescTitle = finder.castView(view, R.id.real_estate_listing_desc_title, "field 'listingDescTitle'");
    view = finder.findRequiredView(source, R.id.real_estate_page_info_bar_like_layout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.real_estate_page_info_bar_like_layout, "field 'likeLayout'");
    view = finder.findRequiredView(source, R.id.real_estate_page_info_bar_like_counter, "field 'likeTextView'");
    target.likeTextView = finder.castView(view, R.id.real_estate_page_info_bar_like_counter, "field 'likeTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_page_info_bar_time_ago, "field 'timeAgoTextView'");
    target.timeAgoTextView = finder.castView(view, R.id.real_estate_page_info_bar_time_ago, "field 'timeAgoTextView'");
    view = finder.findRequiredView(source, R.id.real_estate_page_info_bar_view_counter, "field 'viewCounterTextView'");
    target.viewCounterTextView = finder.castView(view, R.id.real_estate_page_info_bar_view_counter, "field 'viewCounterTextView'");
    // The comment input. The fragment attaches its text watcher to this field right after bind, so
    // the id must exist in the layout.
    view = finder.findRequiredView(source, R.id.add_comment_edit_text, "field 'commentTextView'");
    target.commentTextView = finder.castView(view, R.id.add_comment_edit_text, "field 'commentTextView'");
    view = finder.findRequiredView(source, R.id.add_comment_main_layout, "field 'commentMainLayout'");
    target.commentMainLayout = finder.castView(view, R.id.add_comment_main_layout, "field 'commentMainLayout'");
    view = finder.findRequiredView(source, R.id.add_comment_progress_bar, "field 'commentProgressBar'");
    target.commentProgressBar = finder.castView(view, R.id.add_comment_progress_bar, "field 'commentProgressBar'");
    view = finder.findRequiredView(source, R.id.add_comment_send_icon, "field 'sendCommentImageView'");
    target.sendCommentImageView = finder.castView(view, R.id.add_comment_send_icon, "field 'sendCommentImageView'");
    // The zoom overlay background. The fragment treats its visibility as the sign that zoom mode
    // is open when handling back presses.
    view = finder.findRequiredView(source, R.id.sale_page_zoom_mode_background_view, "field 'zoomModeBackground'");
    target.zoomModeBackground = view;
    view = finder.findRequiredView(source, R.id.sale_page_zoom_mode_view, "field 'zoomModeView'");
    target.zoomModeView = finder.castView(view, R.id.sale_page_zoom_mode_view, "field 'zoomModeView'");
    view = finder.findRequiredView(source, R.id.bottom_buffer, "field 'bottomBuffer'");
    target.bottomBuffer = view;
    view = finder.findRequiredView(source, R.id.real_estate_map_clicker, "field 'mapClicker'");
    target.mapClicker = view;
    view = finder.findRequiredView(source, R.id.real_estate_big_data_price_title, "field 'bigPriceTitle'");
    target.bigPriceTitle = finder.castView(view, R.id.real_estate_big_data_price_title, "field 'bigPriceTitle'");
    // From here on, each id is bound only for a click handler. There is no field, so unbind does
    // not touch these views and their listeners stay attached.
    view = finder.findRequiredView(source, R.id.real_estate_page_like_shadow, "method 'onClickLike'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickLike();
        }
      });
    // Clicks on the amenities container forward to onClickAmenities.
    view = finder.findRequiredView(source, R.id.real_estate_amenities_layout, "method 'onClickAmenities'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAmenities();
        }
      });
    // The send control is this view, separate from sendCommentImageView, whose icon the fragment
    // swaps as text is typed; clicks here reach onClickAddComment.
    view = finder.findRequiredView(source, R.id.add_comment_send_image_view, "method 'onClickAddComment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAddComment();
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment stops referencing
   * views after destruction. Click listeners are not removed, and the views themselves are not
   * modified.
   */
  @Override public void unbind(T target) {
    target.loadingBarLayout = null;
    target.noNetworkLayout = null;
    target.errorLayout = null;
    target.mainContainer = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.mediaViewPager = null;
    target.viewPagerIndicator = null;
    target.pagerLayout = null;
    target.soldBannerImageView = null;
    target.likeButton = null;
    target.toolBarShadow = null;
    target.meLayout = null;
    target.userLayout = null;
    target.contactMeButton = null;
    target.userName = null;
    target.toolbar = null;
    target.toolBarBackground = null;
    target.editButton = null;
    target.promoteButton = null;
    target.bumpButton = null;
    target.storyTextView = null;
    target.userImageView = null;
    target.dataLayout = null;
    target.priceTextView = null;
    target.roomsTextView = null;
    target.sizeTextView = null;
    target.mapAddressText = null;
    target.mapView = null;
    target.detailsTextView = null;
    target.detailsLayout = null;
    target.amenitiesIcons = null;
    target.amenitiesExtra = null;
    target.houseRulesIcons = null;
    target.houseRulesExtra = null;
    target.houseRulesLayout = null;
    target.listingDescTitle = null;
    target.likeLayout = null;
    target.likeTextView = null;
    target.timeAgoTextView = null;
    target.viewCounterTextView = null;
    target.commentTextView = null;
    target.commentMainLayout = null;
    target.commentProgressBar = null;
    target.sendCommentImageView = null;
    target.zoomModeBackground = null;
    target.zoomModeView = null;
    target.bottomBuffer = null;
    target.mapClicker = null;
    target.bigPriceTitle = null;
  }
}
