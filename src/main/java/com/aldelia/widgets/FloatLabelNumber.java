/*
 * Behaves as FloatLabel, but once the parent constructor has applied any XML android:inputType,
 * the field is switched to whole-number input, so that attribute is always overridden.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A FloatLabel for whole numbers.
 */
public class FloatLabelNumber extends FloatLabel {

    public FloatLabelNumber(Context context) {
        this(context, null);
    }

    public FloatLabelNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabelNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
