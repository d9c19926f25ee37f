/*
 * A horizontally scrolling strip that inflates its layout into itself, binds the inner
 * LinearLayout and fills it with one item view per category in a fixed order. Each item carries
 * its Category as its view tag and uses this view as its click listener. onClick turns any tap
 * back into a category and reports it to the listener set through setOnCategoryClickedListener.
 * Taps made before a listener is set are dropped.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.models.Category;

public class CategoriesView
        extends EdgeEffectHorizontalScrollView
        implements View.OnClickListener {

    public interface CategoriesViewListener {
        void onCategoryClicked(Category category);
    }

    private CategoriesViewListener listener;

    @Bind(R.id.categories_layout)
    LinearLayout categoriesLayout;

    public CategoriesView(Context context) {
        super(context);
        initView(context);
    }

    public CategoriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoriesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout becomes a child of this view. The bind call must run
        // before createCategoryView, which adds children to categoriesLayout.
        View categoryView = LayoutInflater.from(context).inflate(R.layout.categories_view, this, true);
        ButterKnife.bind(this, categoryView);

        // Skipped in the layout editor preview, which then shows an empty strip. The order of
        // these calls is the left-to-right display order.
        if(!isInEditMode()) {
            createCategoryView(Category.Electronics);
            createCategoryView(Category.Jewellry);
            createCategoryView(Category.FashionAndAccessories);
            createCategoryView(Category.FurnitureAndDecoration);
            createCategoryView(Category.AutomobileAndTransportation);
            createCategoryView(Category.Collectibles);
            createCategoryView(Category.SportAndCamping);
            createCategoryView(Category.MusicalInstruments);
            createCategoryView(Category.Entertainment);
            createCategoryView(Category.Babies);
            createCategoryView(Category.Appliances);
            createCategoryView(Category.Pets);
            createCategoryView(Category.Other);
        }
    }

    public void setOnCategoryClickedListener(CategoriesViewListener listener) {
        this.listener = listener;
    }

    private void createCategoryView(Category category) {
        CategoryItemView civ = new CategoryItemView(getContext());
        civ.setCategory(category);
        // onClick reads this tag back, so it must be the same category the item displays.
        civ.setTag(category);
        civ.setOnClickListener(this);
        categoriesLayout.addView(civ);
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            Category category = (Category)v.getTag();
            // A view without a Category tag is ignored rather than reported.
            if(category != null) {
                listener.onCategoryClicked(category);
            }
        }
    }

    public void show() {
		setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
