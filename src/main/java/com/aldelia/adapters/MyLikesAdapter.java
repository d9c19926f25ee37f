/*
 * Feeds a list view with rows for the items held in the base feed adapter's items list. Each row
 * shows a title or real-estate summary, a picture, the price, a description, the view count and a
 * sold marker. getView inflates profile_item only when no row is offered for reuse, and keeps a
 * ViewHolder in the row's tag whose stored position is refreshed on every call. Click listeners
 * shared by all rows climb from the clicked view to the row, read that tag, and pass the item at
 * the stored position to the ProfileItemListener or the feed listener. The constructor sets the
 * base adapter's likes flag, and getQuery gives the base class a proximity query.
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
import com.aldelia.util.MiscUtil;
import com.squareup.picasso.Picasso;

public class MyLikesAdapter extends BaseFeedAdapter {

    public interface ProfileItemListener extends FeedAdapterListener {
        void onClickInquire(Item item);

        void onClickPromote(Item item);

        void onClickEditItem(Item item);
    }

    /**
     * Receives inquire clicks; the row click goes through the FeedAdapterListener API on the same
     * object.
     */
    private final ProfileItemListener listener;

    private Context context;

    static class ViewHolder {
        @Bind(R.id.profile_item_views_count)
        TextView commentCount;

        @Bind(R.id.profile_item_price)
        TextView itemPrice;

        @Bind(R.id.profile_item_name)
        TextView itemName;

        @Bind(R.id.profile_item_description)
        TextView itemDescription;

        @Bind(R.id.profile_item_views_icon)
        ImageView commentIcon;

        @Bind(R.id.profile_item_picture)
        ImageView itemImage;

        @Bind(R.id.profile_item_upper_layout)
        RelativeLayout layout;

        @Bind(R.id.profile_item_inquire_promote)
        TextView promoteButton;

        @Bind(R.id.profile_item_edit)
        TextView editButton;

        @Bind(R.id.profile_item_sold_icon)
        TextView soldIcon;

        /**
         * Index into items of the row this holder currently shows. getView overwrites it on each
         * reuse, and the click listeners read it to find the item.
         */
        private int position;

        public ViewHolder(View view, int position) {
            this.position = position;
            ButterKnife.bind(this, view);
        }
    }

    Typeface robotoMedium;

    public MyLikesAdapter(FeedAdapterListener listener,
            ProfileItemListener itemsListener, Context context) {
        super(listener);
        super.setGetLikesFlag();
        this.listener = itemsListener;
        this.context = context;
        // Roboto Medium is loaded once from the app assets and reused for the name, price and
        // button texts of every row.
        robotoMedium = Typeface.createFromAsset(HappyApp.instance()
                .getAssets(), "fonts/Roboto-Medium.ttf");
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Item getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are plain positions, so an item's id shifts when items before it are added or removed.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView,
            ViewGroup parent) {
        Item item = items.get(position);
        ItemRealEstate itemRealEstate = item.getItemRealEstate();
        ViewHolder holder;

        // When convertView is null there is no row to reuse. Otherwise the holder saved in the tag
        // is reused and only its position is updated, so the listeners resolve the item now shown.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.profile_item, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        // Real-estate items show createInfoString and, further down, the full address in place of
        // the title and story.
        if( itemRealEstate != null) {
            holder.itemName.setText(itemRealEstate.createInfoString());
        } else {
            holder.itemName.setText(item.getTitle());
        }
        MiscUtil.setTypeFace(holder.itemName, robotoMedium);

        // Get Image URL
        String url = item.getImageUrl(
                holder.itemImage.getLayoutParams().width,
                holder.itemImage.getLayoutParams().height,
                MiscUtil.convertDpToPixel(0), 0);
        // The image is requested at the layout-param width and height of the image view, and the
        // user placeholder shows until Picasso finishes loading.
        Picasso.with(context).load(url).placeholder(R.drawable.user_placeholder)
                .into(holder.itemImage);

        holder.itemPrice.setText(item.getDisplayPrice(context));
        MiscUtil.setTypeFace(holder.itemPrice, robotoMedium);

        if ( itemRealEstate != null) {
            holder.itemDescription.setText( itemRealEstate.getFullAddress());
        } else {
            holder.itemDescription.setText(item.getStory());
        }

        // The view count is shown as a decimal string; for example, 42 becomes "42".
        holder.commentCount.setText(Integer.toString(item.getViewCount()));

        MiscUtil.setTypeFace(holder.promoteButton, robotoMedium);
        MiscUtil.setTypeFace(holder.editButton, robotoMedium);

        // Every row hides the edit button and labels the promote button Inquire. These are set on
        // each call, so recycled rows end up in the same state.
        holder.editButton.setVisibility(View.GONE);
        holder.promoteButton.setText(context.getString(R.string.inquire));
        holder.promoteButton.setOnClickListener(itemInquireListener);

        // The status is compared case-insensitively with the Sold status name. getStatus must not
        // return null, or this line throws.
        if (item.getStatus().equalsIgnoreCase(SecondHandStatus.Sold.getName())) {
            holder.soldIcon.setVisibility(View.VISIBLE);
        } else {
            holder.soldIcon.setVisibility(View.GONE);
        }

        holder.layout.setOnClickListener(itemViewListener);

        return convertView;
    }

    /**
     * Attached to every row's promote button. It goes three parents up from the button to the row
     * root whose tag is the ViewHolder, so the button must sit exactly three levels below the row
     * root in profile_item.
     */
    private final View.OnClickListener itemInquireListener =
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    View parent = (View) v.getParent().getParent().getParent();
                    ViewHolder holder = (ViewHolder) parent.getTag();
                    listener.onClickInquire(getItem(holder.position));
                }
    };

    private final View.OnClickListener itemViewListener =
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The upper layout sits two levels below the row root, one level less than the
                    // button.
                    View parent = (View) v.getParent().getParent();
                    ViewHolder holder = (ViewHolder) parent.getTag();
                    Item item = getItem(holder.position);

                    // Real-estate items are reported as ForRentRealEstate with the real-estate
                    // object id; other items are reported as SecondHand with the item's own id.
                    // Both calls also pass the full item.
                    if(item.getItemRealEstate() != null) {
                        listener.itemClicked(HappyActivity.SellingType.ForRentRealEstate,
                                item.getItemRealEstate().getObjectId(), getItem(holder.position));
                    } else { // second hand item
                        listener.itemClicked(HappyActivity.SellingType.SecondHand, item.getObjectId(),
                                getItem(holder.position));
                    }
                }
            };

    private final View.OnClickListener itemPromoteListener =
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    View parent = (View) v.getParent().getParent().getParent();
                    ViewHolder holder = (ViewHolder) parent.getTag();
                    listener.onClickPromote(getItem(holder.position));
                }
            };

    private final View.OnClickListener itemEditListener =
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    View parent = (View) v.getParent().getParent().getParent();
                    ViewHolder holder = (ViewHolder) parent.getTag();
                    listener.onClickEditItem(getItem(holder.position));
                }
            };

    /**
     * Hands the base adapter a ProximityQuery built with a null argument.
     */
    @Override protected Item.HappyQuery getQuery() {
        return new Item.ProximityQuery(null);
    }

}
