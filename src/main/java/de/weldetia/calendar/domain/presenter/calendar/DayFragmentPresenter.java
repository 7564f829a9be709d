/*
 * Loads one year's appointments for the day view. loadYear asks the appointment list command for
 * the span from the first to the last millisecond of the year and keeps only those that
 * AppointmentTimeHelper.isInYear accepts for that year. It then passes the list to the view on the
 * given scheduler. The subscription is kept so detach can cancel it; detach also drops the view
 * and the command, so no load may start afterwards.
 */
package de.weldetia.calendar.domain.presenter.calendar;

import android.annotation.SuppressLint;

import de.weldetia.calendar.CommandFactory;
import de.weldetia.calendar.domain.command.GetAppointmentListCommand;
import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.entity.Appointment;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayFragmentPresenter {

    private String className = getClass().getName();
    private CalendarView view;
    private GetAppointmentListCommand appointmentListCommand;
    /**
     * Only the most recent load's subscription; detach disposes it.
     */
    private Disposable disposable;

    /**
     * Takes the list command from the factory and hands on to the private constructor.
     */
    public DayFragmentPresenter(CalendarView view, CommandFactory commandFactory) {
        this(view, commandFactory.getAppointmentListCommand());
    }

    private static boolean matchesDay(int day, Appointment appointment) throws Exception {
        return AppointmentTimeHelper.isInYear(appointment, day);
    }

    /**
     * Streams the list, keeps each appointment for which matchesDay is true and collects the kept
     * ones back into a list; the value passed as day is the year from loadYear.
     */
    private static SingleSource filterByDay(int day, ArrayList<Appointment> appointments) throws Exception {
        return Observable.fromIterable(appointments).filter(
            appointment -> {
                return matchesDay(day, appointment);
            }).toList();
    }

    @SuppressLint("CheckResult")
    public void loadYear(Scheduler scheduler, int year) {

        // Start and end are the start of the first day and the end of the last day of the year, e.g.
        // for 2024 days 1 and 366.
        Calendar calendar = Calendar.getInstance();
        // getInstance starts from the current time, so every field below the year is overwritten
        // to pin the span to the year boundaries in the default time zone.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // getActualMaximum depends on the year just set: in a non-leap year it is 365, so the end
        // falls on day 365 at 23:59:59.999.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long last = calendar.getTimeInMillis();

        // getAppointments itself is invoked on the calling thread; the resulting chain is
        // subscribed on io and its result arrives on the given scheduler.
        appointmentListCommand.getAppointments(start, last).flatMap(
            //here we filter on inYear
            appointments -> filterByDay(year, appointments)
        ).subscribeOn(Schedulers.io()).observeOn(scheduler).subscribe(
            new SingleObserver<List<Appointment>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    if (view != null) {
                        view.showLoading(true);
                    }
                }

                @Override
                public void onSuccess(List<Appointment> appointments) {
                    // A result that arrives after detach is ignored.
                    if (view == null) {
                        return;
                    }
                    view.showLoading(false);
                    view.showDayAppointments(appointments);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (view == null) {
                        return;
                    }
                    // On failure the loading indicator is switched off and an empty list is shown.
                    view.showLoading(false);
                    view.showDayAppointments(new ArrayList<>());
                }
            }
        );
    }

    public void detach() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        this.appointmentListCommand = null;
        this.view = null;
    }

    private DayFragmentPresenter(CalendarView view, GetAppointmentListCommand appointmentListCommand) {
        this.view = view;
        this.appointmentListCommand = appointmentListCommand;
    }
}
