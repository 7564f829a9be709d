/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * ResourceOptionsManager: holds the resource options that maps use by default.
 */
package com.mapbox.maps;

import android.content.Context;

public final class ResourceOptionsManager {

    private static ResourceOptionsManager defaultManager;

    private final ResourceOptions resourceOptions;

    private ResourceOptionsManager(ResourceOptions resourceOptions) {
        this.resourceOptions = resourceOptions;
    }

    /** The default manager; a new access token replaces the one it holds. */
    public static synchronized ResourceOptionsManager getDefault(Context context, String defaultToken) {
        if (defaultManager == null || (defaultToken != null
                && !defaultToken.equals(defaultManager.resourceOptions.getAccessToken()))) {
            defaultManager = new ResourceOptionsManager(new ResourceOptions.Builder().accessToken(defaultToken).build());
        }
        return defaultManager;
    }

    public ResourceOptions getResourceOptions() {
        return resourceOptions;
    }
}
