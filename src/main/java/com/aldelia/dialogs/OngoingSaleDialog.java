/*
 * Asks whether to continue an unfinished sale of the SellingType given to create. Both answers
 * post a StartSellingEvent with that type on the inherited bus and then dismiss. The no answer
 * first cancels the current builder that matches the type.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.util.MiscUtil;

public class OngoingSaleDialog extends HappyDialog {

    @Bind(R.id.ongoing_sale_no_button) Button noButton;
    @Bind(R.id.ongoing_sale_yes_button) Button yesButton;

    /**
     * Set only through create; it is null for an instance built any other way.
     */
    private HappyActivity.SellingType type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ongoing_sale, container, false);
        ButterKnife.bind(this, view);

        MiscUtil.setRobotoMedium(this.noButton);
        MiscUtil.setRobotoMedium(this.yesButton);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ongoing_sale_yes_button)
    public void onClickContinueSelling() {
        this.bus.post(new HappyActivity.StartSellingEvent(this.type));
        this.dismiss();
    }

    @OnClick(R.id.ongoing_sale_no_button)
    public void onClickStartNewSale() {
        // SecondHand cancels the second-hand builder, and the three real-estate types cancel the
        // real-estate builder. Any other type, or null, cancels nothing, but the event is still
        // posted.
        if (this.type == HappyActivity.SellingType.SecondHand) {
            ItemSecondHandBuilder.getCurrentBuilder().cancel();
        } else if (this.type == HappyActivity.SellingType.ForSaleEstate ||
                this.type == HappyActivity.SellingType.ForRentRealEstate ||
                this.type == HappyActivity.SellingType.RoommatesRealEstate) {
            ItemRealEstateBuilder.getCurrentBuilder().cancel();
        }
        // Posted after the cancel, with the same type the yes button sends.
        this.bus.post(new HappyActivity.StartSellingEvent(this.type));
        this.dismiss();
    }

    private void setType(final HappyActivity.SellingType type) {
        this.type = type;
    }

    public static OngoingSaleDialog create(final HappyActivity.SellingType type) {
        OngoingSaleDialog dialog = new OngoingSaleDialog();
        dialog.setType(type);
        return dialog;
    }
}
