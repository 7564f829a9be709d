/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * CoordinateBounds: the smallest box of longitudes and latitudes holding some points.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CoordinateBounds {

    private final Point southwest;
    private final Point northeast;

    public CoordinateBounds(Point southwest, Point northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** The bounds of one point. */
    public static CoordinateBounds singleton(Point point) {
        return new CoordinateBounds(point, point);
    }

    /** These bounds grown to hold the point too. */
    public CoordinateBounds extend(Point point) {
        return new CoordinateBounds(
                Point.fromLngLat(Math.min(southwest.longitude(), point.longitude()),
                                 Math.min(southwest.latitude(), point.latitude())),
                Point.fromLngLat(Math.max(northeast.longitude(), point.longitude()),
                                 Math.max(northeast.latitude(), point.latitude())));
    }

    public Point getSouthwest() {
        return southwest;
    }

    public Point getNortheast() {
        return northeast;
    }
}
