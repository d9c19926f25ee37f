/*
 * Lists markets, each row showing the market name, its member count and a remotely loaded icon,
 * and forwards taps to a FindMarketListenr. getView recycles rows via ViewHolder tags and keeps
 * the holder's position current. A single shared click listener reads a ViewHolder from the
 * clicked view's tag and turns its position back into a market with getItem.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.objects.Market;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FindMarketAdapter extends BaseAdapter {


    static class ViewHolder {
        @Bind(R.id.find_market_icon)
        public ImageView marketIcon;
        @Bind(R.id.find_market_name)
        public TextView marketDesc;
        @Bind(R.id.find_market_members)
        public TextView marketMembers;
        @Bind(R.id.find_market_layout)
        public LinearLayout findMarketLayout;

        /**
         * Rewritten in getView when a row is recycled, so it tracks the market currently shown.
         */
        private int position;

        public ViewHolder(View view, int position) {
            this.position = position;
            ButterKnife.bind(this, view);
        }
    }


    public interface FindMarketListenr {
        void onClickMarket(Market market);
    }

    private final FindMarketListenr listener;
    private final Context context;
    List<Market> markets;

    public FindMarketAdapter(Context context, List<Market> markets, FindMarketListenr listener) {
        this.context = context;
        this.listener = listener;
        this.markets = markets;
    }

    @Override
    public int getCount() {
        return markets.size();
    }

    @Override
    public Market getItem(int position) {
        return markets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Market market = markets.get(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.find_market_item, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        // Joins the count and the label with a space; for example, 12 members gives "12 " followed
        // by the members string.
        holder.marketMembers.setText(Integer.toString(market.getMemberCount()) + " " + context.getResources().getString(R.string.members));
        holder.marketDesc.setText(market.getName());
        // The icon is requested as a square, using 86 dp converted to pixels for both width and
        // height.
        int dimen = MiscUtil.convertDpToPixel(86);
        // The placeholder shows until Picasso finishes loading, and into replaces whatever image
        // the recycled row's view held.
        Picasso.with(context).load(RemoteImage.url(market.getIconURL(),dimen,dimen,90,1)).placeholder(R.drawable.profile_placeholder).into(holder.marketIcon);


        // One listener instance serves every row because it keeps no row state of its own.
        holder.findMarketLayout.setOnClickListener(onMarketClickedListener);

        return convertView;
    }

    private final View.OnClickListener onMarketClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the holder from the clicked view's tag and resolves the market through getItem
            // at the holder's position.
            ViewHolder vh = (ViewHolder) v.getTag();
            listener.onClickMarket(getItem(vh.position));
        }
    };
}
