package com.aldelia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hannesdorfmann.fragmentargs.FragmentArgs;

/**
 * Base of the app's screens. Fills the @Arg fields from the arguments before subclasses build
 * their modules, since those read the arguments.
 */
public abstract class HappyFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentArgs.inject(this);
        super.onCreate(savedInstanceState);
    }
}
