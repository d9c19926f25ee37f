/*
 * Connects a BasicTitleActionBar to its toolbar views. It stores the title text view in the target
 * and routes clicks on the back control to onClickMarketInfoBack.
 */
package com.aldelia.actionBar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class BasicTitleActionBar$$ViewBinder<T extends com.aldelia.actionBar.BasicTitleActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source.
    view = (View) finder.findRequiredView(source, R.id.action_bar_market_info_text_view, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.action_bar_market_info_text_view, "field 'titleTextView'");
    view = (View) finder.findRequiredView(source, R.id.action_bar_market_info_back, "method 'onClickMarketInfoBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickMarketInfoBack();
        }
      });
  }

  /**
   * Only the field is cleared; the back listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
  }
}
