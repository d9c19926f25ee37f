package com.aldelia.core;

import android.support.v4.app.FragmentActivity;

/*
 *      ActivityPresenter is a basic presenter that interfaces between Activities and Presenters.
 * onLoad is called when an Activity is taken and onSave when it is dropped.
 */
public abstract class ActivityPresenter<F extends FragmentActivity> {

    private F activity;

    protected abstract void onLoad();

    protected abstract void onSave();

    public void takeActivity(F activity) {
        this.activity = activity;
        onLoad();
    }

    /**
     * onSave always runs. The reference is cleared only for the same instance, so dropping a stale
     * activity keeps a newer one.
     */
    public void dropActivity(F activity) {
        onSave();
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    F getActivity() {
        return activity;
    }
}
