/*
 * Wires a currency row's check image, ISO code text and symbol text into a
 * ChooseCurrencyAdapter.ViewHolder. bind finds each required view by id and casts it to the
 * field's type, and unbind nulls the same three fields so the holder drops its view references.
 */
package com.aldelia.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class ChooseCurrencyAdapter$ViewHolder$$ViewBinder<T extends ChooseCurrencyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.currency_check_box, "field 'currencySelected'");
    target.currencySelected = finder.castView(view, R.id.currency_check_box, "field 'currencySelected'");
    view = finder.findRequiredView(source, R.id.currency_iso_code, "field 'isoCode'");
    target.isoCode = finder.castView(view, R.id.currency_iso_code, "field 'isoCode'");
    view = finder.findRequiredView(source, R.id.currency_symbol, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.currency_symbol, "field 'symbol'");
  }

  @Override public void unbind(T target) {
    target.currencySelected = null;
    target.isoCode = null;
    target.symbol = null;
  }
}
