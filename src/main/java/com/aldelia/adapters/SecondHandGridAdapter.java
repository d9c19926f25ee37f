/*
 * Feeds a grid with one cell for each MainScreenCategory constant, in the enum's declaration
 * order. getView inflates a cell only when there is no recycled view to reuse, and keeps the
 * cell's bound views in a ViewHolder stored as the view's tag. It then fills the title, icon and
 * colours from the category at that position. Each cell's click area gets an OnItemClicked holding
 * its position. On click, that position is turned back into a category through getItem and handed
 * to the SecondHandCategoryListener supplied at construction.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.models.MainScreenCategory;

import java.util.Arrays;
import java.util.List;

public class SecondHandGridAdapter extends BaseAdapter {

    /**
     * Built once from the enum's values, so cell order matches declaration order. Arrays.asList
     * gives a fixed-size list, so add or remove on the list returned by getCategoryList throws
     * UnsupportedOperationException.
     */
    private List<MainScreenCategory> categoryList = Arrays.asList(MainScreenCategory.values());

    private SecondHandCategoryListener listener;

    public SecondHandGridAdapter(SecondHandCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public MainScreenCategory getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list is built once from the enum constants, so a position identifies the same
        // category for the adapter's whole life.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view always carries the holder that was stored by setTag below. Without that
        // setTag, the cast in the else branch would yield null and the following lines would fail.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.second_hand_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MainScreenCategory category = getItem(position);
        holder.title.setText(category.getTitle());
        holder.icon.setImageResource(category.getUnSelectedDrawableId());
        // A new listener replaces the one left from the view's previous position, so a recycled
        // cell reports the category it now shows.
        holder.clickView.setOnClickListener(new OnItemClicked(position));
        // Both branches set both the background and the text colour, so a recycled cell never
        // keeps the colours of the category it showed before.
        if (category.isInverted()) {
            holder.mainLayout.setBackgroundResource(R.color.happy_green_500);
            holder.title.setTextColor(parent.getContext().getResources().getColor(R.color.white));
        } else {
            holder.title.setTextColor(parent.getContext().getResources().getColor(R.color.gray_900));
            holder.mainLayout.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.second_hand_item_icon) ImageView icon;

        @Bind(R.id.second_hand_item_title) TextView title;

        @Bind(R.id.second_hand_itme_layout) RelativeLayout mainLayout;

        @Bind(R.id.second_hand_item_click_view) View clickView;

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
        public void onClick(View v) {
            // The category is looked up when the click happens, from the position captured when
            // the cell was bound.
            listener.onClickSecondHandCategory(getItem(position));
        }
    }

    public List<MainScreenCategory> getCategoryList() {
        return categoryList;
    }

    public interface SecondHandCategoryListener {

        void onClickSecondHandCategory(MainScreenCategory category);
    }
}
