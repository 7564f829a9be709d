/*
 * Calendar-event notification model that copies the event id, name, type and two time values from
 * the CalendarEvent payload into final fields at construction. Because they are copied once,
 * replacing the model through setModel leaves these getters and the tag on the first event's
 * values.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.CalendarEvent;
import de.weldetia.zennolin_api.model.enums.EventType;

public class NotificationModelCalendarEvent extends BaseNotificationModel<CalendarEvent> {

    private final long startTime;
    private final long endTime;
    private final long eventId;
    private final String eventName;
    private final EventType eventType;

    public NotificationModelCalendarEvent(@NonNull CalendarEvent model) {
        super(model);
        startTime = model.getUserId();
        endTime = model.getTypeId();
        eventId = model.getEventId();
        eventName = model.getName();
        eventType = model.getEventType();
    }

    @Override
    String getTagSuffix() {
        // Keyed by event id, so each event gets its own tag, for example calendar-event-5.
        return "calendar-event-" + eventId;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CALENDAR_EVENTS;
    }

    public long getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public EventType getEventType() {
        return eventType;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
