/*
 * Stand-in for the Mapbox Maps SDK v10 (here com.mapbox.bindgen), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * Expected: the value of a call, or its error.
 */
package com.mapbox.bindgen;

public final class Expected<E, V> {

    private final E error;
    private final V value;

    private Expected(E error, V value) {
        this.error = error;
        this.value = value;
    }

    public static <E, V> Expected<E, V> ofValue(V value) {
        return new Expected<>(null, value);
    }

    public static <E, V> Expected<E, V> ofError(E error) {
        return new Expected<>(error, null);
    }

    public boolean isError() {
        return error != null;
    }

    public boolean isValue() {
        return error == null;
    }

    public E getError() {
        return error;
    }

    public V getValue() {
        return value;
    }
}
