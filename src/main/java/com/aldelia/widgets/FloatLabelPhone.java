/*
 * Behaves as FloatLabel, but once the parent constructor has applied any XML android:inputType,
 * the field is switched to phone input, so that attribute is always overridden.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A FloatLabel for phone numbers.
 */
public class FloatLabelPhone extends FloatLabel {

    public FloatLabelPhone(Context context) {
        this(context, null);
    }

    public FloatLabelPhone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabelPhone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
