package com.aldelia.util;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * Interface for getting back the callback from an update async call
 * @param <T> the subclass of parseobject this interface is activated upon
 */
public interface UpdateCallback<T extends ParseObject> {

    /**
     * @param object The updated object, or null if the update failed.
     * @param e      The exception raised by the update request, or null if it succeeded.
     */
    void done(T object, ParseException e);
}
