/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * QueryFeatureExtensionCallback: receives what a source tells about a feature.
 */
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

public interface QueryFeatureExtensionCallback {

    void run(Expected<String, FeatureExtensionValue> extension);
}
