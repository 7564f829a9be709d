package de.weldetia.calendar.util;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Sets the day of a date picker's selection, a UTC midnight, into the calendar; its time of day
     * stays.
     */
    public static void setPickedDay(Calendar calendar, long selection) {
        Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        picked.setTimeInMillis(selection);
        calendar.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
    }

    public static int daysBetween(long milliS, long milliE) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.setTimeInMillis(milliS);
        endDate.setTimeInMillis(milliE);
        int startDoY = startDate.get(Calendar.DAY_OF_YEAR);
        int endDoY = endDate.get(Calendar.DAY_OF_YEAR);
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);

        // Inclusive count. For example, day 10 to day 12 gives 3, and a
        // same-day pair gives 1. A range that crosses a new year adds the length of each
        // year passed.
        int days = endDoY - startDoY + 1;
        Calendar yearCal = (Calendar) startDate.clone();
        for (int y = startYear; y < endYear; y++) {
            yearCal.set(y, Calendar.JANUARY, 1);
            days += yearCal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return days;
    }

    /**
     * Create a Calendar with initialized fields for correct calculation of weeks of the year.
     * <p>
     * Guarantees to return a non null calendar.
     * @return A non null calendar with initialized fields.
     */
    @NonNull
    public static Calendar createWeekCalendar() {
        // create a standard set of values
        Calendar newCalendar = new GregorianCalendar();
        // set the minimum amount of days in the first week to 4
        newCalendar.setMinimalDaysInFirstWeek(4);
        // set the first day of the week to a monday
        newCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        return newCalendar;
    }

    /**
     * Create a Calendar with initialized fields for correct calculation of weeks of the year.
     * @param dayOfMonth 1 indexed day of the month. <p>
     *                   {@link Calendar#DAY_OF_MONTH}
     * @param month      0 indexed month of the year. <p>
     *                   {@link Calendar#JANUARY} to {@link Calendar#DECEMBER}.
     * @param year       The absolute year.
     * @return A non null calendar with initialized fields.
     */
    @NonNull
    public static Calendar createWeekCalendarFor(int dayOfMonth, int month, int year) {
        // create a set of values for the given date
        Calendar newCalendar = new GregorianCalendar(year, month, dayOfMonth);
        // set the minimum amount of days in the first week to 4
        newCalendar.setMinimalDaysInFirstWeek(4);
        // set the first day of the week to a monday
        newCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        return newCalendar;
    }

}
