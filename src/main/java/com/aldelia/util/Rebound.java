package com.aldelia.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Spring-like press effects built on the platform animators.
 */
public class Rebound {

    private Rebound() {
    }

    /**
     * Squeezes the view to 70% around its centre, then springs it back past full size and settles
     * at 1.0.
     */
    public static void animateSpring(View v) {
        v.setPivotX(v.getWidth() / 2f);
        v.setPivotY(v.getHeight() / 2f);

        AnimatorSet press = new AnimatorSet();
        press.play(ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.7f))
                .with(ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.7f));
        press.setDuration(100);
        press.setInterpolator(new AccelerateInterpolator());

        AnimatorSet release = new AnimatorSet();
        release.play(ObjectAnimator.ofFloat(v, "scaleX", 0.7f, 1f))
                .with(ObjectAnimator.ofFloat(v, "scaleY", 0.7f, 1f));
        release.setDuration(500);
        release.setInterpolator(new OvershootInterpolator(4f));

        AnimatorSet spring = new AnimatorSet();
        spring.play(press).before(release);
        spring.start();
    }
}
