/*
 * Asks the user to confirm an action, either deleting a sale or leaving a market; yes posts the
 * matching event and no only closes. The optional title and the leaveMarket flag are set on the
 * instance through the create overloads before the view exists. onCreateView applies the title
 * once the layout is bound.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.events.LeaveMarketConfirmedEvent;
import com.aldelia.util.MiscUtil;

public class DeleteSaleDialog extends HappyDialog {

    private boolean leaveMarket = false;

    @Bind(R.id.delete_sale_no_button)
    Button noButton;

    @Bind(R.id.delete_sale_yes_button)
    Button yesButton;

    @Bind(R.id.delete_sale_title_text)
    TextView titleText;

    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_delete_sale, container, false);
        ButterKnife.bind(this, v);

        // A null title keeps whatever text the layout already defines.
        if (title != null) {
            titleText.setText(title);
        }

        MiscUtil.setRobotoMedium(noButton);
        MiscUtil.setRobotoMedium(yesButton);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public DeleteSaleDialog setLeaveMarket() {
        leaveMarket = true;
        return this;
    }

    @OnClick(R.id.delete_sale_no_button)
    public void onClickDontDeleteSale() {
        dismiss();
    }

    @OnClick(R.id.delete_sale_yes_button)
    public void onClickDeleteSale() {
        // The same yes button serves both actions, and leaveMarket alone picks which event is
        // posted, with DeleteSaleConfirmedEvent by default.
        if(leaveMarket) {
            bus.post(new LeaveMarketConfirmedEvent());
        } else {
            bus.post(new DeleteSaleConfirmedEvent());
        }
        dismiss();
    }

    private DeleteSaleDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public static DeleteSaleDialog create() {
        return new DeleteSaleDialog();
    }

    public static DeleteSaleDialog create(String title) {
        return new DeleteSaleDialog().setTitleText(title);
    }

    /**
     * For example, create(t, true) sets the title and then leaveMarket, while create(t, false)
     * only sets the title and leaves the flag at false.
     */
    public static DeleteSaleDialog create(String title, boolean leaveMarket) {
        return leaveMarket ? create(title).setLeaveMarket() : create(title);
    }

    public static class DeleteSaleConfirmedEvent { }
}
