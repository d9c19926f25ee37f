/*
 * Shows a full-screen dialog listing amenities to pick. A create factory builds the dialog with an
 * AmenitiesAdapter over Amenity.getAmenities() and stores the listener. onCreateView later
 * inflates the layout, binds the views and attaches that adapter. Tapping done hands the adapter's
 * selected amenities to the listener and dismisses; tapping exit only dismisses. The adapter has
 * to be set before the view is created, because onCreateView reads it only once.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.adapters.AmenitiesAdapter;
import com.aldelia.database.models.Amenity;
import com.aldelia.util.MiscUtil;

import java.util.List;

public class AmenitiesDialog extends HappyDialog {

	/**
	 * Receives the selection when the done button is tapped.
	 */
	public interface AmenitiesListener {

		void amenitiesPicked(List<Amenity> amenities);
	}

	private AmenitiesAdapter adapter;

	private AmenitiesListener listener;

	@Bind(R.id.ameneties_picker_list_view)
	ListView listView;

	@Bind(R.id.ameneties_done_button)
	TextView doneButton;

	/**
	 * Builds a title-less dialog with a transparent background and a window that matches the
	 * parent in both directions. That removes the default dialog frame and lets the content fill
	 * the screen.
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// the content
		final LinearLayout root = new LinearLayout(getActivity());
		root.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
	                                                    LayoutParams.MATCH_PARENT));

		// creating the fullscreen dialog
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// inflate the layout
		final View v = inflater.inflate(R.layout.dialog_ameneties_picker, container, false);
		// Binding fills listView and doneButton and wires both click handlers; the fields are null
		// until this runs.
		ButterKnife.bind(this, v);

		// the list view
		listView.setAdapter(adapter);

		MiscUtil.setRobotoMedium(doneButton);

		return v;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Unbinding clears the bound view fields, so the dialog does not keep the destroyed views.
		ButterKnife.unbind(this);
	}

	/**
	 * Builds the dialog over all amenities, passing no selection to the adapter.
	 */
	public static AmenitiesDialog create(Context context,
	                                     AmenitiesListener listener) {

		final AmenitiesDialog dialog = new AmenitiesDialog();
		final AmenitiesAdapter adapter = new AmenitiesAdapter(context, Amenity.getAmenities());
		dialog.setAdapter(adapter);
		dialog.setListener(listener);
		return dialog;
	}

	/**
	 * Same as above, but passes selectedList on to the adapter's constructor.
	 */
	public static AmenitiesDialog create(Context context,
	                                     AmenitiesListener listener,
	                                     List<Amenity> selectedList) {

		final AmenitiesDialog dialog = new AmenitiesDialog();

		final AmenitiesAdapter adapter =
			new AmenitiesAdapter(context, Amenity.getAmenities(), selectedList);

		dialog.setAdapter(adapter);
		dialog.setListener(listener);
		return dialog;
	}

	/**
	 * Same as above, but passes hideAllToPrint on to the adapter's constructor.
	 */
	public static AmenitiesDialog create(Context context,
	                                     AmenitiesListener listener,
	                                     boolean hideAllToPrint) {

		final AmenitiesDialog dialog = new AmenitiesDialog();

		final AmenitiesAdapter adapter =
			new AmenitiesAdapter(context, Amenity.getAmenities(), hideAllToPrint);

		dialog.setAdapter(adapter);
		dialog.setListener(listener);
		return dialog;

	}

	/**
	 * Must be called before onCreateView, which attaches this adapter to the list.
	 */
	public void setAdapter(AmenitiesAdapter adapter) {

		this.adapter = adapter;
	}

	public void setListener(AmenitiesListener listener) {

		this.listener = listener;
	}

	public AmenitiesAdapter getAdapter() {

		return adapter;
	}

	@OnClick(R.id.ameneties_picker_exit_button)
	public void onClickExitButton() {

		dismiss();
	}

	/**
	 * The selection is read from the adapter at tap time. With no listener it is dropped and the
	 * dialog just closes.
	 */
	@OnClick(R.id.ameneties_done_button)
	public void onClickDoneButton() {

		if (listener != null) {
			listener.amenitiesPicked(adapter.getSelectedAmenitiesList());
		}

		dismiss();
	}
}
