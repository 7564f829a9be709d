/*
 * Converts an appointment's start and end millis into Calendar values in the default time zone,
 * either as days of the year or as a start/end pair.
 */
package de.weldetia.calendar.util;

import androidx.core.util.Pair;

import de.weldetia.calendar.entity.Appointment;

import java.util.Calendar;

public class AppointmentUtils {

    public static boolean isSpanningDay(Appointment appointment, int dayOfYear) {
        // True for a multi-day appointment on any day other than its start day and end day. Only
        // the day of year is compared, not the year.
        return appointment.isMultiDay() && getStartDayOfYear(appointment) != dayOfYear && getEndDayOfYear(appointment) != dayOfYear;
    }

    public static int getStartDayOfYear(Appointment apt) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(apt.getStart());
        return c.get(Calendar.DAY_OF_YEAR);
    }

    public static int getEndDayOfYear(Appointment apt) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(apt.getEnd());
        return c.get(Calendar.DAY_OF_YEAR);
    }

    public static Pair<Calendar, Calendar> getStartEndCalendars(Appointment apt) {
        Calendar sc = Calendar.getInstance();
        sc.setTimeInMillis(apt.getStart());
        Calendar ec = Calendar.getInstance();
        ec.setTimeInMillis(apt.getEnd());
        return Pair.create(sc, ec);
    }
}
