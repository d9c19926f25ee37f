package com.aldelia.util.map_additional_utils;

import android.content.res.Resources;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.aldelia.R;

import java.util.ArrayList;
import java.util.List;

public class MapAlgoUtils {

	/**
	 * Returns the center location of a visible region, and its radius (measured from the center to the middle of the left edge)
	 */
	public static RegionOfInterestSpecs getCurrentVisibleRegionSpecs(VisibleRegion visibleRegion){

		//Calculate the visible region's center location
		Location centerLocation = new Location("center");
		centerLocation.setLatitude(visibleRegion.latLngBounds.getCenter().latitude);
		centerLocation.setLongitude(visibleRegion.latLngBounds.getCenter().longitude);

		Location middleLeftLocation = new Location("middle_left");
		middleLeftLocation.setLatitude(centerLocation.getLatitude());
		middleLeftLocation.setLongitude(visibleRegion.latLngBounds.southwest.longitude);
		// Half the visible width in meters along the center latitude, so the corners fall outside
		// this circle. Bounds spanning longitudes -1 to 1 at the equator give about 111 km.
		double radius = centerLocation.distanceTo(middleLeftLocation); 

		return new RegionOfInterestSpecs(radius, centerLocation.getLatitude(), centerLocation.getLongitude());

	}

	public static RegionOfInterestSpecs getSelectedRegionSpecs(VisibleRegion visibleRegion, List<LatLng> polyPoints){

		// Get points intersection
		List<LatLng> intersectionPolyPoints = getIntersectionPoints(visibleRegion, polyPoints);
		if (intersectionPolyPoints.isEmpty()) {
			return getCurrentVisibleRegionSpecs(visibleRegion);
		}

		// Find centroid of the polygon
		LatLng centroid = getCentroid(intersectionPolyPoints);

		// Set centroid location
		Location centerLocation = new Location("center");
		centerLocation.setLatitude(centroid.latitude);
		centerLocation.setLongitude(centroid.longitude);

		// Find farthest point from the centroid
		LatLng farthestSelectionPointFromCenter = getFarthestPointFromCenter(centroid, intersectionPolyPoints);

		// Store farthest point LatLng
		double latitude = farthestSelectionPointFromCenter.latitude;
		double longitude = farthestSelectionPointFromCenter.longitude;

		// Create the farthest point location for radius calculation
		Location farthestSelectionPointFromCenterLocation = new Location("farthest");
		farthestSelectionPointFromCenterLocation.setLatitude(latitude);
		farthestSelectionPointFromCenterLocation.setLongitude(longitude);

		// Calculate radius between center point to farthest point
		double radius = centerLocation.distanceTo(farthestSelectionPointFromCenterLocation); 

		// Create final selection result object
		return new RegionOfInterestSpecs(radius, centerLocation.getLatitude(), centerLocation.getLongitude());
	}

	public static List<LatLng> getIntersectionPoints(VisibleRegion visibleRegion, List<LatLng> polygonPoints){
		// Kept points stay in input order, so they can still be drawn as a polygon.
		ArrayList<LatLng> intersectionPoints = new ArrayList<LatLng>();

		for(LatLng currentPoint : polygonPoints){
			// Tests the axis-aligned bounds rectangle, which can be larger than a tilted or
			// rotated view.
			if (visibleRegion.latLngBounds.contains(currentPoint)){
				intersectionPoints.add(currentPoint);
			}
		}

		return intersectionPoints;
	}

	// Average of the polygon's points
	public static LatLng getCentroid(List<LatLng> polygonPoints){
		double accumLatitude = 0.0d;
		double accumLongitude = 0.0d;
		int numOfPolygonPoints = polygonPoints.size();

		for (LatLng currentPolyPoint : polygonPoints){
			accumLatitude += currentPolyPoint.latitude;
			accumLongitude += currentPolyPoint.longitude;
		}

		return new LatLng(accumLatitude/numOfPolygonPoints, accumLongitude/numOfPolygonPoints);

	}

	public static LatLng getFarthestPointFromCenter(LatLng center, List<LatLng> polygonPoints){
		// Starting at the center with a maximum of zero means an empty list, or one where every
		// point lies on the center, returns the center itself.
		LatLng farthestPoint = center;
		float maxSize = 0.0f;

		// distanceBetween writes the distance into results[0]; the one-slot array is reused on
		// every iteration.
		float[] results = {0.0f};

		for (LatLng currentPolyPoint : polygonPoints){

			Location.distanceBetween(center.latitude, center.longitude, currentPolyPoint.latitude, currentPolyPoint.longitude, results);

			// Strictly greater, so on ties the earlier point wins.
			if (results[0] > maxSize){
				farthestPoint = currentPolyPoint;
				maxSize = results[0];
			}

		}

		return farthestPoint;
	}
	
	public static void drawDebuggingSelectionData(GoogleMap map, Resources resources, List<LatLng> polyPoints){
		// Any failure is printed and swallowed, so the polygon may already be on the map when the
		// line is not.
		try {

			// Get visible map
			VisibleRegion visibleMapRegion = map.getProjection().getVisibleRegion();

			// Get the intersection polyPoints (map and polygon region)
			List<LatLng> intersectedPolygon = MapAlgoUtils.getIntersectionPoints(visibleMapRegion, polyPoints);

			// For displaying only
			PolygonOptions intersectionPolygon = new PolygonOptions();
			intersectionPolygon.addAll(intersectedPolygon);
			intersectionPolygon.strokeColor(resources.getColor(R.color.happy__dark_green));
			intersectionPolygon.strokeWidth(20.0f);
			// Each call adds new overlays; nothing here removes earlier ones.
			map.addPolygon(intersectionPolygon);

			// Calculate region centroid
			LatLng center = MapAlgoUtils.getCentroid(intersectedPolygon);

			// Get the farthest point from centroid
			LatLng farthest = MapAlgoUtils.getFarthestPointFromCenter(center, intersectedPolygon);

			// For displaying only
			PolylineOptions centerToFarthestPointLine = new PolylineOptions();
			centerToFarthestPointLine.add(center);
			centerToFarthestPointLine.add(farthest);
			centerToFarthestPointLine.color(resources.getColor(R.color.happy_blue));
			centerToFarthestPointLine.width(20.0f);
			map.addPolyline(centerToFarthestPointLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
