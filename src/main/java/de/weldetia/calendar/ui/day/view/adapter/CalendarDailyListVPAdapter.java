/*
 * Serves one pager page per day of a chosen year, each page a DailyAppointmentView listing that
 * day's appointments. The page position doubles as the day of year. It is passed to the view and
 * used to filter and sort the shared appointment list through AppointmentTimeHelper. It is also
 * compared with today's date to mark the current day.
 */
package de.weldetia.calendar.ui.day.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.day.view.DailyAppointmentView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarDailyListVPAdapter extends PagerAdapter {
    String tag = "CalendarDayVPAdapter";
    private List<Appointment> appointments;
    private Context context;
    private DailyAppointmentView.OnAppointmentClickedListener clickListener;
    private Calendar calendar;

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Returns the number of days in the adapter year plus one as the page count; each page
        // position is then compared as a day of the year, which starts at 1, so page 0 is unused.
        return calendar.getActualMaximum(Calendar.DAY_OF_YEAR) + 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        DailyAppointmentView dayLabelView = new DailyAppointmentView(context, position);

        Calendar currentCalendar = Calendar.getInstance();
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = currentCalendar.get(Calendar.YEAR);
        // True only when today's day of year equals this position and the adapter year is the
        // current year; for example, position 45 is the current day on the 45th day of the current
        // year.
        boolean isCurrentDay = currentDay == position && currentYear == calendar.get(Calendar.YEAR);

        dayLabelView.setCurrentDay(isCurrentDay);
        dayLabelView.setAppointmentList(AppointmentTimeHelper.filterByDayAndSort(this.appointments, position));
        if (clickListener != null)
            dayLabelView.setOnAppointmentClickedListener(clickListener);
        container.addView(dayLabelView);
        return dayLabelView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are the views themselves, so an identity comparison suffices.
        return view == object;
    }

    public CalendarDailyListVPAdapter(Context context, List<Appointment> appointments, DailyAppointmentView.OnAppointmentClickedListener clickListener, int year) {
        this.context = context;
        this.appointments = appointments;
        this.clickListener = clickListener;
        // Only the year field is overridden, so the other fields keep the current date; getCount
        // relies on this calendar to yield 365 or 366 days.
        this.calendar = new GregorianCalendar();
        this.calendar.set(Calendar.YEAR, year);
    }
}
