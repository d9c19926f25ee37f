package com.aldelia.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout whose scrolling list is not its direct child. Once setView has named the
 * list, a pull starts a refresh only when that list is scrolled to its top.
 */
public class CustomSwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private RecyclerView view;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(RecyclerView view) {
        this.view = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (view != null) {
            return ViewCompat.canScrollVertically(view, -1);
        }
        return super.canChildScrollUp();
    }
}
