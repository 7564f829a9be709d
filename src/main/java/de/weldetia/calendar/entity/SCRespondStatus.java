package de.weldetia.calendar.entity;

/**
 * The answer a user gives to an event invitation.
 */
public enum SCRespondStatus {
    ACCEPTED,
    DECLINED
}
