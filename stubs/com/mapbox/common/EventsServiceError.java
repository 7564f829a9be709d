/*
 * Stand-in for the Mapbox Common SDK (com.mapbox.common), which is not served here: the settings of
 * the SDK's telemetry events.
 * EventsServiceError: why the telemetry service could not do what was asked.
 */
package com.mapbox.common;

public final class EventsServiceError {

    private final String message;

    public EventsServiceError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
