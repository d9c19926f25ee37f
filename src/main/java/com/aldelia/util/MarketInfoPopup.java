/*
 * Popup menu offering two market types, regular and organization, whose item ids are REGULAR_MODE
 * and ORGANIZATION_MODE. A click passes the chosen id to the listener's onMarketTypeClicked and
 * marks the click as handled.
 */
package com.aldelia.util;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.aldelia.R;

public class MarketInfoPopup extends PopupMenu {
    public static final int REGULAR_MODE = 0;
    public static final int ORGANIZATION_MODE = 1;

    MarketTypeListener listener;
    Context context;

    public interface MarketTypeListener extends OnMenuItemClickListener {
        void onMarketTypeClicked(int marketType);
    }

    public MarketInfoPopup(Context context, View anchor, MarketTypeListener listener) {
        super(context, anchor);
        this.listener = listener;
        this.context = context;
        buildMenu();
    }

    private void buildMenu() {
        this.getMenu().add(REGULAR_MODE, REGULAR_MODE, 0, context.getResources().getString(R.string.market_type_regular));
        // Both items share group 0 and order 0; the item id, not the group, carries the mode.
        this.getMenu().add(REGULAR_MODE, ORGANIZATION_MODE, 0, context.getResources().getString(R.string.market_type_organization));
        this.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only onMarketTypeClicked is called here; the listener's own onMenuItemClick is
                // never invoked.
                listener.onMarketTypeClicked(menuItem.getItemId());
                return true;
            }
        });

    }
}
