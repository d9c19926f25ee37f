/*
 * A button made of an image and a small number badge, inflated into this layout. Its on and off
 * images come from XML attributes, and it starts in the off state. setButtonOn and setButtonOff
 * switch between the two images. setNumber shows a count capped at 99 and hides the badge at zero.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;

public class CompoundButton extends RelativeLayout {

    private static final int MAX_DISPLAY_NUMBER = 99;

    @Bind(R.id.compound_button_image)
    ImageButton button;

    @Bind(R.id.compound_button_text_view)
    TextView numberView;

    private int onResId;
    private int offResId;

    public CompoundButton(Context context) {
        super(context);
        // Built from code there are no attributes, so both image ids stay 0 and no starting image
        // is set.
        initView(context, null);
    }

    public CompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CompoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.compound_button, this, true);
        ButterKnife.bind(this, view);

        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton);
            // Indexes of the "on" and "off" image attributes in the CompoundButton styleable
            onResId = ta.getResourceId(3, 0);
            offResId = ta.getResourceId(4, 0);
            // Both ids are read before the TypedArray is recycled, since it must not be used
            // afterwards.
            ta.recycle();

            // The button starts in the off state.
            button.setImageResource(offResId);
        }
    }

    public void setNumber(int number) {
        // Values above 99 show as 99, so 150 displays "99". Only exactly 0 hides the badge;
        // negative numbers are shown as given.
        number = Math.min(MAX_DISPLAY_NUMBER, number);
        if(number == 0) {
            numberView.setVisibility(GONE);
        } else {
            numberView.setText(String.valueOf(number));
            numberView.setVisibility(VISIBLE);
        }
    }

    public void setButtonOn() {
        button.setImageResource(onResId);
    }

    public void setButtonOff() {
        button.setImageResource(offResId);
    }
}
