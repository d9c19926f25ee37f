/*
 * Fragment that shows a vertical list of real-estate items using the adapter and scroll handling
 * of its parent RealEstateFragment. onCreateView inflates the layout, binds the RecyclerView and
 * calls initializeView. initializeView sets up the list and asks the parent to load more when the
 * list holds fewer than three items. getFeedState and setFeedState save and restore the layout
 * manager's state. The nested Module, getModule and getPresenter give InjectedFragment its
 * injection graph and its presenter.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.actionBar.RealEstateActionBar;
import com.aldelia.adapters.RealEstateAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.presenters.RealEstateSmallPresenter;

import javax.inject.Inject;

public class RealEstateSmallFragment extends InjectedFragment {

    @Bind(R.id.real_estate_small_recycler_view) RecyclerView recyclerView;

    @Inject RealEstateSmallPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_real_estate_small, container, false);
        // Binding has to come before initializeView, because initializeView uses recyclerView.
        ButterKnife.bind(this, v);

        initializeView();
        return v;
    }

    public void initializeView() {
        // The cast throws if the parent is some other fragment type; with no parent the result is
        // null and nothing is set up.
        RealEstateFragment fragment = ((RealEstateFragment) getParentFragment());
        if (fragment != null) {
            RealEstateAdapter adapter = fragment.getAdapter();
            fragment.setupScrollingView(recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter belongs to the parent, so its screen type is switched to the small list
            // before it is attached here.
            adapter.setScreenType(RealEstateActionBar.RealEstateActionBarState.SMALL_LIST);
            recyclerView.setAdapter(adapter);
            // For example, 2 items sets hasMore to true and triggers loadNearViews, while 3 or
            // more items triggers no load.
            if (adapter.getItemCount() < 3) {
                fragment.presenter.setHasMore(true);
                fragment.loadNearViews();
            }
        }
    }

    public Parcelable getFeedState() {
        // Returns null before the view exists or when no layout manager has been set.
        return (recyclerView != null && recyclerView.getLayoutManager() != null) ? recyclerView.getLayoutManager().onSaveInstanceState() : null;
    }

    public void setFeedState(Parcelable parcelable) {
        // Does nothing in the same cases, so a saved state given too early is dropped.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(parcelable);
        }
    }

    /**
     * addsTo places this module on top of the activity's graph, which supplies the presenter.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = RealEstateSmallFragment.class
    )
    public static class Module {
    }

    @Override Object getModule() {
        return new Module();
    }

    @Override FragmentPresenter getPresenter() {
        return presenter;
    }

}
