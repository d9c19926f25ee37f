/*
 * Connects a PreviewPictureFragment to the views of its inflated layout. bind looks each view up
 * by id, casts it to the field's type and stores it, then wires two buttons to the fragment's
 * click handlers. unbind later drops the stored view references.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

/**
 * A {@link butterknife.ButterKnife.ViewBinder view binder} for
 * {@link com.aldelia.fragments.PreviewPictureFragment}.
 */
public class PreviewPictureFragment$$ViewBinder<T extends PreviewPictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_image_view, "field 'previewView'");
    target.previewView = finder.castView(view, R.id.preview_image_view, "field 'previewView'");
    view = finder.findRequiredView(source, R.id.upperCameraBarScrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.upperCameraBarScrollView, "field 'scrollView'");
    // The two scroll containers are looked up as optional, so a layout without either id leaves
    // that field null instead of failing. The fragment null-checks both before using them.
    view = finder.findOptionalView(source, R.id.upperCameraBarScroll, null);
    target.scroll = finder.castView(view, R.id.upperCameraBarScroll, "field 'scroll'");
    view = finder.findOptionalView(source, R.id.previewPhotosTakenScrollView, null);
    target.previewPhotosTakenScrollView = finder.castView(view, R.id.previewPhotosTakenScrollView, "field 'previewPhotosTakenScrollView'");
    view = finder.findRequiredView(source, R.id.preview_image_view_lower_layout, "field 'lowerLayout'");
    target.lowerLayout = finder.castView(view, R.id.preview_image_view_lower_layout, "field 'lowerLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap runs the handler once.
    view = finder.findRequiredView(source, R.id.edit_picture_delete, "method 'onClickDeletePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDeletePicture(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_picture_add_another, "method 'onClickAddPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddPicture(p0);
      }
    });
  }

  /**
   * Clears the six view fields so the fragment keeps no views after its view is destroyed. The
   * click listeners are left on the buttons.
   */
  @Override public void unbind(T target) {
    target.previewView = null;
    target.scrollView = null;
    target.scroll = null;
    target.previewPhotosTakenScrollView = null;
    target.lowerLayout = null;
    target.toolbar = null;
  }
}
