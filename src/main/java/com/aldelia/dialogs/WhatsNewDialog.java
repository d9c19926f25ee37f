/*
 * Inflates the what's-new layout, sets the Roboto Medium face on its only button and closes on its
 * click. It uses no bus events and no state, so a fresh instance from create() is all a caller
 * needs.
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

/**
 * Informational dialog opened from the drawer's "what's new" row; its single button only closes it.
 */
public class WhatsNewDialog extends HappyDialog {

    @Bind(R.id.whats_new_ok_button)
    Button okButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_whats_new, container, false);
        ButterKnife.bind(this, v);

        MiscUtil.setRobotoMedium(okButton);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears okButton once the view is gone, so the field never points at a destroyed button.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.whats_new_ok_button)
    public void onClickOkButton() {
        dismiss();
    }

    public static WhatsNewDialog create() {
        return new WhatsNewDialog();
    }
}
