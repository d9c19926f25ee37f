package com.aldelia.adapters;

import android.content.Context;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aldelia.R;

import java.util.List;

public class ChooseLocationAdapter extends ArrayAdapter<Address> {

  public ChooseLocationAdapter(Context context, List<Address> items) {
    super(context, R.id.choose_location_list_item_text, items);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView itemTextView;
    if (convertView == null) {
      convertView = View.inflate(this.getContext(), R.layout.choose_location_list_item, null);
      itemTextView = (TextView) convertView.findViewById(R.id.choose_location_list_item_text);
      // The tag holds the TextView itself, since it is the only view each row needs.
      convertView.setTag(itemTextView);
    } else {
      itemTextView = (TextView) convertView.getTag();
    }
    StringBuilder item = new StringBuilder();

    item.append(getItem(position).getAddressLine(0));
    if (getItem(position).getAddressLine(1) != null) {
      item.append(", ");
      item.append(getItem(position).getAddressLine(1));
    }
    if (getItem(position).getAddressLine(2) != null) {
      item.append(", ");
      item.append(getItem(position).getAddressLine(2));
    }
    if (getItem(position).getAddressLine(3) != null) {
      item.append(", ");
      item.append(getItem(position).getAddressLine(3));
    }
    itemTextView.setText(item);
    return convertView;
  }
}
