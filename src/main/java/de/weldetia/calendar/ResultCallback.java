package de.weldetia.calendar;

import java.io.Serializable;

/**
 * Serializable so a callback can be kept with state that is saved and restored; anything it
 * captures must be serializable too.
 */
public interface ResultCallback<T> extends Serializable {
    /**
     * called on successful result
     * @param data
     */
    void onSuccess(T data);
    /**
     * called on error
     * @param text : Error message
     */
    void onError(String text);
}
