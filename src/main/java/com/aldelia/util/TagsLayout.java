/*
 * Keeps the strings in items and rebuilds one inflated chip per string on drawItemView. addItem
 * and remove redraw at once, setItems leaves the chips alone and clearItems only empties them.
 * Measurement and layout run the same left-to-right flow, with spacing between chips and between
 * rows, and break to a new row when the next chip would pass the right padding. The two passes
 * must stay in step, or the measured height won't match the rows laid out.
 */
package com.aldelia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of strings as chips that wrap onto new rows. Tapping a chip reports its text,
 * position and this layout's type to the listener; removing it is up to the listener.
 */
public class TagsLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onTagClick(String tagPressed, int position, int type);
    }

    /**
     * setItems stores a copy, but getItems returns this list itself, so changes made through it
     * skip the redraw.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener listener;
    private int type;
    /**
     * 6 dp in pixels, used both between chips in a row and between rows; at density 2.0 it is 12
     * px.
     */
    private final int spacing;

    public TagsLayout(Context context) {
        this(context, null);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spacing = Math.round(6 * getResources().getDisplayMetrics().density);
    }

    public TagsLayout setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * An id of the caller's choosing, passed back with every click.
     */
    public void setType(int type) {
        this.type = type;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Replaces the items without redrawing; call drawItemView afterwards.
     */
    public void setItems(List<String> newItems) {
        // A null list means no items.
        items = newItems == null ? new ArrayList<String>() : new ArrayList<>(newItems);
    }

    public void clearItems() {
        // Empties both the list and the chips, so no redraw is needed afterwards.
        items.clear();
        removeAllViews();
    }

    public void addItem(String item) {
        items.add(item);
        drawItemView();
    }

    public void remove(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            drawItemView();
        }
    }

    /**
     * Rebuilds one chip per item.
     */
    public void drawItemView() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            final String item = items.get(i);
            // Fixed when the chip is built, so a position is only right until the list next
            // changes without a redraw; remove redraws at once.
            final int position = i;
            TextView chip = (TextView) inflater.inflate(R.layout.tag_item, this, false);
            // The chip shows the item formatted through tag_item_text, so its visible text may
            // differ from the string reported on click.
            chip.setText(getResources().getString(R.string.tag_item_text, item));
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(item, position, type);
                    }
                }
            });
            addView(chip);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no edge to wrap at, so every chip stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxRight = widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A chip at the start of a row is never wrapped, so a chip wider than the row sits
            // alone and no empty row appears. With width 300, no padding, spacing 12 and three
            // chips of 100, x goes 0, 112, 224; the third would end at 324, past 300, so it starts
            // row two.
            if (bounded && x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Tracks the rightmost chip edge, without trailing spacing, so a wrap_content width
            // hugs the chips.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // With no visible chips this is just the vertical padding.
        int height = y + rowHeight + getPaddingBottom();
        int width = usedWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually assigned, which gives the rows onMeasure counted only
        // when it equals the measured width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // No bounded check here, since an assigned width always exists at layout time.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
