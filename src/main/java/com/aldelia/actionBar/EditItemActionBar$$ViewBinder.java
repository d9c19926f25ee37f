/*
 * Binds an EditItemActionBar to its toolbar. The delete button is stored in a field and forwards
 * clicks to onDeleteClicked, while the message icon layout only forwards clicks to onBackClicked.
 */
package com.aldelia.actionBar;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class EditItemActionBar$$ViewBinder<T extends com.aldelia.actionBar.EditItemActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view fails here with the quoted description rather than leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.edit_title_bar_delete, "field 'deleteButton' and method 'onDeleteClicked'");
    target.deleteButton = (RelativeLayout) finder.castView(view, R.id.edit_title_bar_delete, "field 'deleteButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDeleteClicked();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.message_icon_layout, "method 'onBackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Clears only the delete field; both click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.deleteButton = null;
  }
}
