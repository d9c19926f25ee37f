/*
 * A loading indicator inflated from happy_progress_bar: while attached to a window, the arcs image
 * spins without end and the circle image pulses between scale 1 and 2. Attaching starts the shared
 * mainAnim and detaching ends it; a null mainAnim is what stops the pulse from looping. show and
 * hide toggle the whole view, while showBottomProgressBar, hideBottomProgressBar and initHide
 * scale mainLayout vertically and record the result in isVisible. hideBottomProgressBar reports
 * its end through the callback.
 */
package com.aldelia.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.util.Anim;
import com.aldelia.util.DefaultAnimatorListener;

public class HappyProgressBar extends RelativeLayout {

	private static final int LOADING_BAR_ANIMATION_DURATION = 1000;
	@Bind(R.id.happy_progress_bar_main_layout)
	RelativeLayout mainLayout;
	@Bind(R.id.happy_progress_bar_arcs_image_view)
	ImageView arcsImageView;
	@Bind(R.id.happy_progress_bar_circle_image_view)
	ImageView circleImageView;
	/**
	 * Non-null only while the loop should run; the pulse listener reads it to decide whether to
	 * restart.
	 */
	private AnimatorSet mainAnim;
	private VerticalAnimCallback callbacks;
	/**
	 * Records the last vertical show or hide request, set as the animation starts, not the View's
	 * actual visibility.
	 */
	private boolean isVisible;

	public boolean isVisible() {
		return isVisible;
	}

	public void setCallbacks(VerticalAnimCallback callbacks) {
		this.callbacks = callbacks;
	}

	public HappyProgressBar(Context context) {
		super(context);
		initView(context);
	}

	public HappyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HappyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.happy_progress_bar, this);
		// Runs HappyProgressBar$$ViewBinder, which fills the three @Bind fields from the inflated
		// layout.
		ButterKnife.bind(this, v);
	}

	public void show() {
		this.setVisibility(VISIBLE);
	}

	public void hide() {
		this.setVisibility(GONE);
	}

	private void startAnimation() {
		// stopAnimation nulls mainAnim, so each attach after a detach builds a fresh set of
		// animators.
		if (mainAnim == null) {

			ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(arcsImageView, "rotation", 0f, 360f);
			rotationAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			rotationAnim.setDuration(LOADING_BAR_ANIMATION_DURATION);
			rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);

			ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(circleImageView, "scaleY", 1f, 2f);
			ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(circleImageView, "scaleX", 1f, 2f);
			ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(circleImageView, "scaleX", 2f, 1f);
			ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(circleImageView, "scaleY", 2f, 1f);

			AnimatorSet scaleUp = new AnimatorSet();
			AnimatorSet scaleDown = new AnimatorSet();
			scaleUp.play(scaleUpY).with(scaleUpX);
			scaleUp.setDuration(500);
			scaleDown.play(scaleDownY).with(scaleDownX);
			scaleDown.setDuration(500);
			final AnimatorSet scale = new AnimatorSet();
			// One pulse cycle is 500 ms shrinking from 2 to 1, then 500 ms growing from 1 to 2.
			scale.play(scaleUp).after(scaleDown);

			scale.addListener(new DefaultAnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Restarts the pulse each time it ends while mainAnim is set; the rotation
					// loops on its own through its infinite repeat count.
					if (mainAnim != null) scale.start(); //chain animation
				}
			});

			mainAnim = new AnimatorSet();
			mainAnim.play(scale).with(rotationAnim);
		}
		// The isStarted check keeps a second attach from restarting a set that is already running.
		if (!mainAnim.isStarted()) mainAnim.start();
	}

	private void stopAnimation() {
		if (mainAnim != null) {
			AnimatorSet anim = mainAnim;
			// Nulled before end(), because end() fires the pulse's onAnimationEnd, which would
			// otherwise start it again.
			mainAnim = null;
			anim.end();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnimation();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimation();
	}

	public void hideBottomProgressBar() {
		isVisible = false;
		// Collapses from full height to zero in 200 ms, then sets GONE and calls
		// happyProgressBarDown; setCallbacks must be called first, since the end handler has no
		// null check.
		AnimatorSet anim = Anim.verticalScale(mainLayout, 1.0f, 0.0f, 200);
		anim.addListener(new DefaultAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mainLayout.setVisibility(View.GONE);
				callbacks.happyProgressBarDown();
			}
		});
		anim.start();
	}

	/**
	 * The same collapse without GONE and without the callback, for setting the starting state.
	 */
	public void initHide() {
		isVisible = false;
		Anim.verticalScale(mainLayout, 1.0f, 0.0f, 200).start();
	}

	public void showBottomProgressBar() {
		isVisible = true;
		// Made visible before the 0 to 1 scale so the growth can be seen; this undoes the GONE
		// left by hideBottomProgressBar.
		mainLayout.setVisibility(View.VISIBLE);
		AnimatorSet anim = Anim.verticalScale(mainLayout, 0.0f, 1.0f, 200);
		anim.start();
	}

	/**
	 * Takes no color; it always applies the translucent gray resource and returns this for
	 * chaining.
	 */
	public HappyProgressBar setBackgroundColor() {
		mainLayout.setBackgroundResource(R.color.background_gray_with_transparency);
		return this;
	}

	public interface VerticalAnimCallback {
		void happyProgressBarDown();
	}
}
