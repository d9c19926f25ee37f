package com.aldelia.core;

import com.aldelia.R;

/**
 * This class creates TransitionAnimations, which are the 4 different animations needed
 * to transition from one android activity to another.
 * <p/>
 * Incoming Animation - The animation that the new activity should play as it is coming into view.
 * Outgoing Animation - The animation that the original activity should play as it is going out of view.
 * Reverse Incoming Animation - The animation that the original activity should play as it is coming back into view.
 * Reverse Outgoing Animation - The animation that the new activity should play as it is going out of view.
 *
 */
public class TransitionAnimationFactory {

    public static TransitionAnimation createSlideInLeftAnim() {
        // Arguments run enter, exit, pop enter, pop exit. The pop pair mirrors the forward pair,
        // so going back slides the opposite way.
        return new TransitionAnimation(R.anim.slide_in_left, R.anim.slide_out_right,
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static TransitionAnimation createSlideInRightAnim() {
        return new TransitionAnimation(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static TransitionAnimation createDiveInLeftAnim() {
        return new TransitionAnimation(R.anim.dive_in_left, R.anim.dive_out_right,
                R.anim.dive_in_right, R.anim.dive_out_left);
    }

    public static TransitionAnimation createDiveInRightAnim() {
        return new TransitionAnimation(R.anim.dive_in_right, R.anim.dive_out_left,
                R.anim.dive_in_left, R.anim.dive_out_right);
    }

    public static TransitionAnimation createAppearAnim() {
        // Zero fills the slots that have no animation resource. Android never assigns 0 as a
        // resource id, so it cannot collide with a real animation.
        return new TransitionAnimation(R.anim.appear, R.anim.disappear, 0, 0);
    }

    public static TransitionAnimation createTopInAnim() {
        return new TransitionAnimation(R.anim.create_top_in, R.anim.create_bottom_out,
                R.anim.create_bottom_in, R.anim.create_top_out);
    }

    /**
     * Every slot is 0, so no animation resource is supplied in either direction.
     */
    public static TransitionAnimation createNullAnim() {
        return new TransitionAnimation(0, 0, 0, 0);
    }

    /**
     * Immutable holder of the four animation resource ids. The constructor is private, so only the
     * factory methods above can create one.
     */
    public static class TransitionAnimation {
        private final int enterAnim;
        private final int exitAnim;
        private final int popEnterAnim;
        private final int popExitAnim;

        private TransitionAnimation(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            this.popEnterAnim = popEnterAnim;
            this.popExitAnim = popExitAnim;
        }

        public int getEnterAnim() {
            return enterAnim;
        }

        public int getExitAnim() {
            return exitAnim;
        }

        public int getPopEnterAnim() {
            return popEnterAnim;
        }

        public int getPopExitAnim() {
            return popExitAnim;
        }
    }
}
