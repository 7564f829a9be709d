/*
 * Supplies the month pager with one page per month across the calendar manager's year range, so
 * the page count is twelve times the year count. Each page inflates a fresh month layout.
 * YearPageResolver gives the page's year, and the month is the position modulo 12. The page is
 * then bound to the listener, its year offset from the current year, its month and that month's
 * appointments. A sparse array keyed by page position keeps each page's marked day between
 * rebuilds. Replacing the appointments calls notifyDataSetChanged, and because every page reports
 * POSITION_NONE the pager rebuilds all pages.
 */
package de.weldetia.calendar.ui.month.view.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.weldetia.calendar.R;
import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.month.view.MonthView;
import de.weldetia.calendar.ui.month.view.util.YearPageResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the month ViewPager.
 */
public class CalendarMonthVPAdapter extends PagerAdapter
{
   String logTag = CalendarMonthVPAdapter.class.getSimpleName();

   /**
    * Taken from CalendarManager.getInstance() in the constructor; it supplies the current year for
    * the year offset and is handed to each MonthView.
    */
   private CalendarManager    calendarManager;

   private OnDaySelectedListener listener;

   private List<Appointment>  appointments;

   /**
    * Maps a page position to its marked day index; an entry outlives page rebuilds because it is
    * keyed by position, not by view.
    */
   private SparseIntArray     markedDays = new SparseIntArray();

   private Context context;

   static class MonthViewHolder
   {
      private MonthView         monthView;

      public MonthView getMonthView()
      {
         return monthView;
      }

      MonthViewHolder(@NonNull View itemView)
      {
         monthView = itemView.findViewById(R.id.scCal_monthView);
      }

      void bindAppointments(List<Appointment> appointments)
      {
         monthView.setAppointmentList(appointments);
      }

      void bindYearMonth(int year, int month)
      {
         monthView.setYearIndex(year);
         monthView.setMonthIndex(month);
      }

      void bindListener(OnDaySelectedListener listener)
      {
         monthView.setOnDaySelectedListener(listener);
      }
   }

   /**
    * Keeps the appointments the helper places in the page's month for the relative year index and
    * in the absolute year. The list must be non-null once a page is built, since it is iterated
    * directly; an empty list yields an empty result.
    */
   private List<Appointment> getAppointmentsForMonth(int position, int yearIndex, int year)
   {
      int monthIndex = position % 12;

      List<Appointment> appointmentsForMonth = new ArrayList<>();
      for (Appointment appointment : appointments)
      {
         if (AppointmentTimeHelper.isInMonthRange(appointment, monthIndex, yearIndex) && AppointmentTimeHelper.isInYear(appointment, year))
         {
            appointmentsForMonth.add(appointment);
         }
      }
      return appointmentsForMonth;
   }

   @Override
   public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
   {
      container.removeView((View) object);
   }

   @Override
   public int getCount()
   {
      // Twelve pages per year; for example a year count of 5 gives 60 pages, positions 0 to 59.
      return YearPageResolver.getYearCount() * 12;
   }

   @Override
   public int getItemPosition(@NonNull Object object)
   {
      // Returning POSITION_NONE for every page makes the pager destroy and recreate all pages on
      // notifyDataSetChanged, which is how new appointments reach visible pages.
      return POSITION_NONE;
   }

   @NonNull
   @Override
   public Object instantiateItem(@NonNull ViewGroup container, int position)
   {
      View itemView = LayoutInflater.from(context).inflate(R.layout.month_view, container, false);
      MonthViewHolder monthViewHolder = new MonthViewHolder(itemView);
      int yearIndex = this.calendarManager.getCurrentYear();
      int year = YearPageResolver.getYearForPage(position);
      // yIndex is the page's year relative to the current year: with 5 years and current year Y,
      // position 29 resolves to Y, so yIndex is 0 and month is 5.
      int yIndex = year - yearIndex;
      int month = position % 12;

      List<Appointment> appointmentsForMonth = getAppointmentsForMonth(position, yIndex, year);
      monthViewHolder.bindListener(listener);
      monthViewHolder.bindYearMonth(yIndex, month);
      monthViewHolder.bindAppointments(appointmentsForMonth);

      MonthView monthView = monthViewHolder.getMonthView();
      monthView.setCalendarManager(this.calendarManager);
      monthView.setPositionInPager(position);

      CalendarManager calendarManager = CalendarManager.getInstance();
      // -1 means nothing is stored for this page. A stored day wins; otherwise the page defaults
      // to index 0, or to today minus one when it shows the current month of the current year,
      // making the day zero-based.
      int markedDay = markedDays.get(position, -1);
      int defaultMarkedValue = markedDay != -1 ? markedDay : 0;
      if (markedDay == -1 && year == calendarManager.getCurrentYear() && month == calendarManager.getMonth())
      {
         defaultMarkedValue = calendarManager.getCurrentDay() - 1;
      }
      monthView.setMarkedDay(defaultMarkedValue);
      container.addView(monthView);
      itemView.setTag(position);
      return monthView;
   }

   @Override
   public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
   {
      return view == object;
   }

   public void setMarkedDay(int index, int day)
   {
      markedDays.put(index, day);
   }

   public void setAppointments(List<Appointment> eventList)
   {
      this.appointments = eventList;
      notifyDataSetChanged();
   }

   public void clearMarkedDay(int index)
   {
      // The page position is the key, the same one that was passed to setMarkedDay.
      markedDays.delete(index);
   }

   /**
    * Interface definition for a callback to be invoked when a appointment overview was clicked at a date.
    */
   public interface OnDaySelectedListener extends MonthView.OnDaySelectedListener
   {
   }

   /**
    * Constructor.
    *
    * @param months   list of the appointments for each month
    * @param listener listener which will be called if an item was clicked
    * @param context  Android context
    */
   public CalendarMonthVPAdapter(OnDaySelectedListener listener, List<Appointment> months, Context context)
   {
      this.listener = listener;
      calendarManager = CalendarManager.getInstance();
      appointments = months;
      this.context = context;
   }
}
