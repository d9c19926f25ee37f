/*
 * Base dialog fragment for the other dialogs. On attach it asks the hosting activity, which must
 * be a HappyActivity or the cast fails, to inject its HappyBus, and it removes the title from the
 * default dialog. It also keeps one fragment from being shown twice: show does nothing while shown
 * is true, and onDismiss clears the flag again.
 */
package com.aldelia.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;

import javax.inject.Inject;

public class HappyDialog extends DialogFragment {

    @Inject HappyBus bus;
    private boolean shown = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((HappyActivity) activity).inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if(!shown) {
            shown = true;
            super.show(manager, tag);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }
}
