/*
 * Checks time ranges when events are created or edited: whether start comes before end, whether
 * both are positive, and whether the range overlaps existing events.
 */
package de.weldetia.calendar.domain.utils;

import androidx.annotation.Nullable;

import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEvent;

import java.util.List;

public class EventValidator {

    private boolean overlapsRange(long startTime, long endTime, SCEvent event) {
        // Both bounds are inclusive, so for the range 100 to 200 an event from 50 to 100 counts as
        // overlapping.
        return event.getEnd() >= startTime && event.getStart() <= endTime;
    }

    public boolean hasEventsInRange(long startTime, long endTime, List<SCEvent> eventList) {
        return hasConflictingEvent(startTime, endTime, eventList, null);
    }

    public boolean hasConflictingEvent(long startTime, long endTime, List<SCEvent> eventList, @Nullable Appointment editEvent) {
        for (SCEvent event : eventList) {
            // Skips the event whose id equals the edited appointment's id, so an appointment never
            // conflicts with its own stored event; hasEventsInRange passes null, so there nothing
            // is skipped.
            if ((editEvent != null && editEvent.getAppointmentId() == event.getId())
                || !overlapsRange(startTime, endTime, event)) {
                continue;
            }
            return true;
        }
        return false;
    }

    public boolean isBefore(long startTime, long endTime) {
        return startTime < endTime;
    }

    public boolean bothPositive(long startTime, long endTime) {
        // Zero fails the check as well as negative values.
        return startTime > 0
            && endTime > 0;
    }
}
