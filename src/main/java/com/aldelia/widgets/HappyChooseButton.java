/*
 * An ImageView used as a toggle that keeps its own selected flag and swaps between an on and an
 * off background drawable to match. Every construction path starts it in the off state, and
 * isSelected() returns this flag instead of View's own selected state.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aldelia.R;

public class HappyChooseButton extends ImageView {

    /**
     * Changed only by setSelectedMode; View.setSelected does not touch it, so the two selection
     * states can differ.
     */
    private boolean isSelected = false;

    public HappyChooseButton(Context context) {
        this(context, null);
    }

    public HappyChooseButton(Context context, AttributeSet attrs) {
        // The constructors chain into the three-argument one, so init runs exactly once.
        this(context, attrs, 0);
    }

    public HappyChooseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSelectedMode(false);
    }

    public void setSelectedMode(boolean selectedMode) {
        if (selectedMode) {
            isSelected = true;
            setBackgroundResource(R.drawable.happy_choose_button_on);
        } else {
            isSelected = false;
            setBackgroundResource(R.drawable.happy_choose_button_off);
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
