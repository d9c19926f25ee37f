package com.aldelia.presenters;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.HappyPreferences;
import com.aldelia.fragments.SplashFragment;

import javax.inject.Inject;

/**
 * Plays the splash animations once, then opens the welcome screen, or the main screen when the
 * first-run screens were already seen.
 */
public class SplashPresenter extends FragmentPresenter<SplashFragment> {

    private final HappyBus bus;
    private final HappyPreferences preferences;
    private boolean started;
    private boolean finished;

    @Inject
    public SplashPresenter(HappyBus bus, HappyPreferences preferences) {
        this.bus = bus;
        this.preferences = preferences;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        if (!started) {
            started = true;
            startAnimations();
        } else if (finished) {
            // The animations ended while the fragment was paused, so the move happens now.
            moveOn();
        }
    }

    private void startAnimations() {
        getFragment().startLogoFadeInAnimation().onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                // Without a resumed fragment the view may be gone, so the smile is skipped.
                if (getFragment() != null) {
                    return getFragment().startSmileAnimation();
                }
                return Task.forResult(null);
            }
        }, Task.UI_THREAD_EXECUTOR).onSuccess(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                finished = true;
                if (getFragment() != null) {
                    moveOn();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void moveOn() {
        if (preferences.getFirstScreenSeen()) {
            bus.post(new HappyFragmentManager.StartMainScreenEvent());
        } else {
            bus.post(new HappyFragmentManager.StartWelcomeEvent());
        }
    }
}
