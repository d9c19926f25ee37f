/*
 * Shows a whole-number value with minus and plus buttons, a floating label and a text line. Its
 * top step is one past maxValue and displays as maxValue followed by "+". init sets the bounds,
 * the start value and a special value with its own caption, and it shows the label string as a
 * placeholder. The first change, made through setIntegerValue or a click, sets the changed flag
 * and animates the label in. A click also seeds the value from startValue before stepping. Each
 * step rewrites the text through setFloatText, which moves any minus sign to the end, and
 * refreshes the icons.
 */
package com.aldelia.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.util.MiscUtil;

public class PlusMinusIntegerWidget extends RelativeLayout {

    @Bind(R.id.float_label) TextView floatLabel;
    @Bind(R.id.float_text) TextView floatText;
    @Bind(R.id.add_button_image_view) ImageView addButtonImageView;
    @Bind(R.id.substruct_button_image_view) ImageView substuctButtonImageView;

    /**
     * Defaults until init replaces them: the range is 0 to 7, and 0 is also the special value.
     */
    private int minValue = 0;
    private int maxValue = 7;
    private int startValue = 0;
    private int specialValue = 0;
    private String specialValueText = getResources().getString(R.string.ground_floor);
    /**
     * Starts at the unset sentinel, and the click handlers and setButtonState branch on it.
     */
    private int integerValue = Constants.VALUE_NOT_SET;
    private boolean changed = false;

    public PlusMinusIntegerWidget(Context context) {
        super(context);
        initView(context);
    }

    public PlusMinusIntegerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlusMinusIntegerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.plus_minus_widget, this, true);
        ButterKnife.bind(this, view);
    }

    public int getIntegerValue() {
        return integerValue;
    }

    /**
     * Stores the value without checking the bounds. Anything above maxValue displays as the "+"
     * form, so with maxValue 7 both 8 and 20 show "7+". The special caption takes precedence over
     * both forms.
     */
    public void setIntegerValue(int integerValue) {
        this.integerValue = integerValue;
        if(integerValue == specialValue) {
            setFloatText(specialValueText);
        }
        else if(integerValue > maxValue) {
            setFloatText(Integer.toString(maxValue)+"+");
        }
        else {
            setFloatText(Integer.toString(integerValue));
        }
        setButtonState();
        // On the first call only, the label is revealed and the text is nudged by 6 and then by
        // 15, each offset going through MiscUtil.convertDpToPixel.
        if(!changed) {
            displayLabel(floatLabel, floatText);
            changed = true;
            animDown(floatText, 15);
        }
    }

    private void animDown(View view, int px) {
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(view, "y", view.getY(), view.getY() + MiscUtil.convertDpToPixel(px));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(downAnim);
        animatorSet.start();
    }

    private void setFloatLabel(String label) {
        floatLabel.setText(label);
    }

    /**
     * Removes every "-" and appends a single one, so "-2" shows as "2-". The label and the special
     * caption also pass through here, so "A-B" would show as "AB-".
     */
    private void setFloatText(String txt) {
        if(txt.contains("-")) {
            txt = txt.replace("-","");
            floatText.setText(txt+"-");
        }
        else {
            floatText.setText(txt);
        }
    }

    /**
     * Leaves integerValue and changed untouched. The label string fills the text line, and the
     * icons are refreshed against the current value.
     */
    public void init(int minValue, int maxValue, int startValue, int specialValue, String specialValueText, String floatLabel) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.startValue = startValue;
        this.specialValue = specialValue;
        this.specialValueText = specialValueText;

        setFloatLabel(floatLabel);
        setFloatText(floatLabel);
        setButtonState();
    }

    private void displayLabel(View floatLabel, View floatText) {

        // The label is placed half its own height down, then animated up to y 0 while it fades in.
        // The text's downward shift is built inline here with the same offset of 6.
        int startY = floatLabel.getHeight() / 2;

        float currY = floatLabel.getY();
        if(currY != startY) {
            floatLabel.setY(startY);
        }

        ObjectAnimator downAnim = ObjectAnimator.ofFloat(floatText, "y", floatText.getY(), floatText.getY() + MiscUtil.convertDpToPixel(6));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(downAnim);
        animatorSet.start();

        floatLabel.animate()
                .alpha(1.f)
                .y(0)
                .start();

    }

    /**
     * The plus icon is disabled only at maxValue + 1, the "+" step. With no value yet, the minus
     * icon is disabled when startValue equals minValue, which is exactly when the first minus
     * click is refused.
     */
    private void setButtonState() {
        if(integerValue != Constants.VALUE_NOT_SET) {
            if(minValue == integerValue) {
                substuctButtonImageView.setImageResource(R.drawable.btn_substruct_disabled);
            }
            else {
                substuctButtonImageView.setImageResource(R.drawable.btn_substruct_active);
            }

            if((maxValue + 1) == integerValue) {
                addButtonImageView.setImageResource(R.drawable.btn_add_disabled);
            }
            else {
                addButtonImageView.setImageResource(R.drawable.btn_add_active);
            }
        }
        else {
            if(minValue == startValue) {
                substuctButtonImageView.setImageResource(R.drawable.btn_substruct_disabled);
            }
            else {
                substuctButtonImageView.setImageResource(R.drawable.btn_substruct_active);
            }
        }
    }

    @OnClick(R.id.substruct_button)
    public void onClickSubstructButton(View view) {
        // This branch acts only when minValue itself equals the unset sentinel and no value exists
        // yet. A set value at minValue ignores the click.
        if(minValue == integerValue) {
            if(integerValue == Constants.VALUE_NOT_SET) {
                if(minValue != startValue) {
                    if(!changed) {
                        changed = true;
                        displayLabel(floatLabel, floatText);
                        integerValue = startValue;
                    }
                    integerValue--;
                    if(integerValue == specialValue) {
                        setFloatText(specialValueText);
                    }
                    else {
                        setFloatText(Integer.toString(integerValue));
                    }
                    setButtonState();
                }
                else {
                    return;
                }
            }
            else {
                return;
            }
        }
        else {
            // On a first click with startValue at minValue, nothing happens, so the value is never
            // seeded and stepped below the minimum.
            if(!changed && minValue == startValue) {
                return;
            }
            if(!changed) {
                changed = true;
                displayLabel(floatLabel, floatText);
                integerValue = startValue;
            }
            // There is no lower check here. The branch runs whenever the value differs from
            // minValue, including a value above it such as 8, which drops to 7 and shows "7".
            integerValue--;
            if(integerValue == specialValue) {
                setFloatText(specialValueText);
            }
            else {
                setFloatText(Integer.toString(integerValue));
            }
            setButtonState();
        }
    }

    @OnClick(R.id.add_button)
    public void onClickAddButton(View view) {
        // Trace with the defaults when this branch is taken: the first click seeds 0 and steps to
        // 1. The seventh click reaches 7, shown as "7", and the eighth reaches 8, shown as "7+"
        // with the plus icon disabled. After that, 8 > 8 fails and the click falls to the else
        // branch.
        if((maxValue+1) > integerValue) {
            if(!changed) {
                changed = true;
                displayLabel(floatLabel, floatText);
                integerValue = startValue;
            }
            integerValue++;
            if(integerValue == specialValue) {
                setFloatText(specialValueText);
            }
            else if(integerValue > maxValue) {
                setFloatText(Integer.toString(maxValue)+"+");
            }
            else {
                setFloatText(Integer.toString(integerValue));
            }
            setButtonState();
        }
        else {
            // Past the top, the click acts only if the value is still the unset sentinel and
            // maxValue differs from startValue.
            if(integerValue == Constants.VALUE_NOT_SET) {
                if(maxValue != startValue) {
                    if(!changed) {
                        changed = true;
                        displayLabel(floatLabel, floatText);
                        integerValue = startValue;
                    }
                    integerValue++;
                    if(integerValue == specialValue) {
                        setFloatText(specialValueText);
                    }
                    else if(integerValue > maxValue) {
                        setFloatText(Integer.toString(maxValue)+"+");
                    }
                    else {
                        setFloatText(Integer.toString(integerValue));
                    }
                    setButtonState();
                }
            }
        }
    }

}
