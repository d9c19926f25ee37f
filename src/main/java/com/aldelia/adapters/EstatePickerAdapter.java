/*
 * Shows a list of estate types in one of two modes. By default it is a single-choice picker that
 * reports each tap to an EstatePickerListener. When multiChoice is set, it becomes a checklist
 * that collects tapped types in selectedEstatesList. getView recycles rows through ViewHolder tags
 * and writes the row's current position onto the holder, and both click handlers read that
 * position back from the tag on the clicked view's parent. The selection list is shared by
 * getView, the click handler and the getter and setter.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.objects.ItemRealEstate;

import java.util.ArrayList;
import java.util.List;

public class EstatePickerAdapter extends BaseAdapter {

    List<ItemRealEstate.EstateType> estates;
    /**
     * Holds the checked types; lookups use contains and remove, so matching follows EstateType's
     * equals.
     */
    private List<ItemRealEstate.EstateType> selectedEstatesList;
    private EstatePickerListener listener;
    private Context context;

    private boolean multiChoice = false;

    static class ViewHolder {
        @Bind(R.id.item_estate_picker_title)
        TextView estateTextView;
        @Bind(R.id.estate_picker_clicker)
        View estatePickerLayout;
        @Bind(R.id.estate_picker_check_box)
        CheckBox checkBox;

        /**
         * Rewritten on every getView, so a click resolves the estate the row shows now, not the
         * one it was first built for.
         */
        private int position;

        public ViewHolder(View view, int position) {
            this.position = position;
            ButterKnife.bind(this,view);
        }
    }

    public interface EstatePickerListener {
        void estatePicked(ItemRealEstate.EstateType estateType);
    }


    public EstatePickerAdapter(List<ItemRealEstate.EstateType> estates, Context context, EstatePickerListener listener, boolean multiChoice) {
        this.estates = estates;
        selectedEstatesList = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.multiChoice=multiChoice;
    }


    @Override
    public int getCount() {
        return estates.size();
    }

    @Override
    public ItemRealEstate.EstateType getItem(int position) {
        return estates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ItemRealEstate.EstateType estate = estates.get(position);
        // Only a freshly inflated row gets a new holder; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_estate_picker, null);
            viewHolder = new ViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Without this, a recycled row would keep reporting the position it first displayed.
            viewHolder.position=position;
        }

        viewHolder.estateTextView.setText(estate.toDisplay());


        // Check state and text colour are recomputed from selectedEstatesList on each bind, so a
        // recycled row does not keep the look of its previous estate.
        if(multiChoice){
            viewHolder.checkBox.setChecked(selectedEstatesList.contains(estate));
            if(selectedEstatesList.contains(estate))
                viewHolder.estateTextView.setTextColor(context.getResources().getColor(R.color.happy_indigo_500));
            else
                viewHolder.estateTextView.setTextColor(context.getResources().getColor(R.color.gray_600));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // A new OnItemClicked per bind is harmless because it keeps no row state; the position
            // comes from the tag.
            viewHolder.estatePickerLayout.setOnClickListener(new OnItemClicked());
        }else{
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.estatePickerLayout.setOnClickListener(estatePicked);
        }


        return convertView;
    }


    private class OnItemClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Expects the clicker's parent to be the row root that carries the holder tag. Each
            // tap toggles the box and flips membership: an unselected type is added and turned
            // indigo, and a second tap removes it and turns it gray.
            ViewHolder viewHolder = (ViewHolder) ((View)v.getParent()).getTag();
            viewHolder.checkBox.toggle();
            if (selectedEstatesList.contains(estates.get(viewHolder.position))) {
                selectedEstatesList.remove(estates.get(viewHolder.position));
                viewHolder.estateTextView.setTextColor(context.getResources().getColor(R.color.gray_600));

            } else {
                viewHolder.estateTextView.setTextColor(context.getResources().getColor(R.color.happy_indigo_500));
                selectedEstatesList.add(estates.get(viewHolder.position));
            }
        }
    }

    private final View.OnClickListener estatePicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same parent-tag lookup as OnItemClicked, but only passes the type to the
            // listener and records nothing in the selection list.
            ViewHolder viewHolder = (ViewHolder) ((View)v.getParent()).getTag();
            listener.estatePicked(getItem(viewHolder.position));
        }
    };

    /**
     * Returns the live list, not a copy, so later taps still change what the caller holds.
     */
    public List<ItemRealEstate.EstateType> getSelectedEstateList() {
        return selectedEstatesList;
    }

    /**
     * Replaces the selection with the caller's own list. Later taps add to and remove from that
     * list directly, and rows reflect it only when getView runs again.
     */
    public void setSelectedAmenitiesList(List<ItemRealEstate.EstateType> selectedAmenitiesList) {
        this.selectedEstatesList = selectedAmenitiesList;
    }
}
