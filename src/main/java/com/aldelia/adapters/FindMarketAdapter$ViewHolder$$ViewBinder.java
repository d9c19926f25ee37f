/*
 * Fills a FindMarketAdapter.ViewHolder from a row view. bind finds each of the four required views
 * by id and casts it to its field type: the icon image, the name and member texts, and the row
 * layout. unbind sets those four fields back to null. Each lookup passes a field description that
 * names the view being bound.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class FindMarketAdapter$ViewHolder$$ViewBinder<T extends FindMarketAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_market_icon, "field 'marketIcon'");
    target.marketIcon = finder.castView(view, R.id.find_market_icon, "field 'marketIcon'");
    view = finder.findRequiredView(source, R.id.find_market_name, "field 'marketDesc'");
    target.marketDesc = finder.castView(view, R.id.find_market_name, "field 'marketDesc'");
    view = finder.findRequiredView(source, R.id.find_market_members, "field 'marketMembers'");
    target.marketMembers = finder.castView(view, R.id.find_market_members, "field 'marketMembers'");
    view = finder.findRequiredView(source, R.id.find_market_layout, "field 'findMarketLayout'");
    target.findMarketLayout = finder.castView(view, R.id.find_market_layout, "field 'findMarketLayout'");
  }

  @Override public void unbind(T target) {
    target.marketIcon = null;
    target.marketDesc = null;
    target.marketMembers = null;
    target.findMarketLayout = null;
  }
}
