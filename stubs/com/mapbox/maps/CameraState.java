/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * CameraState: where the camera looks now.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraState {

    private final Point center;
    private final double zoom;

    public CameraState(Point center, double zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    public Point getCenter() {
        return center;
    }

    public double getZoom() {
        return zoom;
    }
}
