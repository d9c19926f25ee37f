/*
 * Shows a popup menu of currencies. It has four fixed entries labelled with a symbol and code,
 * plus one for the given currency's code when that code is none of the four. The clicked item's id
 * goes to the listener.
 */
package com.aldelia.util;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class CurrencyPopup extends PopupMenu {
    Context context;
    public static final int USD = 0, GBP = 1, EUR = 2, ILS = 3, SYSTEM_CURRENCY = 4;
    HappyCurrency currency;


    CurrencyPopupListener listener;


    public CurrencyPopup(Context context, View anchor, CurrencyPopupListener listener, HappyCurrency currency) {
        super(context, anchor);
        this.listener = listener;
        this.context = context;
        this.currency = currency;
        // Called last because the menu reads currency and the click handler reads listener.
        buildMenu();
    }

    private void buildMenu() {
        String systemCurrency = currency.getCode();

        getMenu().add(0, USD, 0, HappyCurrency.getSymbolFromCode("USD") + " - USD");
        getMenu().add(0, GBP, 0, HappyCurrency.getSymbolFromCode("GBP") + " - GBP");
        getMenu().add(0, EUR, 0, HappyCurrency.getSymbolFromCode("EUR") + " - EUR");
        getMenu().add(0, ILS, 0, HappyCurrency.getSymbolFromCode("ILS") + " - NIS");

        // Offer the device's own currency only when it is not one of the fixed ones
        if (!systemCurrency.equalsIgnoreCase("USD")
                && !systemCurrency.equalsIgnoreCase("GBP")
                && !systemCurrency.equalsIgnoreCase("EUR")
                && !systemCurrency.equalsIgnoreCase("ILS")) {
            // This entry shows only the symbol. Its id, SYSTEM_CURRENCY, carries no code, so the
            // listener must know which currency it means.
            getMenu().add(0, SYSTEM_CURRENCY, 0, HappyCurrency.getSymbolFromCode(systemCurrency));
        }


        setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onItemClicked(item.getItemId());
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    public interface CurrencyPopupListener extends PopupMenu.OnMenuItemClickListener {

        public void onItemClicked(int i);
    }
}
