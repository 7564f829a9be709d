/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * MapSnapshotOptions: the size and pixel ratio of a snapshot.
 */
package com.mapbox.maps;

public final class MapSnapshotOptions {

    private final Size size;
    private final float pixelRatio;
    private final ResourceOptions resourceOptions;

    private MapSnapshotOptions(Size size, float pixelRatio, ResourceOptions resourceOptions) {
        this.size = size;
        this.pixelRatio = pixelRatio;
        this.resourceOptions = resourceOptions;
    }

    public Size getSize() {
        return size;
    }

    public float getPixelRatio() {
        return pixelRatio;
    }

    public ResourceOptions getResourceOptions() {
        return resourceOptions;
    }

    public static final class Builder {

        private Size size = new Size(512, 512);
        private float pixelRatio = 1f;
        private ResourceOptions resourceOptions;

        public Builder size(Size size) {
            this.size = size;
            return this;
        }

        public Builder pixelRatio(float pixelRatio) {
            this.pixelRatio = pixelRatio;
            return this;
        }

        public Builder resourceOptions(ResourceOptions resourceOptions) {
            this.resourceOptions = resourceOptions;
            return this;
        }

        public MapSnapshotOptions build() {
            return new MapSnapshotOptions(size, pixelRatio, resourceOptions);
        }
    }
}
