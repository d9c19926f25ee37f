package com.aldelia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelia.R;
import com.aldelia.util.DefaultTextWatcher;

/**
 * An EditText with a small label above it. The label shows the field's hint and floats in once
 * the field has text, so the hint stays readable while typing. It follows the text through a
 * TextWatcher, so callers remain free to set their own focus listener on getEditText().
 * Reads android:hint, android:text, android:inputType and android:imeOptions from XML.
 */
public class FloatLabel extends LinearLayout {
    /**
     * Framework attributes read from XML, in ascending id order as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint,
            android.R.attr.inputType, android.R.attr.imeOptions};
    private static final int ANIMATION_DURATION = 150;

    private TextView label;
    private EditText editText;

    public FloatLabel(Context context) {
        this(context, null);
    }

    public FloatLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // The inner views have no ids, so several labels in one screen do not share saved state.
        LayoutInflater.from(context).inflate(R.layout.float_label, this, true);
        label = (TextView) getChildAt(0);
        editText = (EditText) getChildAt(1);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        editText.setText(a.getText(0));
        editText.setHint(a.getText(1));
        if (a.hasValue(2)) {
            editText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        }
        if (a.hasValue(3)) {
            editText.setImeOptions(a.getInt(3, 0));
        }
        a.recycle();

        editText.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLabel(true);
            }
        });
        updateLabel(false);
    }

    public EditText getEditText() {
        return editText;
    }

    private void updateLabel(boolean animate) {
        boolean show = editText.getText().length() > 0;
        if (show) {
            label.setText(editText.getHint());
        }
        if (show == (label.getVisibility() == VISIBLE)) {
            if (show && label.getAlpha() < 1f) {
                label.animate().cancel();
                label.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_DURATION).setListener(null).start();
            }
            return;
        }
        if (!animate) {
            label.setVisibility(show ? VISIBLE : INVISIBLE);
            return;
        }
        label.animate().cancel();
        if (show) {
            label.setVisibility(VISIBLE);
            label.setAlpha(0f);
            label.setTranslationY(label.getHeight());
            label.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_DURATION).setListener(null).start();
        } else {
            label.animate().alpha(0f).translationY(label.getHeight()).setDuration(ANIMATION_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            label.setVisibility(INVISIBLE);
                        }
                    }).start();
        }
    }
}
