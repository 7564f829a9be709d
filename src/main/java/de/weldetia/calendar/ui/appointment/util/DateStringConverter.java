/*
 * Turns dates and times, given either as separate fields or as epoch milliseconds, into display
 * strings. Each string is the day, a period, the month name, the year and an optional hour:minute.
 * Month names come from CalendarManager.getMonthName. The millis methods pass it the zero-based
 * Calendar.MONTH value, so callers of the field-based methods must use the same month index.
 */
package de.weldetia.calendar.ui.appointment.util;

import de.weldetia.calendar.ui.calendar.CalendarManager;

import java.util.Calendar;

public class DateStringConverter {
    public static String formatTime(int hour, int minute) {
        // Only the minute is zero-padded and the hour never is: hour 9 and minute 5 give "9:05",
        // while 14 and 30 give "14:30".
        return hour + ":" + (minute < 10 ? "0" + minute : minute);
    }

    public static String formatDate(int month, int day, int year) {
        return day + ". " + CalendarManager.getMonthName(month) + " " + year;
    }

    public static String formatDateTime(int month, int day, int year, int hour, int minute) {
        return day + ". " + CalendarManager.getMonthName(month) + " " + year + " " + hour + ":" + (minute < 10 ? "0" + minute : minute);
    }

    public static String formatDateTimeMillis(long timeInMillis) {
        // Calendar.getInstance uses the default time zone, so the fields read below are local
        // clock values for that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int minutes = calendar.get(Calendar.MINUTE);
        return dayOfMonth + ". " + CalendarManager.getMonthName(month) + " " + year + " " + hour + ":" + (minutes < 10 ? "0" + minutes : minutes);
    }

    public static String formatDateMillis(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return dayOfMonth + ". " + CalendarManager.getMonthName(month) + " " + year;
    }
}
