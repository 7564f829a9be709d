/*
 * Keeps the calendar's selected date as one mutable Calendar inside LiveData. The Calendar is
 * created on first read from CalendarManager's current year, month and day. Each setter reads that
 * same Calendar, compares the requested fields and changes it in place. It posts it again only
 * when a value differs, so observers are notified once per real change and always receive the same
 * object. Getters read month and year from it, and resetToToday goes back through setFullDate.
 */
package de.weldetia.calendar.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.weldetia.calendar.ui.calendar.CalendarManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * ViewModel to save the current selected date of the calendar
 */
public class CalendarViewModel extends ViewModel
{
    private MutableLiveData<Calendar> dateData;

    private void postCalendar(Calendar calendar)
    {
        // Callers read the LiveData first, so it normally exists here; setValue, unlike postValue,
        // must run on the main thread.
        if(dateData == null) dateData = new MutableLiveData<>();
        dateData.setValue(calendar);
    }

    private void setCalendarField(int field, int value)
    {
        Calendar calendar = getCalendarLiveData().getValue();
        // Returning early on an equal value keeps observers from being notified when nothing
        // changed. Calendar is lenient by default, so setDayOfMonth(31) in a 30-day month rolls
        // into the next month.
        if(calendar.get(field) == value) return;
        calendar.set(field, value);
        postCalendar(calendar);
    }

    private void setCalendarFields(@NonNull Map<Integer, Integer> fields )
    {
        boolean change = false;
        Calendar calendar = getCalendarLiveData().getValue();
        for (int field : fields.keySet())
        {
            // The Integer from the map is unboxed for the comparison, so a map with a null value
            // would throw here.
            if(calendar.get(field) == fields.get(field)) continue;
            change = true;
        }
        // All fields are set together after the comparison, so no read recomputes a half-set date.
        if(change) for (int field : fields.keySet()) calendar.set(field, fields.get(field));
        if(change) postCalendar(calendar);
    }

    public int getDefaultYear()
    {
        return CalendarManager.getInstance().getCurrentYear();
    }

    public int getCenterIndex()
    {
        // For a page size of 5 this gives 2, the middle page.
        return CalendarManager.getInstance().getPageSize() / 2;
    }

    public void setFullDate(int day, int month, int year)
    {
        // The double-brace HashMap does not keep insertion order, but all fields are compared
        // before any is set, so the order does not matter.
        setCalendarFields(new HashMap<Integer, Integer>()
        {
            {
                put(Calendar.YEAR, year);
                put(Calendar.MONTH, month);
                put(Calendar.DAY_OF_MONTH, day);
            }
        });
    }

    /**
     * Set day of month
     *
     * @param day index starts with 1
     */
    public void setDayOfMonth(int day)
    {
        setCalendarField(Calendar.DAY_OF_MONTH, day);
    }

    public void setMonthAndDay(int day, int month)
    {
        setCalendarFields(new HashMap<Integer, Integer>()
        {
            {
                put(Calendar.MONTH, month);
                put(Calendar.DAY_OF_MONTH, day);
            }
        });
    }

    /**
     * Set month in year
     * @param month index starts with 0
     */
    public void setMonth(int month)
    {
        setCalendarField(Calendar.MONTH, month);
    }

    public void setYearAndMonth(int month, int year)
    {
        setCalendarFields(new HashMap<Integer, Integer>()
        {
            {
                put(Calendar.YEAR, year);
                put(Calendar.MONTH, month);
            }
        });
    }

    public void resetToToday()
    {
        CalendarManager calendarManager = CalendarManager.getInstance();
        // If the date is already today, setFullDate finds no difference and observers are not
        // notified.
        setFullDate(calendarManager.getCurrentDay(), calendarManager.getMonth(), calendarManager.getCurrentYear());
    }

    public void setYear(int year)
    {
        setCalendarField(Calendar.YEAR, year);
    }

    public Calendar getCalendar()
    {
        return getCalendarLiveData().getValue();
    }

    /**
     * Returns the live data holding the Calendar object
     * @return returns the livedata
     */
    public LiveData<Calendar> getCalendarLiveData()
    {
        if (dateData == null)
        {
            dateData = new MutableLiveData<>();
            CalendarManager calendarManager = CalendarManager.getInstance();
            Calendar calendar = Calendar.getInstance();
            // Only the date fields are set, so the time of day from Calendar.getInstance() stays.
            calendar.set(calendarManager.getCurrentYear(), calendarManager.getMonth(),calendarManager.getCurrentDay());
            dateData.setValue(calendar);
        }
        return dateData;
    }

    public int getMonth()
    {
        return getCalendar().get(Calendar.MONTH);
    }

    public int getYear()
    {
        return getCalendar().get(Calendar.YEAR);
    }
}
