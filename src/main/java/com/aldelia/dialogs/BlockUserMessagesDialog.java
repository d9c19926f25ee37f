/*
 * Supplies the message-blocking wording to BaseBlockUserDialog, reusing the same block-user title
 * as the comments variant with its own body text.
 */
package com.aldelia.dialogs;

import com.aldelia.R;

public class BlockUserMessagesDialog extends BaseBlockUserDialog {

    @Override
    protected String getDialogText() {
        return getString(R.string.block_user_title_text_2);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.block_user);
    }

    public static BlockUserMessagesDialog create() {
        return new BlockUserMessagesDialog();
    }
}
