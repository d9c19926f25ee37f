package com.aldelia.presenters;

import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.RealEstateMapFragment;
import com.aldelia.util.location.HappyLocation;
import com.parse.ParseGeoPoint;

import javax.inject.Inject;

/**
 * Holds the map's centre. A location set by the fragment (a search, a picked address, the last
 * camera position) overrides the device location until it is reset. The fragment calls this
 * before it is loaded, so nothing here reads getFragment().
 */
public class RealEstateMapPresenters extends FragmentPresenter<RealEstateMapFragment> {

    private final HappyLocation happyLocation;
    private ParseGeoPoint location;

    @Inject
    public RealEstateMapPresenters(HappyLocation happyLocation) {
        super();
        this.happyLocation = happyLocation;
    }

    public void setLocation(ParseGeoPoint location) {
        this.location = location;
    }

    /**
     * The set location, or else the device location.
     */
    public ParseGeoPoint getLocation() {
        return location != null ? location : happyLocation.getGeoPoint();
    }

    public void resetLocation() {
        location = null;
    }
}
