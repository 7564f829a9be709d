/*
 * Stand-in for the Mapbox Common SDK (com.mapbox.common), which is not served here: the settings of
 * the SDK's telemetry events.
 * TelemetryUtils: whether telemetry events are collected (the stand-in sends none).
 */
package com.mapbox.common;

public final class TelemetryUtils {

    /** Told when the change has been made, with the error if it failed. */
    public interface EventsServiceResponseCallback {
        void run(EventsServiceError error);
    }

    private static volatile boolean eventsCollectionState = true;

    private TelemetryUtils() {
    }

    public static void setEventsCollectionState(boolean enableCollection, EventsServiceResponseCallback callback) {
        eventsCollectionState = enableCollection;
        if (callback != null) {
            callback.run(null);
        }
    }

    public static boolean getEventsCollectionState() {
        return eventsCollectionState;
    }
}
