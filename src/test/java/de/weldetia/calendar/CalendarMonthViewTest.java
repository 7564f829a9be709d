/*
 * Checks, under Robolectric and without the app's own Application, three pieces of the calendar
 * library: the month pager, the row binding of its day list and the view model's date handling.
 * The first test builds a CalendarMonthVPAdapter from three appointments and instantiates the page
 * for March of next year. Its listener records the day and the titles reported after each
 * selectDay call, so the asserts see what the page showed. The second test inflates
 * appointment_rv_item, binds one appointment and reads back the title and time texts. The third
 * sets a full date and then a month and day, and reads the resulting date.
 */
package de.weldetia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.weldetia.calendar.databinding.AppointmentRvItemBinding;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.month.view.MonthView;
import de.weldetia.calendar.ui.month.view.adapter.CalendarMonthVPAdapter;
import de.weldetia.calendar.ui.month.view.util.YearPageResolver;
import de.weldetia.calendar.viewmodel.CalendarViewModel;

/**
 * The month pager of the calendar builds a page from month_view for a month of next year and
 * shows, for a selected day, the appointments it was given that fall on that day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the calendar library alone, without the app
public class CalendarMonthViewTest {

    /**
     * Builds the epoch milliseconds of a local date and hour in the default time zone. clear()
     * first zeroes the minutes, seconds and milliseconds that getInstance takes from the current
     * time, so equal arguments always give equal values; month is the 0-based Calendar constant,
     * for example Calendar.MARCH is 2.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void monthPageShowsTheAppointmentsOfTheSelectedDay() {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the year after CalendarManager's current year ties the page index computed below
        // to the same year the appointments lie in.
        int nextYear = CalendarManager.getInstance().getCurrentYear() + 1;
        // Both March 10 appointments lie on the same day, from 9 to 10 and from 14 to 15, while
        // the April one lies on another month's page.
        Appointment dentist = new Appointment(at(nextYear, Calendar.MARCH, 10, 9), at(nextYear, Calendar.MARCH, 10, 10),
                0L, "", "Dentist", 1L);
        Appointment review = new Appointment(at(nextYear, Calendar.MARCH, 10, 14), at(nextYear, Calendar.MARCH, 10, 15),
                0L, "", "Review", 2L);
        Appointment holiday = new Appointment(at(nextYear, Calendar.APRIL, 2, 9), at(nextYear, Calendar.APRIL, 2, 10),
                0L, "", "Holiday", 3L);

        List<String> shown = new ArrayList<>();
        // A one-element array lets the anonymous listener write the day, since Java allows
        // captured locals only when they are effectively final.
        int[] shownDay = {-1};
        CalendarMonthVPAdapter.OnDaySelectedListener listener = new CalendarMonthVPAdapter.OnDaySelectedListener() {
            @Override
            public void onDayEventsShown(int day, int monthIndex, List<Appointment> appointments) {
                // Each callback replaces the recorded day and titles, so the asserts always see
                // the latest selection only.
                shownDay[0] = day;
                shown.clear();
                for (Appointment a : appointments) {
                    shown.add(a.getTitle());
                }
            }

            @Override
            public void onDayClicked(int selectedDay) {
            }
        };
        // The appointments are passed in reverse start order, so the Dentist-before-Review order
        // expected below must come from the adapter or the page, not from the input.
        CalendarMonthVPAdapter adapter = new CalendarMonthVPAdapter(listener,
                Arrays.asList(holiday, review, dentist), context);

        // Page of March next year: the pages start twelve per year, the current year's January in
        // the middle.
        int marchNextYear = YearPageResolver.getCurrentYearOffset() + 12 + Calendar.MARCH;
        // With an offset of 100, for example, March of next year is page 100 + 12 + 2 = 114; a
        // bare FrameLayout serves as the pager container.
        MonthView page = (MonthView) adapter.instantiateItem(new FrameLayout(context), marchNextYear);

        page.selectDay(9); // the 10th, counted from 0
        // The asserts read the listener's values straight after the call, so the page has to
        // report the selection before selectDay returns.
        assertEquals(9, shownDay[0]);
        assertEquals(Arrays.asList("Dentist", "Review"), shown); // sorted by start, April's left out

        page.selectDay(10);
        // The 11th has no appointments; the list is empty only if the listener is called again
        // with an empty list, since otherwise the March 10 titles would remain.
        assertTrue(shown.isEmpty());
    }

    @Test
    public void appointmentRowOfTheDayListBindsTitleAndTime() {
        Context context = RuntimeEnvironment.getApplication();
        // The row is inflated with a parent for its layout params but not attached, then bound
        // through DataBinderMapperImpl directly.
        View row = LayoutInflater.from(context).inflate(R.layout.appointment_rv_item, new FrameLayout(context), false);
        AppointmentRvItemBinding binding = (AppointmentRvItemBinding) new DataBinderMapperImpl()
                .getDataBinder(null, row, R.layout.appointment_rv_item);
        binding.setAppointment(new Appointment(at(2030, Calendar.MARCH, 10, 9), at(2030, Calendar.MARCH, 10, 10),
                0L, "", "Dentist", 1L));
        binding.setCurrentUserId(1L);
        // executePendingBindings pushes both variables into the views at once, so the texts can be
        // read right away.
        binding.executePendingBindings();
        assertEquals("Dentist", binding.titleText.getText().toString());
        // The time text joins start and end as hours and minutes: 9 and 10 o'clock give "09:00 -
        // 10:00".
        assertEquals("09:00 - 10:00", binding.dateText.getText().toString());
    }

    @Test
    public void choosingTheFifteenthOfFebruaryAfterTheThirtyFirstStaysInFebruary() {
        CalendarViewModel viewModel = new CalendarViewModel();
        viewModel.setFullDate(31, Calendar.JANUARY, 2030);
        // Starting from January 31, setting February before the day on a lenient Calendar would
        // give February 31, which rolls over into March; the asserts expect February 15.
        viewModel.setMonthAndDay(15, Calendar.FEBRUARY); // what tapping the 15th on February's page sets
        Calendar date = viewModel.getCalendarLiveData().getValue();
        assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
        assertEquals(15, date.get(Calendar.DAY_OF_MONTH));
    }
}
