package de.weldetia.calendar;

import java.io.Serializable;

/**
 * Callback to get a result through serializable.
 *
 * @param <T> Type of result
 */
public interface SerializableResultCallback<T, Y> extends Serializable {

    /**
     * Returns the result of an action
     *
     * @param result result of an action
     */
    void onResult(T result, Y type);
}
