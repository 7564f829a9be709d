/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * bitmap: the image of a snapshot.
 */
package com.mapbox.maps

import android.graphics.Bitmap

fun MapSnapshotInterface.bitmap(): Bitmap = snapshotBitmap()
