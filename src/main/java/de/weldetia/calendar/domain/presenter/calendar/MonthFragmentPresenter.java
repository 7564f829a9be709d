/*
 * Loads appointments for the month view, either for a month offset resolved by TimeHelper or for a
 * whole calendar year, and passes them to the view. Both paths share load, which subscribes on the
 * scheduler set by setScheduler, or on io if none is set, and delivers on the scheduler given per
 * call. The last subscription is kept so detach can dispose it, and detach also drops the view and
 * the command.
 */
package de.weldetia.calendar.domain.presenter.calendar;

import androidx.annotation.Nullable;

import de.weldetia.calendar.CommandFactory;
import de.weldetia.calendar.domain.command.GetAppointmentListCommand;
import de.weldetia.calendar.domain.utils.TimeHelper;
import de.weldetia.calendar.entity.Appointment;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthFragmentPresenter {

    @Nullable
    private CalendarView view;
    private final String tag = "MonthFragmentPresenter";
    private GetAppointmentListCommand appointmentListCommand;
    private Disposable disposable;

    private Scheduler scheduler;

    public MonthFragmentPresenter(CalendarView view, CommandFactory commandFactory) {
        this(view, commandFactory.getAppointmentListCommand(), new TimeHelper());
    }

    private TimeHelper timeHelper;

    public void loadMonth(Scheduler scheduler, int monthDiff) {
        // getMonthRange returns the start at index 0 and the end at index 1; monthDiff is passed
        // on unchanged.
        long range[] = timeHelper.getMonthRange(monthDiff);
        load(scheduler, range[0], range[1]);
    }

    /**
     * Loads the appointments of the whole year, from the first to the last millisecond of it; the
     * month pager shows them page by page.
     */
    public void loadAppointments(Scheduler scheduler, int year) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields left over from the current time, so the start is local
        // midnight of January 1, and the end, one year later minus 1 ms, is the last millisecond
        // of December 31.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, 1);
        load(scheduler, start, calendar.getTimeInMillis() - 1);
    }

    private void load(Scheduler scheduler, long start, long end) {
        // The field chooses where the work is subscribed and the parameter chooses where results
        // arrive; the two are set independently.
        appointmentListCommand.getAppointments(start, end).subscribeOn(
            this.scheduler == null ? Schedulers.io() : this.scheduler).observeOn(scheduler).subscribe(
            new SingleObserver<List<Appointment>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    if (view != null) {
                        view.showLoading(true);
                    }
                    disposable = d;
                }

                // The view is checked in each callback, so results that arrive after detach are
                // dropped; on error an empty list replaces the shown appointments.
                @Override
                public void onSuccess(List<Appointment> appointments) {
                    if (view != null) {
                        view.showLoading(false);
                        view.showMonthAppointments(appointments);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.showLoading(false);
                        view.showMonthAppointments(new ArrayList<>());
                    }
                }
            });
    }

    public void detach() {
        this.view = null;
        this.appointmentListCommand = null;
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        this.disposable = null;
    }

    /**
     * Takes effect for loads started after this call; null restores the io scheduler.
     */
    public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * The view may be null; every callback checks it before use.
     */
    public MonthFragmentPresenter(@Nullable CalendarView view, GetAppointmentListCommand appointmentListCommand, TimeHelper timeHelper) {
        this.view = view;
        this.appointmentListCommand = appointmentListCommand;
        this.timeHelper = timeHelper;
    }

}
