/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * SnapshotOverlayOptions: whether a snapshot shows the logo and attribution (it shows neither).
 */
package com.mapbox.maps;

public final class SnapshotOverlayOptions {

    public SnapshotOverlayOptions() {
    }
}
