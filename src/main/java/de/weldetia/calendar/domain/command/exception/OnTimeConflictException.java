package de.weldetia.calendar.domain.command.exception;

import de.weldetia.calendar.StaticValues;

/**
 * Thrown when an appointment to be saved overlaps another one. It carries the message that the
 * presenters take for an overlap, the same the server gives.
 */
public class OnTimeConflictException extends Exception {

    public OnTimeConflictException() {
        super(StaticValues.TIME_CONFLICT_MESSAGE);
    }
}
