/*
 * Connects a NoMarketsFragment to the views of its layout: bind() finds and casts each view by id
 * into its field and makes the contact button call onClickContactUs() through a debouncing
 * listener. unbind() clears the four view fields again. A missing id makes binding fail.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class NoMarketsFragment$$ViewBinder<T extends NoMarketsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_markets_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.no_markets_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.no_markets_title, "field 'noMarketsTitle'");
    target.noMarketsTitle = finder.castView(view, R.id.no_markets_title, "field 'noMarketsTitle'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.buffer, "field 'buffer'");
    // buffer is a plain View field, so the found view is assigned without a cast.
    target.buffer = view;
    view = finder.findRequiredView(source, R.id.no_markets_contact_us, "method 'onClickContactUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClickContactUs();
        }
      });
  }

  /**
   * The contact listener stays on its view; only field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.noMarketsTitle = null;
    target.toolbar = null;
    target.buffer = null;
  }
}
