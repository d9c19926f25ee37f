/*
 * Shows how many days of a promotion remain and closes when OK is tapped. create puts the count in
 * a field, onSaveInstanceState writes it to the bundle, and onCreateView reads it back on
 * recreation before building the message text from it.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.util.MiscUtil;

public class PromotionTimeLeftDialog extends HappyDialog {

    private static final String DAYS_LEFT_EXTRA = "days_left";
    /**
     * Package-visible because the binder in this package assigns these fields directly.
     */
    @Bind(R.id.promotion_time_left_text_view) TextView textView;
    @Bind(R.id.promotion_time_left_dialog_button) Button okButton;
    private int daysLeft;

    public static PromotionTimeLeftDialog create(int daysLeft) {

        PromotionTimeLeftDialog promotionTimeLeftDialog = new PromotionTimeLeftDialog();
        promotionTimeLeftDialog.daysLeft = daysLeft;

        return promotionTimeLeftDialog;

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_promotion_time_left, container, false);
        ButterKnife.bind(this, v);

        // A recreated dialog is a new instance whose field was never set by create, so the count
        // must come from the bundle.
        if (savedInstanceState != null) {

            daysLeft = savedInstanceState.getInt(DAYS_LEFT_EXTRA);

        }

        // Exactly one day drops the number and uses the singular word, as in "<text> <day>"; any
        // other value, including 0 or a negative, uses the plural form, so 3 gives "<text> 3
        // <days>".
        if (daysLeft == 1) {

            textView.setText(String.format("%s %s", getString(R.string.promotion_days_left_text), getString(R.string.day)));

        } else {

            textView.setText(String.format("%s %d %s", getString(R.string.promotion_days_left_text), daysLeft, getString(R.string.days)));

        }

        MiscUtil.setRobotoMedium(okButton);

        return v;

    }

    @Override public void onSaveInstanceState(Bundle outState) {

        outState.putInt(DAYS_LEFT_EXTRA, daysLeft);

    }

    @OnClick(R.id.promotion_time_left_dialog_button) public void onClickOk() {

        dismiss();

    }

}
