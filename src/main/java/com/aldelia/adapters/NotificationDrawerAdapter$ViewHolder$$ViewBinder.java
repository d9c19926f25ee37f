/*
 * Binds the four views of a notification row into a NotificationDrawerAdapter.ViewHolder by
 * resource ID: the picture, the type icon, the message text and the time label. unbind nulls the
 * same fields. Each lookup uses findRequiredView, so the inflated row layout must contain all four
 * IDs, and the quoted field name labels ButterKnife's error when one is missing.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class NotificationDrawerAdapter$ViewHolder$$ViewBinder<T extends NotificationDrawerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source, R.id.notification_item_image, "field 'image'");
        target.image = finder.castView(view, R.id.notification_item_image, "field 'image'");

        view = (View) finder.findRequiredView(source, R.id.notification_item_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.notification_item_icon, "field 'icon'");

        view = (View) finder.findRequiredView(source, R.id.notification_item_text, "field 'text'");
        target.text = finder.castView(view, R.id.notification_item_text, "field 'text'");

        view = (View) finder.findRequiredView(source, R.id.notification_item_time, "field 'time'");
        target.time = finder.castView(view, R.id.notification_item_time, "field 'time'");
    }

    @Override public void unbind(T target) {
        target.image = null;
        target.icon = null;
        target.text = null;
        target.time = null;
    }
}
