/*
 * Coordinates two slide-out drawers, a navigation drawer and a notification drawer, inside one
 * DrawerLayout. create builds the manager from a root view: it binds mainLayout, constructs both
 * drawers from child views of that root and registers itself as the layout's drawer listener, so
 * open and close callbacks reach the drawer whose view id matches. Click handlers on the
 * navigation list choose between selecting an item, toggling a group and picking a child, and they
 * close the drawers after a selection. Lock helpers keep the notification drawer closed while no
 * user is logged in. destroy must be the last call, since it unbinds the views and nulls both
 * drawers.
 */
package com.aldelia.drawers;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.adapters.NavigationAdapter;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.User;

import java.util.List;

public class DrawerManager implements DrawerLayout.DrawerListener{
	
	// =========================================================================
    // Enums
    // =========================================================================
	
	public static enum Drawer {
		Navigation,
		Notification
	}
	
	// =========================================================================
	// Views
	// =========================================================================
	@Bind(R.id.drawer_layout) DrawerLayout mainLayout;
	/**
	 * Kept so setNavigationDrawer can build a replacement NavigationDrawer on the same
	 * navigation_drawer view without needing the root view again.
	 */
	private View navigationDrawerView;
	
	// =========================================================================
	// Drawers
	// =========================================================================
	private NavigationDrawer navigationDrawer;
    private NotificationDrawer notificationDrawer;
	
	// =========================================================================
	// Constructors
	// =========================================================================
	private DrawerManager (View view, List<Market> markets, NavigationDrawer.NavDrawerState navDrawerState) {
		// Binding has to come first, because mainLayout is dereferenced a few lines below to
		// install the listener.
		ButterKnife.bind(this , view);
		navigationDrawer = new NavigationDrawer(this, ButterKnife.findById(view, R.id.navigation_drawer), markets, navDrawerState);
        notificationDrawer = new NotificationDrawer(ButterKnife.findById(view, R.id.notification_drawer_layout));
		// With this listener set, onDrawerOpened and onDrawerClosed below forward each open or
		// close to the matching drawer object.
		mainLayout.setDrawerListener(this);
		
		navigationDrawerView = ButterKnife.findById(view, R.id.navigation_drawer);
		
		navigationDrawer.getNavList().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// A group with no children acts as a leaf: a label does nothing, and any other
				// item becomes the current item and the drawers close. A group with children
				// toggles its expansion with an animation instead.
				if (navigationDrawer.getCurrentArray().get(groupPosition).getChildNavigationItemList().size() == 0){
					if (navigationDrawer.getCurrentArray().get(groupPosition) instanceof NavigationDrawer.LabelNavigationItem){
						
					} else {
						navigationDrawer.setCurrentItem(groupPosition);
						closeDrawers();
					}
				} else {
					if (navigationDrawer.getNavList().isGroupExpanded(groupPosition)){
						navigationDrawer.getNavList().collapseGroupWithAnimation(groupPosition);
					} else{
						navigationDrawer.getNavList().expandGroupWithAnimation(groupPosition);
					}
				}
				
				// Returning true marks the click as handled, so the list does not also run its own
				// default expand or collapse on top of the animated one.
				return true;
			}

		});
		
		navigationDrawer.getNavList().setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The child's type, not its position, is what setCurrentChild receives, found by
				// indexing the current array by group and then by child.
				NavigationDrawer.ChildNavigationType type = ((NavigationDrawer.ChildNavigationItem)navigationDrawer.getCurrentArray().get(groupPosition).getChildNavigationItemList().get(childPosition)).getType();
				navigationDrawer.setCurrentChild(type);
				closeDrawers();
				return true;
			}
			
		});
	}
	
	/**
	 * The constructor is private, so this is the only way to build a manager.
	 */
	public static DrawerManager create(View view, List<Market> markets, NavigationDrawer.NavDrawerState navDrawerState){
		return new DrawerManager(view, markets, navDrawerState);
	}
	
	/**
	 * Builds a new navigation drawer for navList and the given state on the saved view. If the
	 * list's adapter is a NavigationAdapter, it is told that its data changed so the list redraws.
	 */
	public void setNavigationDrawer(List<Market> navList, NavigationDrawer.NavDrawerState navDrawerState){
		navigationDrawer = new NavigationDrawer(this, navigationDrawerView, navList, navDrawerState);
		if (navigationDrawer.getNavList().getExpandableListAdapter() instanceof NavigationAdapter){
			((NavigationAdapter)navigationDrawer.getNavList().getExpandableListAdapter()).notifyDataSetChanged();
		}
	}
	
	/**
	 * The order matters: locking and removing the listener both need mainLayout, so they run
	 * before unbind. Afterwards no other method may be called, because they all dereference the
	 * drawers or mainLayout.
	 */
	public void destroy() {
		lockDrawers();
		mainLayout.setDrawerListener(null);
		ButterKnife.unbind(this);
		navigationDrawer.destroy();
		notificationDrawer.destroy();

		navigationDrawer = null;
		notificationDrawer = null;
	}
	
	// =========================================================================
	// Meat - Drawers
	// =========================================================================
	public void lockDrawers() {
		// The single-argument form applies to both drawers at once, so neither one can be swiped
		// open.
		mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

    /**
     * Only the notification drawer's lock changes here: it can be swiped for a logged-in user and
     * is held closed otherwise, as of the moment of the call.
     */
    public void setupNotificationDrawer() {
        if (User.isLoggedIn()) {
            mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, notificationDrawer.getMainView());
        } else {
            mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, notificationDrawer.getMainView());
        }
    }
    
    /**
     * Unlike lockDrawers, this sets each drawer separately: navigation is always unlocked, and
     * notification is unlocked only for a logged-in user.
     */
    public void unlockDrawers(){
    	mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, navigationDrawer.getMainView());
        if (User.isLoggedIn()) {
        	mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, notificationDrawer.getMainView());
        } else {
        	mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, notificationDrawer.getMainView());
        }
    }
    
    public void closeDrawers(){
    	mainLayout.closeDrawers();
    }
    
    
    /**
     * Closing everything first keeps the other drawer from staying open beside the requested one.
     */
    public void openDrawer(Drawer drawer) {
        closeDrawers();

        switch (drawer) {
            case Navigation:
                mainLayout.openDrawer(navigationDrawer.getMainView());
                break;
            case Notification:
                mainLayout.openDrawer(notificationDrawer.getMainView());
                break;
            default:
                break;
        }
    }
    
    

    public void closeDrawer(Drawer drawer) {
        switch (drawer) {
            case Navigation:
                mainLayout.closeDrawer(navigationDrawer.getMainView());
                break;
            case Notification:
                mainLayout.closeDrawer(notificationDrawer.getMainView());
                break;
            default:
                break;
        }
    }

	/**
	 * Holds the notification drawer closed whatever the login state; a later
	 * setupNotificationDrawer or unlockDrawers call can release it.
	 */
	public void lockNotificationDrawer() {
		mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, notificationDrawer.getMainView());
	}

    
    /**
     * Returns false for any case the switch does not match, because drawerOpen starts out false.
     */
    public boolean isDrawerOpen(Drawer drawer) {
        boolean drawerOpen = false;

        switch (drawer) {
            case Navigation:
                drawerOpen = mainLayout.isDrawerOpen(navigationDrawer.getMainView());
                break;
            case Notification:
                drawerOpen = mainLayout.isDrawerOpen(notificationDrawer.getMainView());
                break;
            default:
                break;
        }

        return drawerOpen;
    }
    
    // =========================================================================
    // DrawerLayout.DrawerListener
    // =========================================================================

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * Dispatch is by view id, so navigation_drawer and notification_drawer_layout must be the ids
     * of the views the constructor handed to the drawers; any other drawer view is ignored.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        switch (drawerView.getId()) {
            case R.id.navigation_drawer:
                navigationDrawer.onDrawerOpened();
                break;
            case R.id.notification_drawer_layout:
                notificationDrawer.onDrawerOpened();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        switch (drawerView.getId()) {
            case R.id.navigation_drawer:
                navigationDrawer.onDrawerClosed();
                break;
            case R.id.notification_drawer_layout:
                notificationDrawer.onDrawerClosed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

}
