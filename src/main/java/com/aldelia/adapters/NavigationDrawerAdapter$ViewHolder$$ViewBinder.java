/*
 * Binds the views of one navigation drawer row into a NavigationDrawerAdapter.ViewHolder by
 * resource ID, and unbind clears the same four fields. Every lookup goes through findRequiredView,
 * so each layout the adapter inflates must contain all four IDs.
 */
package com.aldelia.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldelia.R;

public class NavigationDrawerAdapter$ViewHolder$$ViewBinder<T extends NavigationDrawerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        // The quoted field name is only the description ButterKnife puts in its error when the
        // view is missing.
        view = (View) finder.findRequiredView(source, R.id.navigation_drawer_item_title, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.navigation_drawer_item_title, "field 'mTextView'");

        view = (View) finder.findRequiredView(source, R.id.navigation_drawer_item_icon, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.navigation_drawer_item_icon, "field 'mImageView'");

        view = (View) finder.findRequiredView(source, R.id.navigation_drawer_item_layout, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.navigation_drawer_item_layout, "field 'mLayout'");

        view = (View) finder.findRequiredView(source, R.id.navigation_drawer_bottom_line, "field 'seperator'");
        // seperator is declared as a plain View, so it is assigned without castView.
        target.seperator = view;
    }

    @Override public void unbind(T target) {
        target.mTextView = null;
        target.mImageView = null;
        target.mLayout = null;
        target.seperator = null;
    }
}
