/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * QueriedFeature: a feature found at a place of the view, with its source.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Feature;

public final class QueriedFeature {

    private final Feature feature;
    private final String source;

    public QueriedFeature(Feature feature, String source) {
        this.feature = feature;
        this.source = source;
    }

    public Feature getFeature() {
        return feature;
    }

    public String getSource() {
        return source;
    }
}
