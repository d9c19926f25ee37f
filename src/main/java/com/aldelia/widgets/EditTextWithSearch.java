/*
 * An EditText that, each time an input method connects, turns the editor action into Search when
 * the search bits are present and clears the no-Enter-action flag, so the keyboard offers a Search
 * key.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EditTextWithSearch extends EditText {

	public EditTextWithSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditTextWithSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextWithSearch(Context context) {
		super(context);
	}

	@Override
	public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
		InputConnection conn = super.onCreateInputConnection(outAttrs);
		// 0xff is the action part of imeOptions (EditorInfo.IME_MASK_ACTION); the higher bits are
		// flags.
		int imeActions = outAttrs.imeOptions&0xff;
		// A bit test, not equality: any action sharing a bit with IME_ACTION_SEARCH (3) matches,
		// e.g. IME_ACTION_GO (2) is also turned into Search.
		if ((imeActions&EditorInfo.IME_ACTION_SEARCH) != 0) {
			// XOR with the extracted action bits zeroes the action byte and keeps every flag bit.
			outAttrs.imeOptions ^= imeActions;
			outAttrs.imeOptions |= EditorInfo.IME_ACTION_SEARCH;
		}
		if ((outAttrs.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
			outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		}
		return conn;
	}

}
