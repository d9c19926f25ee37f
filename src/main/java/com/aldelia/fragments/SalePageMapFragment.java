/*
 * Map fragment that centers a Google Map on a sale's coordinates and marks the area with a circle.
 * onCreate copies latitude and longitude from the arguments. onCreateView injects from the
 * activity graph before the map view is built. onActivityCreated draws the map section once the
 * view exists, and create builds instances through SalePageMapFragmentBuilder.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.core.HappyActivity;

public class SalePageMapFragment extends SupportMapFragment implements View.OnTouchListener {

    /**
     * The simple class name, "SalePageMapFragment".
     */
    public static final String TAG = SalePageMapFragment.class.getSimpleName();

    @Arg double latitude;
    @Arg double longitude;

    public static SalePageMapFragment create(double latitude, double longitude) {
        return SalePageMapFragmentBuilder.newSalePageMapFragment(latitude, longitude);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coordinates have to be set here, before onActivityCreated reads them in
        // createMapSection.
        FragmentArgs.inject(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HappyActivity.get(this).inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        createMapSection();
    }

    void createMapSection() {
        // getMap returns null while the map is not ready; in that case nothing is drawn.
        GoogleMap map = getMap();
        if (map != null) {
            // Clearing first removes shapes from earlier calls, so circles do not pile up when
            // this runs again.
            map.clear();

            // The my-location layer is switched on during setup and switched off again at the end
            // of this method.
            map.setMyLocationEnabled(true);
            // Zoom level 14, centered on the sale's coordinates.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));

            // A circle with a 400 m radius, centered on the same point, with the fill and stroke
            // colors set below.
            CircleOptions circleOptions = new CircleOptions()
                    .center(new LatLng(latitude, longitude))
                    .radius(400);
            Circle circle = map.addCircle(circleOptions);
            circle.setFillColor(getResources().getColor(R.color.happy_green_with_transparency));
            circle.setStrokeWidth(5);
            circle.setStrokeColor(getResources().getColor(R.color.gray_for_map_stroke));

            map.setMyLocationEnabled(false);
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so it goes on to normal handling.
     */
    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
