/*
 * Offers a list of item sort orders and posts the chosen Item.Sort in a SortingOrderSelectedEvent
 * before closing. Each row's handler maps to one sort value: new to Time, popular to Popularity,
 * high-to-low to PriceDescending, low-to-high to PriceAscending and hot sales to Hot. The hotSale
 * flag, set at creation, decides in onCreateView whether the hot-sales row and its separator are
 * shown.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.database.objects.Item;

public class ChooseSortingOrderDialog extends HappyDialog {

    @Bind(R.id.change_sorting_last_separator)
    View lastSeparator;

    @Bind(R.id.change_sorting_order_hot_sales)
    LinearLayout hotLayout;

    /**
     * Defaults to true, so create() shows the hot-sales row, while create(boolean) sets it to
     * false.
     */
    boolean hotSale = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_choose_sorting_order, container, false);
        ButterKnife.bind(this, v);

        // Hiding runs after bind because it touches the bound hotLayout and lastSeparator fields.
        if (!hotSale) {
            removeHotLayout();
        }

        return v;
    }

    public static ChooseSortingOrderDialog create() {
        return new ChooseSortingOrderDialog();
    }

    public static ChooseSortingOrderDialog create(boolean removeHot) {
        ChooseSortingOrderDialog dialog = new ChooseSortingOrderDialog();
        dialog.hotSale = false;

        return dialog;
    }

    /**
     * Hides the separator together with the row, and both use GONE so neither keeps its space.
     */
    private void removeHotLayout() {
        hotLayout.setVisibility(View.GONE);
        lastSeparator.setVisibility(View.GONE);
    }

    @OnClick(R.id.change_sorting_order_new_layout)
    public void onClickSortingOrderNew() {
        bus.post(new SortingOrderSelectedEvent(Item.Sort.Time));
        dismiss();
    }

    @OnClick(R.id.change_sorting_order_popular_layout)
    public void onClickSortingOrderPopular() {
        bus.post(new SortingOrderSelectedEvent(Item.Sort.Popularity));
        dismiss();
    }

    @OnClick(R.id.change_sorting_order_high_to_low_layout)
    public void onClickSortingOrderHighPrice() {
        bus.post(new SortingOrderSelectedEvent(Item.Sort.PriceDescending));
        dismiss();
    }

    @OnClick(R.id.change_sorting_order_low_to_high_layout)
    public void onClickSortingOrderLowPrice() {
        bus.post(new SortingOrderSelectedEvent(Item.Sort.PriceAscending));
        dismiss();
    }

    @OnClick(R.id.change_sorting_order_hot_sales)
    public void onClickSortingHotSales() {
        bus.post(new SortingOrderSelectedEvent(Item.Sort.Hot));
        dismiss();
    }

    /**
     * Carries one Item.Sort value, which subscribers read through getSort.
     */
    public static class SortingOrderSelectedEvent {
        private final Item.Sort sort;

        public SortingOrderSelectedEvent(Item.Sort sort) {
            this.sort = sort;
        }

        public Item.Sort getSort() {
            return sort;
        }
    }
}
