/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * FeatureExtensionValue: what a source tells about one of its features.
 */
package com.mapbox.maps;

import com.mapbox.bindgen.Value;

public final class FeatureExtensionValue {

    private final Value value;

    public FeatureExtensionValue(Value value) {
        this.value = value;
    }

    public Value getValue() {
        return value;
    }
}
