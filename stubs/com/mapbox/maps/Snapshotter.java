/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * Snapshotter: makes an image of the map at a camera; without rendering the image is a plain background, placed so that points fall where the map would show them.
 */
package com.mapbox.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Point;

public class Snapshotter {

    /** Receives the snapshot, or null when none could be made. */
    public interface SnapshotCreatedListener {
        void onSnapshotResult(MapSnapshotInterface snapshot);
    }

    private static final int BACKGROUND = Color.rgb(0xEE, 0xEA, 0xE2);

    private final MapSnapshotOptions options;
    private String styleUri;
    private Point center = Point.fromLngLat(0, 0);
    private double zoom;
    private boolean stopped;

    public Snapshotter(Context context, MapSnapshotOptions options, SnapshotOverlayOptions overlayOptions) {
        this.options = options;
    }

    public void setStyleUri(String styleUri) {
        this.styleUri = styleUri;
    }

    public void setCamera(CameraOptions cameraOptions) {
        if (cameraOptions.getCenter() != null) {
            center = cameraOptions.getCenter();
        }
        if (cameraOptions.getZoom() != null) {
            zoom = cameraOptions.getZoom();
        }
    }

    /** Makes the snapshot and hands it to the listener on the main thread. */
    public void start(SnapshotCreatedListener listener) {
        float ratio = options.getPixelRatio();
        int width = Math.max(1, Math.round(options.getSize().getWidth() * ratio));
        int height = Math.max(1, Math.round(options.getSize().getHeight() * ratio));
        Point snapshotCenter = center;
        double snapshotZoom = zoom;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (stopped) {
                return;
            }
            if (styleUri == null) {
                listener.onSnapshotResult(null);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(BACKGROUND);
            listener.onSnapshotResult(new MapSnapshotInterface() {
                @Override
                public ScreenCoordinate screenCoordinate(Point coordinate) {
                    return Projection.pixelFor(coordinate, snapshotCenter, snapshotZoom, ratio, width, height);
                }

                @Override
                public Bitmap snapshotBitmap() {
                    return bitmap;
                }
            });
        });
    }

    /** Stops a snapshot that is under way; its listener is not called. */
    public void cancel() {
        stopped = true;
    }

    /** Releases the snapshotter; a snapshot under way is dropped. */
    public void destroy() {
        stopped = true;
    }
}
