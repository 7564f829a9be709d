/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * R: the resources that the app reads from the SDK's R class. As in any Android build, a library's R holds the ids of the app's one resource table, so it names the app table's resources of the same name.
 */
package com.mapbox.maps;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int colorError = de.weldetia.konapp.R.attr.colorError;
    }

    public static final class id {
        private id() {}

        public static final int end = de.weldetia.konapp.R.id.end;
    }
}
