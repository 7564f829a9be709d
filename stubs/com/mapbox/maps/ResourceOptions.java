/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * ResourceOptions: the access token of the map service.
 */
package com.mapbox.maps;

public final class ResourceOptions {

    private final String accessToken;

    private ResourceOptions(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public static final class Builder {

        private String accessToken;

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public ResourceOptions build() {
            return new ResourceOptions(accessToken);
        }
    }
}
