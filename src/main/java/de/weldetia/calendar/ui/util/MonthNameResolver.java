/*
 * Resolves localized month names from Calendar month constants. The constructor reads twenty-four
 * strings from resources, a short and a full name for each month, into final fields. The names
 * therefore follow the context's configuration at construction time, and later configuration
 * changes are not picked up. The two getters only switch on the month value and return the
 * matching field, without touching resources again.
 */
package de.weldetia.calendar.ui.util;

import android.content.Context;

import androidx.annotation.NonNull;

import de.weldetia.calendar.R;

import java.util.Calendar;

@Deprecated
public class MonthNameResolver
{
   /**
    * Short names for January through December, each set once in the constructor.
    */
   private final String shortJanuary;

   private final String shortFebruary;

   private final String shortMarch;

   private final String shortApril;

   private final String shortMay;

   private final String shortJune;

   private final String shortJuly;

   private final String shortAugust;

   private final String shortSeptember;

   private final String shortOctober;

   private final String shortNovember;

   private final String shortDecember;

   /**
    * Full names, set once in the constructor alongside the short ones.
    */
   private final String fullJanuary;

   private final String fullFebruary;

   private final String fullMarch;

   private final String fullApril;

   private final String fullMay;

   private final String fullJune;

   private final String fullJuly;

   private final String fullAugust;

   private final String fullSeptember;

   private final String fullOctober;

   private final String fullNovember;

   private final String fullDecember;

   /**
    * Expects a zero-based Calendar month constant: Calendar.MARCH, which is 2, returns the full
    * March name. A one-based month is off by one, so 12 returns an empty string and 1 returns
    * February.
    */
   public String getFullMonthName(int monthShort)
   {
      switch (monthShort)
      {
         case Calendar.JANUARY:
            return fullJanuary;
         case Calendar.FEBRUARY:
            return fullFebruary;
         case Calendar.MARCH:
            return fullMarch;
         case Calendar.APRIL:
            return fullApril;
         case Calendar.MAY:
            return fullMay;
         case Calendar.JUNE:
            return fullJune;
         case Calendar.JULY:
            return fullJuly;
         case Calendar.AUGUST:
            return fullAugust;
         case Calendar.SEPTEMBER:
            return fullSeptember;
         case Calendar.OCTOBER:
            return fullOctober;
         case Calendar.NOVEMBER:
            return fullNovember;
         case Calendar.DECEMBER:
            return fullDecember;
      }
      // Any value outside the twelve constants falls through to an empty string rather than
      // throwing.
      return "";
   }

   /**
    * Same mapping as getFullMonthName, returning the short form; for example Calendar.DECEMBER,
    * which is 11, returns the short December name.
    */
   public String getShortMonthName(int monthShort)
   {
      switch (monthShort)
      {
         case Calendar.JANUARY:
            return shortJanuary;
         case Calendar.FEBRUARY:
            return shortFebruary;
         case Calendar.MARCH:
            return shortMarch;
         case Calendar.APRIL:
            return shortApril;
         case Calendar.MAY:
            return shortMay;
         case Calendar.JUNE:
            return shortJune;
         case Calendar.JULY:
            return shortJuly;
         case Calendar.AUGUST:
            return shortAugust;
         case Calendar.SEPTEMBER:
            return shortSeptember;
         case Calendar.OCTOBER:
            return shortOctober;
         case Calendar.NOVEMBER:
            return shortNovember;
         case Calendar.DECEMBER:
            return shortDecember;
      }
      // Out-of-range values, such as -1, give an empty string.
      return "";
   }

   /**
    * Each lookup goes through the given context's resources, so the names resolve against that
    * context's current configuration, such as its locale.
    */
   public MonthNameResolver(@NonNull Context context)
   {
      shortJanuary = context.getResources().getString(R.string.jan);
      shortFebruary = context.getResources().getString(R.string.feb);
      shortMarch = context.getResources().getString(R.string.mar);
      shortApril = context.getResources().getString(R.string.apr);
      shortMay = context.getResources().getString(R.string.mai);
      shortJune = context.getResources().getString(R.string.jun);
      shortJuly = context.getResources().getString(R.string.jul);
      shortAugust = context.getResources().getString(R.string.aug);
      shortSeptember = context.getResources().getString(R.string.sep);
      shortOctober = context.getResources().getString(R.string.oct);
      shortNovember = context.getResources().getString(R.string.nov);
      shortDecember = context.getResources().getString(R.string.dec);
      fullJanuary = context.getResources().getString(R.string.jan_full);
      fullFebruary = context.getResources().getString(R.string.feb_full);
      fullMarch = context.getResources().getString(R.string.mar_full);
      fullApril = context.getResources().getString(R.string.apr_full);
      fullMay = context.getResources().getString(R.string.mai_full);
      fullJune = context.getResources().getString(R.string.jun_full);
      fullJuly = context.getResources().getString(R.string.jul_full);
      fullAugust = context.getResources().getString(R.string.aug_full);
      fullSeptember = context.getResources().getString(R.string.sep_full);
      fullOctober = context.getResources().getString(R.string.oct_full);
      fullNovember = context.getResources().getString(R.string.nov_full);
      fullDecember = context.getResources().getString(R.string.dec_full);
   }

}
