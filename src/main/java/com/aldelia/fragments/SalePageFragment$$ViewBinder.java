/*
 * Connects a SalePageFragment to its inflated layout. bind finds each required view in the source
 * by resource id, casts it to the field's declared type and stores it on the fragment. It also
 * attaches debouncing click listeners that call the fragment's handler methods. unbind nulls every
 * field that bind stored. The fragment's @Bind fields are null until bind has run, and again after
 * unbind.
 */
package com.aldelia.fragments;

import android.support.v4.view.ViewPager;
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

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.aldelia.R;
import com.aldelia.util.image.ZoomImageView;
import com.viewpagerindicator.CirclePageIndicator;

public class SalePageFragment$$ViewBinder<T extends com.aldelia.fragments.SalePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes bind fail
   * instead of leaving a field null. The quoted text names the field or method in that failure's
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sale_page_scroll_view, "field 'scrollView'");
    // castView checks the found view against the field type and reports a mismatch with the same
    // id and description.
    target.scrollView = (StickyScrollView) finder.castView(view, R.id.sale_page_scroll_view, "field 'scrollView'");
    // The loading, no-network and error layouts bound next are the alternatives that the
    // fragment's setMainLayout switches between, alongside scrollView.
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = (RelativeLayout) finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = (RelativeLayout) finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = (RelativeLayout) finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.sale_page_item_name, "field 'itemNameTextView'");
    target.itemNameTextView = (TextView) finder.castView(view, R.id.sale_page_item_name, "field 'itemNameTextView'");
    view = finder.findRequiredView(source, R.id.sale_page_condition, "field 'conditionTextView'");
    target.conditionTextView = (TextView) finder.castView(view, R.id.sale_page_condition, "field 'conditionTextView'");
    view = finder.findRequiredView(source, R.id.sale_page_product_price, "field 'priceTextView'");
    target.priceTextView = (TextView) finder.castView(view, R.id.sale_page_product_price, "field 'priceTextView'");
    // One view serves both as a field and as a click target, so the description names both uses in
    // case the view is missing.
    view = finder.findRequiredView(source, R.id.sale_page_user_image_view, "field 'userImageView' and method 'onClickProfilePicture'");
    target.userImageView = (ImageView) finder.castView(view, R.id.sale_page_user_image_view, "field 'userImageView'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the profile picture
    // reaches onClickProfilePicture once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickProfilePicture();
        }
      });
    // The pager and the indicator bound below are configured later by setMedia, once the picture
    // list is known.
    view = finder.findRequiredView(source, R.id.sale_page_media_view_pager, "field 'mediaViewPager'");
    target.mediaViewPager = (ViewPager) finder.castView(view, R.id.sale_page_media_view_pager, "field 'mediaViewPager'");
    view = finder.findRequiredView(source, R.id.sale_page_location_text_view, "field 'locationTextView'");
    target.locationTextView = (TextView) finder.castView(view, R.id.sale_page_location_text_view, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.sale_page_location_image_view, "field 'locationImageView'");
    target.locationImageView = (ImageView) finder.castView(view, R.id.sale_page_location_image_view, "field 'locationImageView'");
    view = finder.findRequiredView(source, R.id.sale_page_sold_banner_image_view, "field 'soldBannerImageView'");
    target.soldBannerImageView = (ImageView) finder.castView(view, R.id.sale_page_sold_banner_image_view, "field 'soldBannerImageView'");
    view = finder.findRequiredView(source, R.id.sale_page_main_layout, "field 'mainLayout'");
    target.mainLayout = (LinearLayout) finder.castView(view, R.id.sale_page_main_layout, "field 'mainLayout'");
    // The indicator's type is a library class from the view pager indicator package, so the cast
    // checks against that exact class.
    view = finder.findRequiredView(source, R.id.media_indicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = (CirclePageIndicator) finder.castView(view, R.id.media_indicator, "field 'viewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.view_pager_layout, "field 'pagerLayout'");
    target.pagerLayout = (RelativeLayout) finder.castView(view, R.id.view_pager_layout, "field 'pagerLayout'");
    // The edit text, its layout, the progress bar and the send icon make up the add-comment bar.
    // The fragment's text watcher swaps the icon image as text is typed.
    view = finder.findRequiredView(source, R.id.add_comment_edit_text, "field 'commentTextView'");
    target.commentTextView = (EditText) finder.castView(view, R.id.add_comment_edit_text, "field 'commentTextView'");
    view = finder.findRequiredView(source, R.id.add_comment_main_layout, "field 'commentMainLayout'");
    target.commentMainLayout = (RelativeLayout) finder.castView(view, R.id.add_comment_main_layout, "field 'commentMainLayout'");
    view = finder.findRequiredView(source, R.id.add_comment_progress_bar, "field 'commentProgressBar'");
    target.commentProgressBar = (RelativeLayout) finder.castView(view, R.id.add_comment_progress_bar, "field 'commentProgressBar'");
    view = finder.findRequiredView(source, R.id.add_comment_send_icon, "field 'sendCommentImageView'");
    target.sendCommentImageView = (ImageView) finder.castView(view, R.id.add_comment_send_icon, "field 'sendCommentImageView'");
    // zoomModeBackground is declared as a plain View, so the found view is stored without a cast.
    // The same holds for bottomBuffer, toolBarBackground and toolBarShadow.
    view = finder.findRequiredView(source, R.id.sale_page_zoom_mode_background_view, "field 'zoomModeBackground'");
    target.zoomModeBackground = view;
    view = finder.findRequiredView(source, R.id.sale_page_zoom_mode_view, "field 'zoomModeView'");
    target.zoomModeView = (ZoomImageView) finder.castView(view, R.id.sale_page_zoom_mode_view, "field 'zoomModeView'");
    view = finder.findRequiredView(source, R.id.sale_page_main_container, "field 'mainContainer'");
    target.mainContainer = (RelativeLayout) finder.castView(view, R.id.sale_page_main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.bottom_buffer, "field 'bottomBuffer'");
    target.bottomBuffer = view;
    // The toolbar is stored so the fragment can hand it out through getToolbar.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sale_page_like_button, "field 'likeButton'");
    target.likeButton = (ImageView) finder.castView(view, R.id.sale_page_like_button, "field 'likeButton'");
    // The sticker layout, image and text are filled together by setStickerLayout.
    view = finder.findRequiredView(source, R.id.sale_page_sticker_layout, "field 'stickerLayout'");
    target.stickerLayout = (LinearLayout) finder.castView(view, R.id.sale_page_sticker_layout, "field 'stickerLayout'");
    view = finder.findRequiredView(source, R.id.sticker_image_view, "field 'stickerImage'");
    target.stickerImage = (ImageView) finder.castView(view, R.id.sticker_image_view, "field 'stickerImage'");
    view = finder.findRequiredView(source, R.id.sticker_text, "field 'stickerText'");
    target.stickerText = (TextView) finder.castView(view, R.id.sticker_text, "field 'stickerText'");
    view = finder.findRequiredView(source, R.id.sale_page_story_text_view, "field 'storyTextView'");
    target.storyTextView = (TextView) finder.castView(view, R.id.sale_page_story_text_view, "field 'storyTextView'");
    view = finder.findRequiredView(source, R.id.sale_page_info_bar_time_ago, "field 'timeTextView'");
    target.timeTextView = (TextView) finder.castView(view, R.id.sale_page_info_bar_time_ago, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.sale_page_info_bar_like_layout, "field 'likeLayout'");
    target.likeLayout = (LinearLayout) finder.castView(view, R.id.sale_page_info_bar_like_layout, "field 'likeLayout'");
    // The like layout and counter are shown by setInfoBar only when the like count is positive.
    view = finder.findRequiredView(source, R.id.sale_page_info_bar_like_counter, "field 'getLikeCountTextView'");
    target.getLikeCountTextView = (TextView) finder.castView(view, R.id.sale_page_info_bar_like_counter, "field 'getLikeCountTextView'");
    view = finder.findRequiredView(source, R.id.sale_page_info_bar_view_counter, "field 'viewCounterTextView'");
    target.viewCounterTextView = (TextView) finder.castView(view, R.id.sale_page_info_bar_view_counter, "field 'viewCounterTextView'");
    view = finder.findRequiredView(source, R.id.sale_page_seller_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.sale_page_seller_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.sale_page_second_background, "field 'toolBarBackground'");
    target.toolBarBackground = view;
    view = finder.findRequiredView(source, R.id.story_layout, "field 'storyLayout'");
    target.storyLayout = (RelativeLayout) finder.castView(view, R.id.story_layout, "field 'storyLayout'");
    // The promote button is both stored, so its label can change, and wired to onClickPromote.
    view = finder.findRequiredView(source, R.id.sale_page_promote_button, "field 'promoteButton' and method 'onClickPromote'");
    target.promoteButton = (Button) finder.castView(view, R.id.sale_page_promote_button, "field 'promoteButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPromote();
        }
      });
    // meLayout and userLayout are the two alternatives that showMeLayout toggles between.
    view = finder.findRequiredView(source, R.id.sale_page_me_layout, "field 'meLayout'");
    target.meLayout = (RelativeLayout) finder.castView(view, R.id.sale_page_me_layout, "field 'meLayout'");
    view = finder.findRequiredView(source, R.id.sale_page_user_layout, "field 'userLayout'");
    target.userLayout = (RelativeLayout) finder.castView(view, R.id.sale_page_user_layout, "field 'userLayout'");
    // Like the profile picture and promote button, the contact button is both stored and
    // clickable.
    view = finder.findRequiredView(source, R.id.sale_page_contact_me_button, "field 'contactMeButton' and method 'onClickContactMe'");
    target.contactMeButton = (Button) finder.castView(view, R.id.sale_page_contact_me_button, "field 'contactMeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickContactMe();
        }
      });
    view = finder.findRequiredView(source, R.id.home_tool_bar_shadow, "field 'toolBarShadow'");
    target.toolBarShadow = view;
    // The views from here on are looked up only to attach listeners and are not kept in fields, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.sale_page_bump_button, "method 'onClickBump'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBump();
        }
      });
    view = finder.findRequiredView(source, R.id.sale_page_edit_button, "method 'onClickEditSale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEditSale();
        }
      });
    // The like click is taken on a separate view with the like-shadow id, not on the stored
    // likeButton image.
    view = finder.findRequiredView(source, R.id.sale_page_like_shadow, "method 'onClickLike'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickLike();
        }
      });
    view = finder.findRequiredView(source, R.id.sale_page_location_layout, "method 'onClickOpenSalePageMap'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickOpenSalePageMap();
        }
      });
    // The no-network retry view and the error retry view, found separately, both route to the same
    // onClickRetry.
    view = finder.findRequiredView(source, R.id.no_network_retry, "method 'onClickRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRetry();
        }
      });
    view = finder.findRequiredView(source, R.id.error_retry, "method 'onClickRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRetry();
        }
      });
    // onClickAddComment is the only handler here that receives the clicked view, passed on as p0.
    view = finder.findRequiredView(source, R.id.add_comment_send_image_view, "method 'onClickAddComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAddComment(
            p0
          );
        }
      });
  }

  /**
   * Clears each field bind stored so the fragment keeps no references to views after its view is
   * destroyed. It does not touch the click listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.loadingBarLayout = null;
    target.noNetworkLayout = null;
    target.errorLayout = null;
    target.itemNameTextView = null;
    target.conditionTextView = null;
    target.priceTextView = null;
    target.userImageView = null;
    target.mediaViewPager = null;
    target.locationTextView = null;
    target.locationImageView = null;
    target.soldBannerImageView = null;
    target.mainLayout = null;
    target.viewPagerIndicator = null;
    target.pagerLayout = null;
    target.commentTextView = null;
    target.commentMainLayout = null;
    target.commentProgressBar = null;
    target.sendCommentImageView = null;
    target.zoomModeBackground = null;
    target.zoomModeView = null;
    target.mainContainer = null;
    target.bottomBuffer = null;
    target.toolbar = null;
    target.likeButton = null;
    target.stickerLayout = null;
    target.stickerImage = null;
    target.stickerText = null;
    target.storyTextView = null;
    target.timeTextView = null;
    target.likeLayout = null;
    target.getLikeCountTextView = null;
    target.viewCounterTextView = null;
    target.userName = null;
    target.toolBarBackground = null;
    target.storyLayout = null;
    target.promoteButton = null;
    target.meLayout = null;
    target.userLayout = null;
    target.contactMeButton = null;
    target.toolBarShadow = null;
  }
}
