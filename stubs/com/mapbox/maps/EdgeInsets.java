/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * EdgeInsets: a padding inside the map view, in pixels.
 */
package com.mapbox.maps;

public final class EdgeInsets {

    private final double top;
    private final double left;
    private final double bottom;
    private final double right;

    public EdgeInsets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public double getTop() {
        return top;
    }

    public double getLeft() {
        return left;
    }

    public double getBottom() {
        return bottom;
    }

    public double getRight() {
        return right;
    }
}
