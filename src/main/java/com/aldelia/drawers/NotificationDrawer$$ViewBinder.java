/*
 * Looks up five required views by id in a source and assigns them to a NotificationDrawer's root
 * layout, list, empty-state layout, empty-state title and progress bar fields. A missing id makes
 * findRequiredView fail with the field name in its message. unbind clears all five fields, so the
 * drawer no longer holds the views.
 */
package com.aldelia.drawers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class NotificationDrawer$$ViewBinder<T extends NotificationDrawer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.notification_drawer_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.notification_drawer_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.notification_drawer_list, "field 'list'");
    target.list = finder.castView(view, R.id.notification_drawer_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.no_notification_layout, "field 'noNotificationLayout'");
    target.noNotificationLayout = finder.castView(view, R.id.no_notification_layout, "field 'noNotificationLayout'");
    view = finder.findRequiredView(source, R.id.no_notification_title, "field 'noNotificationTitle'");
    target.noNotificationTitle = finder.castView(view, R.id.no_notification_title, "field 'noNotificationTitle'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.list = null;
    target.noNotificationLayout = null;
    target.noNotificationTitle = null;
    target.progressBar = null;
  }
}
