/*
 * Base fragment that builds a per-fragment Dagger graph and ties a presenter to the fragment's
 * resume and pause cycle. onCreate extends the activity graph with the subclass module and injects
 * this fragment; onResume hands the presenter the fragment and any saved state, and onPause has it
 * save into outBundle, whose contents are copied into the state bundle by onSaveInstanceState.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;

import dagger.ObjectGraph;

/**
 * Fragment that handles injection of fields.
 */
public abstract class InjectedFragment extends HappyFragment {

    private ObjectGraph graph;
    private final Bundle outBundle = new Bundle();
    private Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Only top-level fragments are retained, since Android does not allow retaining nested
        // fragments.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }

        graph = HappyActivity.get(this).getGraph().plus(getModule());
        graph.inject(this);
    }

    public void inject(Object object) {
        // Usable only between onCreate and onDestroy, while graph is non-null.
        graph.inject(object);
    }

    @Override
    public void onDestroy() {
        graph = null;
        super.onDestroy();
    }

    abstract Object getModule();

    abstract FragmentPresenter getPresenter();

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().takeFragment(this);
        getPresenter().onLoad(savedInstanceState);
        // Cleared so the saved state reaches onLoad only on the first resume after creation.
        savedInstanceState = null;
    }

    @Override
    public void onPause() {
        getPresenter().onSave(outBundle);
        getPresenter().dropFragment(this);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!outBundle.isEmpty()) {
            outState.putAll(outBundle);
        }
    }

    public void showToast(int stringId, int duration) {
        String toastMessage = getResources().getString(stringId);
        Toast toast = Toast.makeText(getActivity(), toastMessage, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
