/*
 * Receives an asynchronous find's MarketResponseHandler result and a ParseException.
 */
package com.aldelia.util;

import com.aldelia.util.markets.MarketResponseHandler;
import com.parse.ParseException;

public interface FindCallback {
    void done(MarketResponseHandler objects, ParseException e);
}
