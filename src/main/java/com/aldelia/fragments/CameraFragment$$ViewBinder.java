/*
 * Fills CameraFragment's view fields from the inflated layout, hooks five buttons to its click
 * methods, and clears the fields again on unbind. bind runs from CameraFragment.onCreateView
 * through ButterKnife.bind and must finish before anything reads the fields; unbind runs from
 * onDestroyView. One local view variable is reused for every lookup, and each lookup is followed
 * at once by its cast or its listener.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

/**
 * Looks up each bound view by id in the inflated layout and wires the click handlers. A required
 * lookup throws when its id is missing, and the message names the field or method.
 */
public class CameraFragment$$ViewBinder<T extends CameraFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Required lookups stop binding with an exception at the first missing id, so any field after
   * that one stays unset; only the two strip scroll views are looked up as optional.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_texture_view, "field 'cameraPreview'");
    target.cameraPreview = finder.castView(view, R.id.camera_texture_view, "field 'cameraPreview'");
    view = finder.findRequiredView(source, R.id.camera_placeholder, "field 'cameraPlaceholder'");
    target.cameraPlaceholder = finder.castView(view, R.id.camera_placeholder, "field 'cameraPlaceholder'");
    view = finder.findRequiredView(source, R.id.camera_focus_image, "field 'focusImageView'");
    target.focusImageView = finder.castView(view, R.id.camera_focus_image, "field 'focusImageView'");
    view = finder.findRequiredView(source, R.id.upperCameraBarScrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.upperCameraBarScrollView, "field 'scrollView'");
    // Each orientation's layout has only one of the two strip scroll views; the other stays null.
    view = finder.findOptionalView(source, R.id.upperCameraBarScroll, null);
    // A missing optional view leaves its field null, which is why updateMediaList checks both
    // strip fields for null before using them.
    target.photosBarHorizontalScrollView = finder.castView(view, R.id.upperCameraBarScroll, "field 'photosBarHorizontalScrollView'");
    view = finder.findOptionalView(source, R.id.photoTakenScrollView, null);
    target.photosBarScrollView = finder.castView(view, R.id.photoTakenScrollView, "field 'photosBarScrollView'");
    view = finder.findRequiredView(source, R.id.camera_overlay_lower_layouts, "field 'lowerLayout'");
    target.lowerLayout = finder.castView(view, R.id.camera_overlay_lower_layouts, "field 'lowerLayout'");
    // The flash button's single lookup serves both its field and its click handler, so a missing
    // id is reported with both names.
    view = finder.findRequiredView(source, R.id.camera_bar_flash_button, "field 'flashButton' and method 'onClickCameraFlash'");
    target.flashButton = finder.castView(view, R.id.camera_bar_flash_button, "field 'flashButton'");
    // The debouncing listener keeps a quick double tap from running the handler twice, which for
    // the flash button would skip a mode.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCameraFlash();
        }
      });
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.Crop_image_view, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.Crop_image_view, "field 'cropImageView'");
    view = finder.findRequiredView(source, R.id.crop_layout, "field 'cropLayout'");
    target.cropLayout = finder.castView(view, R.id.crop_layout, "field 'cropLayout'");
    // The shutter, gallery, crop-no and crop-yes buttons get no field, only a listener, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.camera_bar_take_picture_button, "method 'onClickCameraButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCameraButton();
        }
      });
    view = finder.findRequiredView(source, R.id.camera_bar_search_button, "method 'onClickOpenGallery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickOpenGallery();
        }
      });
    view = finder.findRequiredView(source, R.id.crop_no_button, "method 'onClickNoButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickNoButton();
        }
      });
    view = finder.findRequiredView(source, R.id.crop_yes_button, "method 'onClickYesButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickYesButton();
        }
      });
  }

  /**
   * Only the eleven fields set in bind are nulled; the click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.cameraPreview = null;
    target.cameraPlaceholder = null;
    target.focusImageView = null;
    target.scrollView = null;
    target.photosBarHorizontalScrollView = null;
    target.photosBarScrollView = null;
    target.lowerLayout = null;
    target.flashButton = null;
    target.toolbar = null;
    target.cropImageView = null;
    target.cropLayout = null;
  }
}
