/*
 * Lets the user pick one of six languages and reports the choice when Done is pressed. Each row or
 * radio click records a language code in selectedLanguage and makes its radio button the only
 * checked one. onClickDoneButton then posts an OnSelectedLanguageEvent on the inherited bus if a
 * language was chosen, and always dismisses. In Israel mode, set through create or setIsraelMode,
 * the Spanish, French and Italian rows are hidden.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.util.MiscUtil;

public class LanguagePickerDialog extends HappyDialog {

    @Bind(R.id.language_picker_spanish_layout) RelativeLayout spanishLayout;
    @Bind(R.id.language_picker_italian_layout) RelativeLayout italianLayout;
    @Bind(R.id.language_picker_french_layout) RelativeLayout frenchLayout;
    @Bind(R.id.language_picker_russian_layout) RelativeLayout russianLayout;
    @Bind(R.id.english_radio_button) RadioButton englishRadioButton;
    @Bind(R.id.hebrew_radio_button) RadioButton hebrewRadioButton;
    @Bind(R.id.italian_radio_button) RadioButton italianRadioButton;
    @Bind(R.id.spanish_radio_button) RadioButton spanishRadioButton;
    @Bind(R.id.french_radio_button) RadioButton frenchRadioButton;
    @Bind(R.id.russian_radio_button) RadioButton russianRadioButton;
    @Bind(R.id.language_picker_done_button) TextView doneButton;

    /**
     * Holds the code of the last clicked language, for example "ru" after onClickRussianLayout. It
     * is null until any language handler runs.
     */
    private String selectedLanguage;
    /**
     * Read only in onCreateView, so it must be set before the view is created to have any effect.
     */
    private boolean israelMode = false;

    public static LanguagePickerDialog create(final boolean isIsraelMode) {
        LanguagePickerDialog dialog = new LanguagePickerDialog();
        if (isIsraelMode) {
            dialog.setIsraelMode();
        }
        return dialog;
    }

    public void setIsraelMode() {
        this.israelMode = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_langauge_picker, container, false);
        ButterKnife.bind(this, view);

        MiscUtil.setRobotoMedium(doneButton);

        // Only three rows are hidden; the Russian, English and Hebrew rows stay visible.
        if(this.israelMode) {
            this.spanishLayout.setVisibility(View.GONE);
            this.frenchLayout.setVisibility(View.GONE);
            this.italianLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick({R.id.language_picker_english_layout, R.id.english_radio_button})
    public void onClickEnglishLayout() {
        this.selectedLanguage = "en";
        // Clearing all six buttons before checking one leaves exactly one checked, whatever
        // grouping the layout uses.
        this.unCheckRadioButtons();
        this.englishRadioButton.setChecked(true);
    }

    @OnClick({R.id.language_picker_spanish_layout, R.id.spanish_radio_button})
    public void onClickSpanishLayout() {
        this.selectedLanguage = "es";
        this.unCheckRadioButtons();
        this.spanishRadioButton.setChecked(true);
    }

    @OnClick({R.id.language_picker_hebrew_layout, R.id.hebrew_radio_button})
    public void onClickHebrewLayout() {
        // "iw" is the code java.util.Locale uses for Hebrew, so subscribers receive that value
        // rather than "he".
        this.selectedLanguage = "iw";
        this.unCheckRadioButtons();
        this.hebrewRadioButton.setChecked(true);
    }

    @OnClick({R.id.italian_radio_button, R.id.language_picker_italian_layout})
    public void onClickItalianLayout() {
        this.selectedLanguage = "it";
        this.unCheckRadioButtons();
        this.italianRadioButton.setChecked(true);
    }

    @OnClick({R.id.language_picker_french_layout, R.id.french_radio_button})
    public void onClickFrenchLayout() {
        this.selectedLanguage = "fr";
        this.unCheckRadioButtons();
        this.frenchRadioButton.setChecked(true);
    }

    @OnClick({R.id.language_picker_russian_layout, R.id.russian_radio_button})
    public void onClickRussianLayout() {
        this.selectedLanguage = "ru";
        this.unCheckRadioButtons();
        this.russianRadioButton.setChecked(true);
    }

    @OnClick(R.id.language_picker_done_button)
    public void onClickDoneButton() {
        // Pressing Done with nothing picked only closes the dialog and posts no event.
        if (this.selectedLanguage != null) {
            this.bus.post(new OnSelectedLanguageEvent(this.selectedLanguage));
        }
        this.dismiss();
    }

    /**
     * Touches every radio button, including those in rows hidden in Israel mode.
     */
    private void unCheckRadioButtons() {
        this.englishRadioButton.setChecked(false);
        this.hebrewRadioButton.setChecked(false);
        this.italianRadioButton.setChecked(false);
        this.spanishRadioButton.setChecked(false);
        this.frenchRadioButton.setChecked(false);
        this.russianRadioButton.setChecked(false);
    }

    /**
     * Carries the chosen language code to bus subscribers. In this class it is built only from
     * onClickDoneButton, with a non-null code.
     */
    public static class OnSelectedLanguageEvent {

        private String selectedLanguage;

        public OnSelectedLanguageEvent(final String selectedLanguage) {
            this.selectedLanguage = selectedLanguage;
        }

        public String getSelectedLanguage() {
            return this.selectedLanguage;
        }
    }
}
