/*
 * A list adapter that shows a paged feed of items as square cards sized to fit the screen's column
 * count, loading each picture through Picasso with the row's ViewHolder as the target. Subclasses
 * supply the query through getQuery. load, reLoad and loadMore set its limit and skip and pass it
 * to a private load. When the user is logged in and the not-seen user list has not been fetched
 * yet, that load first fetches the list, then fetches the items and hands them to loadFunction on
 * the UI thread. loadFunction counts what the server returned, drops items by not-seen users, and
 * replaces or appends to items. Listeners are held weakly, and a friends set filled at
 * construction drives the social sticker.
 */
package com.aldelia.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyApp;
import com.aldelia.core.UserEventHandler;
import com.aldelia.database.models.SecondHandStatus;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import timber.log.Timber;

public abstract class BaseFeedAdapter extends BaseAdapter {
    /**
     * Read once, when the class first loads, so HappyApp.instance() must already be usable by
     * then.
     */
    static private final int grayTextColor = HappyApp.instance().getResources().getColor(R.color.gray_600);
    static private final int greenTextColor = HappyApp.instance().getResources().getColor(R.color.happy_green);
    /**
     * Object ids of the current user's friends, filled asynchronously by getUsers. Nothing is
     * notified when it fills, so a friend's sticker appears only once that row is bound again.
     */
    private final Set<String> friends = new HashSet<String>();
    /**
     * Shared by every cell created after the last orientationChanged; cells created earlier keep
     * the params they were given.
     */
    private FrameLayout.LayoutParams mFrontViewLayoutParams = null;
    /**
     * A replacing load swaps in a new list rather than mutating this one, so outside references to
     * the old list go stale.
     */
    public List<Item> items = null;
    private RelativeLayout.LayoutParams mImageLayoutParams = null;
    /**
     * True from the start of a load until loadFunction finishes, on success or on failure.
     */
    private boolean running = false;
    /**
     * Set false once the server returns no items for a load, and true again when it returns some.
     */
    private boolean moreItems = true;
    /**
     * Number of items fetched from the server, including those filtered out as not-seen.
     */
    private int fetchedCount = 0;
    /**
     * Passed to Item.getItems on every load once set; nothing here clears it again.
     */
    private boolean getLikes = false;
    /**
     * Users whose items removeItems drops. It stays null until the first logged-in load fetches
     * it.
     */
    private List<User> userNotSeenList = null;
    /**
     * Once true, loads skip the not-seen fetch; initNotSeenList sets it back to false.
     */
    private boolean gotSeenList = false;

    /**
     * One listener instance is shared by the options button of every row; it finds the row's
     * holder from the view hierarchy instead of capturing it.
     */
    private final View.OnClickListener onClickOptionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The holder is tagged on the item's root view, four levels above the options button
            ViewHolder holder = (ViewHolder) ((View) v.getParent().getParent().getParent().getParent()).getTag();

            // The options listener is held weakly and may already be cleared; the click is then
            // ignored.
            MoreOptionsListener listener = moreOptionsListener.get();
            if (listener != null)
                listener.feedOptionsClicked(holder.item, holder.moreOptions);
        }
    };

    /**
     * Weak references keep the adapter from holding its listeners alive.
     */
    private final WeakReference<FeedAdapterListener> weakListener;
    private final WeakReference<MoreOptionsListener> moreOptionsListener;

    /**
     * Without an options listener, the weak reference holds null, so options clicks and
     * loadCompleted notifications do nothing.
     */
    BaseFeedAdapter(FeedAdapterListener listener) {
        super();
        // The layout params must exist before the first getView, which applies them to every new
        // cell.
        orientationChanged();
        items = new ArrayList<>();
        weakListener = new WeakReference<>(listener);
        moreOptionsListener = new WeakReference<>(null);
        // Friends are fetched only if the user is logged in when the adapter is built.
        if (User.isLoggedIn()) {
            getUsers();
        }
    }

    BaseFeedAdapter(FeedAdapterListener listener, MoreOptionsListener optionsListener) {
        super();
        orientationChanged();
        items = new ArrayList<>();
        weakListener = new WeakReference<>(listener);
        moreOptionsListener = new WeakReference<>(optionsListener);
        if (User.isLoggedIn()) {
            getUsers();
        }
    }

    /**
     * nextInt(5 + 1) gives 0 to 5, and each value picks one of six placeholder colors; for
     * example, 3 gives feed_place_holder_4.
     */
    private static int getRandomBackground() {
        int i = R.color.feed_place_holder_1;
        Random random = new Random();
        int rand = random.nextInt(5 + 1);
        switch (rand) {
            case 0:
                //i stays 1
                break;
            case 1:
                i = R.color.feed_place_holder_2;
                break;
            case 2:
                i = R.color.feed_place_holder_3;
                break;
            case 3:
                i = R.color.feed_place_holder_4;
                break;
            case 4:
                i = R.color.feed_place_holder_5;
                break;
            case 5:
                i = R.color.feed_place_holder_6;
                break;
            default:
                break;
        }
        return i;
    }

    /**
     * Acts on every request tagged with this adapter in getView, so all of its pending image loads
     * pause or resume together.
     */
    public void setFlinging(boolean flinging) {
        if (flinging)
            Picasso.with(HappyApp.instance()).pauseTag(this);
        else
            Picasso.with(HappyApp.instance()).resumeTag(this);
    }

    public void setGetLikesFlag() {
        getLikes = true;
    }

    /**
     * Builds square params from the screen width. For example, with 2 columns, spacing 8, card
     * margin 4, side margin 16 and width 1080 px: the column margin is 8+2*4=16, the side margins
     * are 2*(16-4)=24, the feed margins are 16*1=16, and each item is (1080-24-16)/2=520 px.
     */
    public void orientationChanged() {
        Resources r = HappyApp.instance().getResources();
        int columns = r.getInteger(R.integer.number_of_feed_columns);
        int feedColumnMargin = (int) (r.getDimension(R.dimen.feed_horizontal_spacing) + 2 * (r.getDimension(R.dimen.card_view_margin))); // Includes CardView horizontal margins
        // The card margin is subtracted from each side margin because the column width computed
        // below already includes the cards' own horizontal margins.
        int totalSideMargins = (int) (2 * (r.getDimension(R.dimen.app_side_margin) - r.getDimension(R.dimen.card_view_margin)));
        int totalFeedMargins = feedColumnMargin * (columns - 1);

        int feedItemWidth = (MiscUtil.screenSize().x - totalSideMargins - totalFeedMargins) / columns;
        mImageLayoutParams = new RelativeLayout.LayoutParams(feedItemWidth, feedItemWidth);
        mFrontViewLayoutParams = new FrameLayout.LayoutParams(feedItemWidth, feedItemWidth);
    }

    /**
     * onSuccess means a failed friends fetch simply leaves the set empty. The additions run on the
     * UI thread, the same thread getView reads the set on.
     */
    private void getUsers() {
        User.me().getFriends().onSuccess(new Continuation<List<User>, Void>() {
            @Override
            public Void then(Task<List<User>> task) throws Exception {
                for (User user : task.getResult())
                    friends.add(user.getObjectId());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id refers to a different item after a replacing load.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New cell: inflate it, bind its holder, apply the square params and tag the holder on the
        // root view so the click handlers can find it later.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.feed_item, parent, false);

            holder = new ViewHolder(convertView);
            holder.frontView.setLayoutParams(mFrontViewLayoutParams);
            holder.mProductImage.setLayoutParams(mImageLayoutParams);
            convertView.setTag(holder);

            holder.frontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The front view's direct parent is the root view, which carries the holder as
                    // its tag.
                    ViewHolder holder = (ViewHolder) ((View) v.getParent()).getTag();
                    FeedAdapterListener listener = weakListener.get();
                    if (listener != null)
                        listener.itemClicked(HappyActivity.SellingType.SecondHand, holder.item.getObjectId(), holder.item);
                }
            });
            holder.mProductImage.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Item item = items.get(position);
        holder.item = item;

        // The shared options listener; it reads the holder's current item when clicked, so
        // recycled rows report the right item.
        holder.moreOptions.setOnClickListener(onClickOptionsListener);

        if (friends.contains(item.getUser().getObjectId()))
            holder.socialSticker.setVisibility(View.VISIBLE);
        else
            holder.socialSticker.setVisibility(View.GONE);

        // The picture is requested at the exact card size in pixels.
        String url = item.getImageUrl(mImageLayoutParams.width, mImageLayoutParams.height);

        // With no url, any pending request is cancelled and the cell is reset to a placeholder.
        if (url != null)
            Picasso.with(parent.getContext())
                    .load(url)
                    .tag(this)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder);
        else {
            Picasso.with(parent.getContext()).cancelRequest(holder);
            // Resets the cell to a random placeholder color with the info bar and sticker hidden,
            // so an item without a picture shows no price.
            holder.onPrepareLoad(null);
            Timber.w("Failed to getItem picture from item: " + item.getObjectId());
        }

        return convertView;
    }

    /**
     * Notifies the view and resets the skip offset but not moreItems.
     */
    protected void clear() {
        items.clear();
        fetchedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Unlike clear, does not notify; the caller has to call notifyDataSetChanged.
     */
    public void clearAllItems() {
        items.clear();
        fetchedCount = 0;
    }

    public boolean hasMoreItems() {
        return moreItems;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Refetches from the start, with a limit of at least the number of items shown; for example,
     * 150 rows shown gives limit 150 and skip 0.
     */
    public Task<Void> reLoad() {
        Item.HappyQuery happyQuery = getQuery();
        happyQuery.setLimit(Math.max(getCount(), 60));
        happyQuery.setSkip(0);
        return load(happyQuery, true);
    }

    /**
     * Next page of 60, skipping the items already fetched, including filtered ones.
     */
    public Task<Void> loadMore() {
        Item.HappyQuery happyQuery = getQuery();
        happyQuery.setLimit(60);
        // The skip counts server results, not the rows shown: after two pages with 120 fetched and
        // 100 kept, the next page skips 120.
        happyQuery.setSkip(fetchedCount);
        return load(happyQuery, false);
    }

    /**
     * First page of 60 from the start, replacing the current items.
     */
    public Task<Void> load() {
        Item.HappyQuery happyQuery = getQuery();
        happyQuery.setLimit(60);
        happyQuery.setSkip(0);
        return load(happyQuery, true);
    }

    /**
     * Makes the next load fetch the not-seen list again before fetching items.
     */
    public void initNotSeenList() {
        gotSeenList = false;
    }

    private Task<Void> load(final Item.HappyQuery happyQuery, final boolean replace) {
        running = true;

        // Logged out, or the list is already known: fetch the items directly.
        if (!User.isLoggedIn() || gotSeenList)
            return Item.getItems(happyQuery, getLikes).continueWithTask(new Continuation<List<Item>, Task<Void>>() {
                @Override
                public Task<Void> then(Task<List<Item>> task) throws Exception {
                    return loadFunction(task, replace);
                }
            }, Task.UI_THREAD_EXECUTOR);
        else {
            return User.me().getNotSeenUsers().continueWith(new Continuation<List<User>, Void>() {
                @Override
                public Void then(Task<List<User>> task) throws Exception {
                    // A null result is stored as an empty list, and the list is marked as fetched
                    // either way.
                    if (task != null) {
                        if (task.getResult() == null) {
                            userNotSeenList = new ArrayList<>();
                        } else
                            userNotSeenList = task.getResult();
                        gotSeenList = true;
                    }
                    return null;
                }
            }).onSuccessTask(new Continuation<Void, Task<Void>>() {
                @Override
                public Task<Void> then(Task<Void> task) throws Exception {
                    return Item.getItems(happyQuery, getLikes).continueWithTask(new Continuation<List<Item>, Task<Void>>() {
                        @Override
                        public Task<Void> then(Task<List<Item>> task) throws Exception {
                            return loadFunction(task, replace);
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            });
        }
    }

    /**
     * Keeps items whose owner is not in userNotSeenList; the match uses User equality through
     * contains, one list scan per item.
     */
    private List<Item> removeItems(List<Item> list) {
        List<Item> ans = new ArrayList<>();
        for (Item item : list)
            if (!userNotSeenList.contains(item.getUser()))
                ans.add(item);
        return ans;
    }

    /**
     * Applies a finished item fetch to the adapter state and turns a fault into a failed task with
     * the same error.
     */
    private Task<Void> loadFunction(Task<List<Item>> task, boolean replace) {
        Task<Void> ret;
        if (!task.isFaulted()) {
            List<Item> items = task.getResult();
            int fetched = items.size();
            // Example: a replacing load of 60 sets fetchedCount to 60, and an appended page of 60
            // then makes it 120.
            fetchedCount = replace ? fetched : fetchedCount + fetched;
            // Filtering happens only for a logged-in user; fetchedCount is set before it, so it
            // includes the dropped items.
            if (User.isLoggedIn()) {
                items = removeItems(items);
            }

            // Only an empty page from the server ends paging. A page empty after filtering leaves
            // the current items and view untouched, even when replace is true.
            moreItems = fetched > 0;
            if (!items.isEmpty()) {
                if (replace)
                    this.items = items;
                else
                    this.items.addAll(items);

                notifyDataSetChanged();
            }
            // Cleared before loadCompleted is called, so the listener sees isRunning() as false.
            running = false;
            MoreOptionsListener listener = moreOptionsListener.get();
            if (listener != null)
                listener.loadCompleted();

            ret = Task.forResult(null);
        } else {
            // On failure, items, fetchedCount and moreItems stay as they were, and loadCompleted
            // is not called.
            running = false;
            ret = Task.forError(task.getError());
        }

        return ret;
    }

    /**
     * Has no effect before the not-seen list is first fetched. It filters only future loads; rows
     * already shown stay.
     */
    public void avoidUser(User user) {
        if (userNotSeenList != null)
            userNotSeenList.add(user);
    }

    /**
     * Called for every load, which then sets limit and skip on the result, so it should return a
     * new query each time.
     */
    protected abstract Item.HappyQuery getQuery();

    public interface FeedAdapterListener {
        void itemClicked(HappyActivity.SellingType sellingType, String itemId, Item item);
    }

    public interface MoreOptionsListener {
        void feedOptionsClicked(Item item, View anchor);

        void loadCompleted();
    }

    /**
     * Binds one feed row and serves as its Picasso target, filling in the row when its picture
     * loads.
     */
    static class ViewHolder implements Target {
        @Bind(R.id.feed_item_product_image)
        ImageView mProductImage;
        @Bind(R.id.feed_item_info_bar)
        RelativeLayout mInfoBar;
        @Bind(R.id.feed_item_sticker)
        RelativeLayout mSticker;
        @Bind(R.id.feed_item_sticker_text)
        TextView mStickerText;
        @Bind(R.id.feed_item_sticker_image)
        ImageView mStickerImage;
        @Bind(R.id.feed_item_front_view)
        View frontView;
        @Bind(R.id.feed_item_price)
        TextView priceTextView;
        @Bind(R.id.feed_item_comments_count)
        TextView commentsCountTextView;
        @Bind(R.id.feed_item_comments_icon)
        ImageView commentsIconImageView;
        @Bind(R.id.feed_item_social_sticker)
        ImageView socialSticker;
        @Bind(R.id.feed_item_more_options)
        ImageView moreOptions;

        /**
         * Set by getView before the image request starts; the Picasso callbacks read it to draw
         * the price, sticker and comments.
         */
        private Item item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Clears the placeholder color set in onPrepareLoad so it does not show behind the
            // picture.
            mProductImage.setBackgroundColor(0x00000000);
            mProductImage.setImageBitmap(bitmap);
            priceTextView.setText(item.getDisplayPrice(priceTextView.getContext()));
            moreOptions.setVisibility(View.VISIBLE);

            drawSticker();
            drawComments();
            mInfoBar.setVisibility(View.VISIBLE);
        }

        /**
         * A failed load leaves the placeholder color with the info bar and sticker hidden.
         */
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            this.mProductImage.setImageBitmap(null);
            this.mProductImage.setBackgroundColor(mProductImage.getContext().getResources().getColor(getRandomBackground()));
            this.mInfoBar.setVisibility(View.GONE);
            this.mSticker.setVisibility(View.GONE);
        }

        /**
         * Sold wins over bargain, and bargain over hot sale; for example, a sold item that is also
         * a hot sale shows the sold sticker. The text margins are 27 dp for sold and hot, and 29
         * dp for bargain.
         */
        private void drawSticker() {
            boolean showSticker = false;

            SecondHandStatus status = SecondHandStatus.fromName(item.getStatus());
            if (status == SecondHandStatus.Sold) {
                MiscUtil.setMargins(this.mStickerText,
                        MiscUtil.convertDpToPixel(27),
                        MiscUtil.convertDpToPixel(2), 0, 0);
                this.mStickerImage.setImageResource(R.drawable.sticker_sold);
                mStickerText.setText(mStickerText.getResources().getText(R.string.feed_item_sold_sign_string));
                showSticker = true;
            } else if (item.getBargain() > item.getPrice()) {
                MiscUtil.setMargins(this.mStickerText,
                        MiscUtil.convertDpToPixel(29),
                        MiscUtil.convertDpToPixel(2), 0, 0);
                mStickerText.setText(mStickerText.getResources().getText(R.string.feed_item_bargain_sign_string));
                this.mStickerImage.setImageResource(R.drawable.sticker_bargain);
                showSticker = true;
            } else if (item.getHotSale()) {
                MiscUtil.setMargins(this.mStickerText,
                        MiscUtil.convertDpToPixel(27),
                        MiscUtil.convertDpToPixel(2), 0, 0);
                this.mStickerImage.setImageResource(R.drawable.sticker_hot);
                mStickerText.setText(mStickerText.getResources().getText(R.string.feed_item_hot_sign_string));
                showSticker = true;
            }

            if (showSticker)
                this.mSticker.setVisibility(View.VISIBLE);
            else
                this.mSticker.setVisibility(View.GONE);
        }

        /**
         * A count below 1 hides both the icon and the number. Otherwise the icon and text turn
         * green when UserEventHandler reports the item as commented, and gray when not.
         */
        private void drawComments() {
            long comments = item.getCommentCount();
            if (comments < 1) {
                commentsCountTextView.setVisibility(View.GONE);
                commentsIconImageView.setVisibility(View.GONE);
            } else {
                commentsCountTextView.setVisibility(View.VISIBLE);
                commentsIconImageView.setVisibility(View.VISIBLE);
                commentsCountTextView.setText(String.valueOf(comments));

                if (UserEventHandler.isCommented(item)) {
                    commentsIconImageView.setImageResource(R.drawable.comment_feed_green);
                    commentsCountTextView.setTextColor(greenTextColor);
                } else {
                    commentsIconImageView.setImageResource(R.drawable.comment_feed);
                    commentsCountTextView.setTextColor(grayTextColor);
                }
            }
        }
    }
}
