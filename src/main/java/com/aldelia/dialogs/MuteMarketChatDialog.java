/*
 * Supplies the mute-chat text and title strings that BaseBlockUserDialog requests through
 * getDialogText and getTitleText, resolved from resources on each call.
 */
package com.aldelia.dialogs;

import com.aldelia.R;

public class MuteMarketChatDialog extends BaseBlockUserDialog {
    
    @Override
    protected String getDialogText() {
        return this.getString(R.string.mute_chat);
    }

    @Override
    protected String getTitleText() {
        return this.getString(R.string.mute_chat_title);
    }

    public static MuteMarketChatDialog create() {
        return new MuteMarketChatDialog();
    }
}
