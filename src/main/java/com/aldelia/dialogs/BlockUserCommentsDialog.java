/*
 * Supplies the comment-blocking wording to BaseBlockUserDialog: the shared block-user title and a
 * body text specific to comments.
 */
package com.aldelia.dialogs;

import com.aldelia.R;

public class BlockUserCommentsDialog extends BaseBlockUserDialog {

    @Override
    protected String getDialogText() {
        return getString(R.string.block_user_title_text_2_comments);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.block_user);
    }

    public static BaseBlockUserDialog create() {
        return new BlockUserCommentsDialog();
    }
}
