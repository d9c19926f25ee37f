/*
 * Puts up a modal spinner. show builds the dialog with the HappyProgressDialog style, blocks
 * cancelling by back press or outside touch, and adds a wrap-sized ProgressBar. It then shows the
 * dialog and returns it, so the caller must keep it and dismiss it.
 */
package com.aldelia.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.aldelia.R;

public class HappyProgressDialog extends Dialog {

    private HappyProgressDialog(Context context) {
        super(context, R.style.HappyProgressDialog);
    }

    public static HappyProgressDialog show(Context context) {
        HappyProgressDialog dialog = new HappyProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ProgressBar progressBar = new ProgressBar(context);
        dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }
}
