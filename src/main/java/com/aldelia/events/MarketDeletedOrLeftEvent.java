/*
 * Carries one public, mutable market id that is set when the object is constructed.
 */
package com.aldelia.events;

public class MarketDeletedOrLeftEvent {

    public String marketId;

    public MarketDeletedOrLeftEvent(String marketId) {
        this.marketId = marketId;
    }
}
