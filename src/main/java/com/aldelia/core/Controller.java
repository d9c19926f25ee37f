package com.aldelia.core;

/*
 *      Controller is a basic controller that splits out logic from Presenters. The UI provides
 * a Control implementation which the Controller takes and releases.
 */
public abstract class Controller<T> {
    private T control = null;

    /**
     * Replaces any previous Control without a check. getControl returns null when none is
     * attached, and callers must handle that.
     */
    public void takeControl(T control) {
        this.control = control;
    }

    /*
     *      The released Control must be the active one.
     */
    public void releaseControl(T control) {
        // The check compares identity, not equals.
        if (this.control != control) {
            throw new IllegalArgumentException("Cannot release Control. Different from active");
        }
        this.control = null;
    }

    protected T getControl() {
        return control;
    }
}
