/*
 * Looks up each of the seven views that the pending-request row ViewHolder needs, by resource id
 * inside the given source, and assigns it to the matching holder field; unbind later sets the same
 * seven fields back to null. The holder's constructor calls ButterKnife.bind, which reaches bind
 * here, so a newly built holder has every field filled or binding has already failed.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class PendingRequestsAdapter$ViewHolder$$ViewBinder<T extends PendingRequestsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is not in the inflated layout,
    // and castView throws if the view found is not of the field's declared type, so a layout
    // change that drops or retypes one of these views fails here when the row is created.
    view = finder.findRequiredView(source, R.id.pending_request_user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.pending_request_user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.pending_request_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.pending_request_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.pending_request_location, "field 'requestLocation'");
    target.requestLocation = finder.castView(view, R.id.pending_request_location, "field 'requestLocation'");
    view = finder.findRequiredView(source, R.id.approve_button, "field 'approveButton'");
    target.approveButton = finder.castView(view, R.id.approve_button, "field 'approveButton'");
    view = finder.findRequiredView(source, R.id.igonre_button, "field 'igonreButton'");
    target.igonreButton = finder.castView(view, R.id.igonre_button, "field 'igonreButton'");
    view = finder.findRequiredView(source, R.id.pending_request_upper_layout, "field 'usersLayout'");
    target.usersLayout = finder.castView(view, R.id.pending_request_upper_layout, "field 'usersLayout'");
    view = finder.findRequiredView(source, R.id.message_pending_request, "field 'messageIcon'");
    target.messageIcon = finder.castView(view, R.id.message_pending_request, "field 'messageIcon'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.userImage = null;
    target.userName = null;
    target.requestLocation = null;
    target.approveButton = null;
    target.igonreButton = null;
    target.usersLayout = null;
    target.messageIcon = null;
  }
}
