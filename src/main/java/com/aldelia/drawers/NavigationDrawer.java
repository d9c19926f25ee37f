/*
 * Built by DrawerManager from the drawer view, the user's markets and the current screen, the
 * drawer injects its bus, finds the expandable list, builds the full item list once and gives it
 * to a NavigationAdapter. Nothing in this class changes that list after it is built. Group
 * positions from the list view therefore index straight into it, which lets setCurrentItem turn a
 * position back into its item and post it. Child clicks post only the child's type, and destroy()
 * clears the list's group and child listeners.
 */
package com.aldelia.drawers;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.adapters.NavigationAdapter;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.aldelia.widgets.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Navigation side drawer. It builds the item list for the screen that owns it, shows it with a
 * NavigationAdapter, and turns item clicks (routed here by DrawerManager) and drawer closing into
 * bus events.
 */
public class NavigationDrawer {

    // =========================================================================
    // Enums
    // =========================================================================

    /**
     * The screen that shows the drawer; it decides which static item is highlighted. OTHER (a
     * market feed) highlights nothing.
     */
    public enum NavDrawerState {
        /**
         * staticItem marks an item inverted when its type equals currentItem, so each of these
         * four states inverts exactly one row.
         */
        MAIN_SCREEN(StaticNavigationItemType.MAIN_FEED),
        FOR_SALE(StaticNavigationItemType.FOR_SALE),
        HOUSING(StaticNavigationItemType.HOUSING),
        LIKES(StaticNavigationItemType.LIKES),
        /**
         * null equals no type, so on a market feed no row is inverted.
         */
        OTHER(null);

        private final StaticNavigationItemType currentItem;

        NavDrawerState(StaticNavigationItemType currentItem) {
            this.currentItem = currentItem;
        }
    }

    public enum StaticNavigationItemType {
        /**
         * The eventID numbers 1 to 11 here do not overlap 101 and 102 in
         * DynamicNavigationItemType, so one eventID tells a static row from a dynamic one. titleId
         * and drawableId give StaticNavigationItem its title and icon.
         */
        MAIN_FEED(1, R.string.drawer_main_feed, R.drawable.drawer_icon_main_feed),
        FOR_SALE(2, R.string.drawer_for_sale, R.drawable.drawer_icon_for_sale),
        HOUSING(3, R.string.drawer_housing, R.drawable.drawer_icon_housing),
        /**
         * SELL and every type below LIKES are the currentItem of no NavDrawerState, so their rows
         * are never inverted.
         */
        SELL(4, R.string.drawer_sell, R.drawable.drawer_icon_sell),
        LIKES(5, R.string.drawer_likes, R.drawable.drawer_icon_likes),
        CREATE_MARKET(6, R.string.drawer_create_market, R.drawable.drawer_icon_create_market),
        FIND_MARKET(7, R.string.drawer_find_market, R.drawable.drawer_icon_find_market),
        SETTINGS(8, R.string.drawer_settings, R.drawable.drawer_icon_settings),
        SUPPORT(9, R.string.drawer_support, R.drawable.drawer_icon_support),
        WHATS_NEW(10, R.string.drawer_whats_new, R.drawable.drawer_icon_whats_new),
        INVITE(11, R.string.drawer_invite, R.drawable.drawer_icon_invite);

        private final int eventID;
        private final int titleId;
        private final int drawableId;

        StaticNavigationItemType(int eventID, int titleId, int drawableId) {
            this.eventID = eventID;
            this.titleId = titleId;
            this.drawableId = drawableId;
        }

        public int getEventID() {
            return eventID;
        }
    }

    public enum DynamicNavigationItemType {
        PROFILE(101),
        MARKET(102);

        private final int eventID;

        DynamicNavigationItemType(int eventID) {
            this.eventID = eventID;
        }

        public int getEventID() {
            return eventID;
        }
    }

    public enum ChildNavigationType {
        /**
         * In buildItems the POST_ types become the children of SELL and the other three the
         * children of HOUSING; each carries only a title.
         */
        POST_SECOND_HAND(R.string.sell_second_hand),
        POST_REAL_ESTATE_RENT(R.string.post_real_estate_for_rent),
        POST_REAL_ESTATE_FOR_SALE(R.string.post_real_estate_for_sale),
        POST_REAL_ESTATE_ROOMMATES(R.string.post_real_estate_roommates),
        REAL_ESTATE_RENT(R.string.real_estate_for_rent_title),
        REAL_ESTATE_FOR_SALE(R.string.real_estate_for_sale_title),
        REAL_ESTATE_ROOMMATES(R.string.real_estate_roommates_title);

        private final int titleId;

        ChildNavigationType(int titleId) {
            this.titleId = titleId;
        }
    }

    // =========================================================================
    // Items
    // =========================================================================

    public static class StaticNavigationItem extends NavigationItem {
        public final StaticNavigationItemType type;
        private final boolean inverted;

        /**
         * The title is read from the context once, here, so it reflects the resources at build
         * time.
         */
        StaticNavigationItem(Context context, StaticNavigationItemType type, boolean inverted,
                             List<ChildNavigationItem> children) {
            this.type = type;
            this.inverted = inverted;
            title = context.getString(type.titleId);
            // Only HOUSING and SELL are given children; every other static item gets an empty list
            // from staticItem.
            setChildNavigationItemList(children);
        }

        /**
         * True for the item of the screen that shows the drawer.
         */
        public boolean getInverted() {
            return inverted;
        }

        public int getDrawableId() {
            return type.drawableId;
        }
    }

    public static class DynamicNavigationItem extends NavigationItem {
        /**
         * Values returned by getUserProfile; buildItems picks one per row.
         */
        private static final int LOGGED_IN_PROFILE = 0;
        private static final int SIGN_IN = 1;
        private static final int MARKET_ROW = 2;

        public final DynamicNavigationItemType type;
        private final int userProfile;
        private final String iconURL;
        private final Market market;

        /**
         * Private, so only buildItems creates these; market is null on the profile and sign-in
         * rows.
         */
        private DynamicNavigationItem(DynamicNavigationItemType type, int userProfile, String title,
                                      String iconURL, Market market) {
            this.type = type;
            this.userProfile = userProfile;
            this.title = title;
            this.iconURL = iconURL;
            this.market = market;
            // Dynamic, label and child items all get an empty child list rather than null, so
            // every item in the drawer has a list.
            setChildNavigationItemList(new ArrayList<ChildNavigationItem>());
        }

        /**
         * 0 for the logged-in profile row, 1 for the sign-in row, 2 for a market row.
         */
        public int getUserProfile() {
            return userProfile;
        }

        /**
         * The full picture URL on the profile row, the market's icon id on a market row.
         */
        public String getIconURL() {
            return iconURL;
        }

        public Market getMarket() {
            return market;
        }
    }

    /**
     * Plain heading row placed above the user's markets; it carries no type.
     */
    public static class LabelNavigationItem extends NavigationItem {
        LabelNavigationItem(String title) {
            this.title = title;
            setChildNavigationItemList(new ArrayList<ChildNavigationItem>());
        }
    }

    public static class ChildNavigationItem extends NavigationItem {
        private final ChildNavigationType type;

        ChildNavigationItem(Context context, ChildNavigationType type) {
            this.type = type;
            title = context.getString(type.titleId);
            setChildNavigationItemList(new ArrayList<ChildNavigationItem>());
        }

        public ChildNavigationType getType() {
            return type;
        }
    }

    // =========================================================================
    // Events
    // =========================================================================

    public static class NavigationItemClickEvent {
        /**
         * Carries the item object itself, so a receiver can check its class and type.
         */
        private final NavigationItem item;

        NavigationItemClickEvent(NavigationItem item) {
            this.item = item;
        }

        public NavigationItem getItem() {
            return item;
        }
    }

    public static class ChildNavigationItemClickEvent {
        private final ChildNavigationType childType;

        ChildNavigationItemClickEvent(ChildNavigationType childType) {
            this.childType = childType;
        }

        public ChildNavigationType getChildType() {
            return childType;
        }
    }

    /**
     * Carries no data; its arrival is the whole message.
     */
    public static class NavigationDrawerClosedEvent {

    }

    // =========================================================================
    // Fields
    // =========================================================================

    private final View mainView;
    private final AnimatedExpandableListView navList;
    /**
     * Index i of this list is group position i of navList, which is what setCurrentItem relies on.
     */
    private final List<NavigationItem> currentArray;

    @Inject HappyBus bus;

    NavigationDrawer(DrawerManager drawerManager, View navigationDrawerView, List<Market> markets,
                     NavDrawerState navDrawerState) {
        this.mainView = navigationDrawerView;
        // Injection comes first, so bus is set before anything in this class can post.
        HappyApp.get(navigationDrawerView.getContext()).inject(this);

        navList = ButterKnife.findById(navigationDrawerView, R.id.navigation_drawer_list);
        currentArray = buildItems(navigationDrawerView.getContext(), markets, navDrawerState);
        // The adapter receives the same list instance that this class keeps as currentArray.
        navList.setAdapter(new NavigationAdapter(navigationDrawerView.getContext(), currentArray));
    }

    /**
     * Profile (or sign in) first, then the screens, the two expandable groups, likes, the user's
     * markets under a label, and the general items.
     */
    private static List<NavigationItem> buildItems(Context context, List<Market> markets, NavDrawerState state) {
        List<NavigationItem> items = new ArrayList<>();

        DynamicNavigationItem first;
        if (User.isLoggedIn()) {
            // 48 dp is converted to pixels and used as both the width and the height of the
            // requested picture.
            int size = MiscUtil.convertDpToPixel(48);
            first = new DynamicNavigationItem(DynamicNavigationItemType.PROFILE,
                    DynamicNavigationItem.LOGGED_IN_PROFILE, User.me().getName(),
                    User.me().profilePictureUrl(size, size, 90, 0), null);
        } else {
            // A logged-out user gets a sign-in row with no icon URL in the same first position, so
            // the rows below keep their positions either way.
            first = new DynamicNavigationItem(DynamicNavigationItemType.PROFILE,
                    DynamicNavigationItem.SIGN_IN, context.getString(R.string.drawer_sign_in), null, null);
        }
        first.setFirstItem();
        items.add(first);

        // Worked positions: 0 profile, 1 main feed, 2 for sale, 3 housing, 4 sell, 5 likes, 6
        // markets label, then one row per market. With two markets at 7 and 8, create market lands
        // at 9 and invite is the last of 15 rows (13 fixed rows plus one per market).
        items.add(staticItem(context, StaticNavigationItemType.MAIN_FEED, state));
        items.add(staticItem(context, StaticNavigationItemType.FOR_SALE, state));
        items.add(staticItem(context, StaticNavigationItemType.HOUSING, state,
                ChildNavigationType.REAL_ESTATE_RENT,
                ChildNavigationType.REAL_ESTATE_FOR_SALE,
                ChildNavigationType.REAL_ESTATE_ROOMMATES));
        items.add(staticItem(context, StaticNavigationItemType.SELL, state,
                ChildNavigationType.POST_SECOND_HAND,
                ChildNavigationType.POST_REAL_ESTATE_RENT,
                ChildNavigationType.POST_REAL_ESTATE_FOR_SALE,
                ChildNavigationType.POST_REAL_ESTATE_ROOMMATES));
        items.add(staticItem(context, StaticNavigationItemType.LIKES, state));

        items.add(new LabelNavigationItem(context.getString(R.string.drawer_markets)));
        // A null list is treated like an empty one, so the label is followed directly by the
        // create-market row.
        if (markets != null) {
            for (Market market : markets) {
                items.add(new DynamicNavigationItem(DynamicNavigationItemType.MARKET,
                        DynamicNavigationItem.MARKET_ROW, market.getName(), market.getIconURL(), market));
            }
        }
        items.add(staticItem(context, StaticNavigationItemType.CREATE_MARKET, state));
        items.add(staticItem(context, StaticNavigationItemType.FIND_MARKET, state));

        items.add(staticItem(context, StaticNavigationItemType.SETTINGS, state));
        items.add(staticItem(context, StaticNavigationItemType.SUPPORT, state));
        items.add(staticItem(context, StaticNavigationItemType.WHATS_NEW, state));
        items.add(staticItem(context, StaticNavigationItemType.INVITE, state));
        return items;
    }

    /**
     * Builds one child item per given type, in the given order; with no types the list is empty.
     * inverted compares the state's item with this type, so state HOUSING, for example, inverts
     * only the housing row.
     */
    private static StaticNavigationItem staticItem(Context context, StaticNavigationItemType type,
                                                   NavDrawerState state, ChildNavigationType... childTypes) {
        List<ChildNavigationItem> children = new ArrayList<>();
        for (ChildNavigationType childType : childTypes) {
            children.add(new ChildNavigationItem(context, childType));
        }
        return new StaticNavigationItem(context, type, state.currentItem == type, children);
    }

    void destroy() {
        // The click listeners belong to the DrawerManager that is going away.
        navList.setOnGroupClickListener(null);
        navList.setOnChildClickListener(null);
    }

    // =========================================================================
    // Access for DrawerManager
    // =========================================================================

    AnimatedExpandableListView getNavList() {
        // Hands out the same list view that destroy() later clears listeners from.
        return navList;
    }

    List<NavigationItem> getCurrentArray() {
        return currentArray;
    }

    View getMainView() {
        return mainView;
    }

    // =========================================================================
    // Navigation Drawer Event Handling
    // =========================================================================

    void setCurrentItem(int groupPosition) {
        // groupPosition must lie between 0 and the list size minus one, or get throws. The item
        // posted may be the profile row or the label as well as a screen row.
        bus.post(new NavigationItemClickEvent(getCurrentArray().get(groupPosition)));
    }

    void setCurrentChild(ChildNavigationType type) {
        // Posts only the type; the clicked ChildNavigationItem and its group are not passed on.
        bus.post(new ChildNavigationItemClickEvent(type));
    }

    void onDrawerOpened() {
        // The list is built for the screen when the drawer is made, so opening needs no work.
    }

    void onDrawerClosed() {
        // Posted on every close, whether or not an item was clicked first.
        bus.post(new NavigationDrawerClosedEvent());
    }
}
