/*
 * A Button that runs the same styling from all three constructors, so it looks alike whether built
 * in code or inflated from XML: MiscUtil.setRobotoMedium, centered 14sp white text and the
 * indigo_button_effect background.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.aldelia.R;
import com.aldelia.util.MiscUtil;

public class HappyButton extends Button {

	public HappyButton(Context context) {
		super(context);
		init(context);
	}

	public HappyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HappyButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		MiscUtil.setRobotoMedium(this);
		// SP units, so the size follows the user's font scale setting.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		setGravity(Gravity.CENTER);
		setClickable(true);
		setTextColor(context.getResources().getColor(R.color.white));
		setBackgroundResource(R.drawable.indigo_button_effect);
	}
}
