/*
 * Supplies the navigation drawer's expandable list with group rows built from a list of
 * NavigationItem, and child rows from each item's child list. Groups fall into three view types
 * chosen by the item's class. Static items show a drawable, plus an expand arrow when they have
 * children. Dynamic items show a remote icon or the sign-in image. Any other item is a label with
 * a visible separator. The first item is inflated fresh on every call, with the layout chosen by
 * login state, and is left untagged; the recycling branches re-inflate any view that carries no
 * holder tag.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.objects.User;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.drawers.NavigationItem;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.aldelia.widgets.AnimatedExpandableListView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Expandable list adapter for navigation drawer
 */
public class NavigationAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Kept by reference, so group positions index straight into the caller's list.
     */
    private List<NavigationItem> navObjects;
    private final Context context;

    static class ViewHolder {
        @Bind(R.id.navigation_drawer_item_title )
        public TextView mTextView;

        @Bind(R.id.navigation_drawer_item_icon)
        public ImageView mImageView;

        @Bind(R.id.navigation_drawer_expend_icon)
        public ImageView expendView;

        @Bind(R.id.navigation_drawer_item_layout)
        public RelativeLayout mLayout;

        @Bind(R.id.navigation_drawer_bottom_line)
        public View separator;

        /**
         * Binding needs all five ids in whichever layout was inflated; the title is then set to
         * Roboto Medium for every row kind.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            MiscUtil.setRobotoMedium(mTextView);
        }
    }

    public NavigationAdapter(Context context, List<NavigationItem> objects){
        this.context = context;
        navObjects = objects;
    }

    @Override
    public int getGroupCount() {
        return navObjects.size();
    }

    /**
     * Size of the group's child list. This also decides whether a static group shows the expand
     * arrow.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        return navObjects.get(groupPosition).getChildNavigationItemList().size();
    }

    @Override
    public NavigationItem getGroup(int groupPosition) {
        return navObjects.get(groupPosition);
    }

    @Override
    public NavigationDrawer.ChildNavigationItem getChild(int groupPosition, int childPosition) {
        // Assumes every entry in the child list is a NavigationDrawer.ChildNavigationItem; any
        // other entry throws ClassCastException.
        return (NavigationDrawer.ChildNavigationItem) navObjects.get(groupPosition).getChildNavigationItemList()
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Only the child index is used, so the first child of group 0 and the first child of group 2
     * both get id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Must cover the three ViewType values that getGroupType returns, 0 to 2.
     */
    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * StaticNavigationItem maps to 0 and DynamicNavigationItem to 1. Anything else, including a
     * plain NavigationItem, maps to the label type 2.
     */
    @Override
    public int getGroupType(int groupPosition) {
        NavigationItem navItem = getGroup(groupPosition);
        return navItem instanceof NavigationDrawer.StaticNavigationItem ? ViewType.staticView :
               navItem instanceof NavigationDrawer.DynamicNavigationItem ? ViewType.dynamicView :
               ViewType.labelView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final NavigationItem navItem = getGroup(groupPosition);
        final int type = getGroupType(groupPosition);
        ViewHolder holder;

        // The first item ignores convertView entirely, so its layout always follows the current
        // login state.
        if(navItem.isFirstItem()) {
            if(!User.isLoggedIn()) {
                convertView = View.inflate(context, R.layout.navigation_drawer_first_item_not_connected, null);
            } else {
                convertView = View.inflate(context, R.layout.navigation_drawer_first_item, null);
            }
            holder = new ViewHolder(convertView);
            // Left without a holder tag so that, once recycled, this view is re-inflated below.
            convertView.setTag(null);
        } else if (convertView == null) {
            if (type == ViewType.labelView) {
                convertView = View.inflate(context, R.layout.navigation_label_item, null);
            } else {
                convertView = View.inflate(context, R.layout.navigation_drawer_item, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view without a tag came from the first item; it is replaced by a fresh
            // layout for this group's type.
            if (convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                if (type == ViewType.labelView) {
                    convertView = View.inflate(context, R.layout.navigation_label_item, null);
                } else {
                    convertView = View.inflate(context, R.layout.navigation_drawer_item, null);
                }
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        }

        // Separator and expand arrow start hidden, and only labels and static groups with children
        // turn them back on. This stops a recycled row from keeping the previous row's state.
        holder.separator.setVisibility(View.GONE);
        // Inverted static items get indigo text, labels get gray 700 in Roboto Medium, and all
        // others get gray 900. Dynamic items override the colour below.
        if(type == ViewType.staticView && ((NavigationDrawer.StaticNavigationItem)navItem).getInverted()) {
            holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.happy_indigo_500));
        } else if(type == ViewType.labelView) {
            holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.gray_700));
            MiscUtil.setRobotoMedium(holder.mTextView);
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.gray_900));
        }
        holder.mTextView.setText(navItem.getTitle());
        holder.expendView.setVisibility(View.GONE);

        if( type == ViewType.dynamicView ) {
            // getUserProfile picks the variant. Both 0 and 1 use white text on the profile
            // background. Any other value loads the icon through RemoteImage.url with the store
            // placeholder and drawer gray text.
            if(((NavigationDrawer.DynamicNavigationItem) navItem).getUserProfile() == 0) { // Logged in
                Picasso.with(context).load(((NavigationDrawer.DynamicNavigationItem) navItem).getIconURL())
                        .placeholder(R.drawable.profile_placeholder)
                        .into(holder.mImageView);
                holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.white));
                holder.mLayout.setBackgroundResource(R.drawable.profile_background);
            } else if(((NavigationDrawer.DynamicNavigationItem) navItem).getUserProfile() == 1) { // If not logged in
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.mLayout.setBackgroundResource(R.drawable.profile_background);
                holder.mImageView.setImageResource(R.drawable.sign_in);
            } else { // stores
                // The icon is requested square, at 24 dp converted to pixels for both width and
                // height.
                int size = MiscUtil.convertDpToPixel(24);
                Picasso.with(context).load(RemoteImage.url(((NavigationDrawer.DynamicNavigationItem) navItem).getIconURL(), size, size, 90, 0))
                        .placeholder(R.drawable.drawer_market_placeholder)
                        .into(holder.mImageView);
                holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.drawer_gray));
                holder.mLayout.setBackgroundResource(R.drawable.navigation_drawer_item_effect);
            }
        } else if (type == ViewType.staticView) {
            holder.mImageView.setImageResource(((NavigationDrawer.StaticNavigationItem) navItem).getDrawableId());
            // The arrow only becomes visible when the group has at least one child.
            if(getRealChildrenCount(groupPosition) > 0) {
                holder.expendView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Child rows always use navigation_drawer_child_item, so a recycled view is expected to carry
     * a holder tag.
     */
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final NavigationDrawer.ChildNavigationItem navItem = getChild(groupPosition, childPosition);
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.navigation_drawer_child_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.separator.setVisibility(View.GONE);
        holder.expendView.setVisibility(View.GONE);
        holder.mTextView.setText(navItem.getTitle());
        // The background is reset on every call, so a recycled child row always shows the item
        // effect.
        holder.mLayout.setBackgroundResource(R.drawable.navigation_drawer_item_effect);
        return convertView;
    }

    /**
     * Group view type ids. They must stay below the count of 3 returned by getGroupTypeCount.
     */
    private class ViewType {
        public static final int staticView = 0;
        public static final int dynamicView = 1;
        public static final int labelView = 2;
    }
}
