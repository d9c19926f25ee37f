/*
 * Connects the views of one real estate row layout to the matching fields of a
 * RealEstateAdapter.ViewHolder, and clears them again. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it. unbind sets the same twelve fields back to
 * null. Every lookup is optional, so one holder class can serve row layouts that contain only some
 * of these views.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class RealEstateAdapter$ViewHolder$$ViewBinder<T extends RealEstateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source, which is the holder's root view when bind is
   * called from the ViewHolder constructor. The quoted field description identifies the field if a
   * view turns out to have the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Passing null as the description means a missing id yields a null view instead of an error.
    // castView then stores null, which matches the @Nullable fields of the holder.
    view = finder.findOptionalView(source, R.id.real_estate_layout, null);
    target.itemLayout = finder.castView(view, R.id.real_estate_layout, "field 'itemLayout'");
    view = finder.findOptionalView(source, R.id.big_real_estate_comments_icon, null);
    target.realEstateCommentsImageView = finder.castView(view, R.id.big_real_estate_comments_icon, "field 'realEstateCommentsImageView'");
    view = finder.findOptionalView(source, R.id.big_real_estate_comments_count, null);
    target.realEstateCommentsTextView = finder.castView(view, R.id.big_real_estate_comments_count, "field 'realEstateCommentsTextView'");
    view = finder.findOptionalView(source, R.id.big_real_estate_like_icon, null);
    target.realEstateLikeImageView = finder.castView(view, R.id.big_real_estate_like_icon, "field 'realEstateLikeImageView'");
    view = finder.findOptionalView(source, R.id.big_real_estate_like_count, null);
    target.realEstateLikeTextView = finder.castView(view, R.id.big_real_estate_like_count, "field 'realEstateLikeTextView'");
    view = finder.findOptionalView(source, R.id.real_estate_more_options, null);
    target.realEstateMoreOptions = finder.castView(view, R.id.real_estate_more_options, "field 'realEstateMoreOptions'");
    view = finder.findOptionalView(source, R.id.real_estate_item_picture, null);
    target.picture = finder.castView(view, R.id.real_estate_item_picture, "field 'picture'");
    view = finder.findOptionalView(source, R.id.real_estate_price, null);
    target.price = finder.castView(view, R.id.real_estate_price, "field 'price'");
    view = finder.findOptionalView(source, R.id.real_estate_location, null);
    target.location = finder.castView(view, R.id.real_estate_location, "field 'location'");
    view = finder.findOptionalView(source, R.id.real_estate_realtor_icon, null);
    target.realtorIcon = finder.castView(view, R.id.real_estate_realtor_icon, "field 'realtorIcon'");
    view = finder.findOptionalView(source, R.id.real_estate_realtor_title, null);
    target.realtorText = finder.castView(view, R.id.real_estate_realtor_title, "field 'realtorText'");
    view = finder.findOptionalView(source, R.id.real_estate_info, null);
    target.info = finder.castView(view, R.id.real_estate_info, "field 'info'");
  }

  /**
   * Clears every field that bind set, leaving the holder with no view references, as it was before
   * binding.
   */
  @Override public void unbind(T target) {
    target.itemLayout = null;
    target.realEstateCommentsImageView = null;
    target.realEstateCommentsTextView = null;
    target.realEstateLikeImageView = null;
    target.realEstateLikeTextView = null;
    target.realEstateMoreOptions = null;
    target.picture = null;
    target.price = null;
    target.location = null;
    target.realtorIcon = null;
    target.realtorText = null;
    target.info = null;
  }
}
