/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * MapboxMap: the camera, the loaded style, the projection between coordinates and view pixels, and the features found at a place of the view (by the layers' icon sizes and filters).
 */
package com.mapbox.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.bindgen.Expected;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {

    private static final double MAX_ZOOM = 22;
    /** The size in logical pixels that a feature without an icon takes for a tap. */
    private static final float DEFAULT_HIT_SIZE = 24;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private Point center = Point.fromLngLat(0, 0);
    private double zoom;
    private Style style;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    private float pixelRatio() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    public CameraState getCameraState() {
        return new CameraState(center, zoom);
    }

    /** Moves the camera to the options' centre and zoom; unset ones stay. */
    public void setCamera(CameraOptions cameraOptions) {
        if (cameraOptions.getCenter() != null) {
            center = cameraOptions.getCenter();
        }
        if (cameraOptions.getZoom() != null) {
            zoom = Math.max(0, Math.min(MAX_ZOOM, cameraOptions.getZoom()));
        }
        mapView.invalidate();
    }

    /** The camera that shows the bounds inside the view less the padding. */
    public CameraOptions cameraForCoordinateBounds(CoordinateBounds bounds, EdgeInsets padding) {
        Point sw = bounds.getSouthwest(), ne = bounds.getNortheast();
        double west = Projection.x(sw.longitude()), east = Projection.x(ne.longitude());
        double north = Projection.y(ne.latitude()), south = Projection.y(sw.latitude());
        Point middle = Point.fromLngLat(Projection.longitude((west + east) / 2), Projection.latitude((north + south) / 2));
        double width = mapView.getWidth() - padding.getLeft() - padding.getRight();
        double height = mapView.getHeight() - padding.getTop() - padding.getBottom();
        double fitZoom = MAX_ZOOM;
        if (width > 0 && height > 0) {
            double world = Projection.worldSize(0, pixelRatio());
            double zoomX = east > west ? Math.log(width / ((east - west) * world)) / Math.log(2) : MAX_ZOOM;
            double zoomY = south > north ? Math.log(height / ((south - north) * world)) / Math.log(2) : MAX_ZOOM;
            fitZoom = Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        }
        return new CameraOptions.Builder().center(middle).zoom(fitZoom).build();
    }

    public ScreenCoordinate pixelForCoordinate(Point coordinate) {
        return Projection.pixelFor(coordinate, center, zoom, pixelRatio(), mapView.getWidth(), mapView.getHeight());
    }

    public Point coordinateForPixel(ScreenCoordinate pixel) {
        return Projection.coordinateFor(pixel, center, zoom, pixelRatio(), mapView.getWidth(), mapView.getHeight());
    }

    /** The loaded style, or null before one has loaded. */
    public Style getStyle() {
        return style;
    }

    /**
     * Loads the style and adds what the extension holds; the listeners are told on the main
     * thread. The stand-in fetches nothing from the style's address, so a style loads unless it
     * has no address.
     */
    public void loadStyle(StyleExtensionImpl styleExtension, Style.OnStyleLoaded onStyleLoaded,
                          OnMapLoadErrorListener onMapLoadErrorListener) {
        mainHandler.post(() -> {
            String uri = styleExtension.getStyleUri();
            if (uri == null || uri.isEmpty()) {
                if (onMapLoadErrorListener != null) {
                    onMapLoadErrorListener.onMapLoadError(new MapLoadingErrorEventData("style", "Style has no address"));
                }
                return;
            }
            Style loaded = new Style(uri);
            styleExtension.applyTo(loaded);
            style = loaded;
            mapView.invalidate();
            if (onStyleLoaded != null) {
                onStyleLoaded.onStyleLoaded(loaded);
            }
        });
    }

    /** The features of the layers whose symbol or circle covers the place. */
    public void queryRenderedFeatures(RenderedQueryGeometry geometry, RenderedQueryOptions options,
                                      QueryFeaturesCallback callback) {
        Style current = style;
        if (current == null) {
            callback.run(Expected.ofError("Style is not loaded"));
            return;
        }
        ScreenCoordinate at = geometry.getScreenCoordinate();
        List<QueriedFeature> found = new ArrayList<>();
        List<Layer> layers = current.getStyleLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (options.getLayerIds() != null && !options.getLayerIds().contains(layer.getLayerId())) {
                continue;
            }
            Source source = current.getStyleSource(layer.getSourceId());
            if (source == null) {
                continue;
            }
            for (Feature feature : source.getFeatures()) {
                if (!(feature.geometry() instanceof Point)
                        || (layer.getFilter() != null && !Boolean.TRUE.equals(layer.getFilter().evaluate(feature)))
                        || (options.getFilter() != null && !Boolean.TRUE.equals(options.getFilter().evaluate(feature)))) {
                    continue;
                }
                if (covers(current, layer, feature, at)) {
                    found.add(new QueriedFeature(feature, source.getSourceId()));
                }
            }
        }
        callback.run(Expected.ofValue(found));
    }

    /** Whether the feature's symbol (its icon at its anchor and offset) or circle covers the place. */
    private boolean covers(Style current, Layer layer, Feature feature, ScreenCoordinate at) {
        float ratio = pixelRatio();
        ScreenCoordinate point = pixelForCoordinate((Point) feature.geometry());
        if (layer instanceof CircleLayer) {
            Object radius = layer.getProperties().get("circle-radius");
            double r = (radius instanceof Double ? (Double) radius : 5) * ratio;
            return Math.hypot(at.getX() - point.getX(), at.getY() - point.getY()) <= r;
        }
        double width = DEFAULT_HIT_SIZE * ratio, height = DEFAULT_HIT_SIZE * ratio;
        Object image = layer.getProperties().get("icon-image");
        if (image instanceof String) {
            String id = (String) image;
            if (id.startsWith("{") && id.endsWith("}")) {
                String key = id.substring(1, id.length() - 1);
                id = feature.hasProperty(key) ? feature.getStringProperty(key) : null;
            }
            Bitmap bitmap = id == null ? null : current.getStyleImage(id);
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        }
        double left = point.getX() - width / 2, top = point.getY() - height / 2;
        if (layer.getProperties().get("icon-anchor") == IconAnchor.BOTTOM) {
            top = point.getY() - height;
        }
        Object offset = layer.getProperties().get("icon-offset");
        if (offset instanceof List && ((List<?>) offset).size() == 2) {
            left += ((Number) ((List<?>) offset).get(0)).doubleValue() * ratio;
            top += ((Number) ((List<?>) offset).get(1)).doubleValue() * ratio;
        }
        return at.getX() >= left && at.getX() <= left + width && at.getY() >= top && at.getY() <= top + height;
    }

    /** The zoom at which a cluster splits; the stand-in's sources do not cluster. */
    public void getGeoJsonClusterExpansionZoom(String sourceId, Feature cluster, QueryFeatureExtensionCallback callback) {
        callback.run(Expected.ofError("Source " + sourceId + " has no clusters"));
    }

    /** The listeners told of taps (see the gestures plugin). */
    public List<OnMapClickListener> getMapClickListeners() {
        return mapClickListeners;
    }

    /** A tap at the pixel: listeners are asked, latest first, until one handles it. */
    void onTap(ScreenCoordinate pixel) {
        Point point = coordinateForPixel(pixel);
        List<OnMapClickListener> listeners = new ArrayList<>(mapClickListeners);
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).onMapClick(point)) {
                return;
            }
        }
    }
}
