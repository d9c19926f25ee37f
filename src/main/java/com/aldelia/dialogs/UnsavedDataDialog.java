/*
 * Asks whether to discard unsaved data: no only dismisses, while yes posts an
 * UnsavedDataDialogConfirmEvent on the inherited bus and then dismisses.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.util.MiscUtil;

public class UnsavedDataDialog  extends HappyDialog {

    /**
     * Carries no data; subscribers react to its type alone.
     */
    public static class UnsavedDataDialogConfirmEvent {

    }

    @Bind(R.id.unsaved_data_no_button) Button noButton;
    @Bind(R.id.unsaved_data_yes_button) Button yesButton;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_unsaved_data, container, false);
        ButterKnife.bind(this, v);

        MiscUtil.setRobotoMedium(noButton);
        MiscUtil.setRobotoMedium(yesButton);

        return v;
    }

    @Override public void onDestroyView() {

        super.onDestroyView();
        // Nulls the bound button fields once the view is torn down, so the fragment holds no
        // references to the destroyed views.
        ButterKnife.unbind(this);

    }

    @OnClick(R.id.unsaved_data_no_button) public void onClickDismiss() {

        dismiss();

    }

    @OnClick(R.id.unsaved_data_yes_button) public void onClickDeleteSale() {

        // Each yes tap posts one event; the debouncing listener in the binder drops rapid repeat
        // taps.
        bus.post(new UnsavedDataDialogConfirmEvent());
        dismiss();

    }

    public static UnsavedDataDialog create() {

        return new UnsavedDataDialog();

    }

}
