/*
 * Builds a two-item popup of size units at construction and reports each tap to the listener as
 * the tapped item's id. The constructor stores the context before buildMenu runs, because
 * buildMenu reads it for the item titles.
 */
package com.aldelia.util;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.aldelia.R;

/**
 * Picks the size unit. The item ids are the values passed to the listener: 0 for square feet,
 * 1 for meters.
 */
public class UnitPopup extends PopupMenu {
    private static final int SQFT = 0;
    private static final int METERS = 1;

    UnitPopupListener listener;
    Context context;

    /**
     * Because this extends OnMenuItemClickListener, implementers must also write onMenuItemClick,
     * although this popup reports taps only through onUnitClicked.
     */
    public interface UnitPopupListener extends OnMenuItemClickListener {
        void onUnitClicked(int action);
    }

    public UnitPopup(Context context, View anchor, UnitPopupListener listener) {
        super(context, anchor);
        this.listener = listener;
        this.context = context;
        buildMenu();
    }

    private void buildMenu() {
        getMenu().add(0, SQFT, 0, context.getResources().getString(R.string.sqft));
        getMenu().add(0, METERS, 0, context.getResources().getString(R.string.meters));
        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onUnitClicked(item.getItemId());
                return true;
            }
        });
    }
}
