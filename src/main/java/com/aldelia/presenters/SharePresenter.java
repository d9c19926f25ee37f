package com.aldelia.presenters;

import android.os.Bundle;
import android.widget.ImageButton;

import com.aldelia.R;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.ShareFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Title bar of the share (repost) screen, with the share variant of the done button; the
 * fragment itself handles the done event.
 */
@Singleton
public class SharePresenter extends FragmentPresenter<ShareFragment> {

    private final NewSaleActionBar actionBar;

    @Inject
    public SharePresenter(NewSaleActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        actionBar.setTitleText(getFragment().getString(R.string.new_sale_share_headline));
        actionBar.setDoneButtonImageId(R.drawable.check_white);
        actionBar.setDoneButtonBackground();
    }

    /**
     * Null until onLoad has bound the action bar to the fragment's toolbar.
     */
    public ImageButton getDoneButton() {
        return actionBar.getDoneButton();
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }
}
