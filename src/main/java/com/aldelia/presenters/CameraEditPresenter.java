/*
 * Drives the camera screen used when editing an existing item's photos, keeping them in the shared
 * ImageStorageHelper list. onLoad sets the action bar to the edit title without a done button,
 * registers on the bus, fills the thumbnail strip and shows the main layout; onSave undoes the
 * orientation listener, bus and action bar setup. A new picture is added to the helper and the
 * strip is refreshed, so the user stays on the camera. Tapping a thumbnail makes it current and
 * goes back.
 */
package com.aldelia.presenters;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.aldelia.R;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.apps.camera.HappyCamera;
import com.aldelia.apps.camera.ImageManager;
import com.aldelia.apps.camera.ImageStorageHelper;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.dialogs.NoCameraDialog;
import com.aldelia.fragments.CameraEditFragment;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Camera for editing an existing item's photos. New pictures go into the ImageStorageHelper list
 * that the photo edit screen shows and saves; back (or a thumbnail tap) returns there.
 */
@Singleton
public class CameraEditPresenter extends FragmentPresenter<CameraEditFragment> {

    /**
     * Shared with the photo edit screen, which reads the photos and current index from it.
     */
    private final ImageStorageHelper imageStorageHelper;
    private final NewSaleActionBar actionBar;
    private final HappyBus bus;

    @Inject
    public CameraEditPresenter(ImageStorageHelper imageStorageHelper, NewSaleActionBar actionBar, HappyBus bus) {
        this.imageStorageHelper = imageStorageHelper;
        this.actionBar = actionBar;
        this.bus = bus;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        CameraEditFragment fragment = getFragment();
        actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
        actionBar.setTitleText(fragment.getString(R.string.edit));
        // Hidden because this screen is left with back, not with done.
        actionBar.hideDoneButton();
        bus.register(this);
        fragment.updateMediaList(imageStorageHelper.getMedia());
        fragment.setMainLayout(CameraEditFragment.MainLayout.Main);
        HappyActivity.get(fragment).enableOrientationListener();
    }

    @Override
    public void onSave(Bundle outState) {
        HappyActivity.get(getFragment()).disableOrientationListener();
        bus.unregister(this);
        actionBar.unInitialize();
    }

    public boolean isRoomAvailable() {
        // Example: if the maximum were 10, nine stored photos leave room for one more, and at ten
        // the check fails.
        return imageStorageHelper.getMedia().size() < ImageManager.getMaxNumberOfImages();
    }

    public void imageTaken(Bitmap bitmap) {
        // Unlike the new-sale camera, this does not open a review; only the strip is refreshed,
        // and only while the fragment is still present.
        imageStorageHelper.addNewImage(bitmap);
        if (getFragment() != null) {
            getFragment().updateMediaList(imageStorageHelper.getMedia());
        }
    }

    /**
     * Makes the tapped photo the current one and goes back to the photo edit screen.
     */
    public void switchToPreviewMode(int index) {
        // The current image must be set before going back so the edit screen opens on the tapped
        // photo.
        imageStorageHelper.setCurrentImage(index);
        getFragment().getActivity().onBackPressed();
    }

    @Subscribe
    public void onNoCameraOpenGallery(NoCameraDialog.NoCameraDialogOpenGalleryEvent event) {
        // Reuses the gallery button's path for the no-camera dialog's gallery choice.
        getFragment().onClickOpenGallery();
    }

    @Subscribe
    public void onIncorrectDeviceOrientation(HappyCamera.incorrectDeiceOrientationEvent event) {
        getFragment().showToast(R.string.camera_rotate_device, Toast.LENGTH_SHORT);
    }
}
