/*
 * Binds the two help buttons to the dialog's fields and sends each click to its matching handler.
 * The clicks go through ButterKnife's DebouncingOnClickListener, which drops a second click
 * arriving before the first one's frame has passed, so a quick double tap runs the handler once.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class HomeHelpDialog$$ViewBinder<T extends com.aldelia.dialogs.HomeHelpDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The long description is only used in the error raised when the layout lacks the view.
    view = finder.findRequiredView(source, R.id.home_help_new_sale_button, "field 'newSaleButton' and method 'onClickNewSaleButton'");
    target.newSaleButton = finder.castView(view, R.id.home_help_new_sale_button, "field 'newSaleButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNewSaleButton();
        }
      });

    view = finder.findRequiredView(source, R.id.home_help_search_button, "field 'searchButton' and method 'onClickSearchButton'");
    target.searchButton = finder.castView(view, R.id.home_help_search_button, "field 'searchButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSearchButton();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay set on the views.
    target.newSaleButton = null;
    target.searchButton = null;
  }
}
