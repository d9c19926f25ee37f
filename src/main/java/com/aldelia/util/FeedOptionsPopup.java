/*
 * Builds the options popup for one feed item, choosing entries from the viewer's role, login and
 * ownership. It then hands the clicked id, together with that item, to the listener. Share and
 * report are always present. Every entry uses order 0, so entries show in the order they are
 * added.
 */
package com.aldelia.util;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;

public class FeedOptionsPopup extends PopupMenu {
    Context context;
    public static final int FEED_ACTION_REMOVE_ITEM = 0;
    /**
     * Menu item ids. FEED_STATE_SUPER_PRIVATE and FEED_STATE_SUPER_BLOCK are ids too, while the
     * two constants below are values of the state argument and share the numbers 0 and 1 with
     * these.
     */
    public static final int FEED_ACTION_BLOCK_USER = 1, FEED_ACTION_SEND_MESSAGE = 2, FEED_ACTION_REPORT = 3, FEED_ACTION_SHARE_ITEM = 4, FEED_ACTION_LIKE_ITEM = 5, FEED_STATE_SUPER_PRIVATE = 6, FEED_STATE_SUPER_BLOCK = 7;
    public static final int FEED_STATE_NORAML_USER = 0;
    public static final int FEED_STATE_MARKET_ADMIN = 1;


    final FeedOptionsMenuListener listener;
    final Item item;


    public FeedOptionsPopup(Context context, View anchor, Item mItem, int state, FeedOptionsMenuListener mListener) {
        super(context, anchor);
        this.listener = mListener;
        this.context = context;
        this.item = mItem;
        // Remove appears for the market admin state, or whenever Constants.SUPER is set, whatever
        // the state.
        if (state == FEED_STATE_MARKET_ADMIN || Constants.SUPER) {
            getMenu().add(0, FEED_ACTION_REMOVE_ITEM, 0, context.getResources().getString(R.string.remove_from_market));
        }
        // Options that only make sense for someone else's item
        if (User.isLoggedIn() && !item.getUser().getObjectId().equalsIgnoreCase(User.me().getObjectId())) {
            // When no one is logged in, the owner check is skipped. Otherwise the item's user and
            // both object ids must be non-null, and the ids are compared ignoring case. A
            // logged-in viewer on someone else's item, without SUPER, sees send message, avoid
            // items, like, share and report.
            getMenu().add(0, FEED_ACTION_SEND_MESSAGE, 0, context.getResources().getString(R.string.send_message));
            if(User.isLoggedIn()) {
                getMenu().add(0, FEED_ACTION_BLOCK_USER, 0, context.getResources().getString(R.string.avoid_items));
                // Uses the overload of add that takes a resource id for the title, unlike the
                // lines above, which pass a string.
                getMenu().add(0, FEED_ACTION_LIKE_ITEM, 0, R.string.like_item);
            }
        }
        getMenu().add(0, FEED_ACTION_SHARE_ITEM, 0, context.getResources().getString(R.string.share_this_item));
        getMenu().add(0, FEED_ACTION_REPORT, 0, context.getResources().getString(R.string.report_the_item));
        if(Constants.SUPER) {
            getMenu().add(0, FEED_STATE_SUPER_PRIVATE, 0, context.getResources().getString(R.string.super_private));
            getMenu().add(0, FEED_STATE_SUPER_BLOCK, 0, context.getResources().getString(R.string.super_block));
        }

        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menutItem) {
                listener.onItemClickedForMoreOptions(menutItem.getItemId(), item);
                return true;
            }
        });
    }

    public interface FeedOptionsMenuListener extends OnMenuItemClickListener {

        public void onItemClickedForMoreOptions(int totalItemId, Item item);
    }
}
