/*
 * Lightweight market record holding a title, id and icon URL, filled either directly or from a
 * Market, and ordered by title ignoring case.
 */
package com.aldelia.util.markets;

import com.aldelia.database.objects.Market;

import java.util.Locale;

public class BasicMarket implements Comparable<BasicMarket> {

	String marketTitle;
	String marketObjectId;
	String marketIconURL;
	
	public BasicMarket(String title, String id, String iconURL){
		this.marketTitle = title;
		this.marketObjectId = id;
		this.marketIconURL = iconURL;
	}
	
	public BasicMarket(final Market market){
		this.marketTitle = market.getName();
		this.marketObjectId = market.getObjectId();
		this.marketIconURL = market.getIconURL();
	}
	
	public String getTitle(){
		return marketTitle;
	}
	
	public String getObjectId(){
		return marketObjectId;
	}
	
	public String getMarketIconURL(){
		return marketIconURL;
	}

	/**
	 * Uppercases both titles with the default locale before comparing, so "apple" sorts before
	 * "Banana"; a null title on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(BasicMarket another) {
		String groupName1 = this.getTitle().toUpperCase(Locale.getDefault());
		String groupName2 = another.getTitle().toUpperCase(Locale.getDefault());
		
		return groupName1.compareTo(groupName2);
	}
	
}
