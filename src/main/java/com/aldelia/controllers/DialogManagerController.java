/*
 * Singleton that passes DialogFragments to the Control currently attached through the Controller
 * base; show does nothing while none is attached.
 */
package com.aldelia.controllers;

import android.support.v4.app.DialogFragment;

import com.aldelia.core.Controller;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogManagerController extends Controller<DialogManagerController.Control> {

    @Inject
    DialogManagerController() {

    }
    
    public void show(final DialogFragment dialog) {
        if (getControl() != null) {
            getControl().showDialog(dialog);
        }
    }

    public interface Control {
        
        public void showDialog(final DialogFragment dialog);

    }

}
