/*
 * Wires an AnonymousConversationAdapter.ViewHolderOffer to the views of an anonymous offer row.
 * bind looks up each of the twelve views by resource id through the Finder, which fails with the
 * quoted field name when a view is absent. It casts each view to the type of its holder field: the
 * contact email and phone views, the item layout, picture and name, the message text and time, and
 * the offer title and name. unbind sets all twelve fields back to null so the holder stops
 * referring to the row's views.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class AnonymousConversationAdapter$ViewHolderOffer$$ViewBinder<T extends AnonymousConversationAdapter.ViewHolderOffer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses the same id for finding and for casting, so any error message names the
    // holder field tied to that id.
    view = finder.findRequiredView(source, R.id.contact_info_email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.contact_info_email_text, "field 'emailText'");

    view = finder.findRequiredView(source, R.id.contact_info_email_icon, "field 'emailIcon'");
    target.emailIcon = finder.castView(view, R.id.contact_info_email_icon, "field 'emailIcon'");

    view = finder.findRequiredView(source, R.id.contact_info_phone_icon, "field 'phoneIcon'");
    target.phoneIcon = finder.castView(view, R.id.contact_info_phone_icon, "field 'phoneIcon'");

    view = finder.findRequiredView(source, R.id.contact_info_phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.contact_info_phone_text, "field 'phoneText'");

    view = finder.findRequiredView(source, R.id.conversation_item_about_inner_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.conversation_item_about_inner_layout, "field 'itemLayout'");

    view = finder.findRequiredView(source, R.id.contact_info_title, "field 'contactTitle'");
    target.contactTitle = finder.castView(view, R.id.contact_info_title, "field 'contactTitle'");

    view = finder.findRequiredView(source, R.id.conversation_item_time_text_view, "field 'time'");
    target.time = finder.castView(view, R.id.conversation_item_time_text_view, "field 'time'");

    view = finder.findRequiredView(source, R.id.conversation_item_message_text_view, "field 'text'");
    target.text = finder.castView(view, R.id.conversation_item_message_text_view, "field 'text'");

    view = finder.findRequiredView(source, R.id.anonymous_offer_title, "field 'title'");
    target.title = finder.castView(view, R.id.anonymous_offer_title, "field 'title'");

    view = finder.findRequiredView(source, R.id.anonymous_offer_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.anonymous_offer_name, "field 'titleName'");

    view = finder.findRequiredView(source, R.id.conversation_item_image_view, "field 'itemPicture'");
    target.itemPicture = finder.castView(view, R.id.conversation_item_image_view, "field 'itemPicture'");

    view = finder.findRequiredView(source, R.id.conversation_item_name_text_view, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.conversation_item_name_text_view, "field 'itemName'");
  }

  /**
   * Setting the fields to null drops the holder's references to the views it was bound to.
   */
  @Override
  public void unbind(T target) {
    target.emailText = null;
    target.emailIcon = null;
    target.phoneIcon = null;
    target.phoneText = null;
    target.itemLayout = null;
    target.contactTitle = null;
    target.time = null;
    target.text = null;
    target.title = null;
    target.titleName = null;
    target.itemPicture = null;
    target.itemName = null;
  }
}
