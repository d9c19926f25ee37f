/*
 * Shows a full-screen list of estate types and reports the user's choice to an
 * EstatePickerListener. The dialog should be built with create(), which picks the World or Israel
 * type list, builds the adapter with the dialog itself as the adapter's callback, and stores the
 * listener and the multi-choice flag. In single-choice mode the adapter calls estatePicked, which
 * passes one type on. In multi-choice mode the apply button is visible and passes the adapter's
 * whole selection. Either way the dialog dismisses after reporting.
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
import com.aldelia.adapters.EstatePickerAdapter;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.util.MiscUtil;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class EstatePickerDialog extends HappyDialog implements EstatePickerAdapter.EstatePickerListener {

    @Bind(R.id.estate_picker_list_view) ListView listView;
    @Bind(R.id.estate_picker_apply_button) TextView applyButton;

    /**
     * Set only through create(); estatePicked and onClickApplyButton call it directly, so it must
     * be set before the user can pick anything.
     */
    private EstatePickerListener listener;
    private EstatePickerAdapter adapter;
    /**
     * Read in onCreateView to decide whether the apply button appears, so it must be set before
     * the view is created, as create() does.
     */
    private boolean multiChoice = false;

    public interface EstatePickerListener {
        void onPickedEstateList(List<ItemRealEstate.EstateType> estateList);
        void onPickedEstateType(ItemRealEstate.EstateType estateType);
    }

    public enum EstateRegion {
        World,
        Israel,
    }

    /**
     * Callback from the adapter for a single chosen type: forwards it to the listener, then closes
     * the dialog.
     */
    @Override
    public void estatePicked(ItemRealEstate.EstateType estateType) {
        listener.onPickedEstateType(estateType);
        dismiss();
    }

    /**
     * Builds a plain Dialog instead of calling the superclass version, so it requests no title
     * itself. The empty LinearLayout is only a placeholder, because DialogFragment replaces the
     * content view with the view from onCreateView. The transparent window background and
     * MATCH_PARENT size let that view fill the screen with no frame of its own.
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
        View v = inflater.inflate(R.layout.dialog_estate_picker, container, false);
        ButterKnife.bind(this, v);
        // adapter is null unless create() or setAdapter ran before this point, and the list then
        // shows nothing.
        listView.setAdapter(adapter);

        if(multiChoice) {
            MiscUtil.setRobotoMedium(applyButton);
            applyButton.setVisibility(View.VISIBLE);
        } else {
            applyButton.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static EstatePickerDialog create(EstatePickerListener listener, EstateRegion estateRegion, Context context, boolean multiChoice) {
        EstatePickerDialog estatePickerDialog = new EstatePickerDialog();
        estatePickerDialog.setListener(listener);
        // EstateRegion.World selects the world list; any other region, which here means Israel,
        // selects the Israel list. The dialog is passed in as the adapter's listener so the
        // adapter can call estatePicked.
        EstatePickerAdapter estatePickerAdapter = new EstatePickerAdapter(estateRegion == EstateRegion.World ? ItemRealEstate.EstateType.getEstatesForWorld() : ItemRealEstate.EstateType.getEstatesForIsrael(), context, estatePickerDialog, multiChoice);
        estatePickerDialog.setAdapter(estatePickerAdapter);
        estatePickerDialog.multiChoice = multiChoice;
        return estatePickerDialog;
    }

    private void setListener(EstatePickerListener listener) {
        this.listener = listener;
    }

    public void setAdapter(EstatePickerAdapter adapter) {
        this.adapter = adapter;
    }

    @OnClick(R.id.estate_picker_exit_button)
    public void onClickExitButton() {
        dismiss();
    }

    @OnClick(R.id.estate_picker_apply_button)
    public void onClickApplyButton() {
        // Sends everything the adapter currently holds as selected, as one list.
        listener.onPickedEstateList(adapter.getSelectedEstateList());
        dismiss();
    }
}
