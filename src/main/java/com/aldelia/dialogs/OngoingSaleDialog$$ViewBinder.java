/*
 * Binds the ongoing-sale dialog's two buttons into its noButton and yesButton fields and routes
 * their clicks: no to onClickStartNewSale, yes to onClickContinueSelling. Both lookups throw if
 * the layout lacks the id, and unbind nulls both fields.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class OngoingSaleDialog$$ViewBinder<T extends OngoingSaleDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ongoing_sale_no_button, "field 'noButton' and method 'onClickStartNewSale'");
    target.noButton = finder.<Button>castView(view, R.id.ongoing_sale_no_button, "field 'noButton'");
    // The debouncing listener ignores a repeat click until its posted re-enable runs, so a fast
    // double tap cannot cancel and post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartNewSale();
      }
    });
    view = finder.findRequiredView(source, R.id.ongoing_sale_yes_button, "field 'yesButton' and method 'onClickContinueSelling'");
    target.yesButton = finder.<Button>castView(view, R.id.ongoing_sale_yes_button, "field 'yesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinueSelling();
      }
    });
  }

  @Override public void unbind(T target) {
    target.noButton = null;
    target.yesButton = null;
  }
}
