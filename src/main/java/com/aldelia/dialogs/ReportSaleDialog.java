/*
 * Lets the user pick a report reason, spam or inappropriate, and confirm it for an item. The two
 * choice buttons act as a pair kept in step with selectedType, which starts at SPAM. The yes
 * handler posts a ReportSaleSubmittedEvent with that type and the item on the inherited bus, then
 * dismisses. selectedType and the item's object id are saved and restored in onCreateView before
 * the buttons are drawn.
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
import com.aldelia.database.objects.Item;
import com.aldelia.util.MiscUtil;
import com.aldelia.widgets.HappyChooseButton;
import com.parse.ParseObject;

public class ReportSaleDialog extends HappyDialog {

    private static final String TYPE_EXTRA = "type";
    private static final String ITEM_ID_EXTRA = "itemId";

    /**
     * Reason codes held in selectedType and returned by getType(); 0 is also an int field's
     * default, so an instance built without create still starts on SPAM.
     */
    public static final int SPAM = 0;
    private static final int INAPPROPRIATE = 1;

    @Bind(R.id.report_sale_spam) HappyChooseButton spamButton;
    @Bind(R.id.report_sale_inappropriate) HappyChooseButton inappropriateButton;

    @Bind(R.id.report_sale_no_button) Button noButton;
    @Bind(R.id.report_sale_yes_button) Button yesButton;

    private int selectedType;
    /**
     * Stays null when the dialog is built with create() and no item; the posted event then carries
     * null. Only its id is saved with the instance state.
     */
    private Item item = null;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_report_sale, container, false);
        ButterKnife.bind(this, v);

        // Must run before the setSelectedMode calls, or a restored INAPPROPRIATE choice would be
        // drawn as SPAM.
        loadInstanceState(savedInstanceState);

        spamButton.setSelectedMode(selectedType == SPAM);
        inappropriateButton.setSelectedMode(selectedType == INAPPROPRIATE);

        MiscUtil.setRobotoMedium(noButton);
        MiscUtil.setRobotoMedium(yesButton);

        return v;
    }

    @OnClick(R.id.report_sale_no_button) public void onClickDontReport() {

        dismiss();

    }

    @OnClick(R.id.report_sale_yes_button) public void onClickBlockUser() {

        // Sends the current choice; after tapping inappropriate the type is 1, and the item is
        // whatever create or setItem stored, possibly null.
        bus.post(new ReportSaleSubmittedEvent(selectedType, item));
        dismiss();

    }

    @OnClick(R.id.report_sale_spam) public void onClickSpamButton() {

        // A tap on the already selected choice changes nothing; otherwise this button is marked,
        // the other cleared and selectedType updated, so only one choice is marked.
        if (!spamButton.isSelected()) {

            spamButton.setSelectedMode(true);
            inappropriateButton.setSelectedMode(false);

            selectedType = SPAM;

        }

    }

    @OnClick(R.id.report_sale_inappropriate) public void onClickInappropriateButton() {

        if (!inappropriateButton.isSelected()) {

            inappropriateButton.setSelectedMode(true);
            spamButton.setSelectedMode(false);

            selectedType = INAPPROPRIATE;

        }

    }

    @Override public void onSaveInstanceState(Bundle outState) {

        outState.putInt(TYPE_EXTRA, selectedType);
        // With no item set, no id is saved, so a restored dialog keeps item null.
        if (item != null) {
            outState.putString(ITEM_ID_EXTRA, item.getObjectId());
        }

    }

    private void loadInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            selectedType = savedInstanceState.getInt(TYPE_EXTRA);
            if (savedInstanceState.containsKey(ITEM_ID_EXTRA)) {
                // The restored item is a Parse reference carrying only the saved object id; none
                // of its other fields are fetched here.
                item = ParseObject.createWithoutData(Item.class, savedInstanceState.getString(ITEM_ID_EXTRA));
            }

        }

    }

    public static ReportSaleDialog create() {

        ReportSaleDialog reportSaleDialog = new ReportSaleDialog();
        reportSaleDialog.selectedType = SPAM;

        return reportSaleDialog;
    }

    public static ReportSaleDialog create(Item item) {

        ReportSaleDialog reportSaleDialog = new ReportSaleDialog();
        reportSaleDialog.selectedType = SPAM;
        reportSaleDialog.setItem(item);

        return reportSaleDialog;
    }

    public void setItem(Item item) {

        this.item = item;

    }

    /**
     * Immutable message for bus subscribers, built only inside the package through the
     * package-private constructor.
     */
    public static class ReportSaleSubmittedEvent {

        private final Item item;
        private final int type;

        ReportSaleSubmittedEvent(int type, Item item) {

            this.item = item;
            this.type = type;

        }

        public Item getItem() {

            return item;

        }

        public int getType() {

            return type;

        }

    }

}
