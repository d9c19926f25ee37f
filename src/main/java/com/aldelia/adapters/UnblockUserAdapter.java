/*
 * Fills a list of blocked users, one row per entry, and routes each row's two tap targets to an
 * UnblockUsersListener. getView inflates a new row or reuses a recycled one. It keeps the row's
 * views and current position in a ViewHolder stored as the row's tag, and loads the avatar with
 * Picasso. Two click listeners are shared by all rows. They recover that holder from the tapped
 * view's parent, map its position back to a User through getItem, and call the listener.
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
import com.aldelia.database.objects.User;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of blocked users: tapping the avatar or name opens the profile, the button unblocks.
 */
public class UnblockUserAdapter extends BaseAdapter {

    /**
     * Implemented by whoever owns the list; each call receives the User at the tapped row's
     * position at tap time.
     */
    public interface UnblockUsersListener {
        public void userToUnblock(User user);

        public void goToProfile(User user);
    }

    private final Context context;
    private final List<User> users;
    private final UnblockUsersListener listener;

    /**
     * Shared by every row; the row (the button's parent) carries the ViewHolder with its position.
     */
    private final View.OnClickListener unblockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This relies on the button being a direct child of the tagged row root; a view nested
            // deeper would reach a parent without this holder as its tag.
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent()).getTag();
            listener.userToUnblock(getItem(viewHolder.position));
        }
    };

    private final View.OnClickListener profileListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same lookup as unblocking, so userLayout must also sit directly under the
            // tagged row root.
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent()).getTag();
            listener.goToProfile(getItem(viewHolder.position));
        }
    };

    /**
     * The list is kept as passed in, not copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public UnblockUserAdapter(List<User> users, UnblockUsersListener listener, Context context) {
        super();
        this.users = users;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays with a position and does not follow a
        // user when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        User user = users.get(position);
        ViewHolder viewHolder;

        if (rowView == null) {
            rowView = View.inflate(context, R.layout.unblock_user_item, null);
            viewHolder = new ViewHolder(rowView, position);
            // Stored as the tag so that a recycled row and both click listeners find this same
            // holder.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
            // Recycled rows keep their holder, so the shared listeners need the new position.
            viewHolder.position = position;
        }

        viewHolder.userName.setText(user.getName());
        // Requests a picture sized to the image view's layout-param width and height.
        String url = user.profilePictureUrl(viewHolder.userImage.getLayoutParams().width,
                viewHolder.userImage.getLayoutParams().height, 90, 1);
        // Picasso cancels any earlier request into this same ImageView, so a recycled row does not
        // later receive the previous user's avatar; the placeholder shows until the load ends.
        Picasso.with(context).load(url).placeholder(R.drawable.profile_placeholder).into(viewHolder.userImage);

        // The same two listener instances go on every row; they read the holder's position when
        // tapped, not when bound.
        viewHolder.unblockButton.setOnClickListener(unblockListener);
        viewHolder.userLayout.setOnClickListener(profileListener);

        return rowView;
    }

    static class ViewHolder {
        @Bind(R.id.unblock_user_image)
        ImageView userImage;
        @Bind(R.id.unblock_user_name)
        TextView userName;
        @Bind(R.id.unblock_user_button)
        TextView unblockButton;
        @Bind(R.id.unblock_user_layout)
        LinearLayout userLayout;

        /**
         * Rewritten each time a recycled row is bound, and read only by the click listeners.
         */
        private int position;

        public ViewHolder(View view, int position) {
            this.position = position;
            // Fills the four @Bind fields through the row's view binder, which fails if the
            // inflated row lacks any of those ids.
            ButterKnife.bind(this, view);
        }
    }
}
