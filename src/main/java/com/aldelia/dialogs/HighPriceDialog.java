/*
 * Fills in BasePriceDialog with the resources for the high-price prompt: an icon, title and body
 * strings, and a yes label on the confirm button. create() returns a new instance.
 */
package com.aldelia.dialogs;

import com.aldelia.R;

public class HighPriceDialog extends BasePriceDialog {

    @Override
    protected int getIconResId() {
        return R.drawable.giving_away;
    }

    @Override
    protected int getTitleTextResId() {
        return R.string.price_popup_high_title_text;
    }

    @Override
    protected int getContentTextResId() {
        return R.string.price_popup_high_main_text;
    }

    @Override
    protected int getConfirmButtonTextResId() {
        return R.string.yes;
    }

    public static HighPriceDialog create() {
        return new HighPriceDialog();
    }
}
