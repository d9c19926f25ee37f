/*
 * Binds a BaseLocationDialog to its layout. bind looks up each of the nine views the dialog uses
 * by id and stores it in the matching field, throwing if an id is missing or a view has the wrong
 * type. The cancel and close-application buttons get click listeners that pass the clicked view to
 * onClickCancel and onClickCloseApplication. unbind sets all nine fields back to null.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class BaseLocationDialog$$ViewBinder<T extends com.aldelia.dialogs.BaseLocationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not of
    // the field's type. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.choose_location_edit_text, "field 'searchField'");
    target.searchField = finder.castView(view, R.id.choose_location_edit_text, "field 'searchField'");
    view = finder.findRequiredView(source, R.id.choose_location_result_view, "field 'searchResults'");
    target.searchResults = finder.castView(view, R.id.choose_location_result_view, "field 'searchResults'");
    view = finder.findRequiredView(source, R.id.choose_location_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.choose_location_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.choose_location_edit_mode, "field 'messageTextView'");
    target.messageTextView = finder.castView(view, R.id.choose_location_edit_mode, "field 'messageTextView'");
    view = finder.findRequiredView(source, R.id.no_results_text_view, "field 'noResultsTextView'");
    target.noResultsTextView = finder.castView(view, R.id.no_results_text_view, "field 'noResultsTextView'");
    view = finder.findRequiredView(source, R.id.no_results_layout, "field 'noResultsLayout'");
    target.noResultsLayout = finder.castView(view, R.id.no_results_layout, "field 'noResultsLayout'");
    view = finder.findRequiredView(source, R.id.choose_location_headline_text, "field 'headlineTextView'");
    target.headlineTextView = finder.castView(view, R.id.choose_location_headline_text, "field 'headlineTextView'");
    view = finder.findRequiredView(source, R.id.update_item_location_cancel, "field 'cancelButton' and method 'onClickCancel'");
    target.cancelButton = finder.castView(view, R.id.update_item_location_cancel, "field 'cancelButton'");
    // The clicked view p0 is passed on as onClickCancel's argument. Debouncing ignores a second
    // click until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickCancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_location_close_application, "field 'exitAppButton' and method 'onClickCloseApplication'");
    target.exitAppButton = finder.castView(view, R.id.choose_location_close_application, "field 'exitAppButton'");
    // A quick double tap reaches onClickCloseApplication only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickCloseApplication(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.searchField = null;
    target.searchResults = null;
    target.progressBar = null;
    target.messageTextView = null;
    target.noResultsTextView = null;
    target.noResultsLayout = null;
    target.headlineTextView = null;
    target.cancelButton = null;
    target.exitAppButton = null;
  }
}
