/*
 * Shows a list of markets with check boxes so the user can pick markets, starting with every
 * market selected. The constructor gives a copy of the list to the current ItemSecondHandBuilder
 * and keeps a second copy as the selection. getView checks each box from that selection and gives
 * the row layout a click listener. The listener toggles the box and adds or removes the market at
 * the position stored in the holder.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.aldelia.util.markets.BasicMarket;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MarketSelectorAdapter extends ArrayAdapter<BasicMarket> {

    private Context context;
    /**
     * The caller's list, which also backs the ArrayAdapter; click handling looks markets up in it
     * by position.
     */
    private List<BasicMarket> marketList;
    /**
     * An own copy, so toggling never changes the full list. It is returned directly by
     * getSelectedMarketList, so callers see later changes.
     */
    private List<BasicMarket> selectedMarketList;

    public MarketSelectorAdapter(Context c, List<BasicMarket> marketList) {
        super(c, R.layout.market_selector_item, marketList);
        this.marketList = marketList;
        context = c;
        // An empty list leaves the builder's markets as they were.
        if(!marketList.isEmpty())
            ItemSecondHandBuilder.getCurrentBuilder().setMarkets(new ArrayList<BasicMarket>(marketList));

        selectedMarketList = new ArrayList<>(marketList);

    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;

        if (v == null) {
            v = View.inflate(getContext(), R.layout.market_selector_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        BasicMarket market = getItem(position);
        if (market != null) {

            holder.title.setText(market.getTitle());
            // The checked state comes from the selection, not from the recycled view, so a reused
            // row shows its own market's state.
            holder.checkBox.setChecked(selectedMarketList.contains(market));
            holder.layout.setOnClickListener(new OnMarketItemClicked());
            holder.mPosition = position;
        }

        // 40 dp converted to pixels, used as both the width and the height of the icon request.
        int iconWidth = MiscUtil.convertDpToPixel(40);
        Picasso.with(context)
                .load(RemoteImage.url(market.getMarketIconURL(),
                        iconWidth,
                        iconWidth,
                        90,
                        0))
                .placeholder(R.drawable.ic_market_drawer_placeholder)
                .into(holder.icon);
        return v;
    }

    public List<BasicMarket> getMarketList() {
        return marketList;
    }

    public List<BasicMarket> getSelectedMarketList() {
        return selectedMarketList;
    }

    static class ViewHolder {
        @Bind(R.id.market_selector_title) public TextView title;
        @Bind(R.id.market_selector_check_box) public CheckBox checkBox;
        @Bind(R.id.market_selector_item_layout) public RelativeLayout layout;
        @Bind(R.id.market_selector_icon) public ImageView icon;

        public int mPosition;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Toggles the box and the selection together so they stay in step: a market already selected
     * is removed, and one not selected is added.
     */
    private class OnMarketItemClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ViewHolder vh = (ViewHolder) v.getTag();
            vh.checkBox.toggle();
            if (selectedMarketList.contains(marketList.get(vh.mPosition)))
                selectedMarketList.remove(marketList.get(vh.mPosition));
            else
                selectedMarketList.add(marketList.get(vh.mPosition));
        }
    }
}
