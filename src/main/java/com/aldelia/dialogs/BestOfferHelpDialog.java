/*
 * Shows a help message with one button that simply closes it. The layout is inflated and bound in
 * onCreateView, and the bindings are released in onDestroyView.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.util.MiscUtil;

public class BestOfferHelpDialog extends HappyDialog {

    @Bind(R.id.yes_button)
    Button yesButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_best_offer_help, container, false);
        ButterKnife.bind(this, v);

        // Applies the medium font to the button, and it must follow bind, which is what fills
        // yesButton.
        MiscUtil.setRobotoMedium(yesButton);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.yes_button)
    public void onClickYesButton() {
        dismiss();
    }

    /**
     * Takes no arguments, since the dialog has no state to configure.
     */
    public static BestOfferHelpDialog create() {
        return new BestOfferHelpDialog();
    }
}
