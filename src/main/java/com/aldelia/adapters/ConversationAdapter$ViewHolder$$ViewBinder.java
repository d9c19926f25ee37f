/*
 * Wires the eight views of a conversation row, from the sender picture to the upper name label,
 * into a ConversationAdapter.ViewHolder. bind finds each required id in the source and, for typed
 * fields, casts it to the field's type before storing it. unbind nulls every field so the holder
 * releases the row's views. The same binder serves both the left-hand and right-hand row layouts,
 * so both must contain all of these ids.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class ConversationAdapter$ViewHolder$$ViewBinder<T extends ConversationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conversation_item_sender_image_view, "field 'senderImage'");
    target.senderImage = finder.castView(view, R.id.conversation_item_sender_image_view, "field 'senderImage'");
    view = finder.findRequiredView(source, R.id.conversation_item_image_view, "field 'productImage'");
    target.productImage = finder.castView(view, R.id.conversation_item_image_view, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.conversation_item_name_text_view, "field 'productName'");
    target.productName = finder.castView(view, R.id.conversation_item_name_text_view, "field 'productName'");
    view = finder.findRequiredView(source, R.id.conversation_item_message_text_view, "field 'text'");
    target.text = finder.castView(view, R.id.conversation_item_message_text_view, "field 'text'");
    view = finder.findRequiredView(source, R.id.conversation_item_time_text_view, "field 'time'");
    target.time = finder.castView(view, R.id.conversation_item_time_text_view, "field 'time'");
    view = finder.findRequiredView(source, R.id.conversation_item_about_inner_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.conversation_item_about_inner_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.conversation_item_separator, "field 'itemSeparator'");
    // The separator field is a plain View, so the found view is stored without a cast.
    target.itemSeparator = view;
    view = finder.findRequiredView(source, R.id.conversation_upper_name, "field 'upperName'");
    target.upperName = finder.castView(view, R.id.conversation_upper_name, "field 'upperName'");
  }

  /**
   * Clears exactly the fields set in bind.
   */
  @Override public void unbind(T target) {
    target.senderImage = null;
    target.productImage = null;
    target.productName = null;
    target.text = null;
    target.time = null;
    target.itemLayout = null;
    target.itemSeparator = null;
    target.upperName = null;
  }
}
