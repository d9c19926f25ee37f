/*
 * Looks up the ten views that a profile item row's ViewHolder needs, each by its resource id
 * within the given source, and stores them in the matching holder fields; unbind resets all ten to
 * null. The holder's constructor calls ButterKnife.bind, which reaches bind here, so a freshly
 * built holder has all ten fields set.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class ProfileItemAdapter$ViewHolder$$ViewBinder<T extends ProfileItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws, naming the quoted field, if the id is not in the inflated
    // layout, and castView throws if the view found is not of the field's declared type, for
    // example anything other than a RelativeLayout for layout here.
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
    // The views_icon and views_count ids fill the fields named commentIcon and commentCount; the
    // adapter writes the item's view count into the latter.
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

  @Override public void unbind(T target) {
    // After unbind the holder no longer refers to any row view.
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
