/*
 * Connects OngoingStoryDialog's two buttons to their fields and click handlers. bind finds each
 * view in the inflated source, assigns it to the target's field and attaches a debounced listener
 * that calls the matching method. unbind clears both fields so the target no longer refers to
 * views that have been destroyed.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class OngoingStoryDialog$$ViewBinder<T extends OngoingStoryDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted string names the field
    // and method in that error, so the dialog layout must contain both buttons.
    view = (View) finder.findRequiredView(source, R.id.ongoing_story_no_button, "field 'noButton' and method 'onClickCancel'");
    target.noButton = (Button) finder.castView(view, R.id.ongoing_story_no_button, "field 'noButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ongoing_story_yes_button, "field 'yesButton' and method 'onClickClearStory'");
    target.yesButton = (Button) finder.castView(view, R.id.ongoing_story_yes_button, "field 'yesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClearStory();
      }
    });
  }

  @Override public void unbind(T target) {
    target.noButton = null;
    target.yesButton = null;
  }
}
