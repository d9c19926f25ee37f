/*
 * Base for the entries in the navigation list. It holds a title, a first-item flag that can only
 * be switched on, and the child items that DrawerManager's click handling checks to choose between
 * selecting an entry and expanding it.
 */
package com.aldelia.drawers;

import java.util.List;

public abstract class NavigationItem {


	private List<NavigationDrawer.ChildNavigationItem> childList;
	
	public NavigationItem() {
		
	}
	
	String title;
	boolean firstItem = false;
	
	public String getTitle(){
		return title;
	}

    public void setFirstItem() {
        firstItem = true;
    }

    public boolean isFirstItem() {
        return firstItem;
    }
	
	public List<NavigationDrawer.ChildNavigationItem> getChildNavigationItemList(){
		return childList;
	}
	
	public void setChildNavigationItemList(List<NavigationDrawer.ChildNavigationItem> childNavigationItems){
		childList = childNavigationItems;
	}
	
}
