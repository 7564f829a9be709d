/*
 * Calendar screen contract: besides the BaseView calls, it receives appointment lists for the day
 * view and for the month view.
 */
package de.weldetia.calendar.domain.presenter.calendar;

import de.weldetia.calendar.domain.presenter.BaseView;
import de.weldetia.calendar.entity.Appointment;

import java.util.List;

public interface CalendarView extends BaseView {
    void showDayAppointments(List<Appointment> appointments);
    void showMonthAppointments(List<Appointment> appointments);
}
