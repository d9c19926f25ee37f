package com.aldelia.core;

import android.os.Bundle;

import com.aldelia.fragments.InjectedFragment;

/*
 *      FragmentPresenter is a basic presenter that interfaces between Fragments and Presenters.
 * onLoad and onSave can be overridden to restore and store state.
 */
public abstract class FragmentPresenter<F extends InjectedFragment> {

    private F fragment;

    public void onLoad(Bundle savedInstanceState) {
    }

    public void onSave(Bundle outState) {
    }

    public void takeFragment(F fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment is cleared only if it is the same instance that was taken. Unlike
     * ActivityPresenter, take and drop never call onLoad or onSave.
     */
    public void dropFragment(F fragment) {
        if (this.fragment == fragment) {
            this.fragment = null;
        }
    }

    protected F getFragment() {
        return fragment;
    }

}
