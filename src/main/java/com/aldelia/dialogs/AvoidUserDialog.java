/*
 * Supplies the avoid-user title and body strings to the block-user base dialog, which shows them
 * and handles both buttons.
 */
package com.aldelia.dialogs;

import com.aldelia.R;

public class AvoidUserDialog extends BaseBlockUserDialog {

	@Override
	protected String getDialogText() {

		return getString(R.string.avoid_text_body);
	}

	@Override
	protected String getTitleText() {

		return getString(R.string.avoid_text_title);
	}

	public static AvoidUserDialog create() {

		return new AvoidUserDialog();
	}

}
