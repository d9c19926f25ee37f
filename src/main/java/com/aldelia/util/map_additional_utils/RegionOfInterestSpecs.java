/*
 * Immutable holder for a circular region: its radius and center coordinates.
 */
package com.aldelia.util.map_additional_utils;

public class RegionOfInterestSpecs {

    /**
     * In meters when built from Location.distanceTo.
     */
    public final double regionRadius;
    public final double centerLatitude;
    public final double centerLongitude;

    public RegionOfInterestSpecs(double regionRadius, double centerLatitude, double centerLongitude){
        this.regionRadius = regionRadius;
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
    }

}
