/*
 * Binds ChooseSortingOrderDialog's hot-sales row and last separator to fields. It also connects
 * each of the five sorting rows to its click handler on the target through a debounced listener.
 * unbind clears just the two fields.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class ChooseSortingOrderDialog$$ViewBinder<T extends ChooseSortingOrderDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The hot-sales row is both stored and clickable, because the dialog hides it in some cases
    // and needs the reference to do so.
    view = finder.findRequiredView(source, R.id.change_sorting_order_hot_sales, "field 'hotLayout' and method 'onClickSortingHotSales'");
    target.hotLayout = finder.castView(view, R.id.change_sorting_order_hot_sales, "field 'hotLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortingHotSales();
      }
    });
    view = finder.findRequiredView(source, R.id.change_sorting_last_separator, "field 'lastSeparator'");
    // Assigned without castView because the field is declared as a plain View, so no cast is
    // needed.
    target.lastSeparator = view;
    // The other four rows are fetched only to attach listeners, so they have no fields and unbind
    // does not touch them.
    view = finder.findRequiredView(source, R.id.change_sorting_order_new_layout, "method 'onClickSortingOrderNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortingOrderNew();
      }
    });
    view = finder.findRequiredView(source, R.id.change_sorting_order_popular_layout, "method 'onClickSortingOrderPopular'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortingOrderPopular();
      }
    });
    view = finder.findRequiredView(source, R.id.change_sorting_order_high_to_low_layout, "method 'onClickSortingOrderHighPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortingOrderHighPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.change_sorting_order_low_to_high_layout, "method 'onClickSortingOrderLowPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortingOrderLowPrice();
      }
    });
  }

  /**
   * Only the two fields are nulled, and the listeners set in bind remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.hotLayout = null;
    target.lastSeparator = null;
  }
}
