/*
 * Unpacks a response map into typed market fields once, at construction, casting each entry by its
 * key. The getters then hand back those fields as they are.
 */
package com.aldelia.util.markets;

import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketLocation;
import com.aldelia.database.objects.MarketMember;

import java.util.HashMap;
import java.util.List;

public class MarketResponseHandler {

	private final Market market;
	private final List<Market> markets;
	private final MarketMember marketMember;
	private final MarketMember marketOwner;
	private final MarketMember marketAdmin;
	private final List<MarketLocation> marketLocations;
	private final List<MarketMember> marketMembers;
	
	/**
	 * A missing key leaves its field null. An entry of the wrong type throws ClassCastException
	 * here. The list casts are unchecked, so wrong element types surface only when the elements
	 * are read.
	 */
	public MarketResponseHandler(HashMap<String, Object> objects){
		this.market = (Market) objects.get("market");
		this.markets = (List<Market>) objects.get("markets");
		this.marketMember = (MarketMember) objects.get("marketMember");
		this.marketOwner = (MarketMember) objects.get("marketOwner");
		this.marketAdmin = (MarketMember) objects.get("marketAdmin");
		// The list keys are "marketsLocations" and "marketsMembers", which differ from the field
		// names.
		this.marketLocations = (List<MarketLocation>) objects.get("marketsLocations");
		this.marketMembers = (List<MarketMember>) objects.get("marketsMembers");
	}
	
	public List<MarketLocation> getMarketLocations(){
		return marketLocations;
	}
	
	public List<Market> getMarkets(){
		return markets;
	}
	
	public List<MarketMember> getMarketMembers(){
		return marketMembers;
	}
	
	public Market getMarket(){
		return market;
	}

	public MarketMember getMarketMember(){
		return marketMember;
	}
	
	public MarketMember getMarketOwner(){
		return marketOwner;
	}

	public MarketMember getMarketAdmin(){
		return marketAdmin;
	}
}
