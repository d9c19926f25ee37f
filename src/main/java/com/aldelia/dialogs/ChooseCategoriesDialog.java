/*
 * Lets the user pick categories from a list seeded with an initial selection, and posts the result
 * as a CategoriesSelectedEvent when done is tapped. create stores the initial list on the
 * instance. onCreateView restores it from saved state when there is some and hands it to a
 * ChooseCategoryAdapter, and the done handler reads the current selection back from that adapter.
 * Cancel closes without posting anything.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.adapters.ChooseCategoryAdapter;
import com.aldelia.database.models.Category;

import java.util.ArrayList;

public class ChooseCategoriesDialog extends HappyDialog {
    private static final String SELECTED_CATEGORIES_EXTRA = "selected_categories";


    @Bind(R.id.choose_categories_list_view)
    ListView categoryList;

    private ArrayList<Category> selectedCategories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_choose_categories, container, false);
        ButterKnife.bind(this, v);

        // Must run before the adapter is built. After recreation the field is set from the bundle,
        // while on a first show the list passed to create is kept.
        loadInstanceState(savedInstanceState);
        categoryList.setAdapter(new ChooseCategoryAdapter(getActivity(), selectedCategories));

        return v;
    }

    public static ChooseCategoriesDialog create(ArrayList<Category> selectedCategories) {
        ChooseCategoriesDialog dialog = new ChooseCategoriesDialog();
        dialog.selectedCategories = selectedCategories;
        return dialog;
    }

    @OnClick(R.id.choose_categories_button_done)
    public void onClickDoneButton() {
        // The adapter, not selectedCategories, holds the user's current choices, so the event
        // carries the adapter's selection.
        ChooseCategoryAdapter adapter = (ChooseCategoryAdapter) categoryList.getAdapter();
        bus.post(new CategoriesSelectedEvent(adapter.getSelectedCategories()));
        dismiss();
    }

    @OnClick(R.id.choose_categories_button_cancel)
    public void onClickCancelButton() {
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Stores selectedCategories under the key that loadInstanceState reads. A null list is
        // stored as null and comes back as null.
        outBundle.putSerializable(SELECTED_CATEGORIES_EXTRA, selectedCategories);
    }

    private void loadInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            selectedCategories = (ArrayList<Category>) savedInstanceState.getSerializable(SELECTED_CATEGORIES_EXTRA);
        }
    }

    public static class CategoriesSelectedEvent {
        private final ArrayList<Category> categories;

        public CategoriesSelectedEvent(ArrayList<Category> categories) {
            this.categories = categories;
        }

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }
}
