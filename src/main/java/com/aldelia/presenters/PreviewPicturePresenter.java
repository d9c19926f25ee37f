/*
 * Configures the photo-review toolbar on load. It takes the activity and toolbar from the
 * fragment, sets the title and a check icon for the done button, and then shows that button. The
 * toolbar is released on save, and nothing else is kept.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import com.aldelia.R;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.PreviewPictureFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sets up the title bar of the photo review; the fragment itself handles the done event.
 */
@Singleton
public class PreviewPicturePresenter extends FragmentPresenter<PreviewPictureFragment> {

    private final NewSaleActionBar actionBar;

    @Inject
    public PreviewPicturePresenter(NewSaleActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        actionBar.setTitleText(getFragment().getString(R.string.review_photos));
        actionBar.setDoneButtonImageId(R.drawable.check_white);
        actionBar.showDoneButton();
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }
}
