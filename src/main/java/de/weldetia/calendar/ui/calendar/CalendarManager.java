package de.weldetia.calendar.ui.calendar;

import android.util.Pair;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helper class for managing java.util.Calendar
 * <p><i><b>NOTE</b>: the month with index 0 is January, the month with index 11 is December!</i></p>
 */
public class CalendarManager {
    /**
     * static int for tracking (and keep it) of the buffer size of the pager
     */
    private static int windowSize = 30;


    /**
     * internal class tag
     */
    @SuppressWarnings("unused")
    private static final String TAG = CalendarManager.class.getName();
    private CalendarDateProvider dateProvider;
    private Map<Integer, Pair<Integer, int[]>> weekInfo;
    /**
     * Days per month for each year of the window.
     */
    private ArrayList<Map<Integer, Integer>> monthDayCounts;
    /**
     * Singleton instance
     */
    private static CalendarManager instance;
    /**
     * Per instance, so each CalendarManager fills its own window once.
     */
    private boolean initialized = false;

    /**
     * Creates a manager using the given date provider and an empty list of month day counts.
     */
    public CalendarManager(final CalendarDateProvider dateProvider) {
        this(dateProvider, new ArrayList<Map<Integer, Integer>>());
    }

    /**
     * Creates a manager using the given date provider and month day counts.
     */
    public CalendarManager(final CalendarDateProvider dateProvider, ArrayList<Map<Integer, Integer>> monthDayCounts) {
        this.dateProvider = dateProvider;
        this.monthDayCounts = monthDayCounts;

    }

    public CalendarManager(final Calendar calendar) {
        this(new CalendarDateProvider(calendar));
    }


    /**
     * Fills the manager with initial data values
     */
    private void fillWindow() {

        if (isInitialized()) { // if there is already the window filled do nothing
            return;
        }

        // setup things here
        int current_year = getCurrentYear();
        // The window is centered on the current year. With size 30 and year 2024 it covers 2009 to
        // 2038, and index 15 is the current year.
        int window_startYear = current_year - (getWindowSize() / 2);

        for (int i = 0; i < getWindowSize(); i++) {
            dateProvider.setYear(window_startYear + i);
            Map<Integer, Integer> daysPerMonth = dateProvider.getDaysPerMonth(window_startYear + i);
            monthDayCounts.add(daysPerMonth);
        }
        // setYear changed the shared provider's year in the loop, so it must be reset, because
        // getCurrentYear and all relative offsets read it.
        dateProvider.setYear(current_year); // set the current year back

        markInitialized(); // after the process, everything can be set as completed
    }
    /*-
     -------------------------------------------------------------------
     INTERNAL SPECIALIZED METHODS:
     - getWindowSize();
     - markInitialized();
     - isInitialized();
     -------------------------------------------------------------------
     */
    private static int getWindowSize() {
        return windowSize;
    }


    private void markInitialized() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Retrieves the singleton manager instance, creating and filling it if needed.
     */
    public static CalendarManager getInstance() {
        if (instance != null) {

            // Refills when the flag was never set, for example after a failure during the first
            // fill.
            if (!instance.isInitialized()) instance.fillWindow();
            return instance;
        } else {
            CalendarManager.instance = new CalendarManager(Calendar.getInstance());
            instance.fillWindow();
            return instance;
        }
    }

    /**
     * Clears the singleton instance.
     */
    @Override
    public void finalize() {
        // Clearing here means getInstance builds a new manager, which fills its own window.
        CalendarManager.instance = null;
    }

    /**
     * Returns the month name in the default locale.
     *
     * @param monthNumber the zero-based number of the month in a year.
     */
    public static String getMonthName(int monthNumber) {
        DateFormatSymbols dfs = DateFormatSymbols.getInstance();
        if (monthNumber >= 0 && monthNumber <= 11) {
            return dfs.getMonths()[monthNumber];
        }
        return "Unknown month";
    }

    /**
     * Returns the zero-based short names of the months.
     *
     * @param i the zero-based amount of months in a year, starting at 0 ==> January
     * @return the shortname string; or "Unknown month"
     */
    public static String getShortMonthName(int i) {
        DateFormatSymbols dfs = DateFormatSymbols.getInstance();
        if (i >= 0 && i <= 11) {
            return dfs.getShortMonths()[i];
        }
        return "Unknown month";
    }

    /**
     * Retrieves the day counts per month of the years in the window.
     *
     * @return the current month day counts of the managed manager instance
     */
    public ArrayList<Map<Integer, Integer>> getMonthDayCounts() {
        return monthDayCounts;
    }

    /**
     * Loads the week information on the given scheduler through the RxJava library. The result
     * will be published by rx callbacks.
     */
    public Single<Map<Integer, Pair<Integer, int[]>>> loadWeekInfoAsync(int year, Scheduler scheduler) {
        Single<Map<Integer, Pair<Integer, int[]>>> single = new Single<Map<Integer, Pair<Integer, int[]>>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super Map<Integer, Pair<Integer, int[]>>> observer) {
                // Replaced on each subscription, so getWeekInfo returns a map that may still be
                // filling while the work runs on the scheduler.
                weekInfo = new LinkedHashMap<>();

                int m = 0;
                int currentTraceCount = 0;
                int lastTraceCount = 0;
                int oy = getWindowSize() / 2;
                // Maps the requested year to its index in the window. A year outside the window
                // gives an index out of range and get throws.
                int positionInArray = year - getCurrentYear() + oy;

                for (int i = 0; i < 12; i++) {
                    int days = monthDayCounts.get(positionInArray).get(i);
                    for (int j = 1; j <= days; j++) {

                        int[] dayMappingArray = dateProvider.getWeekDatesOf(j, i, year);
                        int weekOfYear = dateProvider.getWeekOfDate(j, i, year);

                        // The first row is masked above 7 and rows 52 and 53 below 7, so days
                        // spilling in from the neighbouring year show as -1.
                        if (m == 0)
                            maskLateDays(dayMappingArray);

                        if ((m == 52) || (m == 53)) {
                            maskEarlyDays(dayMappingArray);
                        }
                        currentTraceCount = weekOfYear;

                        // Days whose week number matches the current row index or the last stored
                        // week are skipped, so each week is stored once. Only the first day of a
                        // new week makes a row.
                        if (currentTraceCount == m || currentTraceCount == lastTraceCount) {
                            continue;
                        }

                        Pair<Integer, int[]> rowData = new Pair<>(weekOfYear, dayMappingArray);
                        weekInfo.put(m, rowData);
                        m++;
                        lastTraceCount = weekOfYear;
                    }
                }
                observer.onSuccess(weekInfo);
            }
        };
        // Subscribing on the given scheduler moves the whole loop off the caller's thread.
        return single.subscribeOn(scheduler);
    }

    /**
     * Sets all day values below 7 to -1.
     *
     * @param array the days of month of a week
     */
    private void maskEarlyDays(final int[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] < 7) {
                array[i] = -1;
            }
        }
    }

    /**
     * Sets all day values above 7 to -1.
     *
     * @param array the days of month of a week
     */
    private void maskLateDays(int[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] > 7) {
                array[i] = -1;
            }
        }
    }

    /**
     * Retrieves the days in the given year and the given month
     *
     * @param monthOffset is the month in the year (in range 0-11), or -1
     * @param yearOffset  is the year offset relative to the current year
     * @return the overall days of the month or 0 if the month is -1.
     */
    public int getMonthDaysAt(int monthOffset, int yearOffset) {
        if (monthOffset == -1) return 0;
        // A yearOffset of 0 means the current year at the window center. Offsets beyond half the
        // window size throw IndexOutOfBoundsException.
        int offset = (getWindowSize() / 2) + yearOffset;
        Map<Integer, Integer> daysPerMonth = monthDayCounts.get(offset);
        // Unboxing throws NullPointerException for a month outside 0 to 11.
        int days = daysPerMonth.get(monthOffset);
        return days;
    }

    /**
     * Retrieves the week information.
     * <p>
     * <em>DO NOT CALL THIS METHOD SYNCHRONOUS!!!!</em>
     */
    public Map<Integer, Pair<Integer, int[]>> getWeekInfo() {
        return weekInfo;
    }

    public int getCurrentDay() {
        return dateProvider.getDayOfMonth();
    }

    public int getDayOfMonthOf(int dayOfYearOffsetCurYear, int realYear) {
        return dateProvider.getDayOfMonthOfDay(dayOfYearOffsetCurYear, realYear);
    }

    public int getMonth() {
        return dateProvider.getMonth();
    }

    public int getWeekNumber(int dayOffset, int yearOffset) {
        return dateProvider.getWeekNumber(dayOffset, yearOffset);
    }

    public int getCurrentYear() {
        return dateProvider.getYear();
    }

    /**
     * Retrieves the day of a year at a given week and dayOffset.
     *
     * @param weekOffset  is the week of the year [0 - 52 | 53]
     * @param dayOffset   is the dayOfYear of the year [1 - 7]
     * @param yearOffset  is the year Offset for correct retrieving leap years
     * @return the correct day of the day of the year which can be showed to the user as DayOfMonth
     * by using {@link CalendarDateProvider#getDayOfMonthOfDay(int, int)}.
     */
    public int getDayOfYearAt(int weekOffset, int dayOffset, int yearOffset) {
        int month = dateProvider.getMonthOfWeek(weekOffset, dayOffset, yearOffset);
        // The month comes from the week, then the day of year is taken for that month, dayOffset
        // and year.
        return dateProvider.getDayOfYearOf(month, dayOffset, yearOffset);
    }

    public int getMonthOfWeek(int weekOffset, int dayOfYear, int yearOffset) {
        return dateProvider.getMonthOfWeek(weekOffset, dayOfYear, yearOffset);
    }

    /**
     * Retrieves the week day of the start of the month at the given position.
     * <p>
     * <b>Note</b>: during the months can also more than one month be displayed, this does calculate
     * only the first week day at the month.
     *
     * @param indexInYear is the index of the month in the year, should be in {@link #getPageSize()} range.
     * @return the week day
     */
    public int getWeekdayAt(int indexInYear, int offsetCurrentYear) {
        return dateProvider.getWeekdayOf(indexInYear, dateProvider.getYear() + offsetCurrentYear);
    }

    /**
     * Returns the offset of the real day of month on an given data set.
     *
     * @param dayOfMonth       is the day in 1-31
     * @param indexInYear      is the index month in the year
     * @param offsetCurrentYer is the index offset of the displayed year
     * @return the week offset in weekOfYear format (see {@link Calendar})
     */
    public int getWeekOffset(int indexInYear, int offsetCurrentYer, int dayOfMonth) {
        return dateProvider.getWeekOfYearRelative(indexInYear, offsetCurrentYer, dayOfMonth);
    }

    public int getWeekOfDate(int dayOffset, int monthOffset, int yearOffset) {
        return dateProvider.getWeekOfDate(dayOffset, monthOffset, yearOffset);
    }

    /**
     * Retrieves the amount of pages of the managed list row.
     *
     * @return the adapter page count
     */
    public int getPageSize() {
        return windowSize;
    }

    /**
     * Global CalendarManager exception (for external usage)
     */
    public static class CalendarManagerNotInitializedException extends Exception {
    }
}
