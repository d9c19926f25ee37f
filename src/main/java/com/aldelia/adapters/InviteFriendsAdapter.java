/*
 * Lists users in their sorted order, each with a checkbox, and records the checked ones as object
 * IDs in invitedUsers. getView recycles rows through ViewHolder tags and sets the name, the
 * picture, a background chosen by the row's place in the list, and the check state. The checkbox
 * listener finds its holder in the tag two parents up and flips that user's ID in or out of the
 * list. getInvitedUsersList exposes that live ID list.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.objects.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteFriendsAdapter extends BaseAdapter {

    private Context context;
    private List<User> users;
    /**
     * Stores IDs rather than User objects, so membership is decided by string equality on
     * getObjectId.
     */
    private List<String> invitedUsers;

    public InviteFriendsAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
        // Sorts the caller's list in place, so positions here and in the caller's list line up
        // after construction.
        Collections.sort(this.users);
        invitedUsers = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @Bind(R.id.friend_picture)
        public ImageView userImage;
        @Bind(R.id.freind_name)
        public TextView userName;
        @Bind(R.id.invite_friends_check_box)
        public CheckBox userCheckbox;
        @Bind(R.id.invite_friends_layout)
        public RelativeLayout layout;

        private int position;

        public ViewHolder(View view, int position) {
            this.position = position;
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        User user = users.get(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.invite_friends_item, null);
            viewHolder = new ViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.position = position;
        }

        viewHolder.userName.setText(user.getName());

        // The picture URL is requested at the image view's layout width and height.
        String url = user.profilePictureUrl(viewHolder.userImage.getLayoutParams().width,viewHolder.userImage.getLayoutParams().height,90,1);
        Picasso.with(context).load(url).placeholder(R.drawable.profile_placeholder).into(viewHolder.userImage);

        // A lone row gets the full frame. Otherwise the first row gets the upper frame, the last
        // gets the bottom frame and the rest get the middle one; with 3 users, row 0 is upper, row
        // 1 middle and row 2 bottom.
        if (users.size() == 1) {
            viewHolder.layout.setBackgroundResource(R.drawable.gray_frame);
        } else if (position == 0) {
            viewHolder.layout.setBackgroundResource(R.drawable.upper_gray_frame);
        } else if (position == users.size() - 1) {
            viewHolder.layout.setBackgroundResource(R.drawable.bottom_gray_frame);
        } else {
            viewHolder.layout.setBackgroundResource(R.drawable.gray_frame_white_solid);
        }

        viewHolder.userCheckbox.setOnClickListener(new OnUserCheckboxClicked());
        // The check state is taken from the ID list, so a recycled row shows this user's state
        // rather than the previous user's.
        viewHolder.userCheckbox.setChecked(invitedUsers.contains(user.getObjectId()));


        return convertView;
    }


    private class OnUserCheckboxClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Expects the checkbox's grandparent to be the row root that carries the holder tag.
            ViewHolder viewHolder = (ViewHolder) (((View)v.getParent().getParent()).getTag());
            // The box is set explicitly from list membership: an invited ID is removed and the box
            // forced off, and an uninvited one is added and the box forced on.
            if (invitedUsers.contains(users.get(viewHolder.position).getObjectId())) {
                invitedUsers.remove(users.get(viewHolder.position).getObjectId());
                viewHolder.userCheckbox.setChecked(false);
            } else {
                viewHolder.userCheckbox.setChecked(true);
                invitedUsers.add(users.get(viewHolder.position).getObjectId());
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getInvitedUsersList() {
        return invitedUsers;
    }

}
