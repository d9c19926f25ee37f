/*
 * Shows a "length/max" counter label for an edit field, fading it in when text appears and fading
 * it out, then hiding it, when the text is emptied. It also reports to a listener whether the text
 * is past a length threshold. onTextChanged drives the counter through the shared fadeOut field,
 * and afterTextChanged reports the threshold being exceeded.
 */
package com.aldelia.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.aldelia.util.Anim;
import com.aldelia.util.DefaultAnimatorListener;

public class EditTextCounter implements TextWatcher {

	private TextView counter;

	private int maxChars;

	/**
	 * With the two-argument constructor this stays 0, so any non-empty text counts as past it.
	 */
	private int treshold;

	private TextWatcherListener listener;

	/**
	 * The fade-out still in progress, or null; only the one stored here may hide the counter when
	 * it ends.
	 */
	private AnimatorSet fadeOut;

	public EditTextCounter(TextView counter, int maxChars) {
		this.counter = counter;
		this.maxChars = maxChars;
	}

	public EditTextCounter(TextView counter, int maxChars, int treshold, TextWatcherListener listener) {
		this.counter = counter;
		this.maxChars = maxChars;
		this.treshold = treshold;
		setListener(listener);
	}

	public void setListener(TextWatcherListener listener) {
		this.listener = listener;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only true is reported here, on every change while past the limit; with treshold 10, an
		// 11-character text fires thresholdChanged(true) each time; false comes from onTextChanged
		// once the text is empty.
		if (null != listener && s.length() > treshold) {
			listener.thresholdChanged(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// A fade-in is needed when the counter is hidden or is still fading out from an
			// earlier empty text.
			if (counter.getVisibility() == View.GONE || null != fadeOut) {
				if (null != fadeOut) {
					AnimatorSet running = fadeOut;
					// Cleared before cancel(), because cancelling fires onAnimationEnd and the
					// identity check there must fail so the counter is not set to GONE.
					fadeOut = null;
					running.cancel();
				} else {
					counter.setAlpha(0f);
					counter.setVisibility(View.VISIBLE);
				}
				Anim.alphaAnimation(counter, 180, 1).start();
			}
			counter.setText(s.length() + "/" + maxChars);
		} else {
			AnimatorSet anim = Anim.alphaAnimation(counter, 180, 0);
			anim.addListener(new DefaultAnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// A fade-out that was cancelled, or replaced by a newer one after another
					// empty event, no longer matches and leaves visibility alone.
					if (fadeOut == animation) {
						fadeOut = null;
						counter.setVisibility(View.GONE);
					}
				}
			});
			fadeOut = anim;
			anim.start();

			if (null != listener) listener.thresholdChanged(false);
		}
	}

	public interface TextWatcherListener {
		void thresholdChanged(boolean exceeded);
	}
}
