/*
 * Supplies a ViewPager with one YearView page per entry of the CalendarManager singleton's
 * month-day-count list, with the current year's page at the middle. instantiateItem inflates the
 * year layout and passes the manager, the month listener and the page's offset from the current
 * year into a YearView. destroyItem releases that view and detaches it. release clears the
 * manager, context and listener, after which getCount reports zero pages.
 */
package de.weldetia.calendar.ui.year.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.weldetia.calendar.R;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.year.view.YearView;

public class CalendarYearVPAdapter extends PagerAdapter {
    String tag = "CalendarYearAdapter";
    private OnMonthSelectedListener listener;
    private CalendarManager calendarManager;


    private Context context;

    public interface OnMonthSelectedListener extends YearView.OnMonthSelectedListener {

    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((YearView) object).release();
        container.removeView(((View) object));
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the YearView itself as the page key, so an identity comparison
        // is enough here.
        return view == object;
    }

    @Override
    public int getCount() {
        return calendarManager == null ? 0 : calendarManager.getMonthDayCounts().size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        final View v = inflater.inflate(R.layout.year_view, container, false);
        final YearView yearView = v.findViewById(R.id.scCal_year_view);

        yearView.setCalendarManager(calendarManager);

        if (listener != null) {
            yearView.setOnMonthSelectedListener(listener);
        }

        // The current year's page gets offset 0, and the pages on either side of it get -1 and +1.
        yearView.setYearOffset(position - getCurrentPosition());

        container.addView(yearView);
        return yearView;
    }

    public void release() {
        calendarManager = null;
        context = null;
        listener = null;
    }

    public int getCurrentPosition() {
        int thisyear = calendarManager.getCurrentYear();
        return getPositionFor(thisyear);
    }

    public int getPositionFor(int year) {
        int thisyear = calendarManager.getCurrentYear();
        // The current year sits at half the list size, and other years shift by their distance
        // from it. With 200 entries the current year maps to 100 and the next year to 101. This
        // needs calendarManager, so it cannot run after release.
        return (calendarManager.getMonthDayCounts().size() / 2) + (year - thisyear);
    }


    public CalendarYearVPAdapter(OnMonthSelectedListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        calendarManager = CalendarManager.getInstance();
    }



}
