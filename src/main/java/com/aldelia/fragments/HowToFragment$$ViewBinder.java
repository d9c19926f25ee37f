/*
 * Butter Knife view binder that wires HowToFragment's annotated fields and click handlers to views
 * in an inflated layout. bind looks up each view ID through the Finder, casts it to the field's
 * type and assigns it, then attaches click listeners to the two buttons that forward to the
 * fragment's handler methods. unbind clears the same nine fields once the fragment's view is gone.
 */
package com.aldelia.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class HowToFragment$$ViewBinder<T extends HowToFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and the Finder decides how to search it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the field from this description when the ID is
    // absent, so every view listed here must exist in the bound layout.
    view = (View) finder.findRequiredView(source, R.id.how_to_camera_layout, "field 'cameraLayout'");
    // castView reports the same description if the view has the wrong type, rather than failing
    // with a bare ClassCastException.
    target.cameraLayout = (LinearLayout) finder.castView(view, R.id.how_to_camera_layout, "field 'cameraLayout'");
    view = (View) finder.findRequiredView(source, R.id.how_to_story_layout, "field 'storyLayout'");
    target.storyLayout = (LinearLayout) finder.castView(view, R.id.how_to_story_layout, "field 'storyLayout'");
    view = (View) finder.findRequiredView(source, R.id.how_to_share_layout, "field 'shareLayout'");
    target.shareLayout = (LinearLayout) finder.castView(view, R.id.how_to_share_layout, "field 'shareLayout'");
    view = (View) finder.findRequiredView(source, R.id.how_to_logo_footer_text_view, "field 'logoFooterTextView'");
    target.logoFooterTextView = (TextView) finder.castView(view, R.id.how_to_logo_footer_text_view, "field 'logoFooterTextView'");
    view = (View) finder.findRequiredView(source, R.id.how_to_logo_header_text_view, "field 'logoHeaderTextView'");
    target.logoHeaderTextView = (TextView) finder.castView(view, R.id.how_to_logo_header_text_view, "field 'logoHeaderTextView'");
    view = (View) finder.findRequiredView(source, R.id.how_to_buttons_layout, "field 'buttonsLayout'");
    target.buttonsLayout = (LinearLayout) finder.castView(view, R.id.how_to_buttons_layout, "field 'buttonsLayout'");
    view = (View) finder.findRequiredView(source, R.id.how_to_camera_text_view, "field 'cameraTextView'");
    target.cameraTextView = (TextView) finder.castView(view, R.id.how_to_camera_text_view, "field 'cameraTextView'");
    view = (View) finder.findRequiredView(source, R.id.how_to_story_text_view, "field 'storyTextView'");
    target.storyTextView = (TextView) finder.castView(view, R.id.how_to_story_text_view, "field 'storyTextView'");
    view = (View) finder.findRequiredView(source, R.id.how_to_share_text_view, "field 'shareTextView'");
    target.shareTextView = (TextView) finder.castView(view, R.id.how_to_share_text_view, "field 'shareTextView'");
    // The buttons are not stored in fields; they are looked up only to attach listeners.
    view = (View) finder.findRequiredView(source, R.id.how_to_just_looking_button, "method 'onClickJustLookingButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickJustLookingButton(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.how_to_start_selling_button, "method 'onClickStartSellingButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickStartSellingButton(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the button views and keep a reference
   * to target.
   */
  @Override public void unbind(T target) {
    target.cameraLayout = null;
    target.storyLayout = null;
    target.shareLayout = null;
    target.logoFooterTextView = null;
    target.logoHeaderTextView = null;
    target.buttonsLayout = null;
    target.cameraTextView = null;
    target.storyTextView = null;
    target.shareTextView = null;
  }
}
