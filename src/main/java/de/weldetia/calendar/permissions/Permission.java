package de.weldetia.calendar.permissions;

/**
 * The rights the host app is asked about through CalendarDataProvider.hasPermission.
 */
public enum Permission {
    CREATE_PERSONAL_EVENTS,
    CREATE_CHANNEL_EVENTS,
    CREATE_COMPANY_EVENTS
}
