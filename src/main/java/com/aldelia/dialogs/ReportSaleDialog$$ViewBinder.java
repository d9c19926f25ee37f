/*
 * Connects a ReportSaleDialog to its layout. bind finds four views by id: the spam and
 * inappropriate choice buttons plus the no and yes buttons. It stores each view in the dialog's
 * field and attaches a click listener that forwards to the matching handler. unbind clears all
 * four fields.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class ReportSaleDialog$$ViewBinder<T extends com.aldelia.dialogs.ReportSaleDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused, so each listener must be attached before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.report_sale_spam, "field 'spamButton' and method 'onClickSpamButton'");
    target.spamButton = finder.castView(view, R.id.report_sale_spam, "field 'spamButton'");
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a double tap on
    // yes does not post two report events.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSpamButton();
        }
      });

    view = finder.findRequiredView(source, R.id.report_sale_inappropriate, "field 'inappropriateButton' and method 'onClickInappropriateButton'");
    target.inappropriateButton = finder.castView(view, R.id.report_sale_inappropriate, "field 'inappropriateButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickInappropriateButton();
        }
      });

    view = finder.findRequiredView(source, R.id.report_sale_no_button, "field 'noButton' and method 'onClickDontReport'");
    target.noButton = finder.castView(view, R.id.report_sale_no_button, "field 'noButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickDontReport();
        }
      });

    view = finder.findRequiredView(source, R.id.report_sale_yes_button, "field 'yesButton' and method 'onClickBlockUser'");
    target.yesButton = finder.castView(view, R.id.report_sale_yes_button, "field 'yesButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBlockUser();
        }
      });
  }

  /**
   * Only the four fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.spamButton = null;
    target.inappropriateButton = null;
    target.noButton = null;
    target.yesButton = null;
  }
}
