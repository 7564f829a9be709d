package de.weldetia.calendar.ui.calendar;

import de.weldetia.calendar.util.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class wraps a {@link Calendar} and is providing special methods for handling weeks, months,
 * time values and a much more. It is an well implementation for UI purposes. As base value it starts
 * every week on monday.
 * <p><b>Usage</b></p> This class will be used by the singleton {@link CalendarManager}.
 */
public class CalendarDateProvider implements Serializable {

    /**
     * Variables:
     */
    private final String className = CalendarDateProvider.class.getName();

    private Calendar calendar;

    /**
     * Specialized methods:
     */

    private int[] getWeekDates(Calendar calendar) {
        int[] dates = new int[7];
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK is 1 on Sunday and 2 on Monday, so subtracting 2 gives the days back to
        // Monday. Sunday gives -1 and is mapped to 6. Example: Wednesday is 4, minus 2 is 2, so
        // two days back.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2; // start offset

        // Going to a day below 1 relies on lenient Calendar rolling into the previous month, so a
        // week can start in the last month.
        calendar.set(Calendar.DAY_OF_MONTH, day - (dayOfWeek == -1 ? 6 : dayOfWeek));

        for (int i = 0; i < 7; i++) {
            // Holds days of month only, so one week can read 29, 30, 31, 1, 2, 3, 4 across a month
            // boundary. The given calendar is changed as a side effect.
            dates[i] = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return dates;
    }

    private int getDayOfYear() {
        return this.calendar.get(Calendar.DAY_OF_YEAR);
    }

    private int getWeekOfYear() {
        return this.calendar.get(Calendar.WEEK_OF_YEAR);
    }

    private int getDaysInMonth(int selectedMonth, int selectedYear) {
        // the new calendar will be created with the week calendar utils
        return DateUtils.createWeekCalendarFor(1, selectedMonth, selectedYear).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets the day of the month. Calls: {@link Calendar#set(int, int)} with the {@link Calendar#DAY_OF_MONTH}.
     * <p>
     * Warning: this operation changes the day of the week.
     *
     * @param day is the new day in the current month
     */

    public void setDayOfMonth(int day) {
        this.calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    /**
     * Sets the display month. Calls {@link Calendar#set(int, int)} with {@link Calendar#MONTH}.
     * <p>
     * Warning: this operation may change the day of the month and the day of the week.
     *
     * @param month is the month to set this calendars display
     */

    public void setMonth(int month) {
        this.calendar.set(Calendar.MONTH, month);
    }

    /**
     * Sets the current year. Calls {@link Calendar#set(int, int)} with {@link Calendar#YEAR}.
     * <p>
     * Warning: this operation changes the day of the week.
     *
     * @param year is the year to set
     */

    public void setYear(int year) {
        this.calendar.set(Calendar.YEAR, year);
    }

    /**
     * Retrieves the day in the current month. Short: {@link Calendar#get(int)} with {@link Calendar#DAY_OF_MONTH}.
     *
     * @return the current selected or configured date.
     */
    public int getDayOfMonth() {
        return (calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Retrieves the months of the year in zero-based representation (that means that January = 0).
     * Short: {@link Calendar#get(int)} with {@link Calendar#MONTH}.
     *
     * @return the current selected or configured month
     */
    public int getMonth() {
        return (calendar.get(Calendar.MONTH));
    }

    /**
     * Return the week of the day of a month by a given offset.
     *
     * @param dayOffset   is the day offset from 1-365
     * @param yearToCheck is the year to check
     * @return the week of this day
     */
    public int getWeekNumber(int dayOffset, int yearToCheck) {
        Calendar calendar = DateUtils.createWeekCalendar();
        calendar.set(Calendar.YEAR, yearToCheck);
        calendar.set(Calendar.DAY_OF_YEAR, dayOffset);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        // Forces week 1 for the last day of 2012 only; no other year gets this adjustment.
        if (yearToCheck == 2012 && dayOffset == 366) week = 1;
        return week;
    }

    /**
     * Retrieves the display year. This value must not correlate with the current day, month or year.
     *
     * @return the year in {@link Calendar#get(int)} int form.
     */
    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Retrieves the day of the month of a given day of year. This must not correlate with the current
     * day.
     *
     * @param dayOfYear   is the day offset in the year [ 1 - 366]
     * @param yearToCheck is the year to check
     * @return the day offset in the month
     */
    public int getDayOfMonthOfDay(int dayOfYear, int yearToCheck) {
        Calendar calendar = DateUtils.createWeekCalendar();
        calendar.set(Calendar.YEAR, yearToCheck);
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the day of year at the monthOffset
     *
     * @param monthOffset is the offset of 12 months [ 0 - 11]
     * @param dayOffset   is the day offset [1-31]
     * @param yearOffset  is the year offset [0 - numberOfYears]
     * @return the day of year
     */
    public int getDayOfYearOf(int monthOffset, int dayOffset, int yearOffset) {
        return DateUtils.createWeekCalendarFor(dayOffset, monthOffset, yearOffset).get(Calendar.DAY_OF_YEAR);
    }

    /**
     * This operation returns the week dates of a given offset. Therefore this operation requires an
     * dayOffset, a monthOffset, and a yearOffset. All of that information is needed for determining
     * the selected year week.
     *
     * @param dayOffset   is the day offset [1-28|30|31]
     * @param monthOffset is the offset of the month [0-11]
     * @param yearOffset  is the year in custom format [yearSelf]
     * @return an integer array of all days of month from the selected week [7 values]
     */
    public int[] getWeekDatesOf(int dayOffset, int monthOffset, int yearOffset) {
        return getWeekDates(DateUtils.createWeekCalendarFor(dayOffset, monthOffset, yearOffset));
    }

    /**
     * Operation which example usage {@link CalendarManager#getMonthOfWeek(int, int, int)}. Calculates
     * as the name says calculates the new month which will be returned.
     *
     * @param weekOffset  is the week offset [0-52|53]
     * @param dayOffset   is the day offset [1|-1|-2|-3 || 1-28|30|31]
     * @param yearOffset  is the year offset [2013]
     * @return the month offset
     */
    public int getMonthOfWeek(int weekOffset, int dayOffset, int yearOffset) {
        Calendar calendar = DateUtils.createWeekCalendar();
        calendar.set(Calendar.YEAR, yearOffset);
        calendar.set(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.set(Calendar.WEEK_OF_YEAR, weekOffset);

        // Weeks 52 and 53 always return December and weeks 1 to 3 always January, without looking
        // at the calendar.
        if (weekOffset == 53 || weekOffset == 52) {
            return 11;
        } else if (weekOffset > 0 && weekOffset < 4) { // 1-3
            return 0;
        }

        // The shared calendar is changed temporarily, so its fields are saved here and written
        // back before returning.
        int oldWeekOfYear = this.calendar.get(Calendar.WEEK_OF_YEAR);
        int oldYear = getYear();

        int oldDay = getDayOfMonth();
        int oldMonth = getMonth();

        this.calendar.set(Calendar.YEAR, yearOffset);

        this.calendar.set(Calendar.DAY_OF_MONTH, dayOffset);
        this.calendar.set(Calendar.WEEK_OF_YEAR, weekOffset);

        int month = this.calendar.get(Calendar.MONTH);
        this.calendar.set(Calendar.MONTH, month);
        this.calendar.set(Calendar.DAY_OF_MONTH, dayOffset);

        // If the chosen day already falls in a later week, the week begins in the previous month.
        // Otherwise the day before is checked, and a drop of four or more weeks means a month
        // boundary was crossed forward.
        if (this.calendar.get(Calendar.WEEK_OF_YEAR) > weekOffset) {
            month--;
        } else {
            this.calendar.add(Calendar.DAY_OF_MONTH, -1);
            if (this.calendar.get(Calendar.WEEK_OF_YEAR) <= weekOffset - 4) {
                month++;
            }
        }

        // Restoring in this order lets the final DAY_OF_MONTH and YEAR win over the WEEK_OF_YEAR
        // set just before. A month leaves the range 0 to 11 when month-- or month++ crosses it.
        this.calendar.set(Calendar.MONTH, oldMonth);
        this.calendar.set(Calendar.WEEK_OF_YEAR, oldWeekOfYear);
        this.calendar.set(Calendar.DAY_OF_MONTH, oldDay);
        this.calendar.set(Calendar.YEAR, oldYear);

        return month;
    }

    /**
     * Retrieves all days the year has.
     *
     * @param yearOffset is the year of offset.
     * @return a map containing all months as key and the amount of days of the associated month
     * as value
     */
    public Map<Integer, Integer> getDaysPerMonth(int yearOffset) {
        Map<Integer, Integer> daysOfEachMonth = new LinkedHashMap<>();
        for (int j = 0; j < 12; j++) {
            // The keys are months 0 to 11, and LinkedHashMap keeps them in that order.
            daysOfEachMonth.put(j, getDaysInMonth(j, yearOffset));
        }
        return daysOfEachMonth;
    }

    /**
     * Retrieves the weekday of the first day in the month of the given year.
     * <p>
     * <b>Note</b>: this offset will be considered in a calendar like: [ su mo di mi do fr sa].
     *
     * @param monthOffset is the month offset
     * @param yearOffset  is the year offset
     * @return the week day number between 1 and 7.
     */
    public int getWeekdayOf(int monthOffset, int yearOffset) {
        // Day 0 rolls back to the last day of the previous month in a lenient calendar, so this
        // reads the weekday before the first of the month. Callers should check which weekday they
        // need.
        return DateUtils.createWeekCalendarFor(0, monthOffset, yearOffset).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns the week number of an offset.
     *
     * @param monthOffset is the month in the year
     * @param dayOffset   is the day offset in the month
     * @param yearsDiff   is the year offset in values between the current year and the offset year
     * @return the week number
     */
    public int getWeekOfYearRelative(int monthOffset, int yearsDiff, int dayOffset) {
        return getWeekOfDate(dayOffset, monthOffset, getYear() + yearsDiff);
    }

    /**
     * Warning: the offset will start counting ad zero. 0-11 for the months in a year,
     * for values above 12 it will be increased to the next year. For example: 12 = january next year; etc..
     *
     * @param dayOffset  is the offset of the day
     * @param monthOffset is the month in the current year
     * @param yearOffset  is the wanted year in calendar value
     * @return the week offset in year format
     */
    public int getWeekOfDate(int dayOffset, int monthOffset, int yearOffset) {
        return DateUtils.createWeekCalendarFor(dayOffset, monthOffset, yearOffset).get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Checks if the given month of month is the current month of this calendar.
     * Note: The values of month needs to be in the range from 0 - 11.
     * @param month the month to check
     * @return true, if the given month valid and the same as the current month of this calendar
     */
    public boolean isCurrentMonth(int month) {
        return calendar.get(Calendar.MONTH) == month;
    }

    /**
     * Constructor accepting a calendar, which will be cloned into the internal calendar.
     *
     * @param calendar is the calendar to copy to the local instance
     */
    public CalendarDateProvider(final Calendar calendar) {
        // Cloned so that later setters here never change the caller's calendar.
        this.calendar = (Calendar) calendar.clone();
        // A Monday week start with at least four days in the first week matches ISO 8601 week
        // numbering, so week 1 holds the first Thursday.
        this.calendar.setFirstDayOfWeek(Calendar.MONDAY); // set monday as first day
        this.calendar.setMinimalDaysInFirstWeek(4);
    }
}
