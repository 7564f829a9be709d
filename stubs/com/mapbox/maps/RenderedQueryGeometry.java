/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * RenderedQueryGeometry: the place on the view where features are looked for.
 */
package com.mapbox.maps;

public final class RenderedQueryGeometry {

    private final ScreenCoordinate screenCoordinate;

    private RenderedQueryGeometry(ScreenCoordinate screenCoordinate) {
        this.screenCoordinate = screenCoordinate;
    }

    public static RenderedQueryGeometry valueOf(ScreenCoordinate screenCoordinate) {
        return new RenderedQueryGeometry(screenCoordinate);
    }

    public ScreenCoordinate getScreenCoordinate() {
        return screenCoordinate;
    }
}
