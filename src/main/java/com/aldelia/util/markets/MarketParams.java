/*
 * Fluent builder that gathers request parameters in a map, using the key constants, e.g.
 * addParam(MARKET_PARAMS_KEY_SKIP, 0).addParam(MARKET_PARAMS_KEY_LIMIT, 20).
 */
package com.aldelia.util.markets;

import java.util.HashMap;

public class MarketParams {

	public static String MARKET_PARAMS_KEY_WORDS = "keywords";
	public static String MARKET_PARAMS_KEY_LOCATION = "location";
	public static String MARKET_PARAMS_KEY_SKIP = "skip";
	public static String MARKET_PARAMS_KEY_LIMIT = "limit";
	public static String MARKET_PARAMS_KEY_DISTANCE = "distance";
	public static String MARKET_PARAMS_KEY_DISTANCE_TYPE = "distanceType";

	private HashMap<String, Object> params = new HashMap<String, Object>();

	public HashMap<String, Object> getParams(){
		return params;
	}

	/**
	 * Returns this for chaining; a repeated key replaces the earlier value.
	 */
	public MarketParams addParam(String key, Object value){
		this.params.put(key, value);
		return this;
	}

}
