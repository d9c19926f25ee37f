/*
 * Made through create(), the dialog inflates its layout, recovers the code to check after a
 * recreation, and fills the list from HappyCurrency.createCurrencyList through a
 * ChooseCurrencyAdapter. The click listener reads the code from the adapter item at the tapped
 * position and posts it on the bus. The field currency is never updated from that choice, so it
 * only decides which row starts checked.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.adapters.ChooseCurrencyAdapter;
import com.aldelia.util.HappyCurrency;

import javax.inject.Inject;

/**
 * Currency picker: the local currency (when it is not one of the fixed four) and USD, GBP, EUR,
 * ILS, with the given code checked. A tap posts CurrencyChangedEvent with the code and closes.
 */
public class ChooseCurrencyDialog extends HappyDialog {

    private static final String CURRENCY_EXTRA = "currency";

    @Bind(R.id.choose_currency_list_view) ListView listView;

    @Inject HappyCurrency happyCurrency;

    /**
     * The code checked in the list; null checks nothing.
     */
    private String currency;

    /**
     * The code lives only in a field, not in the fragment arguments. After the system recreates
     * the dialog the field starts null, and only the value written by onSaveInstanceState brings
     * it back.
     */
    public static ChooseCurrencyDialog create(String currencyCode) {
        ChooseCurrencyDialog dialog = new ChooseCurrencyDialog();
        dialog.currency = currencyCode;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_choose_currency, container, false);
        ButterKnife.bind(this, v);

        // Must run before the adapter is built below, or a recreated dialog would show no row
        // checked.
        if (savedInstanceState != null) {
            currency = savedInstanceState.getString(CURRENCY_EXTRA);
        }

        final ChooseCurrencyAdapter adapter = new ChooseCurrencyAdapter(getActivity(),
                HappyCurrency.createCurrencyList(happyCurrency, currency));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bus.post(new CurrencyChangedEvent(adapter.getItem(position).getCurrencyCode()));
                dismiss();
            }
        });

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null code is saved as null and read back as null, so "nothing checked" also survives
        // recreation.
        outState.putString(CURRENCY_EXTRA, currency);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static class CurrencyChangedEvent {
        private final String currency;

        public CurrencyChangedEvent(String currency) {
            this.currency = currency;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
