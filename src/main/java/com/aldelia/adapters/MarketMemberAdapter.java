/*
 * Feeds a list of market members to a list view, one row per member showing a name, a profile
 * picture and an options icon. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag and records the row's current position in it. One shared click listener on every
 * options icon reads that position back from the holder. It passes the matching member and the
 * clicked view to the MarketMemberListener given at construction.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.objects.MarketMember;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketMemberAdapter extends BaseAdapter {

        static class ViewHolder {
            @Bind(R.id.member_picture) ImageView userImage;
            @Bind(R.id.member_user_name) TextView userName;
            @Bind(R.id.member_more_options) ImageView memberOptions;
            @Bind(R.id.member_layout) RelativeLayout layout;


            private int position;

            public ViewHolder(View v, int pos) {
                this.position = pos;
                ButterKnife.bind(this, v);
            }
        }

        public interface MarketMemberListener {
            void onClickMarketMemberOptions(MarketMember member, View v);
        }

        private final MarketMemberListener listener;
        private final Context context;

        /**
         * Kept as the caller's own list; the adapter never copies or changes it.
         */
        List<MarketMember> members;

        public MarketMemberAdapter(List<MarketMember> data, MarketMemberListener l, Context context) {
            members = data;
            listener = l;
            this.context = context;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public MarketMember getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id follows the row's place in the list, not
            // the member.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MarketMember marketMember = members.get(position);

            ViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.member_item, null);
                holder = new ViewHolder(convertView, position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row may have shown another member, so the stored position must follow
                // the new one or the options click would report the wrong member.
                holder.position = position;
            }

            // bind data to view
            holder.userName.setText(marketMember.getUser().getName());

            // Requests the picture sized to the image view's width and height from its layout
            // params, with a placeholder while it loads.
            String userPicUrl = marketMember.getUser().profilePictureUrl(holder.userImage.getLayoutParams().width,
                    holder.userImage.getLayoutParams().height, 90, 1);
            Picasso.with(context)
                    .load(userPicUrl)
                    .placeholder(R.drawable.profile_placeholder)
                    .into(holder.userImage);


            holder.memberOptions.setOnClickListener(memberOptionsListener);

            // Position 0 gets the top frame, the last position the bottom frame, and all others
            // the middle one. A one-member list takes the first branch, so its only row gets the
            // top frame.
            if (position == 0) { // first
                holder.layout.setBackgroundResource(R.drawable.upper_gray_frame);
            } else if (position == members.size() - 1) { // last
                holder.layout.setBackgroundResource(R.drawable.bottom_gray_frame);
            } else { // mid
                holder.layout.setBackgroundResource(R.drawable.gray_frame_white_solid);
            }
            return convertView;
        }

        /**
         * One listener instance serves every row. It takes the holder from the tag of the clicked
         * icon's parent view, so the icon must sit directly inside the view that getView tagged.
         */
        private final View.OnClickListener memberOptionsListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ViewHolder holder = (ViewHolder) ((View) v.getParent()).getTag();

                listener.onClickMarketMemberOptions(getItem(holder.position), v);
            }
        };
    }
