/*
 * Finds the splash fragment's image view by id in an inflated layout and stores it in the
 * fragment's animationView field, then sets that field back to null on unbind so the fragment
 * stops holding the view after its layout is torn down.
 */
package com.aldelia.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_image_view, "field 'animationView'");
    target.animationView = finder.castView(view, R.id.splash_image_view, "field 'animationView'");
  }

  @Override public void unbind(T target) {
    target.animationView = null;
  }
}
