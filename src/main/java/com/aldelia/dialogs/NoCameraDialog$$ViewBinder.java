/*
 * Sends the no-camera dialog's two button clicks to its handlers: the yes button to
 * onClickOpenGallery and the no button to onClickCancel. No views are kept in fields, so unbind
 * has nothing to clear.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class NoCameraDialog$$ViewBinder<T extends NoCameraDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this id, naming the handler in the message.
    view = finder.findRequiredView(source, R.id.no_camera_yes_button, "method 'onClickOpenGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenGallery();
      }
    });
    view = finder.findRequiredView(source, R.id.no_camera_no_button, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
