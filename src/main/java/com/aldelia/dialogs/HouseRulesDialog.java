/*
 * Shows a full-screen list of house rules. Pressing the done button returns the selected rules to
 * a HouseRulesListener, and the exit button closes without reporting. The three create overloads
 * differ only in how the adapter is built: from the full rule list alone, with an initial
 * selection, or with a multi-choice flag. Views are bound in onCreateView and unbound in
 * onDestroyView, so listView and doneButton are valid only between those two calls.
 */
package com.aldelia.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.adapters.HouseRulesAdapter;
import com.aldelia.database.models.HouseRules;
import com.aldelia.util.MiscUtil;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class HouseRulesDialog extends HappyDialog {

    @Bind(R.id.ameneties_picker_list_view) ListView listView;
    @Bind(R.id.ameneties_done_button) TextView doneButton;
    private HouseRulesAdapter adapter;
    private HouseRulesListener listener;

    public interface HouseRulesListener {
        void houseRulesPicked(List<HouseRules> ameneties);
    }

    /**
     * Builds a plain no-title Dialog with a placeholder LinearLayout, and DialogFragment replaces
     * that content with the view from onCreateView. The transparent background and MATCH_PARENT
     * window let that layout fill the screen.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_ameneties_picker, container, false);
        ButterKnife.bind(this, v);
        // adapter must be set through create() or setAdapter before the view is created, otherwise
        // the list shows nothing.
        listView.setAdapter(adapter);
        MiscUtil.setRobotoMedium(doneButton);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static HouseRulesDialog create(Context context, HouseRulesListener listener) {
        HouseRulesDialog dialog = new HouseRulesDialog();
        HouseRulesAdapter adapter = new HouseRulesAdapter(context, HouseRules.getHouseRules());
        dialog.setAdapter(adapter);
        dialog.setListener(listener);
        return dialog;
    }

    public static HouseRulesDialog create(Context context, HouseRulesListener listener, List<HouseRules> initialSelection) {
        HouseRulesDialog dialog = new HouseRulesDialog();
        HouseRulesAdapter adapter = new HouseRulesAdapter(context, HouseRules.getHouseRules(), initialSelection);
        dialog.setAdapter(adapter);
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * The multiChoice flag reaches only the adapter; the done button is shown in every mode.
     */
    public static HouseRulesDialog create(Context context, HouseRulesListener listener, boolean multiChoice) {
        HouseRulesDialog dialog = new HouseRulesDialog();
        HouseRulesAdapter adapter = new HouseRulesAdapter(context, HouseRules.getHouseRules(), multiChoice);
        dialog.setAdapter(adapter);
        dialog.setListener(listener);
        return dialog;
    }

    public void setAdapter(HouseRulesAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(HouseRulesListener listener) {
        this.listener = listener;
    }

    public HouseRulesAdapter getAdapter() {
        return adapter;
    }

    @OnClick(R.id.ameneties_picker_exit_button)
    public void onClickExitButton() {
        dismiss();
    }

    @OnClick(R.id.ameneties_done_button)
    public void onClickDoneButton() {
        // With no listener, pressing done still closes the dialog but reports nothing.
        if(listener != null) {
            listener.houseRulesPicked(adapter.getSelectedHouseRulesList());
        }
        dismiss();
    }
}
