/*
 * Butter Knife binder that finds the RecyclerView by its id in the bound view and assigns it to
 * the fragment's recyclerView field; unbind sets the field back to null.
 */
package com.aldelia.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class RealEstateSmallFragment$$ViewBinder<T extends RealEstateSmallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup fails with this field description when the layout has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.real_estate_small_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.real_estate_small_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
