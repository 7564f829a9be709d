/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * Projection: Web Mercator, as the map places coordinates on the view (512-pixel tiles).
 */
package com.mapbox.maps;

import com.mapbox.geojson.Point;

final class Projection {

    static final double TILE_SIZE = 512;
    private static final double MAX_LATITUDE = 85.051128779806;

    private Projection() {
    }

    /** The longitude as a fraction of the world's width (0 to 1, west to east). */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** The latitude as a fraction of the world's height (0 to 1, north to south). */
    static double y(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** The world's width in pixels at the zoom, with pixelRatio pixels to a logical pixel. */
    static double worldSize(double zoom, float pixelRatio) {
        return TILE_SIZE * pixelRatio * Math.pow(2, zoom);
    }

    static ScreenCoordinate pixelFor(Point point, Point center, double zoom, float pixelRatio, double width, double height) {
        double world = worldSize(zoom, pixelRatio);
        return new ScreenCoordinate(width / 2 + (x(point.longitude()) - x(center.longitude())) * world,
                                    height / 2 + (y(point.latitude()) - y(center.latitude())) * world);
    }

    static Point coordinateFor(ScreenCoordinate pixel, Point center, double zoom, float pixelRatio, double width, double height) {
        double world = worldSize(zoom, pixelRatio);
        return Point.fromLngLat(longitude(x(center.longitude()) + (pixel.getX() - width / 2) / world),
                                latitude(y(center.latitude()) + (pixel.getY() - height / 2) / world));
    }
}
