/*
 * Supplies a grid with one cell per RealEstateCategory constant, in declaration order. getView
 * reuses cell views through a ViewHolder stored as the view tag and fills the title and icon from
 * the category. Categories that report not working are grayed out with a coming-soon label. Each
 * cell gets a click listener that passes the category at that position to the
 * RealEstateCategoryListener.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.models.RealEstateCategory;

import java.util.Arrays;
import java.util.List;

public class RealEstateGridAdapter extends BaseAdapter {
    /**
     * Arrays.asList gives a fixed-size list backed by the values array, so the set of categories
     * cannot grow or shrink at run time.
     */
    private List<RealEstateCategory> categoryList = Arrays.asList(RealEstateCategory.values());
    private RealEstateCategoryListener listener;


    public RealEstateGridAdapter(RealEstateCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }


    @Override
    public RealEstateCategory getItem(int position) {
        return categoryList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Positions serve as ids because the category list never changes.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled cell is available, so one is inflated and its holder
        // stored as the tag. A recycled cell returns its holder from the tag without another
        // lookup.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.real_estate_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RealEstateCategory category = getItem(position);
        holder.title.setText(category.getTitle());
        holder.icon.setImageResource(category.getImageDrawableId());

        // A new listener per call captures the current position, replacing the one left from the
        // cell's previous position.
        holder.clickView.setOnClickListener(new OnItemClicked(position));

        // Both branches set visibility and color, so a recycled cell never keeps the state of the
        // category it showed before.
        if (!category.isWorking()) {
            holder.comingSoon.setVisibility(View.VISIBLE);
            holder.title.setTextColor(viewGroup.getResources().getColor(R.color.gray_600));
        } else {
            holder.comingSoon.setVisibility(View.GONE);
            holder.title.setTextColor(viewGroup.getResources().getColor(R.color.gray_900));
        }

        return view;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<RealEstateCategory> getCategoryList() {
        return categoryList;
    }

    static class ViewHolder {
        @Bind(R.id.real_estate_item_click_view) View clickView;
        @Bind(R.id.real_estate_item_icon) ImageView icon;
        @Bind(R.id.real_estate_item_title) TextView title;
        @Bind(R.id.real_estate_coming_soon) TextView comingSoon;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class OnItemClicked implements View.OnClickListener {
        int position;


        OnItemClicked(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View view) {
            // Looks up the category again at click time using the stored position.
            listener.onRealEstateCategoryClicked(getItem(position));
        }
    }

    public interface RealEstateCategoryListener {
        void onRealEstateCategoryClicked(RealEstateCategory category);
    }
}
