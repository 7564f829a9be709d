package de.weldetia.calendar.ui.util;

import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.util.DateUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds methods to resolve a values of an appointment based on a date.
 */
public class AppointmentDateResolver
{
   /**
    * Formats the time range of this appointment.
    *
    * @param appointment appointment to format
    *
    * @return Formated string of the time range.
    */
   public static String formatTimeRange(Appointment appointment)
   {
      Format simpleDateFormat;
      // Multi-day ranges include the date so that start and end can be told apart; single-day
      // ranges show only times.
      if (appointment.isMultiDay())
      {
         simpleDateFormat = new SimpleDateFormat("dd. MMM yyyy, HH:mm", Locale.getDefault());
      }
      else
      {
         simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
      }

      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(simpleDateFormat.format(appointment.getStart()));
      stringBuilder.append(" - ");
      stringBuilder.append(simpleDateFormat.format(appointment.getEnd()));
      return stringBuilder.toString();
   }

   /**
    * This calendar is shared and modified by every method, so an instance must not be used from
    * several threads at once.
    */
   Calendar calendar;

   private void addUniqueField(List<Integer> items, int field, int valOffset)
   {
      // valOffset shifts the value; an offset of 1 turns a DAY_OF_MONTH of 1 to 31 into 0 to 30.
      int fieldDate = calendar.get(field) - valOffset;
      // Keeps the list duplicate-free while preserving the order in which values first appear.
      if (!items.contains(fieldDate))
      {
         items.add(fieldDate);
      }
   }

   private long getNextMonthStart(long date)
   {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(date);
      // The month is added before the day is set, so 31 Jan becomes 28 or 29 Feb and then 1 Feb,
      // never skipping into March.
      cal.add(Calendar.MONTH, 1);
      cal.set(Calendar.DAY_OF_MONTH, 1);
      // The time of day is kept from the input, so the result is the first of next month at that
      // same time.
      return cal.getTimeInMillis();
   }

   /**
    * Gets the start day of month value of this appointment.
    *
    * @param appointment appointment to get property from
    *
    * @return Start day of month value of this appointment.
    */
   public int getStartDayOfMonth(Appointment appointment)
   {
      calendar.setTimeInMillis(appointment.getStart());
      // Zero-based: the 1st of the month returns 0.
      return calendar.get(Calendar.DAY_OF_MONTH) - 1;
   }

   /**
    * Gets the end hour value of this appointment.
    *
    * @param appointment appointment to get property from
    *
    * @return End hour value of this appointment.
    */
   public int getEndHour(Appointment appointment)
   {
      calendar.setTimeInMillis(appointment.getEnd());
      return calendar.get(Calendar.HOUR_OF_DAY);
   }

   /**
    * Gets the end minute value of this appointment.
    *
    * @param appointment appointment to get property from
    *
    * @return End minute value of this appointment.
    */
   public int getEndMinute(Appointment appointment)
   {
      calendar.setTimeInMillis(appointment.getEnd());
      return calendar.get(Calendar.MINUTE);
   }

   /**
    * Gets the days of a month where this appointment is shown at.
    * Multi day events may only show on certain days at a month view,
    * because events can's start or end in a different month.
    *
    * @param appointment appointment to get property from
    * @param monthIndex  index of the month to get
    *
    * @return days where this appointment is shown at.
    */
   public List<Integer> getDaysOfMonth(Appointment appointment, int monthIndex)
   {
      List<Integer> currentDays = new ArrayList<>();
      int countOfDays = DateUtils.daysBetween(appointment.getStart(), appointment.getEnd());
      calendar.setTimeInMillis(appointment.getStart());
      long monthStart;
      // An appointment spanning one day or less counts only as its start day.
      if (countOfDays > 1)
      {
         int dayItr = 0;
         while (dayItr < countOfDays)
         {
            // Days in other months are skipped a month at a time, while dayItr still counts them
            // toward the total span.
            if (calendar.get(Calendar.MONTH) == monthIndex)
            {
               addUniqueField(currentDays, Calendar.DAY_OF_MONTH, 1);
               calendar.add(Calendar.DAY_OF_YEAR, 1);
               dayItr++;
            }
            else
            {
               monthStart = getNextMonthStart(calendar.getTimeInMillis());
               // Days from the current day to the next month's start, which are all added at once
               // to the counter.
               int daysInbetween = DateUtils.daysBetween(calendar.getTimeInMillis(), monthStart);
               calendar.setTimeInMillis(monthStart);
               dayItr += daysInbetween;
            }
         }
      }
      else
      {
         addUniqueField(currentDays, Calendar.DAY_OF_MONTH, 1);
      }

      return currentDays;
   }

   /**
    * Gets the week numbers of this appointment.
    *
    * @param appointment appointment to get property from
    *
    * @return week numbers
    */
   public ArrayList<Integer> getWeekNumbers(Appointment appointment)
   {
      ArrayList<Integer> weeks = new ArrayList<>();
      int countOfDays = DateUtils.daysBetween(appointment.getStart(), appointment.getEnd());
      calendar.setTimeInMillis(appointment.getStart());
      if (countOfDays > 1)
      {
         for (int i = 0; i < countOfDays; i++)
         {
            // Weeks are the values from WEEK_OF_YEAR, so weeks spanning a year boundary follow the
            // locale's week rules.
            addUniqueField(weeks, Calendar.WEEK_OF_YEAR, 0);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
         }
      }
      else
      {
         addUniqueField(weeks, Calendar.WEEK_OF_YEAR, 0);
      }

      return weeks;
   }

   /**
    * Gets the start hour value of this appointment.
    *
    * @param appointment appointment to get property from
    *
    * @return start hour value of this appointment.
    */
   public int getStartHour(Appointment appointment)
   {
      calendar.setTimeInMillis(appointment.getStart());
      return calendar.get(Calendar.HOUR_OF_DAY);
   }

   /**
    * Gets the start minute value of this appointment.
    *
    * @param appointment appointment to get property from
    *
    * @return start minute value of this appointment.
    */
   public int getStartMinute(Appointment appointment)
   {
      calendar.setTimeInMillis(appointment.getStart());
      return calendar.get(Calendar.MINUTE);
   }

   /**
    * Gets the week of year of this appointment.
    *
    * @param appointment appointment to get property from
    *
    * @return week of year of this appointment.
    */
   public int getWeekOfYear(Appointment appointment)
   {
      calendar.setTimeInMillis(appointment.getStart());
      return calendar.get(Calendar.WEEK_OF_YEAR);
   }

   public AppointmentDateResolver()
   {
      // Uses a Calendar in the default time zone and locale.
      this(Calendar.getInstance());
   }

   public AppointmentDateResolver(Calendar calendar)
   {
      this.calendar = calendar;
   }
}
