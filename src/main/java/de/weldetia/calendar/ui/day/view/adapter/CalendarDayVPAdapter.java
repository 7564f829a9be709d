/*
 * Supplies a ViewPager with one DayLabelView per calendar week. loadWeeks records the first day,
 * year and month from CalendarManager and returns a Completable. Once subscribed, that Completable
 * loads week info on the computation scheduler into weekDays, keyed by page position, with each
 * value pairing a calendar week number with that week's days. getCount and instantiateItem read
 * weekDays, so the Completable must complete before the pager queries the adapter. Each page gets
 * the appointments of its week and the selection listener, and is tagged with its position;
 * highlightDay later uses that tag to find the page in the last seen container.
 */
package de.weldetia.calendar.ui.day.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.day.view.DayLabelView;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalendarDayVPAdapter extends PagerAdapter {
    String tag = "CalendarDayVPAdapter";
    private CalendarManager calendarManager;
    private int weekCount, firstDay, month, year;
    private List<Appointment> appointments;
    private int calendarMonth;
    private Map<Integer, Pair<Integer, int[]>> weekDays;
    private Context context;
    private DayLabelView.OnDaySelectedListener daySelectedListener;
    /**
     * Starts at -1, meaning no week is selected until setSelectedWeek is called.
     */
    private int selectedWeek = -1;
    private int selectedDay;
    private ViewGroup container;

    public CalendarDayVPAdapter(CalendarManager calendarManager, Context context, List<Appointment> appointments, DayLabelView.OnDaySelectedListener listener) {
        this.calendarManager = calendarManager;
        this.context = context;
        this.appointments = appointments;
        this.daySelectedListener = listener;
    }

    public Completable loadWeeks(int day) {
        this.firstDay = day;
        this.year = calendarManager.getCurrentYear();
        this.month = calendarManager.getMonth();
        // Week number of the starting date, passed to every page as the selected date's week.
        weekCount = calendarManager.getWeekOfDate(year, month, day);

        return new Completable() {
            @SuppressLint("CheckResult")
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                CompositeDisposable disposable = new CompositeDisposable();
                // Handing the observer the CompositeDisposable means disposing the Completable
                // also disposes the pending week load.
                observer.onSubscribe(disposable);
                disposable.add(calendarManager.loadWeekInfoAsync(day, Schedulers.computation())
                        .subscribe(daysOfWeeks -> {
                            onWeeksLoaded(observer, daysOfWeeks);
                        }));
            }

            private void onWeeksLoaded(CompletableObserver observer, Map<Integer, Pair<Integer, int[]>> daysOfWeeks) throws Exception {
                // The LinkedHashMap keeps the key order delivered by the loader.
                weekDays = new LinkedHashMap<>();
                weekDays.putAll(daysOfWeeks);
                // The shared loaded week count is set to the number of loaded weeks, one per page to
                // be built.
                StaticValues.loadedWeekCount = weekDays.size();
                observer.onComplete();
            }
        };
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
        // Asks the pager to re-check its pages; instantiateItem applies the new list to the pages
        // it builds.
        notifyDataSetChanged();
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setCalendarMonth(int calendarMonth) {
        this.calendarMonth = calendarMonth;
    }

    public void setSelectedWeek(int selectedWeek) {
        this.selectedWeek = selectedWeek;
    }

    public boolean highlightDay(int day, int week) {
        try {
            // Pages are tagged with their position, so day minus one picks the page at that
            // position. If no page matches, or no page has been built yet, the
            // NullPointerException is caught and false is returned.
            DayLabelView viewWithTag = container.findViewWithTag(day - 1);
            return viewWithTag.selectDay(day, week);
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        DayLabelView label = (DayLabelView) object;
        label.release();
        container.removeView(label);
    }

    @Override
    public int getCount() {
        return weekDays.keySet().size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Stored for highlightDay, which searches this container for tagged pages.
        this.container = container;
        // The pair's first value is the calendar week number; its second is the array of days
        // shown on this page.
        int index = weekDays.get(position).first;
        DayLabelView dayLabelView = new DayLabelView(this.context);
        dayLabelView.setSelectedDate(year, weekCount, firstDay);
        dayLabelView.setDays(weekDays.get(position).second);
        dayLabelView.setCalendarWeek(index);
        dayLabelView.setCalendarMonth(calendarMonth);
        List<Appointment> thisWeeksAppointments = new ArrayList<>();
        for (Appointment appointment : appointments)
            if (AppointmentTimeHelper.isInWeek(appointment, index))
                thisWeeksAppointments.add(appointment);
        dayLabelView.setAppointmentList(thisWeeksAppointments);
        if (this.daySelectedListener != null)
            dayLabelView.setOnDaySelectedListener(this.daySelectedListener);
        dayLabelView.setTag(position);
        // When this page holds the selected week, the position of the selected day in the days
        // array is found. For example, days {28,29,30,1,2,3,4} with selected day 1 give index 3,
        // and a day missing from the array gives the array length.
        if (index == selectedWeek) {
            int selectedIndex = 0;
            for (int day : weekDays.get(position).second) {
                if (day == selectedDay) {
                    break;
                }
                selectedIndex++;
            }
            dayLabelView.selectDayIndex(selectedIndex);
        }
        container.addView(dayLabelView);
        return dayLabelView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Drops the manager, context, appointments and listener; instantiateItem must not run
     * afterwards, since it reads the context and the appointments.
     */
    public void clear() {
        this.calendarManager = null;
        this.context = null;
        this.appointments = null;
        this.daySelectedListener = null;
    }

    public List<Appointment> getAppointments() {
        return appointments;
    }
}
