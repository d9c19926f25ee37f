/*
 * Fills in BasePriceDialog with the resources for the giving-away prompt: an icon, title and body
 * strings, and a confirm label. create() returns a new instance.
 */
package com.aldelia.dialogs;

import com.aldelia.R;

public class FreePriceDialog extends BasePriceDialog {

    @Override
    protected int getIconResId() {
        return R.drawable.price_alert;
    }

    @Override
    protected int getTitleTextResId() {
        return R.string.price_popup_giving_away_title_text;
    }

    @Override
    protected int getContentTextResId() {
        return R.string.price_popup_giving_away_main_text;
    }

    @Override
    protected int getConfirmButtonTextResId() {
        return R.string.give_away_button;
    }

    public static FreePriceDialog create() {
        return new FreePriceDialog();
    }
}
