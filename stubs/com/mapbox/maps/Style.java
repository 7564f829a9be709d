/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * Style: a loaded map style with its images, sources and layers.
 */
package com.mapbox.maps;

import android.graphics.Bitmap;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Style {

    /** Told when a style has been loaded. */
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String styleUri;
    private final Map<String, Bitmap> images = new LinkedHashMap<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private Locale labelLocale;

    Style(String styleUri) {
        this.styleUri = styleUri;
    }

    public String getStyleURI() {
        return styleUri;
    }

    public synchronized void addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
    }

    public synchronized Bitmap getStyleImage(String imageId) {
        return images.get(imageId);
    }

    /** @throws IllegalStateException if the style has a source of that id already */
    public synchronized void addStyleSource(Source source) {
        if (sources.containsKey(source.getSourceId())) {
            throw new IllegalStateException("Source " + source.getSourceId() + " already exists");
        }
        sources.put(source.getSourceId(), source);
    }

    public synchronized Source getStyleSource(String sourceId) {
        return sources.get(sourceId);
    }

    /** @throws IllegalStateException if the style has a layer of that id already */
    public synchronized void addStyleLayer(Layer layer) {
        for (Layer l : layers) {
            if (l.getLayerId().equals(layer.getLayerId())) {
                throw new IllegalStateException("Layer " + layer.getLayerId() + " already exists");
            }
        }
        layers.add(layer);
    }

    /** The layers, bottom first. */
    public synchronized List<Layer> getStyleLayers() {
        return Collections.unmodifiableList(new ArrayList<>(layers));
    }

    public Locale getLabelLocale() {
        return labelLocale;
    }

    public void setLabelLocale(Locale labelLocale) {
        this.labelLocale = labelLocale;
    }
}
