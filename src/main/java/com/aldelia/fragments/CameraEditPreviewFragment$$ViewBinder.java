/*
 * Looks up the fragment's views in a source by resource id, casts them to the field types and
 * assigns them; unbind sets the same seven fields back to null so the fragment stops holding the
 * views. Required lookups fail through the finder when the id is absent, while the two scroll
 * containers use optional lookups, so a layout without them leaves those fields null.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class CameraEditPreviewFragment$$ViewBinder<T extends CameraEditPreviewFragment> implements ButterKnife.ViewBinder<T> {
   public CameraEditPreviewFragment$$ViewBinder() {
   }

   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // The string argument names the field in the failure message raised when the view is missing
      // or has the wrong type.
      View view = (View)finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
      target.loadingBarLayout = (RelativeLayout)finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
      view = (View)finder.findRequiredView(source, R.id.preview_image_view, "field 'previewImageView'");
      target.previewImageView = (ImageView)finder.castView(view, R.id.preview_image_view, "field 'previewImageView'");
      view = (View)finder.findRequiredView(source, R.id.upperCameraBarScrollView, "field 'scrollView'");
      target.scrollView = (LinearLayout)finder.castView(view, R.id.upperCameraBarScrollView, "field 'scrollView'");
      // A null description marks the lookup as optional; when the layout lacks this id, castView
      // receives null and the field stays null, which updateMediaList checks for.
      view = (View)finder.findOptionalView(source, R.id.upperCameraBarScroll, (String)null);
      target.scroll = (HorizontalScrollView)finder.castView(view, R.id.upperCameraBarScroll, "field 'scroll'");
      view = (View)finder.findOptionalView(source, R.id.previewPhotosTakenScrollView, (String)null);
      target.previewPhotosTakenScrollView = (ScrollView)finder.castView(view, R.id.previewPhotosTakenScrollView, "field 'previewPhotosTakenScrollView'");
      view = (View)finder.findRequiredView(source, R.id.preview_image_view_lower_layout, "field 'lowerLayout'");
      target.lowerLayout = (LinearLayout)finder.castView(view, R.id.preview_image_view_lower_layout, "field 'lowerLayout'");
      view = (View)finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
      target.toolbar = (Toolbar)finder.castView(view, R.id.tool_bar, "field 'toolbar'");
   }

   public void unbind(T target) {
      target.loadingBarLayout = null;
      target.previewImageView = null;
      target.scrollView = null;
      target.scroll = null;
      target.previewPhotosTakenScrollView = null;
      target.lowerLayout = null;
      target.toolbar = null;
   }
}
