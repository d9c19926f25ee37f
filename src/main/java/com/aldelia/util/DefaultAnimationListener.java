package com.aldelia.util;

/**
 * A view Animation listener that does nothing, so anonymous subclasses override only what they
 * need. The type is spelled out in full because com.aldelia.util.Animation shadows it here.
 */
public class DefaultAnimationListener implements android.view.animation.Animation.AnimationListener {

    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {
    }

    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {
    }

    @Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {
    }
}
