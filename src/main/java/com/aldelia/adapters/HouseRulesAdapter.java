/*
 * Shows house rules as a checklist whose icon switches between a selected and an unselected
 * drawable, backed by ArrayAdapter over houseRulesList. Selection lives in selectedHouseRulesList.
 * getView reads it to set each row's box and icon, and OnItemClicked flips membership for the
 * tapped row. After setNonChecked, every later getView shows the button protector. The first
 * constructor also hands a copy of a non-empty rule list to the current ItemRealEstateBuilder.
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
import com.aldelia.database.models.HouseRules;

import java.util.ArrayList;
import java.util.List;

public class HouseRulesAdapter extends ArrayAdapter<HouseRules> {

    /**
     * Starts true; setNonChecked turns it false and nothing here sets it back.
     */
    private boolean ableToCheck = true;

    private List<HouseRules> houseRulesList, selectedHouseRulesList;


    public HouseRulesAdapter(Context context, List<HouseRules> houseRulesList) {
        super(context, R.layout.ameneties_item, houseRulesList);
        this.houseRulesList = houseRulesList;
        // An empty list leaves the builder's house rules untouched. A non-empty one is passed as a
        // new ArrayList, so later adds to or removals from houseRulesList do not change the
        // builder's list.
        if (!houseRulesList.isEmpty())
            ItemRealEstateBuilder.getCurrentBuilder().setHouseRules((new ArrayList<>(houseRulesList)));
        selectedHouseRulesList = new ArrayList<>();
    }

    /**
     * Starts with a copy of the given rules as the selected ones.
     */
    public HouseRulesAdapter(Context context, List<HouseRules> houseRulesList, List<HouseRules> selectedHousRules) {
        super(context, R.layout.ameneties_item, houseRulesList);
        this.houseRulesList = houseRulesList;
        this.selectedHouseRulesList = new ArrayList<>(selectedHousRules);
    }

    public HouseRulesAdapter(Context context, List<HouseRules> houseRulesList, boolean showAmeneties) {
        super(context, R.layout.ameneties_item, houseRulesList);
        this.houseRulesList = houseRulesList;
        selectedHouseRulesList = new ArrayList<>();
    }


    static class ViewHolder {
        @Bind(R.id.ameneties_title)
        public TextView title;
        @Bind(R.id.ameneties_check_box)
        public CheckBox checkBox;
        @Bind(R.id.ameneties_item_layout)
        public RelativeLayout layout;
        @Bind(R.id.ameneties_icon)
        public ImageView icon;
        @Bind(R.id.amenities_button_protector)
        public View buttonProtector;

        /**
         * Set on each bind so the click handler looks up the rule this row shows now.
         */
        public int mPosition;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.ameneties_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the rule is null, the block below is skipped and a recycled row keeps its previous
        // contents and position.
        HouseRules houseRules = getItem(position);

        if (houseRules != null) {
            viewHolder.title.setText(houseRules.getDisplayTitle());
            viewHolder.checkBox.setChecked(selectedHouseRulesList.contains(houseRules));
            // The protector is shown or hidden on every bind, so recycled rows follow the current
            // ableToCheck.
            if (!ableToCheck) {
                viewHolder.buttonProtector.setVisibility(View.VISIBLE);
            }else
                viewHolder.buttonProtector.setVisibility(View.GONE);
            // The icon follows selection membership, matching the check state set just above.
            if (selectedHouseRulesList.contains(houseRules))
                viewHolder.icon.setImageResource(houseRules.getSelectedDrawableId());
            else
                viewHolder.icon.setImageResource(houseRules.getUnSelectedDrawableId());
            viewHolder.layout.setOnClickListener(new OnItemClicked());
            viewHolder.mPosition = position;
        }
        return convertView;
    }

    public void setNonChecked(){
        ableToCheck= false;
    }

    private class OnItemClicked implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reads the holder from the clicked layout's tag and uses mPosition to find the rule.
            // For example, tapping an unselected rule adds it and shows its selected drawable;
            // tapping again removes it and restores the unselected one.
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            viewHolder.checkBox.toggle();
            if (selectedHouseRulesList.contains(houseRulesList.get(viewHolder.mPosition))) {
                selectedHouseRulesList.remove(houseRulesList.get(viewHolder.mPosition));
                viewHolder.icon.setImageResource(getItem(viewHolder.mPosition).getUnSelectedDrawableId());
            } else {
                selectedHouseRulesList.add(houseRulesList.get(viewHolder.mPosition));
                viewHolder.icon.setImageResource(getItem(viewHolder.mPosition).getSelectedDrawableId());
            }
        }
    }


    /**
     * Returns the same list the adapter was built to display.
     */
    public List<HouseRules> getHouseRulesList() {
        return houseRulesList;
    }

    /**
     * Returns the live selection, so later taps keep changing the list the caller holds.
     */
    public List<HouseRules> getSelectedHouseRulesList() {
        return selectedHouseRulesList;
    }

    /**
     * From here on, the adapter adds to and removes from the caller's list; visible rows update
     * only on the next getView.
     */
    public void setSelectedAmenitiesList(List<HouseRules> selectedAmenitiesList) {
        this.selectedHouseRulesList = selectedAmenitiesList;
    }


}
