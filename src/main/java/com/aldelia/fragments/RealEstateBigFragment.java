/*
 * Shows the parent RealEstateFragment's shared adapter as a vertical list on the big-list screen.
 * onCreateView binds the RecyclerView and calls initializeView, which hands the list to the parent
 * for scrolling setup and switches the adapter to BIG_LIST. When fewer than three items are
 * present, it also asks the parent to load more. getFeedState and setFeedState save and restore
 * the scroll position through the layout manager.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.aldelia.presenters.RealEstateBigPresenter;

import javax.inject.Inject;

public class RealEstateBigFragment extends InjectedFragment {

    @Inject RealEstateBigPresenter presenter;
    @Bind(R.id.real_estate_big_recycler_view) RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_real_estate_big, container, false);
        ButterKnife.bind(this, v);
        initializeView();

    return v;
    }

    public void initializeView() {
        // The parent fragment supplies the adapter and the loading logic; with no parent the
        // method returns early and the list gets no adapter.
        RealEstateFragment fragment = (RealEstateFragment)getParentFragment();
        if (fragment == null) {
            return;
        }
        fragment.setupScrollingView(recyclerView);

        RealEstateAdapter adapter = fragment.getAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is shared with the parent, so its screen type is switched before the adapter
        // is attached here.
        adapter.setScreenType(RealEstateActionBar.RealEstateActionBarState.BIG_LIST);
        recyclerView.setAdapter(adapter);
        // With 2 items, hasMore is set and a nearby load starts; with 3 or more items nothing is
        // fetched.
        if (adapter.getItemCount() < 3) {
            fragment.presenter.setHasMore(true);
            fragment.loadNearViews();
        }
    }

    /**
     * Returns null when the view is gone or no layout manager is set; setFeedState does nothing in
     * the same cases.
     */
    public Parcelable getFeedState() {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            return recyclerView.getLayoutManager().onSaveInstanceState();
        } else {
            return null;
        }
    }

    public void setFeedState(Parcelable state) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(state);
        }
    }

    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = {
                    RealEstateBigFragment.class
            }
    )
    public static class Module {
    }
}
