/*
 * Lists one user's items as profile rows and sends taps back through a ProfileItemListener.
 * getView reuses or inflates a row, stores a ViewHolder with the current position in the row's
 * tag, and fills in the title or real-estate summary, price, story or address, view count and sold
 * marker. Whether a row offers edit and promote or only inquire depends on the isMe flag given at
 * construction. The click listeners are shared by all rows and reach the tagged row view by
 * climbing a fixed number of parents from the tapped view, so those counts are tied to the row
 * layout's nesting.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyApp;
import com.aldelia.database.models.SecondHandStatus;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.squareup.picasso.Picasso;

public class ProfileItemAdapter extends BaseFeedAdapter {

    private final Context context;

    public interface ProfileItemListener extends BaseFeedAdapter.FeedAdapterListener {
        public void onClickInquire(Item item);

        public void onClickPromote(Item item);

        public void onClickEditItem(Item item);
    }

    private final ProfileItemListener listener;
    private User user;
    private boolean isMe;
    /**
     * Loaded once in the constructor and applied to the name, price and both buttons on every
     * bind.
     */
    Typeface robotoMedium;

    private final View.OnClickListener itemInquireListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The promote and edit buttons sit three levels under the tagged row view, while the
            // upper layout used by itemViewListener sits two levels under it; changing the row
            // layout's nesting means changing these counts.
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent().getParent().getParent()).getTag();
            listener.onClickInquire(getItem(viewHolder.position));
        }
    };

    private final View.OnClickListener itemViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent().getParent()).getTag();
            Item item = getItem(viewHolder.position);
            // An item linked to a real-estate record opens as ForRentRealEstate with that record's
            // object id; any other item opens as SecondHand with its own object id, and the item
            // itself is passed in both cases.
            if (item.getItemRealEstate() != null) {
                listener.itemClicked(HappyActivity.SellingType.ForRentRealEstate, item.getItemRealEstate().getObjectId(),
                        item);
            } else {
                listener.itemClicked(HappyActivity.SellingType.SecondHand, item.getObjectId(), item);
            }
        }
    };

    private final View.OnClickListener itemPromoteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent().getParent().getParent()).getTag();
            listener.onClickPromote(getItem(viewHolder.position));
        }
    };

    private final View.OnClickListener itemEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) ((View) v.getParent().getParent().getParent()).getTag();
            listener.onClickEditItem(getItem(viewHolder.position));
        }
    };

    /**
     * items is inherited from BaseFeedAdapter, so the count and lookups reflect whatever that list
     * holds at call time.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        ItemRealEstate itemRealEstate = item.getItemRealEstate();
        ViewHolder viewHolder;
        View rowView = convertView;

        if (rowView == null) {
            rowView = View.inflate(context, R.layout.profile_item, null);

            // configure view holder
            viewHolder = new ViewHolder(rowView, position);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
            viewHolder.position = position;
        }

        if (itemRealEstate != null) {
            // Real-estate items show the info string from their real-estate record instead of a
            // title, and further down their full address instead of the story.
            viewHolder.itemName.setText(itemRealEstate.createInfoString());
        } else {
            viewHolder.itemName.setText(item.getTitle());
        }
        MiscUtil.setTypeFace(viewHolder.itemName, robotoMedium);

        MiscUtil.setTypeFace(viewHolder.itemPrice, robotoMedium);
        // The image URL is sized from the ImageView's layout-param width and height; Picasso shows
        // the user placeholder while it loads.
        String url = item.getImageUrl(viewHolder.itemImage.getLayoutParams().width,
                viewHolder.itemImage.getLayoutParams().height, MiscUtil.convertDpToPixel(0), 0);
        Picasso.with(context).load(url).placeholder(R.drawable.user_placeholder).into(viewHolder.itemImage);
        viewHolder.itemPrice.setText(item.getDisplayPrice(context));

        if (itemRealEstate != null) {
            viewHolder.itemDescription.setText(itemRealEstate.getFullAddress());
        } else {
            viewHolder.itemDescription.setText(item.getStory());
        }
        viewHolder.commentCount.setText(Integer.toString(item.getViewCount()));

        MiscUtil.setTypeFace(viewHolder.promoteButton, robotoMedium);
        MiscUtil.setTypeFace(viewHolder.editButton, robotoMedium);

        // Both branches set the edit button's visibility and the shared button's label and
        // listener, so a recycled row never keeps stale state; isMe is only set in the
        // constructor, so every row of one adapter takes the same branch, and for other viewers
        // the promoteButton view becomes the inquire button.
        if (isMe) {
            viewHolder.editButton.setVisibility(View.VISIBLE);
            viewHolder.editButton.setOnClickListener(itemEditListener);
            viewHolder.promoteButton.setText(context.getString(R.string.promote_button));
            viewHolder.promoteButton.setOnClickListener(itemPromoteListener);
        } else {
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.promoteButton.setText(context.getString(R.string.inquire));
            viewHolder.promoteButton.setOnClickListener(itemInquireListener);
        }

        // The status is compared with the Sold status name ignoring case, so "sold" and "SOLD"
        // both show the icon; any other status hides it, which also clears it on reused rows.
        if (item.getStatus().equalsIgnoreCase(SecondHandStatus.Sold.getName())) {
            viewHolder.soldIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.soldIcon.setVisibility(View.GONE);
        }

        viewHolder.layout.setOnClickListener(itemViewListener);

        return rowView;
    }

    public ProfileItemAdapter(ProfileItemListener listener, Context context,
                              boolean isMe, User user) {
        super(listener);
        this.listener = listener;
        this.context = context;
        this.isMe = isMe;
        this.user = user;
        // The font comes from the app-wide asset manager rather than the passed context, read once
        // per adapter.
        robotoMedium = Typeface.createFromAsset(HappyApp.instance().getAssets(), "fonts/Roboto-Medium.ttf");
    }

    @Override
    protected Item.HappyQuery getQuery() {
        return new Item.UserQuery(user);
    }


    static class ViewHolder {
        @Bind(R.id.profile_item_upper_layout)
        RelativeLayout layout;
        @Bind(R.id.profile_item_picture)
        ImageView itemImage;
        @Bind(R.id.profile_item_name)
        TextView itemName;
        @Bind(R.id.profile_item_price)
        TextView itemPrice;
        @Bind(R.id.profile_item_description)
        TextView itemDescription;
        @Bind(R.id.profile_item_views_icon)
        ImageView commentIcon;
        @Bind(R.id.profile_item_views_count)
        TextView commentCount;
        @Bind(R.id.profile_item_inquire_promote)
        TextView promoteButton;
        @Bind(R.id.profile_item_edit)
        TextView editButton;
        @Bind(R.id.profile_item_sold_icon)
        TextView soldIcon;

        private int position;

        public ViewHolder(View view, int position) {
            // Stores the row's position before ButterKnife fills the fields; getView overwrites it
            // whenever the row is reused.
            this.position = position;
            ButterKnife.bind(this, view);
        }
    }
}
