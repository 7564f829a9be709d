/*
 * Maps month pager positions to calendar years for a range centred on the current year, whose
 * length is the size of the calendar manager's month-day-count list.
 */
package de.weldetia.calendar.ui.month.view.util;

import de.weldetia.calendar.ui.calendar.CalendarManager;

public class YearPageResolver
{
   private static final CalendarManager calendarManager = CalendarManager.getInstance();

   public static int getPageRange()
   {
      return 180;
   }

   public static int getYearCount()
   {
      return calendarManager.getMonthDayCounts().size();
   }


   /**
    * The page of January of the current year, which sits in the middle of the year range.
    */
   public static int getCurrentYearOffset()
   {
      return (getYearCount() / 2) * 12;
   }

   /**
    * Scans blocks of twelve pages: with 5 years and current year Y the start year is Y-2, so
    * position 29 falls in block 2 and gives Y. A position past the last block leaves offset equal
    * to the year count.
    */
   public static int getYearForPage(int position)
   {
      int yearCount = getYearCount();
      int startYear = calendarManager.getCurrentYear() - (yearCount /2);
      int offset;
      for (offset = 0; offset < yearCount; offset++)
      {
         if (offset == 0 && position <= 11)
         {
            break;
         }
         int range = offset * 12;
         int maxRange = (range + 12) - 1;
         if (range <= position && maxRange >= position)
         {
            break;
         }
      }
      return startYear + offset;
   }
}
