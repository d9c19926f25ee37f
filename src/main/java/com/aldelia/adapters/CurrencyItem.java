/*
 * Holds one currency row's ISO code, symbol and selected flag. Each setter returns the same
 * object, so calls can be chained, as in new
 * CurrencyItem().setCurrencyCode(code).setSelected(true).
 */
package com.aldelia.adapters;

public class CurrencyItem {
  public static final String TAG = CurrencyItem.class.getSimpleName();
  private String currencyCode;
  private String currencySymbol;
  private boolean selected;

  public String getCurrencyCode() {
    return currencyCode;
  }

  public CurrencyItem setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

  public String getCurrencySymbol() {
    return currencySymbol;
  }

  public CurrencyItem setCurrencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
    return this;
  }

  public boolean isSelected() {
    return selected;
  }

  public CurrencyItem setSelected(boolean selected) {
    this.selected = selected;
    return this;
  }
}
