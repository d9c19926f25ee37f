package com.aldelia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with a short animation. The child rows of a
 * group that opens fade and slide in, one after the other, as the list binds them; the visible
 * child rows of a group that closes fade and slide out, and the group collapses once they are gone.
 * Works with an {@link AnimatedExpandableListAdapter}; any other adapter expands and collapses at
 * once.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 250;
    private static final int CHILD_DELAY = 40;
    private static final int SLIDE_DP = 16;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    /**
     * Same result as expandGroup: false when the group was already expanded.
     */
    public boolean expandGroupWithAnimation(final int groupPosition) {
        if (adapter != null) {
            adapter.enteringGroup = groupPosition;
            // Rows bound after this window (scrolling, later layouts) show at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.enteringGroup == groupPosition) {
                        adapter.enteringGroup = -1;
                    }
                }
            }, ANIMATION_DURATION + CHILD_DELAY * adapter.getRealChildrenCount(groupPosition));
        }
        return expandGroup(groupPosition);
    }

    /**
     * Same result as collapseGroup: false when the group was not expanded. With animation the
     * collapse itself happens when the rows have faded out.
     */
    public boolean collapseGroupWithAnimation(final int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        if (adapter == null) {
            return collapseGroup(groupPosition);
        }
        adapter.enteringGroup = -1;

        boolean animating = false;
        int firstPosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(firstPosition + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                getChildAt(i).animate().alpha(0f).translationY(-slideDistance()).setStartDelay(0)
                        .setDuration(ANIMATION_DURATION);
                animating = true;
            }
        }
        if (!animating) {
            return collapseGroup(groupPosition);
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPosition);
            }
        }, ANIMATION_DURATION);
        return true;
    }

    private float slideDistance() {
        return SLIDE_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * Adapter for AnimatedExpandableListView. Subclasses give their children through
     * getRealChildrenCount and getRealChildView; this class wraps the child rows with the
     * animation state, so getChildrenCount and getChildView are final.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Group whose rows slide in when bound, or -1.
         */
        private int enteringGroup = -1;

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);

            // A recycled row may still carry a running or finished fade, so it is reset first.
            view.animate().cancel();
            view.setAlpha(1f);
            view.setTranslationY(0f);

            if (groupPosition == enteringGroup) {
                view.setAlpha(0f);
                view.setTranslationY(-SLIDE_DP * parent.getResources().getDisplayMetrics().density);
                view.animate().alpha(1f).translationY(0f).setStartDelay(CHILD_DELAY * childPosition)
                        .setDuration(ANIMATION_DURATION);
            }
            return view;
        }
    }
}
