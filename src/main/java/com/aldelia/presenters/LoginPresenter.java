/*
 * Logs in with the chosen social network and leaves the login screen when that succeeds. The
 * action bar gets the login title in onLoad and is released in onSave. loginFragmentClicked hands
 * the network and the activity to the login controller, and a continuation on the UI thread
 * presses back once the login reports true.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.fragments.LoginFragment;
import com.aldelia.util.SocialNetwork;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Logs in with the network the user picks, then leaves the login screen so the screen that asked
 * for a user comes back.
 */
@Singleton
public class LoginPresenter extends FragmentPresenter<LoginFragment> {

    private final LogInController logInController;
    private final TitleActionBar actionBar;

    @Inject
    public LoginPresenter(LogInController logInController, TitleActionBar actionBar) {
        this.logInController = logInController;
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        actionBar.setTitle(getFragment().getString(R.string.login));
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }

    public void loginFragmentClicked(SocialNetwork network) {
        logInController.logInWithProgress(network, getFragment().getActivity()).onSuccess(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // onSuccess skips this step when the login task faults or is cancelled. A false
                // result, or a fragment that is already gone, leaves the screen as it is.
                if (task.getResult() && getFragment() != null) {
                    getFragment().getActivity().onBackPressed();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
