package com.aldelia.presenters;

import android.os.Bundle;

import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.fragments.WelcomeFragment;
import com.aldelia.util.Animation;

import javax.inject.Inject;

/**
 * First-run welcome: fades its views in on the first load; "let's get started" fades them out and
 * then opens the how-to screen.
 */
public class WelcomePresenter extends FragmentPresenter<WelcomeFragment> {

    private final HappyBus bus;
    private boolean animated;

    @Inject
    public WelcomePresenter(HappyBus bus) {
        this.bus = bus;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        if (!animated) {
            animated = true;
            getFragment().startFadeInAnimation();
        }
    }

    public void onClickShowMore() {
        getFragment().startFadeOutAnimation(new Animation.AnimationEndListener() {
            @Override
            public void done() {
                bus.post(new HappyFragmentManager.StartHowToEvent());
            }
        });
    }
}
