/*
 * Finds each of the ten views a MyLikesAdapter.ViewHolder needs inside a row view, stores them in
 * the holder's fields, and clears them again on unbind. Each lookup uses findRequiredView, so if
 * the layout lacks any listed id, binding fails instead of leaving a null field. castView converts
 * each found view to the declared type of its field. The quoted field names are used only to
 * describe the field when such a failure is reported.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class MyLikesAdapter$ViewHolder$$ViewBinder<T extends MyLikesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines handles one field: first the view is found by id in source, then it is cast
   * to the field's type. For example, profile_item_picture becomes the ImageView itemImage and
   * profile_item_upper_layout becomes the RelativeLayout layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_item_upper_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.profile_item_upper_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.profile_item_picture, "field 'itemImage'");
    target.itemImage = finder.castView(view, R.id.profile_item_picture, "field 'itemImage'");
    view = finder.findRequiredView(source, R.id.profile_item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.profile_item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.profile_item_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.profile_item_price, "field 'itemPrice'");
    view = finder.findRequiredView(source, R.id.profile_item_description, "field 'itemDescription'");
    target.itemDescription = finder.castView(view, R.id.profile_item_description, "field 'itemDescription'");
    // The views icon and views count ids fill the fields named commentIcon and commentCount, and
    // the adapter writes the item's view count into commentCount.
    view = finder.findRequiredView(source, R.id.profile_item_views_icon, "field 'commentIcon'");
    target.commentIcon = finder.castView(view, R.id.profile_item_views_icon, "field 'commentIcon'");
    view = finder.findRequiredView(source, R.id.profile_item_views_count, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.profile_item_views_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.profile_item_inquire_promote, "field 'promoteButton'");
    target.promoteButton = finder.castView(view, R.id.profile_item_inquire_promote, "field 'promoteButton'");
    view = finder.findRequiredView(source, R.id.profile_item_edit, "field 'editButton'");
    target.editButton = finder.castView(view, R.id.profile_item_edit, "field 'editButton'");
    view = finder.findRequiredView(source, R.id.profile_item_sold_icon, "field 'soldIcon'");
    target.soldIcon = finder.castView(view, R.id.profile_item_sold_icon, "field 'soldIcon'");
  }

  /**
   * Nulls exactly the ten fields that bind set, so the holder keeps no references to the row's
   * views afterwards.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.itemImage = null;
    target.itemName = null;
    target.itemPrice = null;
    target.itemDescription = null;
    target.commentIcon = null;
    target.commentCount = null;
    target.promoteButton = null;
    target.editButton = null;
    target.soldIcon = null;
  }
}
