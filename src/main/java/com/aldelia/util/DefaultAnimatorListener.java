package com.aldelia.util;

import android.animation.Animator;

/**
 * An Animator listener that does nothing, so anonymous subclasses override only what they need.
 */
public class DefaultAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
