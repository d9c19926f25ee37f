/*
 * Asks a yes-or-no question using dialog_no_camera. The yes button posts a
 * NoCameraDialogOpenGalleryEvent on the inherited bus and dismisses; the no button only dismisses.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;

public class NoCameraDialog extends HappyDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.no_camera_yes_button)
    public void onClickOpenGallery() {
        this.bus.post(new NoCameraDialogOpenGalleryEvent());
        this.dismiss();
    }

    @OnClick(R.id.no_camera_no_button)
    public void onClickCancel() {
        this.dismiss();
    }

    public static NoCameraDialog create() {
        return new NoCameraDialog();
    }

    /**
     * Has no fields; receiving an event of this type is itself the request.
     */
    public static class NoCameraDialogOpenGalleryEvent {

    }
}
