/*
 * A floating button that slides down out of view while spinning on hide, then slides back up
 * spinning the other way on show. It tracks whether it is currently up. The visible flag starts
 * true and changes only when an animation ends, so calls must alternate, starting with hide. A
 * repeat call made after the previous animation finished in the same state throws
 * IllegalStateException.
 */
package com.aldelia.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.aldelia.util.DefaultAnimatorListener;

public class NewSaleButton extends ImageButton {
    /**
     * Milliseconds, set on the AnimatorSet, so both the move and the rotation take this long.
     */
    private static final int ANIMATION_DURATION = 180;
    private boolean visible=true;

    public NewSaleButton(Context context) {
        super(context);
    }

    public NewSaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSaleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show(){
        if (visible){
            throw new IllegalStateException("NewSaleButton already visible!");
        }
        // Moves up by twice the current height. With y 1112 and height 56 it ends at 1000, undoing
        // a hide that started at 1000.
        ObjectAnimator in = ObjectAnimator.ofFloat(this,"y",getY(),getY()-getHeight()*2);
        // Rotates from 360 down to 0, the reverse of hide's 0 to 360.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this,"rotation",360,0);
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(ANIMATION_DURATION);
        anim.play(in).with(rotate);
        anim.addListener(new DefaultAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                visible = true;
            }
        });
        anim.start();
    }

    public void hide(final NewSaleButtonAnimationListener listener){
        if (!visible){
            throw new IllegalStateException("NewSaleButton already hidden!");
        }
        // Moves down by twice the height measured now. For example, y 1000 and height 56 end at
        // 1112. If the height changes before show, the button does not return to its start.
        ObjectAnimator out = ObjectAnimator.ofFloat(this,"y",getY(),getY()+getHeight()*2);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this,"rotation",0,360);
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(ANIMATION_DURATION);
        anim.play(out).with(rotate);
        anim.addListener(new DefaultAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                // isVisible reports true until the slide-out finishes. The optional listener is
                // told only after the flag is updated.
                visible = false;
                if (listener != null) listener.done();
            }
        });
        anim.start();
    }

    public boolean isVisible() {
        return visible;
    }

    public interface NewSaleButtonAnimationListener {
        void done();
    }
}
