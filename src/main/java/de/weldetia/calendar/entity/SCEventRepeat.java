package de.weldetia.calendar.entity;

/**
 * How often an event comes back after its first date.
 */
public enum SCEventRepeat {
    NONE,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY,
    UNKNOWN;

    /**
     * The repeats a user can choose, in the order the repeat dialog lists them.
     */
    public SCEventRepeat[] getRepeatOptionsArray() {
        return new SCEventRepeat[]{NONE, DAILY, WEEKLY, MONTHLY, YEARLY};
    }
}
