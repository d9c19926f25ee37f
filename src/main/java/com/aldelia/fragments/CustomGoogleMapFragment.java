package com.aldelia.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map child of a map screen. Once the map is ready and its view has a size (so its projection
 * and visible region mean something), it tells the parent fragment if that parent is an
 * OnMapReadyListener; the parent then takes the map from getMap(), which is null without a view.
 */
public class CustomGoogleMapFragment extends SupportMapFragment {

    public static final String TAG = CustomGoogleMapFragment.class.getSimpleName();

    public interface OnMapReadyListener {
        void onMapReady();
    }

    static CustomGoogleMapFragment newInstance() {
        return new CustomGoogleMapFragment();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    notifyParent();
                } else {
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (view.getWidth() > 0 && view.getHeight() > 0) {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                notifyParent();
                            }
                        }
                    });
                }
            }
        });
    }

    private void notifyParent() {
        if (isAdded() && getParentFragment() instanceof OnMapReadyListener) {
            ((OnMapReadyListener) getParentFragment()).onMapReady();
        }
    }
}
