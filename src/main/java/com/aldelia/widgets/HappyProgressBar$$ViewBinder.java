/*
 * Fills HappyProgressBar's three annotated fields with views found by id in the source, and clears
 * them on unbind. It runs through ButterKnife.bind in the view's initView. findRequiredView fails
 * when an id is absent, so the inflated layout must contain all three.
 */
package com.aldelia.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class HappyProgressBar$$ViewBinder<T extends com.aldelia.widgets.HappyProgressBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused: each lookup is cast and stored in its field before the next lookup
    // replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.happy_progress_bar_arcs_image_view, "field 'arcsImageView'");
    target.arcsImageView = finder.castView(view, R.id.happy_progress_bar_arcs_image_view, "field 'arcsImageView'");
    view = finder.findRequiredView(source, R.id.happy_progress_bar_circle_image_view, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.happy_progress_bar_circle_image_view, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.happy_progress_bar_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.happy_progress_bar_main_layout, "field 'mainLayout'");
  }

  @Override
  public void unbind(T target) {
    target.arcsImageView = null;
    target.circleImageView = null;
    target.mainLayout = null;
  }
}
