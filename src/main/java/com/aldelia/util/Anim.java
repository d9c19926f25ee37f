/*
 * Builds and starts view animations. Most methods return an AnimatorSet of property animators on
 * scale, x or alpha that is not yet started, so the caller can start it or chain it. fadeOut,
 * fadeIn and bounceEffect start older view animations at once. Values are fixed when a method is
 * called: start positions are read from the view, pivots are set on it and durations are set into
 * each set. heroMomentAnim and heroMomentQuickAnim nest sets so their phases run one after
 * another, and both use the 440 ms phase length.
 */
package com.aldelia.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * A class to assist in various animation during the app
 */
public class Anim {

    /**
     * Animation constants
     */
    public static final int LOWER_BAR_ANIM_DURATION = 200;
    /**
     * Length in ms of the bounce-back phase in both hero animations and of the shrink phase in
     * heroMomentAnim.
     */
    private static final int HERO_MOMENT_ANIMATION_DURATION = 440;

    /**
     * Does a vertical scale on a view around a pivot 100 pixels from its top
     *
     * @param view       View object to animate
     * @param fromSize   0 - 1 as percent of view
     * @param toSize     0 - 1 as percent of view
     * @param durationMs the length to be active from 0 to durationMs
     * @return the AnimatorSet Object for assigning some more
     * animations in queue order
     */
    public static AnimatorSet verticalScale(final View view,
                                            final float fromSize, final float toSize, int durationMs) {

        // The pivot is set on the view right away and stays after the animation ends, so later
        // scaling or rotation of this view also uses it. With a 300 px tall view, the point 100 px
        // down stays fixed while the rest shrinks or grows around it.
        view.setPivotY(100);

        final ObjectAnimator rescaleY = ObjectAnimator.ofFloat(view, "scaleY",
                fromSize, toSize);

        final AnimatorSet anim = new AnimatorSet();
        anim.play(rescaleY);
        // A duration on the set overrides the child animator's own, so durationMs is the whole
        // run.
        anim.setDuration(durationMs);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        return anim;
    }

    /**
     * Same as verticalScale but with the pivot at the top edge, so scaling from 0 to 1 makes the
     * view grow downward from its top. This pivot also stays on the view afterwards.
     */
    public static AnimatorSet verticalScaleUp(final View view,
                                              final float fromSize, final float toSize, int durationMs) {

        view.setPivotY(0);

        final ObjectAnimator rescaleY = ObjectAnimator.ofFloat(view, "scaleY",
                fromSize, toSize);

        final AnimatorSet anim = new AnimatorSet();
        anim.play(rescaleY);
        anim.setDuration(durationMs);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        return anim;
    }

    /**
     * Grows the view from 60% to full size on both axes together over 300 ms, around its current
     * pivot. That pivot is the centre unless something such as verticalScale moved it.
     */
    public static AnimatorSet pressEffect(View v) {

        final ObjectAnimator animYup = ObjectAnimator.ofFloat(v, "scaleY",
                0.6f, 1.0f);
        final ObjectAnimator animXup = ObjectAnimator.ofFloat(v, "scaleX",
                0.6f, 1.0f);

        final AnimatorSet bounce = new AnimatorSet();
        bounce.play(animYup).with(animXup);
        bounce.setDuration(300);

        return bounce;
    }

    public static AnimatorSet moveViewOutToTheRightOfTheScreen(final View view,
                                                               final int screenWidth, final int durationMs) {

        // The start x is read now, not when the set starts, so if the view moves before the set
        // starts it first jumps back. Ending at x = screenWidth puts its left edge at screenWidth
        // in parent coordinates.
        final ObjectAnimator outAnim = ObjectAnimator.ofFloat(view, "x",
                view.getX(), screenWidth);

        outAnim.setDuration(durationMs);

        final AnimatorSet animSet = new AnimatorSet();
        animSet.play(outAnim);
        return animSet;
    }

    public static AnimatorSet moveViewToTheLeftOfTheScreen(final View view,
                                                           int distanceFromScreenEnd) {

        // Animates from the current x to distanceFromScreenEnd, taken as an absolute x in the
        // parent, for 240 ms whatever the caller wants. The start x is captured at call time, as
        // in the method above.
        final ObjectAnimator inAnim = ObjectAnimator.ofFloat(view, "x",
                view.getX(), distanceFromScreenEnd);
        inAnim.setDuration(240); // hard code set to 240

        final AnimatorSet inSet = new AnimatorSet();
        inSet.play(inAnim);

        return inSet;
    }

    public static AnimatorSet alphaAnimation(View v, int duration, int alpha) {

        // With one value the animator starts from the view's alpha at the time it runs, so the
        // fade begins wherever the view is. alpha is an int, so only whole values such as 0 or 1
        // can be given.
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(v, "alpha", alpha);

        final AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(duration);
        animSet.play(alphaIn);

        return animSet;
    }

    /**
     * Uses the older view Animation, which only changes how the view is drawn. The view's alpha
     * property is left alone, and its visibility is set to GONE once the fade ends, which removes
     * it from layout.
     */
    public static void fadeOut(final View view, int durationMs) {

        final android.view.animation.Animation fadeOut = new AlphaAnimation(1,
                0);
        fadeOut.setDuration(durationMs);
        fadeOut.setAnimationListener(new DefaultAnimationListener() {

            public void onAnimationEnd(android.view.animation.Animation animation) {
                view.setVisibility(View.GONE);
            }

        });
        // Stops any view animation already on the view so this fade replaces it instead of both
        // running.
        view.clearAnimation();
        view.startAnimation(fadeOut);
    }

    public static void fadeIn(final View view, int durationMs) {

        // Mirror of fadeOut: visibility turns VISIBLE only in onAnimationEnd, after the fade has
        // run.
        final android.view.animation.Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(durationMs);
        fadeIn.setAnimationListener(new DefaultAnimationListener() {

            public void onAnimationEnd(android.view.animation.Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

        });
        view.clearAnimation();
        view.startAnimation(fadeIn);
    }

    public static void bounceEffect(View v) {

        // The pivot is the centre, in pixels, from the view's size at call time, so a 200 x 100
        // view scales around (100, 50). Before layout both sizes are 0 and the pivot is the
        // top-left corner.
        android.view.animation.Animation bounceAnimation = new ScaleAnimation(
                1.3f, 1f, 1.3f, 1f, (float) ((0.5) * v.getWidth()),
                (float) ((0.5) * (v.getHeight())));
        bounceAnimation.setDuration(800);
        // Starting at 1.3 times size, the bounce interpolator shrinks the view to normal over 800
        // ms with a few rebounds.
        bounceAnimation.setInterpolator(new BounceInterpolator());
        v.startAnimation(bounceAnimation);

    }

    /**
     * Runs in steps on both axes. After a 150 ms start delay the view jumps in 1 ms to 1.2 times
     * size while alpha drops to 0. Over 440 ms it shrinks to 0.4 as alpha returns to 1. Over
     * another 440 ms it bounces back to 1.0, about 1031 ms in all.
     */
    public static AnimatorSet heroMomentAnim(View v) {

        final ObjectAnimator animYUp1 = ObjectAnimator.ofFloat(v, "scaleY",
                1.0f, 1.2f);
        final ObjectAnimator animXUp1 = ObjectAnimator.ofFloat(v, "scaleX",
                1.0f, 1.2f);
        final ObjectAnimator animYDown = ObjectAnimator.ofFloat(v, "scaleY",
                1.2f, 0.4f);
        final ObjectAnimator animXDown = ObjectAnimator.ofFloat(v, "scaleX",
                1.2f, 0.4f);
        final ObjectAnimator animYup2 = ObjectAnimator.ofFloat(v, "scaleY",
                0.4f, 1.0f);
        final ObjectAnimator animXup2 = ObjectAnimator.ofFloat(v, "scaleX",
                0.4f, 1.0f);


        final AnimatorSet bounceUp1 = new AnimatorSet();
        // With only an end value, this fade starts from the view's alpha when the step runs.
        ObjectAnimator alphaOutObject = ObjectAnimator.ofFloat(v, "alpha", 0f);
        bounceUp1.play(animYUp1).with(animXUp1).with(alphaOutObject);
        bounceUp1.setDuration(1);
        bounceUp1.setInterpolator(new DecelerateInterpolator());

        final ObjectAnimator alphaInObject = ObjectAnimator.ofFloat(v, "alpha", 1f);
        final AnimatorSet bounceDown = new AnimatorSet();
        bounceDown.play(animYDown).with(animXDown).with(alphaInObject);
        bounceDown.setDuration(HERO_MOMENT_ANIMATION_DURATION);
        bounceDown.setInterpolator(new AccelerateInterpolator());

        final AnimatorSet bounceUp2 = new AnimatorSet();
        bounceUp2.play(animYup2).with(animXup2);
        bounceUp2.setDuration(HERO_MOMENT_ANIMATION_DURATION);
        bounceUp2.setInterpolator(new BounceInterpolator());

        // Nesting chains the three phases: bounceUp1 then bounceDown form one set, which must
        // finish before bounceUp2 starts.
        final AnimatorSet bounce = new AnimatorSet();
        bounce.play(bounceUp1).before(bounceDown);

        final AnimatorSet finalBounce = new AnimatorSet();
        finalBounce.play(bounce).before(bounceUp2);
        // The delay is on the outer set only, so it comes before the first phase.
        finalBounce.setStartDelay(150);

        return finalBounce;
    }

    /**
     * Shorter variant with no jump and no fade: it shrinks to 0.3 over 146 ms, then bounces back
     * to full size over 440 ms, 586 ms in all.
     */
    public static AnimatorSet heroMomentQuickAnim(View v) {

        final ObjectAnimator animYDown = ObjectAnimator.ofFloat(v, "scaleY",
                1.0f, 0.3f);
        final ObjectAnimator animXDown = ObjectAnimator.ofFloat(v, "scaleX",
                1.0f, 0.3f);
        final ObjectAnimator animYup2 = ObjectAnimator.ofFloat(v, "scaleY",
                0.3f, 1.0f);
        final ObjectAnimator animXup2 = ObjectAnimator.ofFloat(v, "scaleX",
                0.3f, 1.0f);

        final AnimatorSet bounceDown = new AnimatorSet();
        bounceDown.play(animYDown).with(animXDown);
        bounceDown.setDuration(146);
        bounceDown.setInterpolator(new AccelerateDecelerateInterpolator());

        final AnimatorSet bounceUp2 = new AnimatorSet();
        bounceUp2.play(animYup2).with(animXup2);
        bounceUp2.setDuration(HERO_MOMENT_ANIMATION_DURATION);
        bounceUp2.setInterpolator(new BounceInterpolator());

        final AnimatorSet finalBounce = new AnimatorSet();
        finalBounce.play(bounceDown).before(bounceUp2);

        return finalBounce;

    }


}
