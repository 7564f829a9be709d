/*
 * Supplies the device time through Calendar.getInstance() and can remember one moment: markNow()
 * stores the current milliseconds for getMarkedTime(), and getYear() reads the calendar year of
 * any timestamp in the default time zone.
 */
package de.weldetia.calendar.data.utils;

import java.util.Calendar;

/**
 * Offeriert Zugriff auf die Zeit des Device, wobei tests erleichtert werden
 */
public class TimeProvider {
    
    private final String tag = "TimeProvider";
    /**
     * Stays 0 until markNow() is first called.
     */
    private long markedTime;
    
    /**
     * Wrapper für System.currentTimeMillis()
     */
    public long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }
    
    public long getMarkedTime() {
        return markedTime;
    }
    
    public int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }
    
    public void markNow() {
        markedTime = Calendar.getInstance().getTimeInMillis();
    }
    
}
