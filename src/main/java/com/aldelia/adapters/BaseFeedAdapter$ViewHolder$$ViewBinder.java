/*
 * Binds the feed item holder's widget fields to views in an inflated feed item layout, and clears
 * them again. bind looks each id up with findRequiredView, which fails with the quoted field name
 * in its message when the layout lacks that view, then casts the view to the field's type with
 * castView. unbind nulls the same eleven fields, so a holder released this way no longer keeps
 * references to its views.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class BaseFeedAdapter$ViewHolder$$ViewBinder<T extends BaseFeedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view passed to ButterKnife.bind, here the root of one feed item; each field is
   * looked up under that root only.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_item_product_image, "field 'mProductImage'");
    target.mProductImage = finder.castView(view, R.id.feed_item_product_image, "field 'mProductImage'");
    view = finder.findRequiredView(source, R.id.feed_item_info_bar, "field 'mInfoBar'");
    target.mInfoBar = finder.castView(view, R.id.feed_item_info_bar, "field 'mInfoBar'");
    view = finder.findRequiredView(source, R.id.feed_item_sticker, "field 'mSticker'");
    target.mSticker = finder.castView(view, R.id.feed_item_sticker, "field 'mSticker'");
    view = finder.findRequiredView(source, R.id.feed_item_sticker_text, "field 'mStickerText'");
    target.mStickerText = finder.castView(view, R.id.feed_item_sticker_text, "field 'mStickerText'");
    view = finder.findRequiredView(source, R.id.feed_item_sticker_image, "field 'mStickerImage'");
    target.mStickerImage = finder.castView(view, R.id.feed_item_sticker_image, "field 'mStickerImage'");
    view = finder.findRequiredView(source, R.id.feed_item_front_view, "field 'frontView'");
    // frontView is declared as a plain View, so the found view is stored without a castView step.
    target.frontView = view;
    view = finder.findRequiredView(source, R.id.feed_item_price, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.feed_item_price, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.feed_item_comments_count, "field 'commentsCountTextView'");
    target.commentsCountTextView = finder.castView(view, R.id.feed_item_comments_count, "field 'commentsCountTextView'");
    view = finder.findRequiredView(source, R.id.feed_item_comments_icon, "field 'commentsIconImageView'");
    target.commentsIconImageView = finder.castView(view, R.id.feed_item_comments_icon, "field 'commentsIconImageView'");
    view = finder.findRequiredView(source, R.id.feed_item_social_sticker, "field 'socialSticker'");
    target.socialSticker = finder.castView(view, R.id.feed_item_social_sticker, "field 'socialSticker'");
    view = finder.findRequiredView(source, R.id.feed_item_more_options, "field 'moreOptions'");
    target.moreOptions = finder.castView(view, R.id.feed_item_more_options, "field 'moreOptions'");
  }

  /**
   * Drops only the field references; the views themselves and any listeners set on them are not
   * touched.
   */
  @Override public void unbind(T target) {
    target.mProductImage = null;
    target.mInfoBar = null;
    target.mSticker = null;
    target.mStickerText = null;
    target.mStickerImage = null;
    target.frontView = null;
    target.priceTextView = null;
    target.commentsCountTextView = null;
    target.commentsIconImageView = null;
    target.socialSticker = null;
    target.moreOptions = null;
  }
}
