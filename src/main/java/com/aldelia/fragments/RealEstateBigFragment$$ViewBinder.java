/*
 * Binds the fragment's one required RecyclerView by id and clears the field on unbind. After
 * unbind, RealEstateBigFragment's getFeedState and setFeedState find the field null and do
 * nothing.
 */
package com.aldelia.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class RealEstateBigFragment$$ViewBinder<T extends RealEstateBigFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.real_estate_big_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.real_estate_big_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
