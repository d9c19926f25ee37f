/*
 * Builds its three labelled items once, at construction, and passes each item click to the
 * listener given there as the item's id, marking the click handled.
 */
package com.aldelia.util;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.aldelia.R;

/**
 * Picks a market's privacy. The item ids are the values passed to the listener: 0 public,
 * 1 closed, 2 secret.
 */
public class PrivacyPopup extends PopupMenu {
    private static final int PUBLIC = 0;
    private static final int CLOSED = 1;
    private static final int SECRET = 2;

    PrivacyModeListener listener;
    Context context;

    public interface PrivacyModeListener extends OnMenuItemClickListener {
        void onItemClicked(int action);
    }

    public PrivacyPopup(Context context, View anchor, PrivacyModeListener listener) {
        super(context, anchor);
        this.listener = listener;
        this.context = context;
        // buildMenu reads context and listener, so both fields must be set before it runs.
        buildMenu();
    }

    private void buildMenu() {
        getMenu().add(0, PUBLIC, 0, context.getResources().getString(R.string.market_public));
        getMenu().add(0, CLOSED, 0, context.getResources().getString(R.string.market_close));
        getMenu().add(0, SECRET, 0, context.getResources().getString(R.string.market_secret));
        // The listener interface extends OnMenuItemClickListener, yet it is not installed itself;
        // this handler calls only its onItemClicked.
        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onItemClicked(item.getItemId());
                // Returning true marks the click as consumed.
                return true;
            }
        });
    }
}
