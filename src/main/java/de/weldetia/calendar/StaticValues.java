/*
 * Holds constants and process-wide mutable state shared by the calendar screens. The fragment ids
 * 10 to 19 are stored as each fragment's "id" argument and compared against the activity's current
 * id. The static fields keep their values across activity recreation for as long as the process
 * lives.
 */
package de.weldetia.calendar;

import de.weldetia.calendar.entity.CloseableItemData;

import java.util.List;

public class StaticValues {
    /**
     * IDs for each fragment, used to determine the top fragment
     */
    public static final int YEAR_VIEW_ID = 10,
            MONTH_VIEW_ID = 11,
            DAY_VIEW_ID = 12,
            CREATE_APPOINTMENT_ID = 13,
            EDIT_APPOINTMENT_ID = 14,
            SELECT_CHANNELS_ID = 15,
            SELECT_USERS_ID = 16,
            APPOINTMENT_DETAIL_ID = 17,
            FILTER_ID = 18,
            SETTINGS_ID = 19;

    public static int loadedWeekCount = 0;
    public static int selectedMonthPage = 0;
    /**
     * Read when a selection screen is confirmed; only CREATE_APPOINTMENT_ID routes back to create,
     * and 0 matches no id.
     */
    public static int previousFragmentId = 0;
    public static boolean configurationChanging = false;

    public static List<CloseableItemData> closeableItems;
    public static int cachedYearIndex = -1, cachedMonthIndex = -1, cachedDayIndex = -1;
    /**
     * The YEAR default makes the first onCreate open the year view.
     */
    public static CalendarView currentView = CalendarView.YEAR;

    public static final int DEFAULT_ROW_COUNT = 2;

    public static final String TIME_CONFLICT_MESSAGE = "Im gewa\u0308hlten Zeitraum wurde bereits ein anderer Termin eingestellt";

    public enum CalendarView {DAY, MONTH, YEAR}


    public static final int RECENT_LIMIT = 4;

    public static final String YEAR_KEY = "year";
    public static final String MONTH_LISTENER_KEY = "key_month_listener";


    // General Settings Prefs
    public static final String PREFS_NAME = "CalendarPrefs";
}
