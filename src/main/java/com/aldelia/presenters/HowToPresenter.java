package com.aldelia.presenters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.fragments.HowToFragment;

import javax.inject.Inject;

/**
 * Last first-run screen. Both buttons leave for the main screen; "start selling" also opens the
 * camera on top of it, so back from the camera lands on the main screen.
 */
public class HowToPresenter extends FragmentPresenter<HowToFragment> {

    private final HappyBus bus;
    private boolean animated;

    @Inject
    public HowToPresenter(HappyBus bus) {
        this.bus = bus;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        if (!animated) {
            animated = true;
            getFragment().startFadeInAnimation();
        }
    }

    @SuppressLint("NewApi")
    public void onClickStartSellingButton() {
        if (Constants.SUPPORTS_M) {
            int hasCameraPermission = getFragment().getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // As on the main screen, the user taps again once the permission is granted.
                getFragment().getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, HappyActivity.CAMERA_REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
        }
        bus.post(new HappyFragmentManager.StartMainScreenEvent());
        bus.post(new HappyActivity.StartSellingEvent(HappyActivity.SellingType.SecondHand));
    }

    public void onClickJustLookingButton() {
        bus.post(new HappyFragmentManager.StartMainScreenEvent());
    }
}
