/*
 * Shows a list of pending market-member requests as rows and forwards taps on them to a
 * caller-supplied listener. getView inflates or recycles a row, keeps a ViewHolder holding the
 * row's current position in the row's tag, fills in the user's name, address and picture, and
 * attaches four shared click listeners. Each listener goes from the tapped view to its direct
 * parent, reads that parent's tag to get the holder, and looks up the MarketMember at the holder's
 * position, so the position must be refreshed whenever a row is reused.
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
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PendingRequestsAdapter extends BaseAdapter {

    /**
     * Callbacks the hosting screen implements; the adapter only reports which request or user was
     * tapped and never changes the list itself.
     */
    public interface PendingReqeustListenr {
        public void onClickApproveRequest(MarketMember marketMember);

        public void onClickIgonreRequest(MarketMember marketMember);

        public void onClickMessageUser(User user);

        public void onClickGoToProfile(String userId);
    }

    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so it is read at the moment each row is
     * drawn or clicked.
     */
    List<MarketMember> requests;
    private final PendingReqeustListenr listener;

    /**
     * One instance serves every row; the row is found through the clicked view's direct parent, so
     * the button must sit directly inside the view that carries the ViewHolder tag, otherwise
     * getTag yields no holder.
     */
    private final View.OnClickListener approveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent()).getTag();
            listener.onClickApproveRequest(getItem(viewHolder.position));
        }
    };

    private final View.OnClickListener ignoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent()).getTag();
            listener.onClickIgonreRequest(getItem(viewHolder.position));
        }
    };

    private final View.OnClickListener messageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent()).getTag();
            listener.onClickMessageUser(getItem(viewHolder.position).getUser());
        }
    };

    private final View.OnClickListener goToProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent()).getTag();
            // Hands over only the object id of the request's user, not the User object.
            listener.onClickGoToProfile(getItem(viewHolder.position).getUser().getObjectId());
        }
    };

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public MarketMember getItem(int i) {
        return requests.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they change whenever the list order changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        MarketMember marketMember = requests.get(position);
        ViewHolder viewHolder;

        if (rowView == null) {
            rowView = View.inflate(context, R.layout.pending_request_item, null);

            // configure view holder
            viewHolder = new ViewHolder(rowView, position);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
            // A recycled row may have shown another request; overwriting the position keeps the
            // shared click listeners pointing at the item now displayed.
            viewHolder.position = position;
        }

        if (marketMember.getUser().getLastKnownAddress() != null) {
            viewHolder.requestLocation.setText(marketMember.getUser().getLastKnownAddress());
        } else {
            // An empty text is still set when no address is known, otherwise a recycled row would
            // keep the previous user's address.
            viewHolder.requestLocation.setText(new String());
        }
        viewHolder.userName.setText(marketMember.getUser().getName());
        // The requested picture size comes from the image view's layout params, read here before
        // the new data is measured.
        String url = marketMember
                .getUser()
                .profilePictureUrl(viewHolder.userImage.getLayoutParams().width,
                        viewHolder.userImage.getLayoutParams().height, 90, 1);
        // Picasso shows the placeholder until the download finishes and drops any earlier pending
        // load aimed at the same reused ImageView.
        Picasso.with(context).load(url).placeholder(R.drawable.profile_placeholder).into(viewHolder.userImage);

        // The same listener objects are reattached on every bind, which keeps a newly inflated row
        // wired as well as a reused one.
        viewHolder.approveButton.setOnClickListener(approveListener);
        viewHolder.igonreButton.setOnClickListener(ignoreListener);
        viewHolder.messageIcon.setOnClickListener(messageListener);
        viewHolder.usersLayout.setOnClickListener(goToProfile);

        return rowView;
    }

    public PendingRequestsAdapter(List<MarketMember> requests, PendingReqeustListenr listener, Context context) {
        super();
        this.requests = requests;
        this.listener = listener;
        this.context = context;
    }

    static class ViewHolder {
        @Bind(R.id.pending_request_user_image)
        ImageView userImage;
        @Bind(R.id.pending_request_user_name)
        TextView userName;
        @Bind(R.id.pending_request_location)
        TextView requestLocation;
        @Bind(R.id.approve_button)
        TextView approveButton;
        @Bind(R.id.igonre_button)
        TextView igonreButton;
        @Bind(R.id.message_pending_request)
        ImageView messageIcon;
        @Bind(R.id.pending_request_upper_layout)
        LinearLayout usersLayout;

        private int position;

        public ViewHolder(View view, int position) {
            this.position = position;
            // Fills the @Bind fields from the row view; a missing or wrongly typed view fails
            // here, at row creation.
            ButterKnife.bind(this, view);
        }

    }
}
