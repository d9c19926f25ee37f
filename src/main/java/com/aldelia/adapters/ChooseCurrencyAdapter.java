/*
 * Lists CurrencyItem entries, one row each showing the ISO code and symbol, with the check image
 * visible only when the item's selected flag is set. The adapter only reads that flag; nothing in
 * this class changes it.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;

import java.util.List;

public class ChooseCurrencyAdapter extends ArrayAdapter<CurrencyItem> {
  public ChooseCurrencyAdapter(Context context, List<CurrencyItem> items) {
    super(context, R.id.choose_currency_list_view, items);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      // Inflated with no parent, so the row is not attached to the list here.
      convertView = View.inflate(parent.getContext(), R.layout.currency_item, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    CurrencyItem currencyItem = getItem(position);
    // Both branches set the visibility, because a recycled row keeps whatever state its previous
    // item left behind.
    if (currencyItem.isSelected()) {
      viewHolder.currencySelected.setVisibility(View.VISIBLE);
    } else {
      viewHolder.currencySelected.setVisibility(View.GONE);
    }
    viewHolder.isoCode.setText(currencyItem.getCurrencyCode());
    viewHolder.symbol.setText(currencyItem.getCurrencySymbol());
    return convertView;
  }

  static class ViewHolder {
    @Bind(R.id.currency_check_box)
    public ImageView currencySelected;
    @Bind(R.id.currency_iso_code)
    public TextView isoCode;
    @Bind(R.id.currency_symbol)
    public TextView symbol;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
