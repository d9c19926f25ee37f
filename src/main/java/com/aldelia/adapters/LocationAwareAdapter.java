/*
 * Lets an adapter receive a HappyLocation through setLocation.
 */
package com.aldelia.adapters;

import com.aldelia.util.location.HappyLocation;

public interface LocationAwareAdapter {
    public void setLocation(HappyLocation location);
}
