/*
 * Shows every Category value as a row that can be toggled, and tracks which ones the user has
 * picked. The constructor seeds selectedMap from an optional list of preselected categories.
 * getView paints each row from that map, using the green colour and selected drawable or the plain
 * colour and unselected drawable, and attaches a click listener that flips the map entry and
 * repaints the row in place. getSelectedCategories reads the map back and returns only the entries
 * that are still true.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.models.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCategoryAdapter extends ArrayAdapter<Category> {

  /**
   * Shared by all instances, so the rows are always every Category constant in declaration order.
   */
  private static final List<Category> categories = Arrays.asList(Category.values());
  /**
   * A missing key and false both mean unselected; a deselected category stays in the map with
   * false rather than being removed.
   */
  private final Map<Category, Boolean> selectedMap = new HashMap<>(categories.size());

  public ChooseCategoryAdapter(Context context, List<Category> selectedCategories) {
    // The id passed here is not what this class inflates; getView inflates choose_category_item
    // itself.
    super(context, R.id.choose_categories_list_view, categories);
    // if we have selectedCategories in buffer set default selected map.
    if (selectedCategories != null) {
      // A category listed twice just stores true again, so duplicates are harmless.
      for (Category category : selectedCategories) {
        selectedMap.put(category, true);
      }
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A recycled row already carries its ViewHolder as its tag, so the lookups run only once per
    // inflated view.
    if (convertView == null) {
      LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = layoutInflater.inflate(R.layout.choose_category_item, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    Category category = getItem(position);
    viewHolder.categoryTitle.setText(category.getTitle());
    Boolean selected = selectedMap.get(category);
    // The null check covers categories that were never put in the map, which render as unselected.
    if (selected != null && selected) {
      viewHolder.categoryTitle.setTextColor(getContext().getResources().getColor(R.color.happy_green));
      viewHolder.categoryIcon.setImageResource(category.getSelectedDrawableId());
    } else {
      viewHolder.categoryTitle.setTextColor(getContext().getResources().getColor(R.color.price_color_feed_item));
      viewHolder.categoryIcon.setImageResource(category.getUnSelectedDrawableId());
    }
    // A new listener is attached on every bind so that a recycled row toggles the category now at
    // this position, not the one it showed before.
    viewHolder.categoryLayout.setOnClickListener(new OnClickCategoryListener(position));
    return convertView;
  }

  /**
   * Iterates the HashMap, so the order is unspecified rather than enum order. For example, seeded
   * with A and B and then B clicked off, the map holds A true and B false, and the result is just
   * A.
   */
  public ArrayList<Category> getSelectedCategories() {
    ArrayList<Category> categories = new ArrayList<>();
    for (Category category : selectedMap.keySet()) {
      // Unboxing cannot meet null here because only true or false is ever stored.
      if (selectedMap.get(category)) {
        categories.add(category);
      }
    }
    return categories;
  }

  static class ViewHolder {
    @Bind(R.id.choose_category_main_layout)
    RelativeLayout categoryLayout;
    @Bind(R.id.choose_category_item_icon)
    ImageView categoryIcon;
    @Bind(R.id.choose_category_item_title)
    TextView categoryTitle;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  private class OnClickCategoryListener implements View.OnClickListener {
    final int position;

    public OnClickCategoryListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      // The holder is read from the clicked view's tag; the colour and icon changes below repaint
      // that row at once, without a full list refresh.
      ViewHolder viewHolder = (ViewHolder) v.getTag();
      Category category = getItem(position);
      Boolean selected = selectedMap.get(category);
      // Toggle: a selected entry becomes false, and anything else, including an absent key,
      // becomes true.
      if (selected != null && selected) {
        selectedMap.put(category, false);
        viewHolder.categoryTitle.setTextColor(getContext().getResources().getColor(R.color.price_color_feed_item));
        viewHolder.categoryIcon.setImageResource(category.getUnSelectedDrawableId());
      } else {
        selectedMap.put(category, true);
        viewHolder.categoryTitle.setTextColor(getContext().getResources().getColor(R.color.happy_green));
        viewHolder.categoryIcon.setImageResource(category.getSelectedDrawableId());
      }
    }
  }
}
