/*
 * Base for two-button dialogs about blocking a user, where subclasses supply the title and body
 * text. onCreateView shows that text and sets the button fonts. Yes posts an OnClickBlockUserEvent
 * on the bus and dismisses; no only dismisses. The posted event carries no fields.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.util.MiscUtil;

public abstract class BaseBlockUserDialog extends HappyDialog {

	/**
	 * Empty event posted when the yes button is tapped.
	 */
	public static class OnClickBlockUserEvent {

	}

	@Bind(R.id.block_user_second_title)
	TextView text;

	@Bind(R.id.block_user_title_text)
	TextView title;

	@Bind(R.id.block_user_no_button)
	Button noButton;

	@Bind(R.id.block_user_yes_button)
	Button yesButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// inflate the layout
		final View v = inflater.inflate(R.layout.dialog_block_user, container, false);
		// Binding must come first; title, text and both buttons stay null until it runs.
		ButterKnife.bind(this, v);

		// setting the dialog text
		title.setText(getTitleText());
		text.setText(getDialogText());

		// setting fonts
		MiscUtil.setRobotoMedium(noButton);
		MiscUtil.setRobotoMedium(yesButton);

		return v;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.block_user_no_button)
	public void onClickDontBlockUser() {

		dismiss();
	}

	@OnClick(R.id.block_user_yes_button)
	public void onClickBlockUser() {

		bus.post(new OnClickBlockUserEvent());
		dismiss();
	}

	/**
	 * Called from onCreateView after binding, so the dialog is attached and getString works here.
	 */
	protected abstract String getDialogText();

	protected abstract String getTitleText();
}
