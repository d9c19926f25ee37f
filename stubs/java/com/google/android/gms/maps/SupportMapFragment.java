// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Play services maps: only served as androidx 17.0.0, which cannot sit in this support-library app):
// a support Fragment whose view is a stand-in MapView.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private MapView mapView;
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(getActivity());
        for (OnMapReadyCallback callback : pendingCallbacks) {
            mapView.getMapAsync(callback);
        }
        pendingCallbacks.clear();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
    }

    /** The map of the fragment's view, or null while the fragment has no view. */
    public GoogleMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }

    /** Calls back on the main looper once the fragment has its view. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView == null) {
            pendingCallbacks.add(callback);
        } else {
            mapView.getMapAsync(callback);
        }
    }
}
