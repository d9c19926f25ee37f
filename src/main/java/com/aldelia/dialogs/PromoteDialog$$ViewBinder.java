/*
 * Attaches PromoteDialog's radio group, its three duration radio buttons, two action buttons and
 * message text to its fields. bind finds each id in the source, casts the view and stores it. Only
 * the negative and positive buttons get debounced listeners, which call onClickNegativeButton and
 * onClickPositiveButton. unbind nulls all seven fields once the view is torn down.
 */
package com.aldelia.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class PromoteDialog$$ViewBinder<T extends PromoteDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field named in the error, so
    // every id here must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.promote_dialog_radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.promote_dialog_radio_group, "field 'radioGroup'");
    // The radio buttons get no listener here; PromoteDialog tracks the selection with its own
    // listener on the radio group.
    view = (View) finder.findRequiredView(source, R.id.promote_dialog_one_day_radio_button, "field 'oneDayButton'");
    target.oneDayButton = (RadioButton) finder.castView(view, R.id.promote_dialog_one_day_radio_button, "field 'oneDayButton'");
    view = (View) finder.findRequiredView(source, R.id.promote_dialog_three_days_radio_button, "field 'threeDaysButton'");
    target.threeDaysButton = (RadioButton) finder.castView(view, R.id.promote_dialog_three_days_radio_button, "field 'threeDaysButton'");
    view = (View) finder.findRequiredView(source, R.id.promote_dialog_one_week_radio_button, "field 'oneWeekButton'");
    target.oneWeekButton = (RadioButton) finder.castView(view, R.id.promote_dialog_one_week_radio_button, "field 'oneWeekButton'");
    view = (View) finder.findRequiredView(source, R.id.promote_dialog_negative_button, "field 'negativeButton' and method 'onClickNegativeButton'");
    target.negativeButton = (Button) finder.castView(view, R.id.promote_dialog_negative_button, "field 'negativeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNegativeButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.promote_dialog_positive_button, "field 'positiveButton' and method 'onClickPositiveButton'");
    target.positiveButton = (Button) finder.castView(view, R.id.promote_dialog_positive_button, "field 'positiveButton'");
    // Debouncing ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPositiveButton();
      }
    });
    // messageTextView is bound without a listener; PromoteDialog replaces its text only in the
    // realtors case.
    view = (View) finder.findRequiredView(source, R.id.promote_dialog_message_text_view, "field 'messageTextView'");
    target.messageTextView = (TextView) finder.castView(view, R.id.promote_dialog_message_text_view, "field 'messageTextView'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.oneDayButton = null;
    target.threeDaysButton = null;
    target.oneWeekButton = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.messageTextView = null;
  }
}
