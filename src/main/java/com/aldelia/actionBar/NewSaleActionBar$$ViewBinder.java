/*
 * Binds NewSaleActionBar's view fields and click handlers to views found by id under a source
 * root. Each view is looked up, cast into its field, and given a DebouncingOnClickListener that
 * calls the matching handler on the target. unbind only nulls the fields and leaves the listeners
 * on the views.
 */
package com.aldelia.actionBar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class NewSaleActionBar$$ViewBinder<T extends NewSaleActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout passed as source must contain
    // all six ids. The description string only names the field and method for that failure
    // message.
    view = finder.findRequiredView(source, R.id.title_bar_exit_button, "field 'backButton' and method 'onTitleBarBackClicked'");
    target.backButton = finder.castView(view, R.id.title_bar_exit_button, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTitleBarBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_done_button, "field 'doneButton' and method 'onTitleBarDoneClicked'");
    target.doneButton = finder.castView(view, R.id.title_bar_done_button, "field 'doneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTitleBarDoneClicked();
      }
    });
    // The share button is wired to onTitleBarDoneClicked as well, so both done buttons post the
    // same event.
    view = finder.findRequiredView(source, R.id.share_button_done, "field 'shareDoneButton' and method 'onTitleBarDoneClicked'");
    target.shareDoneButton = finder.castView(view, R.id.share_button_done, "field 'shareDoneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTitleBarDoneClicked();
      }
    });
    // The title is stored as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.title_bar_text_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_bar_text_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.title_bar_done_text_button, "field 'doneTextButton' and method 'onDoneTextButtonClicked'");
    target.doneTextButton = finder.castView(view, R.id.title_bar_done_text_button, "field 'doneTextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneTextButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_title_bar_delete, "field 'deleteButton' and method 'onDeleteClicked'");
    target.deleteButton = finder.castView(view, R.id.edit_title_bar_delete, "field 'deleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  /**
   * Once these are null, the null-checked setters in NewSaleActionBar do nothing.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.doneButton = null;
    target.shareDoneButton = null;
    target.titleView = null;
    target.doneTextButton = null;
    target.deleteButton = null;
  }
}
