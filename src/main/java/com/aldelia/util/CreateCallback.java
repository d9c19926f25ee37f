package com.aldelia.util;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * Interface for getting back the callback from a create async call
 * @param <T> the subclass of parseobject this interface is activated upon
 */
public interface CreateCallback<T extends ParseObject>{

    /**
     * Override this function with the code you want to run after the create is complete.
     *
     * @param object The current object when relevant
     * @param e      The exception raised by the create request, or null if it succeeded.
     */
    void done(T object, ParseException e);
}
