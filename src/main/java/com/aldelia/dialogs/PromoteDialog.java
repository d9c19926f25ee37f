/*
 * Dialog for choosing a promotion length of one day, three days or one week, each shown with its
 * price. prices maps each sku to a price string, checkedSku holds the current choice and realtors
 * switches the message. create sets these fields, and onSaveInstanceState and onCreateView carry
 * them across recreation. The radio group listener updates checkedSku. The positive button posts
 * that sku in a PromoteItemSelectedEvent and the negative button posts a
 * PromoteDialogDismissedEvent; both log to MixPanel and dismiss.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.aldelia.R;
import com.aldelia.util.GsonParcer;
import com.aldelia.util.HappyText;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PromoteDialog extends HappyDialog {
    private static final String PRICES_EXTRA = "prices";
    private static final String CHECKED_SKU_EXTRA = "checked_sku";
    private static final String REALTORS_EXTRA = "realtors";

    @Bind(R.id.promote_dialog_radio_group) RadioGroup radioGroup;
    @Bind(R.id.promote_dialog_one_day_radio_button) RadioButton oneDayButton;
    @Bind(R.id.promote_dialog_three_days_radio_button) RadioButton threeDaysButton;
    @Bind(R.id.promote_dialog_one_week_radio_button) RadioButton oneWeekButton;
    @Bind(R.id.promote_dialog_negative_button) Button negativeButton;
    @Bind(R.id.promote_dialog_positive_button) Button positiveButton;
    @Bind(R.id.promote_dialog_message_text_view) TextView messageTextView;

    /**
     * Keys are the three sku strings; a missing key shows as the text "null" in that option's
     * label.
     */
    private HashMap<String, String> prices;
    /**
     * Defaults to one day, so that option is preselected when no state was saved.
     */
    private String checkedSku = "promote_for_a_day";
    private boolean realtors = false;

    public static PromoteDialog create(HashMap<String, String> prices, boolean realtors) {
        PromoteDialog dialog = new PromoteDialog();
        dialog.prices = prices;
        dialog.realtors = realtors;

        MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_OPENED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_promote, container, false);
        ButterKnife.bind(this, v);

        // After recreation, prices, the selection and realtors come from the saved state.
        if (savedInstanceState != null) {
            GsonParcer<HashMap<String, String>> gsonParcer = new GsonParcer<>(new Gson());
            // prices come back through GsonParcer, the same wrapper onSaveInstanceState used to
            // store them as a Parcelable.
            prices = gsonParcer.unwrap(savedInstanceState.getParcelable(PRICES_EXTRA));
            checkedSku = savedInstanceState.getString(CHECKED_SKU_EXTRA);
            realtors = savedInstanceState.getBoolean(REALTORS_EXTRA, false);
        }

        oneDayButton.setText(buildPromotionItem("promote_for_a_day").getBuilder());
        threeDaysButton.setText(buildPromotionItem("promote_for_three_days").getBuilder());
        oneWeekButton.setText(buildPromotionItem("promote_for_a_week").getBuilder());

        // The selection is applied before the listener is attached, so restoring it posts no
        // PROMOTE_SALE_CHANGED event. Any sku other than the first two selects one week.
        if (checkedSku.equals("promote_for_a_day")) {
            oneDayButton.setChecked(true);
        } else if (checkedSku.equals("promote_for_three_days")) {
            threeDaysButton.setChecked(true);
        } else {
            oneWeekButton.setChecked(true);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves checkedSku unchanged, but the change event is still posted
                // with that sku.
                switch (checkedId) {
                    case R.id.promote_dialog_one_day_radio_button:
                        checkedSku = "promote_for_a_day";
                        break;

                    case R.id.promote_dialog_three_days_radio_button:
                        checkedSku = "promote_for_three_days";
                        break;

                    case R.id.promote_dialog_one_week_radio_button:
                        checkedSku = "promote_for_a_week";
                        break;
                }

                MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_CHANGED,
                        createPropsForMixPanel(checkedSku));
            }
        });
        MiscUtil.setRobotoMedium(negativeButton);
        MiscUtil.setRobotoMedium(positiveButton);

        // Otherwise the message keeps the text the layout defines.
        if (realtors) {
            messageTextView.setText(getString(R.string.promote_realtors_dialog_message));
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private Map<String, Object> createPropsForMixPanel(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", type);
        return params;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Mirrors the restore in onCreateView: the same three keys, with prices wrapped into a
        // Parcelable.
        GsonParcer<HashMap<String, String>> gsonParcer = new GsonParcer<>(new Gson());
        outState.putParcelable(PRICES_EXTRA, gsonParcer.wrap(prices));
        outState.putString(CHECKED_SKU_EXTRA, checkedSku);
        outState.putBoolean(REALTORS_EXTRA, realtors);
    }

    /**
     * Builds the label for one option. It starts from a base string chosen by sku, and any sku
     * other than the first two takes the one-week text. For the week option it appends
     * best_value_string in parentheses, green and at 0.8 size. Every option then gets a new line
     * with its bold price. For example, "promote_for_a_week" reads: week text, a space, the
     * parenthesised best-value text, a line break, then the price.
     */
    private HappyText buildPromotionItem(String sku) {
        HappyText text;
        if (sku.equals("promote_for_a_day")) {
            text = new HappyText(getString(R.string.one_day_promotion_text));
        } else if (sku.equals("promote_for_three_days")) {
            text = new HappyText(getString(R.string.three_days_promotion_text));
        } else {
            text = new HappyText(getString(R.string.one_week_promotion_text));

        }

        if (sku.equals("promote_for_a_week")) {
            text.withText(String.format(" (%s)", getString(R.string.best_value_string)),
                    Arrays.asList(new HappyText.ColorProperty(getResources().getColor(R.color.happy_green)),
                    new HappyText.SizeProperty(0.8f)));
        }

        text.withText(String.format("\n%s", prices.get(sku)),
                Arrays.asList(new HappyText.BoldProperty()));

        return text;
    }

    @OnClick(R.id.promote_dialog_negative_button)
    public void onClickNegativeButton() {
        // Subscribers learn of the cancel through this event before the dialog closes.
        bus.post(new PromoteDialogDismissedEvent());
        MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_CANCELED);
        dismiss();
    }

    @OnClick(R.id.promote_dialog_positive_button)
    public void onClickPositiveButton() {
        // Sends bus subscribers the sku that is selected at the moment of the click.
        bus.post(new PromoteItemSelectedEvent(checkedSku));
        MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_SUBMITTED,
                createPropsForMixPanel(checkedSku));
        dismiss();
    }

    /**
     * Immutable holder for the chosen sku string.
     */
    public static class PromoteItemSelectedEvent {
        private final String sku;

        public PromoteItemSelectedEvent(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }

    public static class PromoteDialogDismissedEvent { }
}
