/*
 * Stand-in for the Mapbox Maps SDK v10 (here com.mapbox.bindgen), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * Value: a value of any kind, as the map hands it out.
 */
package com.mapbox.bindgen;

public final class Value {

    private final Object contents;

    public Value(Object contents) {
        this.contents = contents;
    }

    public Object getContents() {
        return contents;
    }
}
