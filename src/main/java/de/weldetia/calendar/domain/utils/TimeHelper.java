package de.weldetia.calendar.domain.utils;

import java.util.Calendar;

public class TimeHelper {

    /**
     * The first and the last millisecond of the month that lies monthDiff months from the current
     * one, at index 0 and 1.
     */
    public long[] getMonthRange(int monthDiff) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthDiff);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        long end = calendar.getTimeInMillis() - 1;
        return new long[]{start, end};
    }
}
