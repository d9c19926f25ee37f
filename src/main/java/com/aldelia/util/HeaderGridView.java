/*
 * Puts headers.size() × columns() synthetic cells in front of the wrapped adapter's items, so
 * every position the adapter answers for is shifted by that count. addHeaderView and
 * removeHeaderView edit the shared headers list and then notify the current HeaderAdapter, whose
 * observable reaches the grid. The adapter reads the list on every call, so a list edit without
 * that notification leaves the grid's count out of date. FullWidthLayout and Filler set the header
 * row's size while it is measured.
 */
package com.aldelia.util;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views that span all columns. Every adapter is wrapped, so headers can be
 * added or removed before or after setAdapter. Each header takes one full row: the first cell
 * holds the header stretched to the grid's width, the other cells of that row are invisible
 * fillers of the same height.
 */
public class HeaderGridView extends GridView {

    /**
     * Each header is held in its own FullWidthLayout, and that container, not the caller's view,
     * is what the grid shows in the row's first cell.
     */
    private final List<FrameLayout> headers = new ArrayList<>();
    /**
     * Null until setAdapter runs. Header edits before then only change the list, and the adapter
     * built later reads it.
     */
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds a header above the items. Returns true if the view is now a header (also when it
     * already was one), false if it belongs to another parent and cannot be added.
     */
    public boolean addHeaderView(View v) {
        // This check comes before the parent test because a view that is already a header has its
        // container as parent and would otherwise be refused.
        if (indexOfHeader(v) >= 0) {
            return true;
        }
        if (v.getParent() != null) {
            return false;
        }
        FrameLayout container = new FullWidthLayout(getContext());
        container.addView(v);
        headers.add(container);
        if (headerAdapter != null) {
            headerAdapter.notifyChanged();
        }
        return true;
    }

    /**
     * Returns true if the view was a header and has been removed.
     */
    public boolean removeHeaderView(View v) {
        int index = indexOfHeader(v);
        if (index < 0) {
            return false;
        }
        // Detaching the view from its container frees it for a later addHeaderView, which refuses
        // any view that still has a parent.
        headers.remove(index).removeView(v);
        if (headerAdapter != null) {
            headerAdapter.notifyChanged();
        }
        return true;
    }

    private int indexOfHeader(View v) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).getChildCount() > 0 && headers.get(i).getChildAt(0) == v) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A new wrapper is built on every call, even for a null adapter, so header rows still show
        // with no items; getWrappedAdapter hands back the caller's adapter.
        headerAdapter = new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    private int columns() {
        // A column count below 1 becomes 1, so headerCells and the division and modulo in getView
        // never work with zero.
        return Math.max(getNumColumns(), 1);
    }

    /**
     * Measures its header at the grid's full inner width instead of the column width.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's measured width minus its horizontal padding; for example 720 with 16 on
            // each side gives 688.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            // Before the grid has a width this is 0 or less, and the spec the grid passed is used
            // unchanged.
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes the height of its row's header, so the row is as tall as the header.
     */
    private class Filler extends View {
        private final View header;

        Filler(Context context, View header) {
            super(context);
            this.header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes whatever height the header was last measured at and keeps the width spec the
            // grid gives.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(header.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    private class HeaderAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        private final DataSetObservable observable = new DataSetObservable();

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        void notifyChanged() {
            observable.notifyChanged();
        }

        /**
         * With 2 headers and 3 columns this is 6: positions 0 to 5 are header cells and adapter
         * item 0 sits at position 6.
         */
        private int headerCells() {
            return headers.size() * columns();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + (adapter != null ? adapter.getCount() : 0);
        }

        @Override
        public Object getItem(int position) {
            // Header and filler positions give a null item and, below, an id of -1.
            int p = position - headerCells();
            return p >= 0 && adapter != null ? adapter.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerCells();
            return p >= 0 && adapter != null ? adapter.getItemId(p) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = position - headerCells();
            if (p >= 0) {
                return adapter.getView(p, convertView, parent);
            }
            // With 3 columns, position 3 is row 1 column 0 and returns header 1's container, while
            // position 4 gets a Filler sized to that header.
            FrameLayout header = headers.get(position / columns());
            if (position % columns() == 0) {
                return header;
            }
            return new Filler(getContext(), header);
        }

        @Override
        public int getItemViewType(int position) {
            int p = position - headerCells();
            if (p < 0) {
                return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
            }
            return adapter.getItemViewType(p);
        }

        @Override
        public int getViewTypeCount() {
            // Header cells report ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which lies outside the counted
            // types, so only the wrapped adapter's types count.
            return adapter != null ? adapter.getViewTypeCount() : 1;
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Any header makes this false, because isEnabled turns off every header and filler
            // cell.
            return headers.isEmpty() && (adapter == null || adapter.areAllItemsEnabled());
        }

        @Override
        public boolean isEnabled(int position) {
            int p = position - headerCells();
            // Header cells can't be clicked or selected.
            return p >= 0 && adapter.isEnabled(p);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // An observer joins both sources: header edits arrive through observable, and item
            // changes arrive from the wrapped adapter itself.
            observable.registerObserver(observer);
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            if (adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }
    }
}
