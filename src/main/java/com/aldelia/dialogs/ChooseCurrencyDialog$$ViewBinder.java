/*
 * Fills the dialog's listView field from the view with id choose_currency_list_view when the
 * dialog binds its layout, and clears it again on unbind.
 */
package com.aldelia.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

/**
 * Binds the currency list of dialog_choose_currency.
 */
public class ChooseCurrencyDialog$$ViewBinder<T extends ChooseCurrencyDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the inflated layout has no such view.
    view = finder.findRequiredView(source, R.id.choose_currency_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.choose_currency_list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
