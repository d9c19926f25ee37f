/*
 * Shows the title and HTML body text tied to an InfoType, with a single close button. create()
 * stores the type in a field. onSaveInstanceState writes the type to the bundle, and onCreateView
 * reads it back when the fragment is restored, so the shown text survives recreation.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.presenters.UserSettingsPresenter.InfoType;
import com.aldelia.util.MiscUtil;

public class InfoDialog extends HappyDialog {

    private static final String SETTINGS_KEY = "settings";

    @Bind(R.id.settings_headline) TextView titleText;
    @Bind(R.id.settings_text) TextView textBody;
    @Bind(R.id.settings_data_button) Button dataButton;
    private InfoType infoType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_settings_data, container, false);
        ButterKnife.bind(this, v);
        loadInstanceState(savedInstanceState);

        // Both texts come from string resource ids held by the InfoType. The body is parsed as
        // HTML, then Linkify turns web addresses, emails, phone numbers and map addresses in it
        // into tappable links.
        titleText.setText(infoType.getTitleResId(), TextView.BufferType.SPANNABLE);
        textBody.setText(Html.fromHtml(getString(infoType.getContentResId())), TextView.BufferType.SPANNABLE);
        Linkify.addLinks(textBody, Linkify.ALL);
        // setPadding takes raw pixels, so the 15 on each side is not scaled for screen density.
        textBody.setPadding(15, 15, 15, 15);

        MiscUtil.setRobotoMedium(dataButton);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.settings_data_button)
    public void onClickClose() {
        dismiss();
    }

    private void loadInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            infoType = (InfoType) savedInstanceState.getSerializable(SETTINGS_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SETTINGS_KEY, infoType);
    }

    public static InfoDialog create(InfoType infoType) {
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.infoType = infoType;
        return infoDialog;
    }
}
