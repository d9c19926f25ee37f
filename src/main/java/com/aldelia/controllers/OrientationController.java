package com.aldelia.controllers;

import android.content.pm.ActivityInfo;
import android.view.Surface;

import com.aldelia.core.Controller;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the camera the display rotation and the device orientation, and lets it lock the
 * activity's orientation. Without a Control it answers ROTATION_0 and portrait and ignores
 * requests.
 */
@Singleton
public class OrientationController extends Controller<OrientationController.Control> {

    public interface Control {

        /** One of the Surface.ROTATION_* values. */
        int getRotation();

        /** One of the ActivityInfo.SCREEN_ORIENTATION_* values. */
        int getCurrentOrientation();

        void setRequestedOrientation(int requestedOrientation);
    }

    @Inject
    public OrientationController() {

    }

    public int getRotation() {
        return getControl() != null ? getControl().getRotation() : Surface.ROTATION_0;
    }

    public int getCurrentOrientation() {
        return getControl() != null ? getControl().getCurrentOrientation()
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void setRequestedOrientation(int requestedOrientation) {
        if (getControl() != null) {
            getControl().setRequestedOrientation(requestedOrientation);
        }
    }
}
