package de.weldetia.calendar.domain.utils;

import androidx.core.util.Pair;

import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.util.AppointmentUtils;
import de.weldetia.calendar.util.CollectionUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AppointmentTimeHelper {
    private static final String TAG = "AppointmentTimeHelper";

    /**
     * Check if an appointment is (partially) on a specified date
     *
     * @param appointment the appointment
     * @param day         the day
     * @param month       the month (0-11)
     * @param year        the year
     * @return true if the appointment is on the date
     */
    public static boolean isOnDate(Appointment appointment, int day, int month, int year) {
        Pair<Calendar, Calendar> pair = AppointmentUtils.getStartEndCalendars(appointment);
        boolean result = false;
        // Without both start and end calendars the result stays false, so an appointment missing
        // either bound is never on any date.
        if (pair.first != null && pair.second != null) {
            final Calendar date = Calendar.getInstance();
            // The probe date takes the appointment's own start time of day, so on the first day it
            // equals the start exactly and passes the inclusive lower bound.
            date.set(year, month, day, pair.first.get(Calendar.HOUR_OF_DAY), pair.first.get(Calendar.MINUTE),
                    pair.first.get(Calendar.SECOND));
            final long probe = date.getTimeInMillis();
            // Both bounds are inclusive; the upper bound is checked against the start of the day,
            // so the last day matches whatever the end time of day is.
            date.set(year, month, day, 0, 0, 0);
            date.set(Calendar.MILLISECOND, 0);
            result = probe >= pair.first.getTimeInMillis()
                    && date.getTimeInMillis() <= pair.second.getTimeInMillis();
        }
        return result;
    }

    /**
     * Check if an appointment is (partially) on a specified day of the year
     *
     * @param appointment the appointment
     * @param jd          the day of the year
     * @return true if the appointment is on the day
     */
    public static boolean isOnDayOfYear(Appointment appointment, int jd) {
        Pair<Calendar, Calendar> pair = AppointmentUtils.getStartEndCalendars(appointment);
        // Both bounds default to 0, so without calendars only jd 0 matches; real DAY_OF_YEAR
        // values start at 1.
        int start = 0;
        int end = 0;
        if (pair.first != null && pair.second != null) {
            start = pair.first.get(Calendar.DAY_OF_YEAR);
            end = pair.second.get(Calendar.DAY_OF_YEAR);
        }
        // Only day-of-year numbers are compared, so an appointment crossing New Year (start 360,
        // end 3) matches no day.
        return jd >= start && jd <= end;
    }

    /**
     * Check if a month lies between the start month and the end month of an appointment
     *
     * @param appointment the appointment
     * @param from        the month (0-11)
     * @param to          not used
     * @return true if the month lies between the start and end month
     */
    public static boolean isInMonthRange(Appointment appointment, int from, int to) {
        Pair<Calendar, Calendar> pair = AppointmentUtils.getStartEndCalendars(appointment);
        // Defaults of 0 mean a missing bound makes only month 0 (January) match.
        int start = 0;
        int end = 0;
        if (pair.first != null && pair.second != null) {
            start = pair.first.get(Calendar.MONTH);
            end = pair.second.get(Calendar.MONTH);
        }
        // Month numbers are compared without the year, so a December to January appointment (11 to
        // 0) matches no month.
        return from >= start && from <= end;
    }

    /**
     * check if an appointment is (partially) in a specified week of the year
     *
     * @param appointment the appointment
     * @param week        the week of year
     * @return true if the appointment is visible in the week
     */
    public static boolean isInWeek(Appointment appointment, int week) {
        Pair<Calendar, Calendar> pair = AppointmentUtils.getStartEndCalendars(appointment);
        // With no start calendar the appointment is in no week, even if an end exists.
        if (pair.first == null) return false;
        // A single-day appointment, or one without an end calendar, counts only in the week it
        // starts.
        if (!appointment.isMultiDay() || pair.second == null) {
            return pair.first.get(Calendar.WEEK_OF_YEAR) == week;
        }
        // Week numbers are compared without the year, so a range crossing the year boundary can
        // fail to match.
        return week >= pair.first.get(Calendar.WEEK_OF_YEAR) && week <= pair.second.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Check if an appointment starts in a specified year
     *
     * @param appointment the appointment
     * @param year        the year
     * @return true if the appointment starts in the specified year
     */
    public static boolean isInYear(Appointment appointment, int year) {
        // Only the start is checked; an appointment starting in December and running into January
        // is not in the later year.
        return getCalendarField(appointment.getStart(), Calendar.YEAR) == year;
    }

    /**
     * Check if an appointment starts on a specified date
     *
     * @param appointment the appointment
     * @param day         the day of the month
     * @param month       the month (0-11)
     * @param year        the year
     * @return true if the appointment start is on the date
     */
    public static boolean isStartOnDate(Appointment appointment, int day, int month, int year) {
        // The start is read in the default time zone, so the same appointment can fall on
        // different dates on devices in other zones.
        final Calendar c = calendarAt(appointment.getStart());
        return c.get(Calendar.DAY_OF_MONTH) == day
                && c.get(Calendar.MONTH) == month
                && c.get(Calendar.YEAR) == year;
    }

    /**
     * Filter any appointments in the list that are not all-day and not visible on a specified day and return all that matched the filter
     *
     * @param appointments all appointments
     * @param day          the day (day of the year)
     * @return the list of all all-day or visible appointments
     */
    public static List<Appointment> filterAllDayOrVisible(List<Appointment> appointments, final int day) {
        return CollectionUtils.filter(appointments, appointment -> isAllDayOrVisible(day, appointment));
    }

    /**
     * Filter all appointments in a list by a day and return them in ascending order by their start time
     *
     * @param appointments the appointment list
     * @param day          the day of year
     * @return the sorted list
     */
    public static List<Appointment> filterByDayAndSort(List<Appointment> appointments, final int day) {
        // The day is a day of the year, as for isOnDayOfYear, so the year is not checked.
        final List<Appointment> apLst = CollectionUtils.filter(appointments, appointment -> isOnDay(day, appointment));
        // Sorting happens in place on the filtered list, not on the list passed in.
        Collections.sort(apLst, (a1, a2) -> compareByStart(a1, a2));
        return apLst;
    }

    /**
     * Return the appointments of the list that are neither all-day nor visible on a specified day
     *
     * @param appointments all appointments
     * @param day          the day (day of the year)
     * @return the list of all timed appointments not visible on the day
     */
    public static List<Appointment> filterTimedNotVisible(List<Appointment> appointments, final int day) {
        // This is the exact complement of filterAllDayOrVisible for the same day: each appointment
        // goes into exactly one of the two lists.
        return CollectionUtils.filter(appointments, appointment -> isTimedNotVisible(day, appointment));
    }

    /**
     * Get the Timestamps of the 1st of January and the 31st of December of the year an appointment starts in,
     * at the start time of day of the appointment.
     *
     * @param appointment the appointment
     * @return an array of length 2 containing the timestamps for the start of the year and end of the year in miliseconds
     */
    public static long[] getYearBounds(Appointment appointment) {
        // The hour, minute and second of the start are kept, so both bounds share the start's time
        // of day.
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(appointment.getStart());
        c.set(Calendar.DAY_OF_YEAR, c.getActualMinimum(Calendar.DAY_OF_YEAR));
        final long start = c.getTimeInMillis();
        // getActualMaximum yields 366 in leap years and 365 otherwise, so end is the year's last
        // day.
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        final long end = c.getTimeInMillis();
        return new long[]{start, end};
    }

    private static int getCalendarField(long time, int field) {
        final Calendar calendar = calendarAt(time);
        return calendar.get(field);
    }

    private static boolean isAllDayOrVisible(int day, Appointment appointment) {
        return appointment.isAllDay() || AppointmentUtils.isSpanningDay(appointment, day);
    }

    private static boolean isOnDay(final int day, final Appointment appointment) {
        return isOnDayOfYear(appointment, day);
    }

    private static int compareByStart(Appointment a1, Appointment a2) {
        // Long.compare avoids the overflow that subtracting two timestamps and casting to int
        // could cause.
        return Long.compare(a1.getStart(), a2.getStart());
    }

    private static boolean isTimedNotVisible(int day, Appointment appointment) {
        return !appointment.isAllDay() && !AppointmentUtils.isSpanningDay(appointment, day);
    }

    /**
     * A new instance in the default time zone is built for each call, so nothing is shared between
     * calls.
     */
    private static Calendar calendarAt(long time) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
