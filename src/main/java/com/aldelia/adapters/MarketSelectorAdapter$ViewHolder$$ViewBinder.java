/*
 * Binds the title, check box, row layout and icon of a market selector row into a
 * MarketSelectorAdapter.ViewHolder, and clears those four fields on unbind.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class MarketSelectorAdapter$ViewHolder$$ViewBinder<T extends MarketSelectorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and must exist. A missing id fails with the quoted
   * field name, and a view of the wrong type fails at the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.market_selector_title, "field 'title'");
    target.title = finder.castView(view, R.id.market_selector_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.market_selector_check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.market_selector_check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.market_selector_item_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.market_selector_item_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.market_selector_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.market_selector_icon, "field 'icon'");
  }

  /**
   * Nulling the fields lets the holder outlive its row without holding on to its views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.checkBox = null;
    target.layout = null;
    target.icon = null;
  }
}
