/*
 * Supplies the rows of a navigation drawer list from a list of NavigationItem objects.
 * getItemViewType sorts each item into one of three row kinds by its class: static items with a
 * drawable icon, dynamic items whose icon is loaded by URL, and labels for everything else.
 * getView gets a row that is rebuilt, recycled or freshly inflated, and binds a ViewHolder to it.
 * It then resets the text colour, background, separator and icon for that kind, because a recycled
 * row still carries the styling of the item it showed before.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<NavigationItem> {
    /**
     * Row kinds returned by getItemViewType; Android requires them to lie between 0 and
     * getViewTypeCount() - 1.
     */
    private static class ViewType {
        public static final int staticView = 0;
        public static final int dynamicView = 1;
        public static final int labelView = 2;
    }

    static class ViewHolder {
        @Bind(R.id.navigation_drawer_item_title)
        public TextView mTextView;
        @Bind(R.id.navigation_drawer_item_icon)
        public ImageView mImageView;
        @Bind(R.id.navigation_drawer_item_layout)
        public RelativeLayout mLayout;
        @Bind(R.id.navigation_drawer_bottom_line)
        public View seperator;

        /**
         * bind has to run first because it fills mTextView, the field the font is then applied to.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            MiscUtil.setRobotoMedium(mTextView);
        }
    }

    private final Context context;
    /**
     * The same list handed to the superclass; getItem and getCount read it directly.
     */
    private List<NavigationItem> navObjects;

    public NavigationDrawerAdapter(Context context, List<NavigationItem> objects) {
        super(context, R.layout.navigation_drawer_item, objects);
        this.context = context;
        this.navObjects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final NavigationItem navItem = getItem(position);
        final int type = getItemViewType(position);

        // The first item ignores convertView and is inflated on every call, with a layout chosen
        // by the login state; its holder is never set as a tag.
        if (navItem.isFirstItem()) {
            if (!User.isLoggedIn()) {
                convertView = View.inflate(getContext(), R.layout.navigation_drawer_first_item_not_connected, null);
            } else {
                convertView = View.inflate(getContext(), R.layout.navigation_drawer_first_item, null);
            }
            holder = new ViewHolder(convertView);

        } else if (convertView == null) {
            if (type == ViewType.labelView) {
                convertView = View.inflate(getContext(), R.layout.navigation_label_item, null);
            } else {
                convertView = View.inflate(getContext(), R.layout.navigation_drawer_item, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view without a tag, such as a former first-item row, is not reused; a new
            // layout of the right kind is inflated instead.
            if (convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                if (type == ViewType.labelView) {
                    convertView = View.inflate(getContext(), R.layout.navigation_label_item, null);
                } else {
                    convertView = View.inflate(getContext(), R.layout.navigation_drawer_item, null);
                }
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        }

        // The separator is hidden by default and shown again only for label rows.
        holder.seperator.setVisibility(View.GONE);
        // The cast relies on getItemViewType returning staticView only for StaticNavigationItem
        // instances.
        if (type == ViewType.staticView && ((NavigationDrawer.StaticNavigationItem)navItem).getInverted()) {
            holder.mLayout.setBackgroundResource(R.drawable.navigation_drawer_item_effect);
            holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.happy_indigo_500));
        } else if (type == ViewType.labelView) {
            holder.mLayout.setBackgroundResource(R.color.white);
            holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.gray_600));
            MiscUtil.setRobotoMedium(holder.mTextView);
            holder.seperator.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.navigation_drawer_item_effect);
            holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.drawer_gray));
        }

        holder.mTextView.setText(navItem.getTitle());

        // Dynamic items replace the styling set above based on getUserProfile: 0 loads the item's
        // icon URL with a profile placeholder, 1 shows the sign-in drawable, and any other value
        // loads a resized image with the market placeholder.
        if (type == ViewType.dynamicView) {
            if (((NavigationDrawer.DynamicNavigationItem) navItem).getUserProfile() == 0) {
                Picasso.with(context).load(((NavigationDrawer.DynamicNavigationItem) navItem).getIconURL()).placeholder(R.drawable.profile_placeholder).into(holder.mImageView);
                holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.white));
                holder.mLayout.setBackgroundResource(R.drawable.profile_background);
            } else if (((NavigationDrawer.DynamicNavigationItem) navItem).getUserProfile() == 1) {
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.mLayout.setBackgroundResource(R.drawable.profile_background);
                holder.mImageView.setImageResource(R.drawable.sign_in);
            } else {
                // 24 dp converted to pixels is requested as both the width and the height of the
                // image.
                int size = MiscUtil.convertDpToPixel(24);
                Picasso.with(context).load(RemoteImage.url(((NavigationDrawer.DynamicNavigationItem) navItem).getIconURL(), size, size, 90, 0)).placeholder(R.drawable.drawer_market_placeholder).into(holder.mImageView);
                holder.mTextView.setTextColor(parent.getContext().getResources().getColor(R.color.drawer_gray));
                holder.mLayout.setBackgroundResource(R.drawable.navigation_drawer_item_effect);
            }
        } else if (type == ViewType.staticView) {
            holder.mImageView.setImageResource(((NavigationDrawer.StaticNavigationItem) navItem).getDrawableId());
        }
        return convertView;
    }

    @Override
    public NavigationItem getItem(int position) {
        return navObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a StaticNavigationItem nor a DynamicNavigationItem is shown as
        // a label.
        NavigationItem navItem = getItem(position);

        if (navItem instanceof NavigationDrawer.StaticNavigationItem) {
            return ViewType.staticView;
        } else if (navItem instanceof NavigationDrawer.DynamicNavigationItem) {
            return ViewType.dynamicView;
        }
        return ViewType.labelView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three ViewType constants, so the list keeps a separate pool of recycled rows
        // for each kind.
        return 3;
    }

    @Override
    public int getCount() {
        return navObjects.size();
    }
}
