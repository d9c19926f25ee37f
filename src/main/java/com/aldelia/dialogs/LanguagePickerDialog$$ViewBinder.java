/*
 * Connects the language picker's layout to LanguagePickerDialog. bind looks up each language row,
 * each radio button and the done button by id, stores most of them in the dialog's fields, and
 * sets a click listener on every one. A row and its radio button share one handler, so tapping
 * either selects the same language. unbind clears the stored view fields once the dialog's view is
 * destroyed.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class LanguagePickerDialog$$ViewBinder<T extends LanguagePickerDialog> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup uses findRequiredView, so the layout must contain all thirteen ids or bind
   * throws, naming the field or method in the message. The single view local is reused for each
   * lookup because each listener captures target, not view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable, posted on the
    // view, has run. This keeps a rapid double tap from calling the handler twice.
    view = finder.findRequiredView(source, R.id.language_picker_spanish_layout, "field 'spanishLayout' and method 'onClickSpanishLayout'");
    target.spanishLayout = finder.<RelativeLayout>castView(view, R.id.language_picker_spanish_layout, "field 'spanishLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpanishLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.language_picker_italian_layout, "field 'italianLayout' and method 'onClickItalianLayout'");
    target.italianLayout = finder.<RelativeLayout>castView(view, R.id.language_picker_italian_layout, "field 'italianLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItalianLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.language_picker_french_layout, "field 'frenchLayout' and method 'onClickFrenchLayout'");
    target.frenchLayout = finder.<RelativeLayout>castView(view, R.id.language_picker_french_layout, "field 'frenchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrenchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.language_picker_russian_layout, "field 'russianLayout' and method 'onClickRussianLayout'");
    target.russianLayout = finder.<RelativeLayout>castView(view, R.id.language_picker_russian_layout, "field 'russianLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRussianLayout();
      }
    });
    // Radio buttons get the same handlers as their rows, so clicking the button itself also
    // updates selectedLanguage, not just its checked state.
    view = finder.findRequiredView(source, R.id.english_radio_button, "field 'englishRadioButton' and method 'onClickEnglishLayout'");
    target.englishRadioButton = finder.<RadioButton>castView(view, R.id.english_radio_button, "field 'englishRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnglishLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.hebrew_radio_button, "field 'hebrewRadioButton' and method 'onClickHebrewLayout'");
    target.hebrewRadioButton = finder.<RadioButton>castView(view, R.id.hebrew_radio_button, "field 'hebrewRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHebrewLayout();
      }
    });
    // Italian, Spanish, French and Russian buttons follow the same pattern: each is stored and
    // sent to its row's handler.
    view = finder.findRequiredView(source, R.id.italian_radio_button, "field 'italianRadioButton' and method 'onClickItalianLayout'");
    target.italianRadioButton = finder.<RadioButton>castView(view, R.id.italian_radio_button, "field 'italianRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItalianLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.spanish_radio_button, "field 'spanishRadioButton' and method 'onClickSpanishLayout'");
    target.spanishRadioButton = finder.<RadioButton>castView(view, R.id.spanish_radio_button, "field 'spanishRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpanishLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.french_radio_button, "field 'frenchRadioButton' and method 'onClickFrenchLayout'");
    target.frenchRadioButton = finder.<RadioButton>castView(view, R.id.french_radio_button, "field 'frenchRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrenchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.russian_radio_button, "field 'russianRadioButton' and method 'onClickRussianLayout'");
    target.russianRadioButton = finder.<RadioButton>castView(view, R.id.russian_radio_button, "field 'russianRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRussianLayout();
      }
    });
    // The done button is both stored, for the typeface set in onCreateView, and wired to
    // onClickDoneButton.
    view = finder.findRequiredView(source, R.id.language_picker_done_button, "field 'doneButton' and method 'onClickDoneButton'");
    target.doneButton = finder.<TextView>castView(view, R.id.language_picker_done_button, "field 'doneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoneButton();
      }
    });
    // The English and Hebrew rows are only wired to listeners, since the dialog declares no fields
    // for them; the other four rows are stored.
    view = finder.findRequiredView(source, R.id.language_picker_english_layout, "method 'onClickEnglishLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnglishLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.language_picker_hebrew_layout, "method 'onClickHebrewLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHebrewLayout();
      }
    });
  }

  /**
   * Clears all eleven view fields set in bind, matching the ButterKnife.unbind call in
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.spanishLayout = null;
    target.italianLayout = null;
    target.frenchLayout = null;
    target.russianLayout = null;
    target.englishRadioButton = null;
    target.hebrewRadioButton = null;
    target.italianRadioButton = null;
    target.spanishRadioButton = null;
    target.frenchRadioButton = null;
    target.russianRadioButton = null;
    target.doneButton = null;
  }
}
