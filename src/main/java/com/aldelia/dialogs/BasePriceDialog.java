/*
 * Shows a price confirmation dialog whose icon and three texts come from resource ids supplied by
 * subclasses. It reports the user's choice by posting a confirm or cancel event on the bus before
 * dismissing. The view is inflated and bound in onCreateView and then filled through the four
 * abstract getters, and onDestroyView releases the bindings.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;

public abstract class BasePriceDialog extends HappyDialog {

    @Bind(R.id.price_popup_title_icon)
    ImageView titleIconView;
    @Bind(R.id.price_popup_title_text)
    TextView titleTextView;
    @Bind(R.id.price_popup_second_title)
    TextView contentTextView;
    @Bind(R.id.price_popup_yes_button)
    Button confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_price, container, false);
        // Binding must happen before the setters below, since the fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, v);
        titleIconView.setImageResource(getIconResId());
        titleTextView.setText(getString(getTitleTextResId()));
        contentTextView.setText(getString(getContentTextResId()));
        confirmButton.setText(getString(getConfirmButtonTextResId()));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Must return a drawable resource id, because it is passed straight to setImageResource.
     */
    protected abstract int getIconResId();

    /**
     * The text getters must return string resource ids, since each one is resolved with getString.
     */
    protected abstract int getTitleTextResId();

    protected abstract int getContentTextResId();

    protected abstract int getConfirmButtonTextResId();

    @OnClick(R.id.price_popup_yes_button)
    public void onClickPriceDialogConfirm() {
        bus.post(new PriceDialogConfirmEvent());
        dismiss();
    }

    @OnClick(R.id.price_popup_no_button)
    public void onClickPriceDialogCancel() {
        bus.post(new PriceDialogCancelEvent());
        dismiss();
    }

    /**
     * These are empty marker events, so subscribers tell confirm from cancel by type alone.
     */
    public static class PriceDialogConfirmEvent { }

    public static class PriceDialogCancelEvent { }
}
