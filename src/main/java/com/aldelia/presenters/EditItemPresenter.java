package com.aldelia.presenters;

import android.os.Bundle;

import com.aldelia.actionBar.EditItemActionBar;
import com.aldelia.apps.camera.ImageStorageHelper;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.EditItemFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Title bar and photo list of the edit screen; the fragment does the loading, update and delete.
 * The fragment asks for the bar's buttons while it loads, which can be before onLoad has bound
 * the bar, so the wanted state is kept and applied in onLoad.
 */
@Singleton
public class EditItemPresenter extends FragmentPresenter<EditItemFragment> {

    private final EditItemActionBar actionBar;
    private final ImageStorageHelper imageStorageHelper;
    private boolean buttonsShown = false;

    @Inject
    public EditItemPresenter(EditItemActionBar actionBar, ImageStorageHelper imageStorageHelper) {
        this.actionBar = actionBar;
        this.imageStorageHelper = imageStorageHelper;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        if (buttonsShown) {
            actionBar.showButtons();
        } else {
            actionBar.hideButtons();
        }
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }

    public void hideActionBarButtons() {
        buttonsShown = false;
        actionBar.hideButtons();
    }

    public void showActionBarButtons() {
        buttonsShown = true;
        if (getFragment() != null) {
            actionBar.showButtons();
        }
    }

    public ImageStorageHelper getImageStorageHelper() {
        return imageStorageHelper;
    }
}
