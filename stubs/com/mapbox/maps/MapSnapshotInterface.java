/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * MapSnapshotInterface: a snapshot image of the map and where points lie on it.
 */
package com.mapbox.maps;

import android.graphics.Bitmap;

import com.mapbox.geojson.Point;

public interface MapSnapshotInterface {

    /** Where the point lies on the snapshot, in pixels. */
    ScreenCoordinate screenCoordinate(Point coordinate);

    /** The snapshot image (read through the bitmap() extension). */
    Bitmap snapshotBitmap();
}
