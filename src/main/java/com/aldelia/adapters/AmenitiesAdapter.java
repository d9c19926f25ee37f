/*
 * Shows a list of amenities, each row with a title, checkbox and icon, and tracks which ones the
 * user has selected. Rows are recycled through ViewHolder objects kept in the view tag. getView
 * draws the checked state and icon from whether the amenity is in the selected list. The per-row
 * click listener toggles that membership and swaps the icon in place. After setNonChecked, every
 * row drawn shows its button protector view.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.models.Amenity;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for a simple listView.
 */
public class AmenitiesAdapter extends ArrayAdapter<Amenity> {

    /**
     * The same list is passed to ArrayAdapter; click handling indexes into it by row position.
     */
    private List<Amenity> amenitiesList;
    private List<Amenity> selectedAmenitiesList;
    private boolean ableToCheck = true;

    public AmenitiesAdapter(Context context, List<Amenity> amenitiesList) {
        super(context, R.layout.ameneties_item, amenitiesList);

        this.amenitiesList = amenitiesList;

        // Only a non-empty list is copied into the current ItemRealEstateBuilder as its amenities;
        // an empty list leaves the builder as it was.
        if (!amenitiesList.isEmpty()) {
            ItemRealEstateBuilder itemRealEstateBuilder = ItemRealEstateBuilder.getCurrentBuilder();
            itemRealEstateBuilder.setAmenities(new ArrayList<>(amenitiesList));
        }

        selectedAmenitiesList = new ArrayList<>();
    }

    public AmenitiesAdapter(Context context, List<Amenity> amenitiesList, List<Amenity> selectedAmenitiesList) {
        super(context, R.layout.ameneties_item, amenitiesList);

        this.amenitiesList = amenitiesList;

        // Copied, so toggling rows does not change the caller's list.
        this.selectedAmenitiesList = new ArrayList<>(selectedAmenitiesList);
    }

    /**
     * Starts with no selection and, unlike the first constructor, does not touch the
     * ItemRealEstateBuilder.
     */
    public AmenitiesAdapter(Context context, List<Amenity> amenitiesList, boolean set) {
        super(context, R.layout.ameneties_item, amenitiesList);

        this.amenitiesList = amenitiesList;

        selectedAmenitiesList = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row, so the row is inflated and its ViewHolder kept in
        // the tag; otherwise the holder stored there is reused.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.ameneties_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Amenity amenity = getItem(position);
        if (amenity != null) {
            viewHolder.title.setText(amenity.getTitle());
            viewHolder.checkBox.setChecked(selectedAmenitiesList.contains(amenity));

            // Visibility is set both ways because a recycled row may still carry the state of a
            // previous amenity.
            if (!ableToCheck) {
                viewHolder.buttonProtector.setVisibility(View.VISIBLE);
            } else {
                viewHolder.buttonProtector.setVisibility(View.GONE);
            }

            if (selectedAmenitiesList.contains(amenity)) {
                viewHolder.icon.setImageResource(amenity.getSelectedDrawableId());
            } else {
                viewHolder.icon.setImageResource(amenity.getUnSelectedDrawableId());
            }


            // The position is recorded on the holder so the click listener knows which amenity
            // this row currently shows.
            viewHolder.layout.setOnClickListener(new OnItemClicked());
            viewHolder.mPosition = position;
        }

        return convertView;
    }

    public void setNonChecked() {
        ableToCheck = false;
    }

    public List<Amenity> getAmenetiesList() {
        return amenitiesList;
    }


    public List<Amenity> getSelectedAmenitiesList() {
        return selectedAmenitiesList;
    }

    /**
     * Keeps the given list itself rather than a copy, so later clicks add to and remove from the
     * caller's list.
     */
    public void setSelectedAmenitiesList(List<Amenity> selectedAmenitiesList) {
        this.selectedAmenitiesList = selectedAmenitiesList;
    }

    static class ViewHolder {
        @Bind(R.id.ameneties_title) public TextView title;
        @Bind(R.id.ameneties_check_box) public CheckBox checkBox;
        @Bind(R.id.ameneties_item_layout) public RelativeLayout layout;
        @Bind(R.id.ameneties_icon) public ImageView icon;
        @Bind(R.id.amenities_button_protector) public View buttonProtector;
        public int mPosition;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class OnItemClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to be a ViewHolder. The checkbox is toggled first,
            // then membership is tested with the list's equals-based contains, and the selection
            // and icon are updated to match.
            ViewHolder vh = (ViewHolder) v.getTag();
            vh.checkBox.toggle();
            if (selectedAmenitiesList.contains(amenitiesList.get(vh.mPosition))) {
                selectedAmenitiesList.remove(amenitiesList.get(vh.mPosition));
                vh.icon.setImageResource(getItem(vh.mPosition).getUnSelectedDrawableId());
            } else {
                selectedAmenitiesList.add(amenitiesList.get(vh.mPosition));
                vh.icon.setImageResource(getItem(vh.mPosition).getSelectedDrawableId());
            }

        }
    }
}
