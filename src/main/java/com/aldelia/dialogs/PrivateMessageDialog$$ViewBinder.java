/*
 * Attaches PrivateMessageDialog's seven views to its fields. bind finds each id in the source,
 * casts the view to the field's type and stores it. The recipient image and the no and yes buttons
 * also get debounced listeners that call onRecipientImageClicked, onNoButtonClicked and
 * onYesButtonClicked. unbind nulls every field, so the dialog does not keep views from a hierarchy
 * that has been torn down.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class PrivateMessageDialog$$ViewBinder<T extends PrivateMessageDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, and the quoted string names the
    // field and method in that error.
    view = (View) finder.findRequiredView(source, R.id.private_message_recipient_image, "field 'profileImageView' and method 'onRecipientImageClicked'");
    target.profileImageView = (ImageView) finder.castView(view, R.id.private_message_recipient_image, "field 'profileImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRecipientImageClicked();
      }
    });
    // The name, text and call views are bound as fields only, with no listener here.
    view = (View) finder.findRequiredView(source, R.id.private_message_recipient_name, "field 'recipientNameTextView'");
    target.recipientNameTextView = (TextView) finder.castView(view, R.id.private_message_recipient_name, "field 'recipientNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.private_message_edit_text, "field 'textView'");
    target.textView = (EditText) finder.castView(view, R.id.private_message_edit_text, "field 'textView'");
    view = (View) finder.findRequiredView(source, R.id.message_popup_no_button, "field 'noButton' and method 'onNoButtonClicked'");
    target.noButton = (Button) finder.castView(view, R.id.message_popup_no_button, "field 'noButton'");
    // Debouncing ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoButtonClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.message_popup_yes_button, "field 'yesButton' and method 'onYesButtonClicked'");
    target.yesButton = (Button) finder.castView(view, R.id.message_popup_yes_button, "field 'yesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYesButtonClicked();
      }
    });
    // callLayout gets no click handler here; PrivateMessageDialog adds one itself, and only when a
    // phone number was supplied.
    view = (View) finder.findRequiredView(source, R.id.message_popup_call_button, "field 'callLayout'");
    target.callLayout = (LinearLayout) finder.castView(view, R.id.message_popup_call_button, "field 'callLayout'");
    view = (View) finder.findRequiredView(source, R.id.message_popup_call_text_view, "field 'callTextView'");
    target.callTextView = (TextView) finder.castView(view, R.id.message_popup_call_text_view, "field 'callTextView'");
  }

  @Override public void unbind(T target) {
    target.profileImageView = null;
    target.recipientNameTextView = null;
    target.textView = null;
    target.noButton = null;
    target.yesButton = null;
    target.callLayout = null;
    target.callTextView = null;
  }
}
