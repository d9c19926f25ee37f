/*
 * Configures BaseLocationDialog for editing an item's location. It supplies edit-mode headline and
 * message strings, shows the cancel button and hides the exit-app button, and it can be created
 * with a starting locale.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;

import com.aldelia.R;

import java.util.Locale;

public class ChangeLocationDialog extends BaseLocationDialog {

    @Override
    protected String getMessageText() {
        return getString(R.string.choose_location_message_edit);
    }

    @Override
    protected String getHeadlineText() {
        return getString(R.string.choose_location_update_item_location);
    }

    @Override
    protected void setCancelButtonVisibility(Button cancelButton) {
        cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setExitAppButtonVisibility(Button exitAppButton) {
        exitAppButton.setVisibility(View.GONE);
    }

    /**
     * Sets the locale on the new instance before returning it, so the caller receives a dialog
     * that already holds that locale.
     */
    public static ChangeLocationDialog create(Locale locale) {
        ChangeLocationDialog dialog = new ChangeLocationDialog();
        dialog.setLocale(locale);
        return dialog;
    }

    public static ChangeLocationDialog create() {
        return new ChangeLocationDialog();
    }

    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);
    }
}
