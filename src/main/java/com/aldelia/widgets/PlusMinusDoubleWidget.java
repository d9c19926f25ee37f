/*
 * Shows a value that moves in steps of 0.5, with minus and plus buttons, a floating label and a
 * text line. init sets the bounds, the start value and a special value with its own caption, and
 * it shows the label string in the text line until a value exists. The first change, made through
 * setDoubleValue or a click, sets the changed flag and animates the label into place. For a click
 * it also seeds the value from startValue before stepping. Each step rewrites the text and then
 * refreshes the icons through setButtonState.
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

public class PlusMinusDoubleWidget extends RelativeLayout {

    @Bind(R.id.float_label) TextView floatLabel;
    @Bind(R.id.float_text) TextView floatText;
    @Bind(R.id.add_button_image_view) ImageView addButtonImageView;
    @Bind(R.id.substruct_button_image_view) ImageView substuctButtonImageView;

    private double minValue = 0;
    private double maxValue = 7;
    private double startValue = 0;
    private double specialValue = 0;
    /**
     * Read from resources while the fields initialise, which happens after the RelativeLayout
     * constructor has set the context.
     */
    private String specialValueText = getResources().getString(R.string.ground_floor);
    private double doubleValue = Constants.VALUE_NOT_SET;
    /**
     * Set on the first change and never cleared, so the label reveal and the seeding from
     * startValue happen once per widget.
     */
    private boolean changed = false;

    public PlusMinusDoubleWidget(Context context) {
        super(context);
        initView(context);
    }

    public PlusMinusDoubleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlusMinusDoubleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.plus_minus_widget, this, true);
        ButterKnife.bind(this, view);
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    /**
     * Stores the value without checking the bounds. The special caption wins over the "+" form, so
     * if specialValue equals maxValue, the "+" form never appears.
     */
    public void setDoubleValue(double doubleValue) {
        this.doubleValue = doubleValue;
        if(doubleValue == specialValue) {//ground floor
            setFloatText(specialValueText);
        }
        else if(doubleValue == maxValue) {
            setFloatText(printDouble(maxValue) + "+");
        }
        else {
            setFloatText(printDouble(doubleValue));
        }
        setButtonState();

        // On the first call only, displayLabel nudges the text by 6 and animDown then nudges it by
        // a further 15. Each offset goes through MiscUtil.convertDpToPixel.
        if(!changed) {
            changed = true;
            displayLabel(floatLabel, floatText);
            animDown(floatText, 15);
        }
    }

    private void setFloatLabel(String label) {
        floatLabel.setText(label);
    }

    private void setFloatText(String text) {
        floatText.setText(text);
    }

    /**
     * Leaves doubleValue and changed untouched. The label string fills the text line as a
     * placeholder, and the icons are refreshed against the current value.
     */
    public void init(double minValue, double maxValue, double startValue, double specialValue, String specialValueText, String floatLabel) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.startValue = startValue;
        this.specialValue = specialValue;
        this.specialValueText = specialValueText;

        setFloatLabel(floatLabel);
        setFloatText(floatLabel);
        setButtonState();
    }

    private void displayLabel(final View floatLabel, final View floatText) {

        // The label is placed half its own height down, then animated up to y 0 while it fades to
        // full opacity. Before layout the height is 0, so only the fade shows.
        int startY = floatLabel.getHeight() / 2;

        float currY = floatLabel.getY();
        if(currY != startY) {
            floatLabel.setY(startY);
        }

        animDown(floatText, 6);

        floatLabel.animate()
                .alpha(1.f)
                .y(0)
                .start();

    }

    private void animDown(View view, int px) {
        // Starts from the view's current y, so repeated calls keep adding their offsets on top of
        // each other.
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(view, "y", view.getY(), view.getY() + MiscUtil.convertDpToPixel(px));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(downAnim);
        animatorSet.start();
    }

    /**
     * With a value set, the minus icon is disabled at minValue and the plus icon at maxValue.
     * Without a value, only the minus icon is updated, by comparing minValue to the sentinel, and
     * the plus icon keeps its image.
     */
    private void setButtonState() {
        if(doubleValue != Constants.VALUE_NOT_SET) {
            if(minValue == doubleValue) {
                substuctButtonImageView.setImageResource(R.drawable.btn_substruct_disabled);
            }
            else {
                substuctButtonImageView.setImageResource(R.drawable.btn_substruct_active);
            }

            if(maxValue == doubleValue) {
                addButtonImageView.setImageResource(R.drawable.btn_add_disabled);
            }
            else {
                addButtonImageView.setImageResource(R.drawable.btn_add_active);
            }
        }

        else {
            if(minValue == doubleValue) {
                substuctButtonImageView.setImageResource(R.drawable.btn_substruct_disabled);
            }
            else {
                substuctButtonImageView.setImageResource(R.drawable.btn_substruct_active);
            }
        }
    }

    @OnClick(R.id.substruct_button)
    public void onClickSubstructButton() {
        // This branch acts only when minValue itself equals the unset sentinel and no value exists
        // yet. A set value sitting at minValue makes the click do nothing.
        if(minValue == doubleValue) {
            if(doubleValue == Constants.VALUE_NOT_SET) {
                if(minValue != startValue) {
                    if(!changed) {
                        changed = true;
                        displayLabel(floatLabel, floatText);
                        doubleValue = startValue;
                    }
                    doubleValue -=0.5;
                    if(doubleValue == specialValue) {
                        setFloatText(specialValueText);
                    }
                    else {
                        setFloatText(printDouble(doubleValue));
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
            if(!changed) {
                changed = true;
                displayLabel(floatLabel, floatText);
                doubleValue = startValue;
            }
            // The guard keeps a value below minValue from dropping further, though the text and
            // icons are still refreshed. Steps of 0.5 are exact in binary floating point, so the
            // == checks hold from any start that is a multiple of 0.5. For example, 3.0 minus six
            // steps is exactly 0.0.
            if(doubleValue > minValue) doubleValue -= 0.5;
            if(doubleValue == specialValue) {
                setFloatText(specialValueText);
            }
            else {
                setFloatText(printDouble(doubleValue));
            }
            setButtonState();
        }
    }

    @OnClick(R.id.add_button)
    public void onClickAddButton() {
        // Example with init(0, 7, 3, 0, ...) when this branch is taken: the first click seeds 3
        // and steps to 3.5, and seven more clicks reach 7.0, shown as "7+". At that point the plus
        // icon is disabled and later clicks fall to the else branch.
        if(maxValue > doubleValue) {
            if(!changed) {
                changed = true;
                displayLabel(floatLabel, floatText);
                doubleValue = startValue;
            }
            if(doubleValue < maxValue) doubleValue +=0.5;
            if(doubleValue == specialValue) {
                setFloatText(specialValueText);
            }
            else if(doubleValue == maxValue) {
                setFloatText(printDouble(maxValue)+"+");
            }
            else {
                setFloatText(printDouble(doubleValue));
            }
            setButtonState();
        }
        else {
            // At the maximum, the click acts only if maxValue equals the sentinel and no value
            // exists yet.
            if(doubleValue == Constants.VALUE_NOT_SET) {
                if(maxValue != startValue) {
                    if(!changed) {
                        changed = true;
                        displayLabel(floatLabel, floatText);
                        doubleValue = startValue;
                    }
                    doubleValue +=0.5;
                    if(doubleValue == specialValue) {
                        setFloatText(specialValueText);
                    }
                    else if(doubleValue == maxValue) {
                        setFloatText(printDouble(maxValue)+"+");
                    }
                    else {
                        setFloatText(printDouble(doubleValue));
                    }
                    setButtonState();
                }
            }
        }
    }

    /**
     * Uses "%.0f" when the argument is whole and "%.1f" otherwise, and formats the doubleValue
     * field. At every call site the argument equals that field, so 2.0 gives "2" and 2.5 gives
     * "2.5" in the default locale.
     */
    private String printDouble(double value) {
        return value % 1 == 0 ? String.format("%.0f", doubleValue) : String.format("%.1f", doubleValue);
    }

}
