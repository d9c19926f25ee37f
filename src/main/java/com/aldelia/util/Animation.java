package com.aldelia.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import bolts.Task;

/**
 * Static helpers only; the private constructor blocks instantiation.
 */
public class Animation {

    private Animation() {
    }

    private static final float ALPHA_VALUE_TRANSPARENT = 0.0f;
    private static final float ALPHA_VALUE_OPAQUE = 1.0f;
    private static final String ALPHA_PROPERTY = "alpha";

    /**
     * Starts at once and always from fully transparent. The task completes when the animator ends,
     * and a cancelled animator also reports an end, so cancelling completes it too.
     */
    public static Task<Void> fadeIn(final View v, final int duration) {
        final Task<Void>.TaskCompletionSource tcs = Task.create();

        final ObjectAnimator animator = ObjectAnimator.ofFloat(v, ALPHA_PROPERTY, ALPHA_VALUE_TRANSPARENT, ALPHA_VALUE_OPAQUE);
        animator.setDuration(duration);
        animator.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tcs.setResult(null);
            }
        });
        animator.start();

        return tcs.getTask();
    }

    /**
     * returns an AnimatorSet with a fade out animation
     *
     * @param v the view you wish to animate
     * @param duration how long to animate
     * @return the AnimatorSet
     */
    public static AnimatorSet getFadeOutAnimation(final View v, final long duration) {
        final AnimatorSet animator = new AnimatorSet();
        animator.setDuration(duration);
        animator.play(ObjectAnimator.ofFloat(v, ALPHA_PROPERTY, ALPHA_VALUE_OPAQUE, ALPHA_VALUE_TRANSPARENT));

        return animator;
    }


    /**
     * returns an AnimatorSet with a fade in animation
     *
     * @param v the view you wish to animate
     * @param duration how long to animate
     * @return the AnimatorSet
     */
    public static AnimatorSet getFadeInAnimation(final View v, final long duration) {
        final AnimatorSet animator = new AnimatorSet();
        animator.setDuration(duration);
        animator.play(ObjectAnimator.ofFloat(v, ALPHA_PROPERTY, ALPHA_VALUE_TRANSPARENT, ALPHA_VALUE_OPAQUE));

        return animator;
    }


    /**
     * The sets run in parallel; with no arguments the returned set has nothing to play.
     */
    public static AnimatorSet playTogether(final AnimatorSet... sets) {
        final AnimatorSet animator = new AnimatorSet();
        animator.playTogether(sets);

        return animator;
    }

    public static AnimatorSet playInSequence(final AnimatorSet s1, final AnimatorSet s2) {
        final AnimatorSet animator = new AnimatorSet();
        animator.play(s1).before(s2);

        return animator;
    }

    public static AnimatorSet playInSequence(final AnimatorSet s1, final AnimatorSet s2, final long durationBetweenAnimations) {
        final AnimatorSet animator = new AnimatorSet();
        // The delay is stored on s2 itself, so the caller's set keeps it if reused elsewhere.
        s2.setStartDelay(durationBetweenAnimations);
        animator.play(s1).before(s2);

        return animator;
    }

    public interface AnimationEndListener {
        public void done(); // after animation is done
    }
}
