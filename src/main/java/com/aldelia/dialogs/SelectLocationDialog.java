/*
 * A location dialog that cannot be cancelled. Its overrides of BaseLocationDialog's hooks supply
 * the choose-location message and headline, hide the cancel button and show the exit-app button.
 * It also logs a MixPanel event each time its view is created.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldelia.R;
import com.aldelia.util.MixPanelHandler;

public class SelectLocationDialog extends BaseLocationDialog {

    @Override protected String getMessageText() {

        return getString(R.string.choose_location_message);
    }

    @Override protected String getHeadlineText() {

        return getString(R.string.choose_location_action_text);
    }

    @Override protected void setCancelButtonVisibility(Button cancelButton) {

        cancelButton.setVisibility(View.GONE);

    }

    @Override protected void setExitAppButtonVisibility(Button exitAppButton) {

        exitAppButton.setVisibility(View.VISIBLE);

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This runs on every view creation, so a dialog recreated after a configuration change
        // logs the event again.
        MixPanelHandler.postEvent(MixPanelHandler.LOCATION_DIALOG);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    public static SelectLocationDialog create() {

        SelectLocationDialog selectLocationDialog = new SelectLocationDialog();
        // With cancelable false, the back button and touches outside the dialog do not dismiss it.
        selectLocationDialog.setCancelable(false);

        return selectLocationDialog;
    }

}
