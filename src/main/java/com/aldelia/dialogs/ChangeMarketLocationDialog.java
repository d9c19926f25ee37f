/*
 * Configures BaseLocationDialog for editing a market's location, with market-specific headline and
 * message strings, a visible cancel button and a hidden exit-app button.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;

import com.aldelia.R;

public class ChangeMarketLocationDialog extends BaseLocationDialog {

    @Override
    protected String getMessageText() {
        return getString(R.string.choose_market_location_message_edit);
    }

    @Override
    protected String getHeadlineText() {
        return getString(R.string.choose_market_location_update_item_location);
    }

    @Override
    protected void setCancelButtonVisibility(Button cancelButton) {
        cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden exit button takes no space in the layout.
     */
    @Override
    protected void setExitAppButtonVisibility(Button exitAppButton) {
        exitAppButton.setVisibility(View.GONE);
    }

    public static ChangeMarketLocationDialog create() {
        return new ChangeMarketLocationDialog();
    }
}
