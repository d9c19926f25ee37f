/*
 * Sets up the toolbar of the bump-your-sale screen: it fills in the title, a check icon and the
 * background of the done button. The setup runs in onLoad and is undone in onSave. getDoneButton
 * lets other code reach the done button that the action bar holds.
 */
package com.aldelia.presenters;

import android.os.Bundle;
import android.widget.ImageButton;

import com.aldelia.R;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.BumpRealEstateFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BumpRealEstatePresenter extends FragmentPresenter<BumpRealEstateFragment> {

    private final NewSaleActionBar actionBar;

    @Inject
    public BumpRealEstatePresenter(NewSaleActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // The action bar must be initialized first, since the title and done button setters below
        // work on the toolbar passed in here.
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        actionBar.setTitleText(getFragment().getString(R.string.bump_your_sale));
        actionBar.setDoneButtonImageId(R.drawable.check_white);
        actionBar.setDoneButtonBackground();
    }

    /**
     * This returns whatever button the action bar holds, which depends on onLoad having run.
     */
    public ImageButton getDoneButton() {
        return actionBar.getDoneButton();
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }
}
