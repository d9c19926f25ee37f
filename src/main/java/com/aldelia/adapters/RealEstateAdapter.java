/*
 * Feeds a RecyclerView with real estate listings, optionally preceded by one no-items-near row and
 * followed by one progress row for loading more. While the no-items-near flag is set, adapter
 * positions map to the items list with an offset of one, and getItemViewType, getItemCount and
 * onBindViewHolder all apply that mapping. Binding fills each row from its ItemRealEstate and
 * Item, loads the picture with Picasso and fetches missing Parse data in the background. Once
 * binding passes 80 percent of the list while the loader is shown, it posts a single
 * NearEndOfDataEvent on the bus until addItems or setItemList delivers new data.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.actionBar.RealEstateActionBar;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.core.UserEventHandler;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.util.MiscUtil;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RealEstateAdapter extends RecyclerView.Adapter<RealEstateAdapter.ViewHolder> {

    /**
     * VIEW_TYPE_ITEM and VIEW_TYPE_ITEM_BIG only keep small and big rows in separate recycling
     * pools; onCreateViewHolder picks the layout from screen, not from these values.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOAD_MORE = 1;
    private static final int VIEW_TYPE_NO_ITEMS_NEAR = 2;
    private static final int VIEW_TYPE_ITEM_BIG = 3;

    /**
     * Resolved once when the class is loaded, so HappyApp.instance() must already return the
     * application at that point; these colors are used for the like and comment counts of big
     * rows.
     */
    private static final int grayTextColor =  HappyApp.instance().getResources().getColor(R.color.gray_600);
    private static final int greenTextColor = HappyApp.instance().getResources().getColor(R.color.happy_green);

    /**
     * After the constructor this is the caller's own list, which addItems changes in place;
     * setItemList replaces it with a private copy.
     */
    private List<ItemRealEstate> items;

    /**
     * Set from the parent each time an item row is created. Only item rows reach the code that
     * reads it during binding, so it is non-null by then.
     */
    private Context context;

    private RealEstateActionBar.RealEstateActionBarState screen;
    private final HappyBus bus;
    /**
     * Held weakly so the adapter never keeps a listener alive; once a listener is collected, its
     * clicks are ignored.
     */
    private final WeakReference<RealEstateAdapterListener> listener;
    private final WeakReference<MoreOptionsListener> moreOptionsListener;
    private RelativeLayout.LayoutParams paramBig;
    private RelativeLayout.LayoutParams paramSmall;
    private FrameLayout.LayoutParams paramLayoutBig;
    /**
     * Side length in pixels of the square picture in the big list, computed by calculateImageSize.
     */
    private int imageSize;
    /**
     * Adds a trailing progress row and enables the near-end check in onBindViewHolder.
     */
    private boolean showLoader = false;
    /**
     * Adds a leading no-items-near row and shifts every item position by one.
     */
    private boolean showNoNearItemsFlag = false;

    // prevents posting more than one load-more event until the item list is updated again
    private boolean notifiedEndOfData = false;

    /**
     * Empty marker posted on the bus to ask for the next page of items.
     */
    public static class NearEndOfDataEvent {
        public NearEndOfDataEvent() {
        }
    }

    /**
     * Layout sizes are computed here from the current screen width. screen stays null until
     * setScreenType is called, which must happen before the first item row is created.
     */
    public RealEstateAdapter(List<ItemRealEstate> items, HappyBus bus, RealEstateAdapterListener listener, MoreOptionsListener moreOptionsListener) {
        this.items = items;
        this.bus = bus;
        this.listener = new WeakReference<>(listener);
        this.moreOptionsListener = new WeakReference<>(moreOptionsListener);
        calculateImageSize();
    }

    /**
     * Takes effect only for rows created or bound after the call.
     */
    public void setScreenType(RealEstateActionBar.RealEstateActionBarState screen) {
        this.screen = screen;
    }

    /**
     * Changes the row count, but this method sends no change notification.
     */
    public void showLoader(boolean show) {
        showLoader = show;
    }

    public void showNoItemNear(boolean show) {
        showNoNearItemsFlag = show;
    }

    public boolean getNoItemNear() {
        return showNoNearItemsFlag;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemRealEstate = null;
        ViewHolder vh = null;

        // The two special rows use fixed layouts; both item view types fall through to the else
        // branch, where the layout follows screen.
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            vh = new ViewHolder(LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.real_estate_item_progress_bar, viewGroup, false), viewType);
        } else if (viewType == VIEW_TYPE_NO_ITEMS_NEAR) {
            vh = new ViewHolder(LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.no_items_near, viewGroup, false), viewType);
        } else {
            // Switching on a null enum throws a NullPointerException, so setScreenType must have
            // been called before any item row is created.
            switch (screen) {
                case SMALL_LIST:
                    itemRealEstate = LayoutInflater
                            .from(viewGroup.getContext())
                            .inflate(R.layout.small_real_estate_item, viewGroup, false);
                    break;
                case BIG_LIST:
                    itemRealEstate = LayoutInflater
                            .from(viewGroup.getContext())
                            .inflate(R.layout.big_real_estate_item, viewGroup, false);
                    break;
            }
            // Captured here because binding needs a Context and the constructor receives none.
            context = viewGroup.getContext();

            vh = new ViewHolder(itemRealEstate, viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        if (viewHolder != null) {
            // Special rows have fixed content and need no binding.
            if (viewHolder.viewType == VIEW_TYPE_LOAD_MORE || viewHolder.viewType == VIEW_TYPE_NO_ITEMS_NEAR) {
                return;
            }
            // Subtracts one when the no-items-near row occupies position 0; for example, with the
            // flag set, adapter position 3 shows items.get(2).
            final Item item = items.get(showNoNearItemsFlag ? position - 1 : position).getItem();
            String url = null;
            final ItemRealEstate itemRealEstate = items.get(showNoNearItemsFlag ? position - 1 : position);

            // In the big list the picture is imageSize square, the row frame is imageSize plus 48
            // dp tall, and the image URL asks for exactly imageSize pixels on each side.
            if (screen == RealEstateActionBar.RealEstateActionBarState.BIG_LIST) {
                viewHolder.picture.setLayoutParams(paramBig);
                viewHolder.itemLayout.setLayoutParams(paramLayoutBig);
                url = item.getImageUrl(imageSize, imageSize);

                // in the big list only the picture opens the item
                viewHolder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealEstateAdapterListener l = listener.get();
                        if (l != null) {
                            // Captures the itemRealEstate of this bind; rebinding the holder
                            // installs a new listener, so a recycled row opens its current item.
                            l.onItemRealEstateClicked(itemRealEstate.getObjectId(), itemRealEstate);
                        }
                    }
                });

            } else {
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealEstateAdapterListener l = listener.get();
                        if (l != null) {
                            l.onItemRealEstateClicked(itemRealEstate.getObjectId(), itemRealEstate);
                        }
                    }
                });
                viewHolder.picture.setLayoutParams(paramSmall);
                // The requested image is 88 dp square, while the view from calculateImageSize is
                // 90 dp square.
                int width = MiscUtil.convertDpToPixel(88);
                int height = MiscUtil.convertDpToPixel(88);
                url = item.getImageUrl(width, height);
            }

            // check if load more is applicable
            if (showLoader && !notifiedEndOfData && position > (items.size() * 0.8)) {
                // Fires once the bound position passes 80 percent of the item count. For example,
                // with 20 items and no leading row, binding position 17 (17 > 16.0) posts the
                // event, and the flag blocks further posts until new data arrives. The position is
                // the adapter position, so the leading row shifts the threshold by one.
                notifiedEndOfData = true;
                bus.post(new NearEndOfDataEvent());
            }

            if (itemRealEstate.isRealtor()) {
                viewHolder.realtorIcon.setVisibility(View.VISIBLE);
                viewHolder.realtorText.setVisibility(View.VISIBLE);

                // The price color marks realtor listings only outside the big list.
                if (screen != RealEstateActionBar.RealEstateActionBarState.BIG_LIST) viewHolder.price.setTextColor(context.getResources().getColor(R.color.purple_realtor));
            } else {
                viewHolder.realtorIcon.setVisibility(View.GONE);
                viewHolder.realtorText.setVisibility(View.GONE);

                if (screen != RealEstateActionBar.RealEstateActionBarState.BIG_LIST) viewHolder.price.setTextColor(context.getResources().getColor(R.color.happy_green_500));
            }

            viewHolder.info.setText(itemRealEstate.createInfoString());
            viewHolder.location.setText(itemRealEstate.getFullAddress());

            // the price is shown once the item data is available
            if(item.isDataAvailable()) {
                viewHolder.price.setText(item.getDisplayPrice(context));
            } else {
                // Otherwise the price is filled in by the fetch callback once the data arrives.
                item.fetchIfNeededInBackground(new GetCallback<ParseObject>() {
                    @Override
                    public void done(ParseObject object, ParseException e) {
                        // Compares with viewHolder.item, which this bind sets further down. A
                        // result that arrives after the holder was rebound to another item is
                        // therefore dropped instead of overwriting the newer row.
                        if (viewHolder.item != item) {
                            return;
                        }
                        viewHolder.price.setText(item.getDisplayPrice(context));
                    }
                });
            }

            // set click listener for more options button
            viewHolder.realEstateMoreOptions.setOnClickListener(onClickOptionsListener);
            // One shared listener serves every row; it finds the holder, and through it the
            // current item, via this tag.
            viewHolder.realEstateMoreOptions.setTag(viewHolder);

            // Recorded for the background callbacks and the options listener, which read these
            // fields to tell which item and list mode the holder currently shows.
            viewHolder.item = item;
            viewHolder.screen = screen;

            // fetch if needed for comments and likes
            item.fetchIfNeededInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    // Stops on a fetch error, when the holder now shows another item, or when the
                    // row is not a big row, since comment and like counts are only shown on big
                    // rows.
                    if(e != null || viewHolder.item != item || viewHolder.screen != RealEstateActionBar.RealEstateActionBarState.BIG_LIST) {
                        return;
                    }

                    long commentsCount = item.getCommentCount();
                    // A zero count hides both the icon and the number. Otherwise both are shown,
                    // green when UserEventHandler.isCommented returns true for the item and gray
                    // when it does not.
                    if (commentsCount < 1) {
                        viewHolder.realEstateCommentsTextView.setVisibility(View.GONE);
                        viewHolder.realEstateCommentsImageView.setVisibility(View.GONE);
                    } else {
                        viewHolder.realEstateCommentsTextView.setVisibility(View.VISIBLE);
                        viewHolder.realEstateCommentsImageView.setVisibility(View.VISIBLE);
                        viewHolder.realEstateCommentsTextView.setText(String.valueOf(commentsCount));
                        if (UserEventHandler.isCommented(item)) {
                            viewHolder.realEstateCommentsImageView.setImageResource(R.drawable.comment_feed_green);
                            viewHolder.realEstateCommentsTextView.setTextColor(greenTextColor);
                        } else {
                            viewHolder.realEstateCommentsImageView.setImageResource(R.drawable.comment_feed);
                            viewHolder.realEstateCommentsTextView.setTextColor(grayTextColor);
                        }
                    }

                    long likesCount = item.getLikeCount();
                    // Same rule as for comments, using the like icons and UserEventHandler.isLike.
                    if (likesCount < 1) {
                        viewHolder.realEstateLikeTextView.setVisibility(View.GONE);
                        viewHolder.realEstateLikeImageView.setVisibility(View.GONE);
                    } else {
                        viewHolder.realEstateLikeTextView.setVisibility(View.VISIBLE);
                        viewHolder.realEstateLikeImageView.setVisibility(View.VISIBLE);
                        viewHolder.realEstateLikeTextView.setText(String.valueOf(likesCount));
                        if (UserEventHandler.isLike(item)) {
                            viewHolder.realEstateLikeImageView.setImageResource(R.drawable.like_on);
                            viewHolder.realEstateLikeTextView.setTextColor(greenTextColor);
                        } else {
                            viewHolder.realEstateLikeImageView.setImageResource(R.drawable.like_off);
                            viewHolder.realEstateLikeTextView.setTextColor(grayTextColor);
                        }
                    }
                }
            });

            if (url != null) {
                // tag(this) groups all loads of this adapter so Picasso can pause or cancel them
                // together. RGB_565 uses two bytes per pixel instead of four and has no alpha
                // channel.
                Picasso.with(context).load(url).tag(this).config(Bitmap.Config.RGB_565).into(viewHolder.picture);
            } else {
                Timber.w("Failed to getItem picture from item: " + item.getObjectId());
            }
        }
    }


    /**
     * Example: if the screen is 1080 pixels wide and convertDpToPixel(4) returns 12, imageSize is
     * 1080 - 24 = 1056 and paramBig is 1056 by 1056. If convertDpToPixel(48) returns 144, the big
     * frame is 1056 by 1200.
     */
    public void calculateImageSize() {
        imageSize = MiscUtil.screenSize().x - MiscUtil.convertDpToPixel(4) * 2;
        paramBig = new RelativeLayout.LayoutParams(imageSize, imageSize);
        paramSmall = new RelativeLayout.LayoutParams(MiscUtil.convertDpToPixel(90), MiscUtil.convertDpToPixel(90));
        paramSmall.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramSmall.setMarginStart(MiscUtil.convertDpToPixel(3));
        paramLayoutBig = new FrameLayout.LayoutParams(imageSize, imageSize + MiscUtil.convertDpToPixel(48));
    }

    /**
     * With appendOld false the current list is cleared first, so the call replaces the contents.
     * Either way the list object stays the same, so a list shared with the constructor's caller
     * changes too.
     */
    public void addItems(List<ItemRealEstate> items, boolean appendOld) {
        if(!appendOld) {
            this.items.clear();
        }

        this.items.addAll(items);
        // new data arrived, so a further load-more event may be posted
        notifiedEndOfData = false;
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument gives an empty list; otherwise the adapter copies the list, so
     * later changes made by the caller are not seen.
     */
    public void setItemList(List<ItemRealEstate> items) {

        if (items != null && !items.isEmpty()) {
            this.items = new ArrayList<>(items);
        } else {
            this.items = new ArrayList<>();
        }
        // new data arrived, so a further load-more event may be posted
        notifiedEndOfData = false;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Example: 5 items with both flags set gives 7 rows: the no-items-near row at 0, items at
        // 1 to 5 and the progress row at 6.
        return items.size() + (showLoader ? 1 : 0) + (showNoNearItemsFlag ? 1 : 0);
    }


    @Override
    public int getItemViewType(int position) {
        // The no-items-near row always takes position 0 when its flag is set.
        if(position == 0 && showNoNearItemsFlag) {
            return VIEW_TYPE_NO_ITEMS_NEAR;
        }

        // The last item sits at items.size() when the leading row is shown and at items.size() - 1
        // otherwise, so any later position is the progress row. With 5 items, the progress row is
        // at position 5 without the leading row and at position 6 with it.
        return (position > (showNoNearItemsFlag ? items.size() : (items.size() - 1)) && showLoader) ? VIEW_TYPE_LOAD_MORE
                : (screen == RealEstateActionBar.RealEstateActionBarState.BIG_LIST ? VIEW_TYPE_ITEM_BIG : VIEW_TYPE_ITEM);
    }

    /**
     * Every view field is optional because one holder class serves the small, big and both special
     * layouts; fields whose id the inflated layout lacks stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable @Bind(R.id.real_estate_layout) RelativeLayout itemLayout;
        @Nullable @Bind(R.id.big_real_estate_comments_icon) ImageView realEstateCommentsImageView;
        @Nullable @Bind(R.id.big_real_estate_comments_count) TextView realEstateCommentsTextView;
        @Nullable @Bind(R.id.big_real_estate_like_icon) ImageView realEstateLikeImageView;
        @Nullable @Bind(R.id.big_real_estate_like_count) TextView realEstateLikeTextView;
        @Nullable @Bind(R.id.real_estate_more_options) RelativeLayout realEstateMoreOptions;

        @Nullable @Bind(R.id.real_estate_item_picture) ImageView picture;
        @Nullable @Bind(R.id.real_estate_price) TextView price;
        @Nullable @Bind(R.id.real_estate_location) TextView location;
        @Nullable @Bind(R.id.real_estate_realtor_icon) ImageView realtorIcon;
        @Nullable @Bind(R.id.real_estate_realtor_title) TextView realtorText;
        @Nullable @Bind(R.id.real_estate_info) TextView info;

        /**
         * viewType decides whether onBindViewHolder binds the row at all. screen and item are
         * refreshed on each bind and checked by the fetch callbacks to detect stale holders.
         */
        public int viewType;
        public RealEstateActionBar.RealEstateActionBarState screen;
        public Item item;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;

            // Binding happens in the constructor, so every view field is set, or left null, before
            // the first bind.
            ButterKnife.bind(this, view);
        }
    }


    private final View.OnClickListener onClickOptionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set to the holder in onBindViewHolder, so holder.item is whatever item
            // that holder was last bound to.
            ViewHolder holder = (ViewHolder) v.getTag();
            MoreOptionsListener l = moreOptionsListener.get();
            if (l != null) {
                l.feedOptionsClicked(holder.item, holder.realEstateMoreOptions);
            }
        }
    };

    public interface RealEstateAdapterListener {
        void onItemRealEstateClicked(String imageObjectId, ItemRealEstate item);
    }

    public interface MoreOptionsListener {
        void feedOptionsClicked(Item item, View moreOptionsView);
    }
}
