/*
 * Binds the never, later and rate buttons to the dialog's fields, one after another. Each gets a
 * DebouncingOnClickListener that calls the dialog's handler of the matching name, so a rapid
 * double tap reaches the handler once. If a view is missing from the layout, findRequiredView
 * fails with its quoted description, and the buttons after it are not bound.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class RateUsDialog$$ViewBinder<T extends com.aldelia.dialogs.RateUsDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rate_us_never_button, "field 'neverButton' and method 'onClickNever'");
    target.neverButton = finder.castView(view, R.id.rate_us_never_button, "field 'neverButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNever();
        }
      });

    view = finder.findRequiredView(source, R.id.rate_us_later_button, "field 'laterButton' and method 'onClickLater'");
    target.laterButton = finder.castView(view, R.id.rate_us_later_button, "field 'laterButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLater();
        }
      });

    view = finder.findRequiredView(source, R.id.rate_us_rate_button, "field 'rateButton' and method 'onClickRate'");
    target.rateButton = finder.castView(view, R.id.rate_us_rate_button, "field 'rateButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRate();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the listeners on the views, and those listeners still reach the
    // dialog through target.
    target.neverButton = null;
    target.laterButton = null;
    target.rateButton = null;
  }
}
